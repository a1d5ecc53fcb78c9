/*
 * A RelativeLayout meant to hold a logo image and the ripple animations built for it. init must be
 * called after the children exist, because it looks up the logo by id; it builds three identical
 * grow-and-fade animation sets and makes a click on the logo flip a boolean flag. The constructors
 * only forward to RelativeLayout.
 */
package com.utils.privacy;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class LauncherLoadingRippleBackground extends RelativeLayout {

    private static final int OFFSET = 2000;

    private AnimationSet mAnimationSet1;
    private AnimationSet mAnimationSet2;
    private AnimationSet mAnimationSet3;

    private ImageView mNormal;

    private static final int MSG_WAVE2_ANIMATION = 2;
    private static final int MSG_WAVE3_ANIMATION = 3;

    /**
     * Starts true and is flipped by each click on the logo.
     */
    private boolean animationStatus = true;

    public LauncherLoadingRippleBackground(Context context) {
        super(context);
    }

    public LauncherLoadingRippleBackground(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LauncherLoadingRippleBackground(Context context, AttributeSet attrs,
                                           int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Throws NullPointerException if the layout has no child with id logo11, since the click
     * listener is set on the found view.
     */
    public void init() {
        mNormal = (ImageView) findViewById(R.id.logo11);
        mAnimationSet1 = initAnimationSet();
        mAnimationSet2 = initAnimationSet();
        mAnimationSet3 = initAnimationSet();

        mNormal.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (animationStatus) {
                    animationStatus = false;
                } else {
                    animationStatus = true;
                }
            }
        });
    }

    /**
     * @info 設置當執行放大動作時的動畫。
     */
    public AnimationSet initAnimationSet() {
        // Passing true makes both child animations share the set's interpolator, so scale and fade
        // move in step.
        AnimationSet animationSet = new AnimationSet(true);
        // Grows from 1.0 to 1.9 times the view's size around its centre; halfway, at 2000 ms, the
        // scale is 1.45 and the alpha 0.5.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 1.9f, 1.0f, 1.9f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // Both animations use the same 4000 ms duration and repeat forever, so each cycle restarts
        // at full size and opacity.
        scaleAnimation.setDuration(4000);
        scaleAnimation.setRepeatCount(Animation.INFINITE);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
        alphaAnimation.setDuration(4000);
        alphaAnimation.setRepeatCount(Animation.INFINITE);
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(alphaAnimation);
        return animationSet;
    }
}
