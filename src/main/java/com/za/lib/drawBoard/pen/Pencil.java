/*
 * Draws a stroke as straight segments through its points, using the shared paint.
 */
package com.za.lib.drawBoard.pen;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.za.lib.drawBoard.bean.DrawPoint;

import java.util.List;

/**
 * 铅笔：等宽折线（铅笔笔迹由 SketchView 按路径绘制）
 */
public class Pencil extends BasePenExtend {
    private final Path mPath = new Path();

    public Pencil(Context context) {
        super(context);
    }

    @Override
    protected void drawPoints(Canvas canvas, List<DrawPoint> points, int color) {
        mPath.reset();
        // BasePenExtend checks for an empty list before calling, which get(0) needs.
        mPath.moveTo(points.get(0).getX(), points.get(0).getY());
        for (DrawPoint point : points) {
            mPath.lineTo(point.getX(), point.getY());
        }
        // The colour is restored afterwards, so replaying history does not change the current pen
        // colour.
        int oldColor = mPaint.getColor();
        mPaint.setColor(color);
        canvas.drawPath(mPath, mPaint);
        mPaint.setColor(oldColor);
    }
}
