package com.midelor.hide.lock;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.midelor.hide.R;
import com.midelor.hide.utils.PreferenceUtils;

import java.util.List;

/**
 * Sets the unlock pattern: it is drawn once, then again to confirm, and only a matching second
 * drawing is saved (RESULT_OK). Uses the unlock screen's layout.
 */
public class ChooseLockPatternActivity extends AppCompatActivity {

    private LockPatternView mLockPatternView;
    private TextView mMessageText;
    /** The first drawing, waiting for its confirmation; null while none is drawn. */
    private String mFirstPattern;

    private final Runnable mClearPatternRunnable = new Runnable() {
        public void run() {
            mLockPatternView.clearPattern();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.unlock_pattren_activity_layout);

        ((TextView) findViewById(R.id.unlock_pattern_title)).setText(R.string.choose_pattern_title);
        mMessageText = findViewById(R.id.messageText);
        mMessageText.setText(R.string.choose_pattern_draw);
        findViewById(R.id.unlock_pattern_back_button).setOnClickListener(v -> finish());

        mLockPatternView = findViewById(R.id.unlockPattern);
        // No saved state: after the screen is recreated, the two drawings start again.
        mLockPatternView.setSaveEnabled(false);
        mLockPatternView.setTactileFeedbackEnabled(false);
        // The lines stay visible while a pattern is being chosen, so the user can see what to
        // repeat.
        mLockPatternView.setInStealthMode(false);
        mLockPatternView.setOnPatternListener(new LockPatternView.OnPatternListener() {
            @Override
            public void onPatternStart() {
                // A new drawing cancels a pending clear from a wrong confirmation; otherwise it
                // would wipe the new pattern halfway through the stroke.
                mLockPatternView.removeCallbacks(mClearPatternRunnable);
            }

            @Override
            public void onPatternCleared() {
            }

            @Override
            public void onPatternCellAdded(List<LockPatternView.Cell> pattern) {
            }

            @Override
            public void onPatternDetected(List<LockPatternView.Cell> pattern) {
                String pwd = getNumericPwd(pattern);
                if (mFirstPattern == null) {
                    mFirstPattern = pwd;
                    mMessageText.setText(R.string.choose_pattern_confirm);
                    // Cleared at once, so the confirmation starts on an empty grid.
                    mLockPatternView.clearPattern();
                } else if (mFirstPattern.equals(pwd)) {
                    // Stored as its digit string, e.g. an L shape down the left and along the
                    // bottom as "03678".
                    PreferenceUtils.Companion.setUnlockPattern(ChooseLockPatternActivity.this, pwd);
                    Toast.makeText(ChooseLockPatternActivity.this, R.string.choose_pattern_saved, Toast.LENGTH_SHORT).show();
                    // RESULT_OK is set only here. Leaving by back or the back button keeps
                    // RESULT_CANCELED.
                    setResult(Activity.RESULT_OK);
                    finish();
                } else {
                    // Back to the first step: the next drawing is a new pattern.
                    mFirstPattern = null;
                    mMessageText.setText(R.string.choose_pattern_mismatch);
                    mLockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
                    // The pattern shows red for one second, then clears. A new touch before then
                    // cancels the clear.
                    mLockPatternView.postDelayed(mClearPatternRunnable, 1000);
                }
            }
        });
    }

    /**
     * The stored form of a pattern: each cell as its index 0-8 (row * 3 + column), in drawing
     * order, e.g. a top row left to right gives "012".
     */
    public static String getNumericPwd(List<LockPatternView.Cell> pattern) {
        StringBuilder builder = new StringBuilder();
        for (LockPatternView.Cell cell : pattern) {
            // Each index is a single digit, so one string maps back to exactly one pattern.
            builder.append(cell.getRow() * 3 + cell.getColumn());
        }
        return builder.toString();
    }

    /**
     * From an Activity the screen is started for a result under requestCode; from any other
     * context it starts in a new task with no result.
     */
    public static void startChooseLockActivity(Context context, int requestCode) {
        Intent intent = new Intent(context, ChooseLockPatternActivity.class);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            // A context that is not an Activity needs NEW_TASK to start an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
