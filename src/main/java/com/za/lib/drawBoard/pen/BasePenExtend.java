/*
 * Collects the points of one touch stroke and draws them through a subclass. onTouchEvent starts a
 * stroke on down, fills in points on move and up through addPoint, and on up draws a copy onto the
 * given canvas and hands it to the callback. draw previews the stroke in progress and drawHistory
 * replays a saved one. Widths come from pointWidth, which subclasses may override, and drawPoints
 * does the drawing.
 */
package com.za.lib.drawBoard.pen;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

import com.za.lib.drawBoard.base.ISketchDrawCallback;
import com.za.lib.drawBoard.bean.DrawPoint;
import com.za.lib.drawBoard.bean.SketchHistory;

import java.util.ArrayList;
import java.util.List;

/**
 * 画笔基类：收集一笔的点（按间距补点，线宽由子类决定），笔画中在 draw() 里预览，
 * 抬起时画到草图画布上并通过回调交出点集存入历史记录。
 */
public abstract class BasePenExtend {
    public int pointAlpha = 255;

    protected Context mContext;
    protected Paint mPaint; // 当前画笔（颜色、宽度）
    protected Paint mHistoryPaint; // 重绘历史用

    /**
     * Points of the stroke in progress only; emptied on down and again after up.
     */
    private final List<DrawPoint> mPoints = new ArrayList<>();
    private ISketchDrawCallback mCallback;
    private boolean mNeedRemoveLastDraw = false;
    private float mLastX, mLastY, mLastWidth;
    private long mLastTime;

    public BasePenExtend(Context context) {
        mContext = context;
    }

    public void setPaint(Paint paint, Paint historyPaint) {
        mPaint = paint;
        mHistoryPaint = historyPaint;
    }

    public void setSketchDrawCallback(ISketchDrawCallback callback) {
        mCallback = callback;
    }

    /**
     * 为 true 时，本次抬起不落笔（这一笔是选中编辑模块的触摸）
     */
    public void setNeedRemoveLastDraw(boolean needRemoveLastDraw) {
        // Not reset by the touch handling, so it stays in effect for later strokes until set
        // again.
        mNeedRemoveLastDraw = needRemoveLastDraw;
    }

    public void clear() {
        mPoints.clear();
    }

    public boolean onTouchEvent(MotionEvent event, Canvas canvas) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                clear();
                // pointWidth(0, 0) gives the starting width; a zero duration lets subclasses treat
                // it as the first point.
                mLastWidth = pointWidth(0, 0);
                mPoints.add(new DrawPoint(x, y, mLastWidth));
                break;
            case MotionEvent.ACTION_MOVE:
                // Moves under 1 px return before the last position is updated, so slow drags add
                // up until they pass 1 px from the last accepted point.
                if (Math.hypot(x - mLastX, y - mLastY) < 1) {
                    return true;
                }
                addPoint(x, y, event.getEventTime());
                break;
            case MotionEvent.ACTION_UP:
                addPoint(x, y, event.getEventTime());
                if (!mNeedRemoveLastDraw && !mPoints.isEmpty() && canvas != null) {
                    // A copy goes to the canvas and the callback, so clear() below does not empty
                    // the list the callback keeps.
                    List<DrawPoint> points = new ArrayList<>(mPoints);
                    drawPoints(canvas, points, mPaint.getColor());
                    if (mCallback != null) {
                        mCallback.onDrawSuccess(points);
                    }
                }
                clear();
                break;
            default:
                return false;
        }
        mLastX = x;
        mLastY = y;
        mLastTime = event.getEventTime();
        return true;
    }

    /**
     * 预览当前这一笔
     */
    public void draw(Canvas canvas) {
        if (!mPoints.isEmpty()) {
            drawPoints(canvas, mPoints, mPaint.getColor());
        }
    }

    public void drawHistory(Canvas canvas, SketchHistory history) {
        if (history.getDrawPoints() != null && !history.getDrawPoints().isEmpty()) {
            drawPoints(canvas, history.getDrawPoints(), history.getColor());
        }
    }

    /**
     * 从上一个点到(x, y)按线宽的1/4补点，线宽在两点间渐变
     */
    private void addPoint(float x, float y, long time) {
        // A move or up with no preceding down adds nothing.
        if (mPoints.isEmpty()) {
            return;
        }
        float distance = (float) Math.hypot(x - mLastX, y - mLastY);
        if (distance < 1) {
            return;
        }
        float width = pointWidth(distance, time - mLastTime);
        // Spacing is a quarter of the smaller width, at least 1 px. For 20 px between widths 8 and
        // 12: spacing 2, 10 steps, widths 8.4, 8.8, ... 12.
        int steps = (int) Math.max(1, distance / Math.max(1, Math.min(mLastWidth, width) / 4));
        // i starts at 1, so the previous point is not added again and the last point lands exactly
        // on (x, y).
        for (int i = 1; i <= steps; i++) {
            float t = (float) i / steps;
            mPoints.add(new DrawPoint(mLastX + (x - mLastX) * t, mLastY + (y - mLastY) * t, mLastWidth + (width - mLastWidth) * t));
        }
        mLastWidth = width;
    }

    /**
     * 点的线宽
     *
     * @param distance 与上一点的距离
     * @param duration 与上一点的时间差（毫秒）
     */
    protected float pointWidth(float distance, long duration) {
        return mPaint.getStrokeWidth();
    }

    protected abstract void drawPoints(Canvas canvas, List<DrawPoint> points, int color);
}
