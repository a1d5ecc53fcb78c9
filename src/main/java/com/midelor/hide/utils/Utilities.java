package com.midelor.hide.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Build;

/**
 * Platform level flags and small helpers shared by the hide and lock classes.
 */
public final class Utilities {

    /**
     * Evaluated once, when the class is loaded.
     */
    public static final boolean ATLEAST_JB_MR1 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;

    public static final boolean ATLEAST_LOLLIPOP = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;

    public static final boolean ATLEAST_MARSHMALLOW = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;

    private Utilities() {}

    /**
     * Starts the intent and returns true; an app that is gone or not allowed to start gives false
     * instead of a crash.
     */
    public static boolean startActivitySafe(Activity activity, Intent intent) {
        // Only these two exceptions are caught; anything else thrown by startActivity still
        // reaches the caller.
        try {
            activity.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            return false;
        }
    }
}
