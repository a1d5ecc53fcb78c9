/*
 * Builds the rating dialog in code: a five-star bar centred in a frame. It acts only when OK is
 * pressed, and the name given serves both as the title and as the product the feedback screen
 * opens for.
 */
package com.evmevia.about.star;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.RatingBar;

import androidx.appcompat.app.AlertDialog;

import com.evmevia.about.AboutClient;

/**
 * Asks for a 1-5 star rating of the app: 4 or 5 stars lead to the app's store page, fewer to the
 * feedback screen.
 */
public class RateStarDialog extends AlertDialog {

    public RateStarDialog(Context context, String appName) {
        super(context);
        RatingBar ratingBar = new RatingBar(context);
        ratingBar.setNumStars(5);
        // Whole steps only, so a rating is 0 to 5 in whole numbers.
        ratingBar.setStepSize(1);
        FrameLayout frame = new FrameLayout(context);
        frame.addView(ratingBar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setTitle(appName);
        setView(frame);
        // A null listener means Cancel just dismisses.
        setButton(DialogInterface.BUTTON_NEGATIVE, context.getText(android.R.string.cancel), (OnClickListener) null);
        setButton(DialogInterface.BUTTON_POSITIVE, context.getText(android.R.string.ok), (dialog, which) -> {
            float rating = ratingBar.getRating();
            if (rating >= 4) {
                AboutClient.goToGooglePlay(context);
            } else if (rating > 0) {
                AboutClient.startFeedBack(context, appName);
            }
        });
    }
}
