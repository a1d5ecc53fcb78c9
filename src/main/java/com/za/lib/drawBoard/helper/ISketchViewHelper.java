/*
 * Contract for drawing each geometric tool shape from a DashRectangle. Rectangle and circle return
 * a RectF, every other shape returns its vertex list, and each method draws onto the given canvas
 * itself. The Path argument is a buffer owned by the caller that an implementation may reset and
 * refill.
 */
package com.za.lib.drawBoard.helper;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.za.lib.drawBoard.bean.DashRectangle;
import com.za.lib.drawBoard.bean.DrawPoint;

import java.util.List;

/**
 * 几何图形绘制辅助。dashPath 不为空时另画虚线外框（预览）。
 * 返回的点集/矩形存入历史记录，用于重绘。
 */
public interface ISketchViewHelper {
    /**
     * Rectangle and circle are described by their box alone, so only the RectF comes back.
     */
    RectF drawRectangle(Canvas canvas, Paint paint, DashRectangle rect, Path dashPath);

    RectF drawCircle(Canvas canvas, Paint paint, DashRectangle rect, Path dashPath);

    List<DrawPoint> drawTriangle(Canvas canvas, Path path, Paint paint, DashRectangle rect, Path dashPath);

    List<DrawPoint> drawRATriangle(Canvas canvas, Path path, Paint paint, DashRectangle rect, Path dashPath);

    List<DrawPoint> drawLine(Canvas canvas, Path path, Paint paint, DashRectangle rect, Path dashPath);

    List<DrawPoint> drawQuadLine(Canvas canvas, Path path, Paint paint, DashRectangle rect, Path dashPath);

    List<DrawPoint> drawParallelogram(Canvas canvas, Path path, Paint paint, DashRectangle rect, Path dashPath);

    List<DrawPoint> drawEchelon(Canvas canvas, Path path, Paint paint, DashRectangle rect, Path dashPath);

    List<DrawPoint> drawDiamond(Canvas canvas, Path path, Paint paint, DashRectangle rect, Path dashPath);

    List<DrawPoint> drawPentagon(Canvas canvas, Path path, Paint paint, DashRectangle rect, Path dashPath);

    List<DrawPoint> drawLineWithArrow(Canvas canvas, Path path, Paint paint, DashRectangle rect, Path dashPath);

    List<DrawPoint> drawCoordinateAxis(Canvas canvas, Path path, Paint paint, DashRectangle rect, Path dashPath);
}
