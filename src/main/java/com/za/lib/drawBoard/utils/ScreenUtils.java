/*
 * Converts dp to pixels using the system density, rounded to the nearest pixel.
 */
package com.za.lib.drawBoard.utils;

import android.content.res.Resources;

public class ScreenUtils {
    public static int dp2px(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
