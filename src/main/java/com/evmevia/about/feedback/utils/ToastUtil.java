/*
 * Returns Toast.makeText's toast unshown; callers still call show().
 */
package com.evmevia.about.feedback.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    public static Toast makeText(Context context, CharSequence text, int duration) {
        return Toast.makeText(context, text, duration);
    }
}
