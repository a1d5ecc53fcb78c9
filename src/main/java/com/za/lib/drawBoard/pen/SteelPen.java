/*
 * Varies stroke width with drawing speed: pointWidth turns distance and time into a smoothed
 * velocity, and drawPoints draws each segment with its end point's width.
 */
package com.za.lib.drawBoard.pen;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.za.lib.drawBoard.bean.DrawPoint;

import java.util.List;

/**
 * 钢笔：越快越细，线宽在画笔宽度的 0.4~1.4 倍之间
 */
public class SteelPen extends BasePenExtend {
    private final Paint mDrawPaint = new Paint();
    private float mLastVelocity = 0;

    public SteelPen(Context context) {
        super(context);
        mDrawPaint.setAntiAlias(true);
        mDrawPaint.setStyle(Paint.Style.STROKE);
        mDrawPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    protected float pointWidth(float distance, long duration) {
        float width = mPaint.getStrokeWidth();
        // A zero or negative duration, as for the first point, resets the speed and gives the
        // widest line.
        if (duration <= 0) {
            mLastVelocity = 0;
            return width * 1.4f;
        }
        // 速度（像素/毫秒）低通滤波
        float velocity = 0.7f * (distance / duration) + 0.3f * mLastVelocity;
        mLastVelocity = velocity;
        // For width 10 and 6 px in 3 ms from rest: v = 1.4, width 14 / 2.4 ≈ 5.8. From v = 2.5
        // upward the 0.4 floor holds.
        return Math.max(width * 1.4f / (velocity + 1), width * 0.4f);
    }

    @Override
    protected void drawPoints(Canvas canvas, List<DrawPoint> points, int color) {
        mDrawPaint.setColor(color);
        DrawPoint last = points.get(0);
        for (DrawPoint point : points) {
            // The first pass draws a zero-length segment, which the round cap shows as a dot.
            mDrawPaint.setStrokeWidth(point.getWidth());
            canvas.drawLine(last.getX(), last.getY(), point.getX(), point.getY(), mDrawPaint);
            last = point;
        }
    }
}
