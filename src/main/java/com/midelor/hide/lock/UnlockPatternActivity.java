/*
 * Pattern unlock screen whose appearance and outcome depend on the request code passed in the
 * intent. setupViews reads that code, fills in the title, image and prompt, and loads the stored
 * pattern string. The pattern listener, and the fingerprint listener when one is set up, then
 * check the user's input. On success they either set RESULT_OK or launch the locked app, and then
 * finish. A wrong pattern shows the error state and a toast, then clears after one second.
 * startUnlockActivity is the entry point that packs the request code, the icon bundle and the
 * optional component into the intent.
 */
package com.midelor.hide.lock;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.LauncherApps;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.midelor.hide.R;
import com.midelor.hide.utils.ComponentKey;
import com.midelor.hide.utils.PreferenceUtils;
import com.midelor.hide.utils.Utilities;

import java.util.List;

public class UnlockPatternActivity extends AppCompatActivity {
    /**
     * Read from the intent in setupViews; it chooses both the header content and what a successful
     * unlock does. It falls back to REQUEST_CODE_NULL when the extra is absent, which lands in the
     * default branches.
     */
    private int switchTag;
    private ImageView unlockBack;
    private TextView unlockTitle;
    private ImageView unlockImage;

    /**
     * These values serve both as the intent extra and as the startActivityForResult request code;
     * NULL is the fallback when the caller passes none.
     */
    public static final int REQUEST_CODE_NULL = 1100;

    public static final int REQUEST_CODE_SHOW_HIDE = 1101;

    public static final int REQUEST_CODE_SETTING_SECURITY_AND_PRIVACY = 1102;

    public static final int REQUEST_CODE_APP_LOCK_FROM_LAUNCHER = 1103;

    public static final int REQUEST_CODE_PRIVATE_FOLDER = 1104;

    public static final int REQUEST_CODE_GUEST_MODE_ENTER = 1105;

    public static final int REQUEST_CODE_GUEST_MODE_EXIT = 1106;

    public static final int REQUEST_CODE_APP_LOCK = 1107;

    public static final int REQUEST_CODE_ENABLE_LOCK_HIDE_APPS = 1108;

    /**
     * Keys written by startUnlockActivity and read by setupViews; the icon sits inside the
     * EXTRA_BUNDLE bundle, not directly in the intent.
     */
    public static final String EXTRA_REQUEST_CODE_TAG = "extra_requestcode_tag";

    public static final String EXTRA_COMPONENTNAME = "extra_componentname";

    public static final String EXTRA_BUNDLE = "extra_bundle";

    public static final String EXTRA_ICON_BITMAP = "extra_icon_bitmap";

    protected LockPatternView mLockPatternView;

    /**
     * Read from the intent only for REQUEST_CODE_APP_LOCK_FROM_LAUNCHER, so it stays null
     * otherwise and startAppIntent then does nothing.
     */
    private ComponentKey mComponentName;

    /**
     * Created only when fingerprint unlock is enabled in preferences and the device is at least
     * Marshmallow; null otherwise.
     */
    private FingerprintCore fingerprintCore;

    /**
     * Stored pattern in the string form produced by ChooseLockPatternActivity.getNumericPwd,
     * compared with equals against each drawn pattern.
     */
    private String patternBase;

    private Runnable mCancelPatternRunnable = new Runnable() {
        public void run() {
            mLockPatternView.clearPattern();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // mResultListener is already set here, because field initialisers run when the object is
        // constructed, before onCreate.
        if (PreferenceUtils.Companion.getFingerprintEnable(getApplicationContext())&&Utilities.ATLEAST_MARSHMALLOW) {
            fingerprintCore = new FingerprintCore(this);
            fingerprintCore.setFingerprintManager(mResultListener);
        }

        setupViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    protected void setupViews() {
        setContentView(R.layout.unlock_pattren_activity_layout);

        LinearLayout mainLayout2 = findViewById(R.id.mainLayout2);
        // Pads the top of the layout by the system bar height so content sits below the status
        // bar; the insets are returned unconsumed so other views still get them.
        ViewCompat.setOnApplyWindowInsetsListener(mainLayout2, (view, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());

            mainLayout2.setPadding(0, systemBars.top, 0, 0);

            return insets;
        });

        TextView messageText = findViewById(R.id.messageText);

        unlockTitle = findViewById(R.id.unlock_pattern_title);
        unlockImage = findViewById(R.id.unlock_pattern_image);

        unlockBack = findViewById(R.id.unlock_pattern_back_button);
        unlockBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        switchTag = getIntent().getIntExtra(EXTRA_REQUEST_CODE_TAG, REQUEST_CODE_NULL);

        // Only these cases set a title or image. The settings, guest mode, enable-lock-hide-apps
        // and null codes fall to default, which sets only the prompt.
        switch (switchTag) {
            case REQUEST_CODE_SHOW_HIDE:
                unlockTitle.setText(R.string.hide_apps_title);
                unlockImage.setImageResource(R.drawable.ic_hide_app_image);
                if (PreferenceUtils.Companion.getFingerprintEnable(getApplicationContext())) {
                    messageText.setText(R.string.unlock_draw_pattern_or_fingerprint);
                } else {
                    messageText.setText(R.string.unlock_draw_pattern);
                }
                break;

            case REQUEST_CODE_PRIVATE_FOLDER:
                // The icon is read from the nested bundle that startUnlockActivity always
                // attaches.
                Bundle bundle2 = getIntent().getBundleExtra(EXTRA_BUNDLE);

                unlockTitle.setText(R.string.private_folder_title);
                unlockImage.setImageBitmap(bundle2.getParcelable(EXTRA_ICON_BITMAP));

                if (PreferenceUtils.Companion.getFingerprintEnable(getApplicationContext())) {
                    messageText.setText(R.string.unlock_draw_pattern_or_fingerprint);
                } else {
                    messageText.setText(R.string.unlock_draw_pattern);
                }
                break;

            case REQUEST_CODE_APP_LOCK_FROM_LAUNCHER:
                // The ComponentKey is kept for startAppIntent. The icon is shown only if one was
                // supplied, and any exception while filling the header is printed and ignored.
                mComponentName = getIntent().getParcelableExtra(EXTRA_COMPONENTNAME);
                getPackageManager();
                try {
                    unlockTitle.setText(R.string.lockpatern_app_lock_title);

                    Bundle bundle = getIntent().getBundleExtra(EXTRA_BUNDLE);
                    Bitmap iconBitmap = bundle.getParcelable(EXTRA_ICON_BITMAP);
                    if (iconBitmap != null) {
                        unlockImage.setImageBitmap(iconBitmap);
                    }

                    if (PreferenceUtils.Companion.getFingerprintEnable(getApplicationContext())) {
                        messageText.setText(R.string.unlock_draw_pattern_or_fingerprint);
                    } else {
                        messageText.setText(R.string.unlock_draw_pattern);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case REQUEST_CODE_APP_LOCK:
                unlockTitle.setText(R.string.lockpatern_app_lock_title);

                if (PreferenceUtils.Companion.getFingerprintEnable(getApplicationContext())) {
                    messageText.setText(R.string.unlock_draw_pattern_or_fingerprint);
                } else {
                    messageText.setText(R.string.unlock_draw_pattern);
                }
                break;

            default:
                if (PreferenceUtils.Companion.getFingerprintEnable(getApplicationContext())) {
                    messageText.setText(R.string.unlock_draw_pattern_or_fingerprint);
                } else {
                    messageText.setText(R.string.unlock_draw_pattern);
                }
                break;
        }

        mLockPatternView = findViewById(R.id.unlockPattern);
        mLockPatternView.setSaveEnabled(false);
        mLockPatternView.setFocusable(false);
        mLockPatternView.setTactileFeedbackEnabled(false);

        mLockPatternView.setInStealthMode(false);
        mLockPatternView.setOnPatternListener(new UnlockPatternListener());

        // The pattern is read once here, so a change to the stored pattern while this screen is
        // open is not seen.
        patternBase =  PreferenceUtils.Companion.getUnlockPattern(this);
    }

    private class UnlockPatternListener implements LockPatternView.OnPatternListener {

        @Override
        public void onPatternStart() {
            mLockPatternView.removeCallbacks(mCancelPatternRunnable);
        }

        @Override
        public void onPatternCleared() {

        }

        @Override
        public void onPatternCellAdded(List<LockPatternView.Cell> pattern) {

        }

        /**
         * Converts the drawn cells to the stored string form and compares them. On a match it
         * resets the view, runs the request-code branch and finishes. Codes without their own
         * case, such as NULL or ENABLE_LOCK_HIDE_APPS, still return RESULT_OK through default.
         */
        @Override
        public void onPatternDetected(List<LockPatternView.Cell> pattern) {

            String patternString = ChooseLockPatternActivity.getNumericPwd(pattern);
            if (patternString.equals(patternBase)) {
                reset();
                switch (switchTag) {
                    case REQUEST_CODE_SETTING_SECURITY_AND_PRIVACY:
                        returnSwitchPref();
                        break;
                    case REQUEST_CODE_PRIVATE_FOLDER:
                        returnShowPFolder();
                        break;
                    case REQUEST_CODE_GUEST_MODE_ENTER:
                    case REQUEST_CODE_GUEST_MODE_EXIT:
                        returnGuestMode();
                        break;
                    case REQUEST_CODE_APP_LOCK:
                        setResult(Activity.RESULT_OK);
                        break;

                    case REQUEST_CODE_SHOW_HIDE:
                        returnShowHide();
                        break;
                    case REQUEST_CODE_APP_LOCK_FROM_LAUNCHER:
                        // No result is set here: this code is started with plain startActivity,
                        // not for result, so the locked app is launched instead.
                        startAppIntent();
                        break;

                    default:
                        setResult(Activity.RESULT_OK);
                        break;
                }
                finish();
            } else {
                // On a wrong pattern the path is shown in the error state and a toast appears. A
                // fresh runnable then clears it after 1000 ms so the user can draw again.
                mLockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
                Toast.makeText(UnlockPatternActivity.this, getString(R.string.unlock_false_toast), Toast.LENGTH_SHORT).show();

                mLockPatternView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mLockPatternView.clearPattern();
                    }
                }, 1000);
            }
        }

        /**
         * Each of these helpers only sets RESULT_OK; they are separate per request type but behave
         * the same.
         */
        private void returnSwitchPref() {
            setResult(Activity.RESULT_OK);
        }

        private void returnShowHide() {
            setResult(Activity.RESULT_OK);
        }

        private void returnShowPFolder() {
            setResult(Activity.RESULT_OK);
        }


        private void returnGuestMode() {
            setResult(Activity.RESULT_OK);
        }
    }

    /**
     * Re-enables input and clears the pattern; both unlock paths call it before finishing.
     */
    public void reset() {
        mLockPatternView.enableInput();
        mLockPatternView.setEnabled(true);
        mLockPatternView.clearPattern();
    }

    /**
     * On Lollipop and later it launches through LauncherApps for the stored user profile, with an
     * empty bounds rect and no options. Otherwise it uses an explicit intent in a new task. It
     * does nothing when no component was passed.
     */
    public void startAppIntent() {
        if (mComponentName != null) {

            if (Utilities.ATLEAST_LOLLIPOP) {
                LauncherApps launcherApps = (LauncherApps) getSystemService(Context.LAUNCHER_APPS_SERVICE);
                launcherApps.startMainActivity(mComponentName.componentName, mComponentName.user.getUser(), new Rect(), null);
            } else {
                Intent appIntent = new Intent();
                appIntent.setComponent(mComponentName.componentName);
                appIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                Utilities.startActivitySafe(this, appIntent);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Fingerprint resources are released and the listener reference is dropped before the
        // superclass teardown.
        if (fingerprintCore != null) {
            fingerprintCore.onDestroy();
            fingerprintCore = null;
        }
        mResultListener = null;
        super.onDestroy();
        mLockPatternView.clearPattern();
    }

    /**
     * A fingerprint success follows the same rules as a matching pattern: every code returns
     * RESULT_OK except the launcher lock, which starts the app, and the activity then finishes.
     */
    private FingerprintCore.IFingerprintResultListener mResultListener = new FingerprintCore.IFingerprintResultListener() {
        @Override
        public void onAuthenticateSuccess() {
            reset();

            switch (switchTag) {
                case REQUEST_CODE_SETTING_SECURITY_AND_PRIVACY:
                    setResult(Activity.RESULT_OK);
                    break;

                case REQUEST_CODE_SHOW_HIDE:
                    setResult(Activity.RESULT_OK);
                    break;

                case REQUEST_CODE_APP_LOCK_FROM_LAUNCHER:
                    startAppIntent();
                    break;

                case REQUEST_CODE_PRIVATE_FOLDER:
                case REQUEST_CODE_GUEST_MODE_ENTER:
                case REQUEST_CODE_GUEST_MODE_EXIT:
                case REQUEST_CODE_APP_LOCK:
                    setResult(Activity.RESULT_OK);
                    break;
                default:
                    setResult(Activity.RESULT_OK);
                    break;
            }
            finish();
        }

        @Override
        public void onStartAuthenticateResult(boolean isSuccess) {

        }

        @Override
        public void onAuthenticateError(int errMsgId, CharSequence errString) {

        }

        // Only a zero help id shows the retry toast; other ids are ignored, as are start results
        // and errors.
        @Override
        public void onAuthenticateFailed(int helpMsgId) {
            if (helpMsgId == 0) {
                Toast.makeText(UnlockPatternActivity.this, "Try again", Toast.LENGTH_SHORT).show();
            }

        }
    };

    /**
     * The intent carries the request code, a bundle holding the icon (which may be null), and the
     * component only when one is given. The launcher-lock code uses plain startActivity, so
     * context need not be an Activity and no result comes back. Every other code casts context to
     * Activity and starts for result. If the first start throws, it retries once with
     * FLAG_ACTIVITY_NEW_TASK, and a second failure propagates to the caller.
     */
    public static void startUnlockActivity(Context context, int requestCode, ComponentKey componentName, Bitmap icon) {

        Intent intent = new Intent(context, UnlockPatternActivity.class);
        intent.putExtra(EXTRA_REQUEST_CODE_TAG, requestCode);

        Bundle bundle = new Bundle();
        bundle.putParcelable(EXTRA_ICON_BITMAP, icon);

        intent.putExtra(EXTRA_BUNDLE, bundle);

        if (componentName != null) {
            intent.putExtra(EXTRA_COMPONENTNAME, componentName);
        }

        if (requestCode != REQUEST_CODE_APP_LOCK_FROM_LAUNCHER) {
            try {
                ((Activity) context).startActivityForResult(intent, requestCode);
            } catch (Exception e) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ((Activity) context).startActivityForResult(intent, requestCode);
            }
        } else {
            try {
                context.startActivity(intent);
            } catch (Exception e) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
    }

}
