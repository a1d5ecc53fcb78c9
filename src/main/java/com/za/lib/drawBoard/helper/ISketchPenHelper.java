/*
 * Contract for remembering a paint and resetting it when strokes are cleared.
 */
package com.za.lib.drawBoard.helper;

import android.graphics.Paint;

/**
 * 画笔辅助
 */
public interface ISketchPenHelper {
    void init(Paint paint);

    void cleanPoints(boolean resetPaint);
}
