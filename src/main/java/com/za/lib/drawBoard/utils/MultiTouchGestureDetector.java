/*
 * Turns touch events with two or more pointers into per-event changes of focus position, finger
 * spacing and finger angle. Each event records the focus, span and angle as a baseline. A MOVE
 * that follows a baseline reports the difference, calling onMove, onScale and onRotate in that
 * order, and the listener reads the values through the getters. Any other action, such as a finger
 * going down or up, only resets the baseline, so changing the finger count causes no jump.
 */
package com.za.lib.drawBoard.utils;

import android.content.Context;
import android.view.MotionEvent;

/**
 * 多指手势：两指以上移动时给出焦点的位移、两指间距的缩放比例和旋转角度
 */
public class MultiTouchGestureDetector {

    /**
     * All three callbacks fire for the same MOVE event, so the getters hold that event's values in
     * each of them.
     */
    public interface OnMultiTouchGestureListener {
        void onMove(MultiTouchGestureDetector detector);

        void onScale(MultiTouchGestureDetector detector);

        void onRotate(MultiTouchGestureDetector detector);
    }

    /**
     * Empty bodies let a listener override only the callbacks it needs.
     */
    public static class SimpleOnMultiTouchGestureListener implements OnMultiTouchGestureListener {
        @Override
        public void onMove(MultiTouchGestureDetector detector) {
        }

        @Override
        public void onScale(MultiTouchGestureDetector detector) {
        }

        @Override
        public void onRotate(MultiTouchGestureDetector detector) {
        }
    }

    private final OnMultiTouchGestureListener mListener;
    private float mFocusX, mFocusY, mMoveX, mMoveY;
    /**
     * Spacing and angle between the first two counted pointers at the previous event, used as the
     * baseline for the next MOVE.
     */
    private float mSpan, mAngle;
    private float mScaleFactor = 1f, mRotation = 0f;
    /**
     * Set once a baseline exists; a MOVE reports changes only while it is true.
     */
    private boolean mInProgress = false;

    public MultiTouchGestureDetector(Context context, OnMultiTouchGestureListener listener) {
        mListener = listener;
    }

    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        // Fewer than two pointers ends the gesture, and false leaves the event unconsumed.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL || event.getPointerCount() < 2) {
            mInProgress = false;
            return false;
        }
        // A pointer that goes up is still in this event, so it is left out of the focus and span.
        int skip = action == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1;
        int count = 0;
        float sumX = 0, sumY = 0;
        for (int i = 0; i < event.getPointerCount(); i++) {
            if (i == skip) continue;
            sumX += event.getX(i);
            sumY += event.getY(i);
            count++;
        }
        // A POINTER_UP that leaves a single finger ends the gesture here.
        if (count < 2) {
            mInProgress = false;
            return false;
        }
        float focusX = sumX / count, focusY = sumY / count;
        // Picks the two lowest indices other than the lifted one: lifting index 0 gives 1 and 2,
        // lifting 1 gives 0 and 2, and otherwise 0 and 1. Index 2 exists in those cases because
        // count is at least two after the skip.
        int first = skip == 0 ? 1 : 0;
        int second = skip == 0 || skip == 1 ? 2 : 1;
        float dx = event.getX(second) - event.getX(first);
        float dy = event.getY(second) - event.getY(first);
        float span = (float) Math.hypot(dx, dy);
        float angle = (float) Math.toDegrees(Math.atan2(dy, dx));

        // Deltas are per event, not cumulative. For example, a span going from 100 to 150 gives a
        // scale factor of 1.5.
        if (action == MotionEvent.ACTION_MOVE && mInProgress) {
            mMoveX = focusX - mFocusX;
            mMoveY = focusY - mFocusY;
            // A zero span from coinciding pointers gives a factor of 1 instead of dividing by
            // zero.
            mScaleFactor = mSpan > 0 ? span / mSpan : 1f;
            mRotation = angle - mAngle;
            mFocusX = focusX;
            mFocusY = focusY;
            mListener.onMove(this);
            mListener.onScale(this);
            mListener.onRotate(this);
        } else {
            mFocusX = focusX;
            mFocusY = focusY;
            mInProgress = true;
        }
        // The baseline is updated after every counted event, including ones that only reset the
        // gesture.
        mSpan = span;
        mAngle = angle;
        return true;
    }

    public float getFocusX() {
        return mFocusX;
    }

    public float getFocusY() {
        return mFocusY;
    }

    public float getMoveX() {
        return mMoveX;
    }

    public float getMoveY() {
        return mMoveY;
    }

    public float getScaleFactor() {
        return mScaleFactor;
    }

    public float getRotation() {
        return mRotation;
    }
}
