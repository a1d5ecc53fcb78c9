/*
 * Turns the box of a DashRectangle into a shape. Each public method computes vertices from the
 * box, or from the start and end points for lines, packs them as DrawPoints with the paint's
 * current stroke width, traces them into the caller's Path and draws it. Rectangle and circle draw
 * the box directly instead. Every public method ends in drawDash, and the caller's Path and dash
 * Path are reset on each call, so they can be reused between frames.
 */
package com.za.lib.drawBoard.helper;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.za.lib.drawBoard.bean.DashRectangle;
import com.za.lib.drawBoard.bean.DrawPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * 几何图形绘制：各图形画在 DashRectangle 外框内，多边形的顶点按 SketchView 重绘的方式返回
 * （依次连线，3个点以上闭合；波浪线为起点、控制点、中点、控制点、终点）
 */
public class SketchViewHelper implements ISketchViewHelper {
    /**
     * Preview paint for the dashed box: 2 px gray, dashes 10 on and 10 off.
     */
    private final Paint mDashPaint = new Paint();

    public SketchViewHelper() {
        mDashPaint.setAntiAlias(true);
        mDashPaint.setStyle(Paint.Style.STROKE);
        mDashPaint.setStrokeWidth(2);
        mDashPaint.setColor(Color.GRAY);
        mDashPaint.setPathEffect(new DashPathEffect(new float[]{10, 10}, 0));
    }

    @Override
    public RectF drawRectangle(Canvas canvas, Paint paint, DashRectangle rect, Path dashPath) {
        RectF rectF = bounds(rect);
        canvas.drawRect(rectF, paint);
        drawDash(canvas, rect, dashPath);
        return rectF;
    }

    @Override
    public RectF drawCircle(Canvas canvas, Paint paint, DashRectangle rect, Path dashPath) {
        RectF rectF = bounds(rect);
        canvas.drawOval(rectF, paint);
        drawDash(canvas, rect, dashPath);
        return rectF;
    }

    @Override
    public List<DrawPoint> drawTriangle(Canvas canvas, Path path, Paint paint, DashRectangle rect, Path dashPath) {
        float midX = (rect.getMinX() + rect.getMaxX()) / 2;
        // Apex at the top middle, base along the bottom edge; for a box 0..100 by 0..60 the
        // vertices are (50,0), (100,60), (0,60).
        return drawPolygon(canvas, path, paint, rect, dashPath,
                midX, rect.getMinY(), rect.getMaxX(), rect.getMaxY(), rect.getMinX(), rect.getMaxY());
    }

    @Override
    public List<DrawPoint> drawRATriangle(Canvas canvas, Path path, Paint paint, DashRectangle rect, Path dashPath) {
        // The right angle sits at the bottom-left corner: top-left, bottom-left, bottom-right.
        return drawPolygon(canvas, path, paint, rect, dashPath,
                rect.getMinX(), rect.getMinY(), rect.getMinX(), rect.getMaxY(), rect.getMaxX(), rect.getMaxY());
    }

    @Override
    public List<DrawPoint> drawLine(Canvas canvas, Path path, Paint paint, DashRectangle rect, Path dashPath) {
        // Uses start and end instead of min and max, so the line keeps the drag direction; with
        // two points drawPolygon leaves the path open.
        return drawPolygon(canvas, path, paint, rect, dashPath,
                rect.getStartX(), rect.getStartY(), rect.getEndX(), rect.getEndY());
    }

    @Override
    public List<DrawPoint> drawQuadLine(Canvas canvas, Path path, Paint paint, DashRectangle rect, Path dashPath) {
        float w = rect.getMaxX() - rect.getMinX();
        float midY = (rect.getMinY() + rect.getMaxY()) / 2;
        // Points: left middle, a top-edge control at a quarter width, centre, a bottom-edge
        // control at three quarters, right middle. The curve stays inside the edges: for minY 0
        // and maxY 40 the first arc peaks at 0.25*20 + 0.5*0 + 0.25*20 = 10.
        List<DrawPoint> list = points(paint,
                rect.getMinX(), midY, rect.getMinX() + w / 4, rect.getMinY(), rect.getMinX() + w / 2, midY,
                rect.getMinX() + w * 3 / 4, rect.getMaxY(), rect.getMaxX(), midY);
        path.reset();
        path.moveTo(list.get(0).getX(), list.get(0).getY());
        path.quadTo(list.get(1).getX(), list.get(1).getY(), list.get(2).getX(), list.get(2).getY());
        path.quadTo(list.get(3).getX(), list.get(3).getY(), list.get(4).getX(), list.get(4).getY());
        canvas.drawPath(path, paint);
        drawDash(canvas, rect, dashPath);
        return list;
    }

    @Override
    public List<DrawPoint> drawParallelogram(Canvas canvas, Path path, Paint paint, DashRectangle rect, Path dashPath) {
        float offset = (rect.getMaxX() - rect.getMinX()) / 4;
        // Top edge shifted right and bottom edge shifted left by a quarter width; for minX 0 and
        // maxX 100 the x values are 25, 100, 75, 0.
        return drawPolygon(canvas, path, paint, rect, dashPath,
                rect.getMinX() + offset, rect.getMinY(), rect.getMaxX(), rect.getMinY(),
                rect.getMaxX() - offset, rect.getMaxY(), rect.getMinX(), rect.getMaxY());
    }

    @Override
    public List<DrawPoint> drawEchelon(Canvas canvas, Path path, Paint paint, DashRectangle rect, Path dashPath) {
        float offset = (rect.getMaxX() - rect.getMinX()) / 4;
        // The top edge is inset a quarter width at each end; the bottom spans the whole box.
        return drawPolygon(canvas, path, paint, rect, dashPath,
                rect.getMinX() + offset, rect.getMinY(), rect.getMaxX() - offset, rect.getMinY(),
                rect.getMaxX(), rect.getMaxY(), rect.getMinX(), rect.getMaxY());
    }

    @Override
    public List<DrawPoint> drawDiamond(Canvas canvas, Path path, Paint paint, DashRectangle rect, Path dashPath) {
        float midX = (rect.getMinX() + rect.getMaxX()) / 2;
        float midY = (rect.getMinY() + rect.getMaxY()) / 2;
        return drawPolygon(canvas, path, paint, rect, dashPath,
                midX, rect.getMinY(), rect.getMaxX(), midY, midX, rect.getMaxY(), rect.getMinX(), midY);
    }

    @Override
    public List<DrawPoint> drawPentagon(Canvas canvas, Path path, Paint paint, DashRectangle rect, Path dashPath) {
        float cx = (rect.getMinX() + rect.getMaxX()) / 2;
        float cy = (rect.getMinY() + rect.getMaxY()) / 2;
        float rx = (rect.getMaxX() - rect.getMinX()) / 2;
        float ry = (rect.getMaxY() - rect.getMinY()) / 2;
        float[] xy = new float[10];
        for (int i = 0; i < 5; i++) {
            // Starting at -90 degrees puts the first vertex at the top centre; adding 72 degrees
            // steps clockwise on screen because y grows downward.
            double angle = Math.toRadians(-90 + 72 * i);
            // Separate radii stretch the pentagon to the box. The lower vertices, at 54 and 126
            // degrees, reach only cy + 0.809 * ry, which is 90.45 for a box 0..100 high.
            xy[i * 2] = cx + (float) (rx * Math.cos(angle));
            xy[i * 2 + 1] = cy + (float) (ry * Math.sin(angle));
        }
        return drawPolygon(canvas, path, paint, rect, dashPath, xy);
    }

    @Override
    public List<DrawPoint> drawLineWithArrow(Canvas canvas, Path path, Paint paint, DashRectangle rect, Path dashPath) {
        float sx = rect.getStartX(), sy = rect.getStartY(), ex = rect.getEndX(), ey = rect.getEndY();
        // head holds the base, then one wing, then the other. The base is repeated in the list, so
        // a redraw that joins and closes the points gives the same outline.
        float[] head = arrowHead(sx, sy, ex, ey, paint);
        // start, arrow base, wing, tip, wing, base: filled, only the arrow head has an area.
        return drawFilled(canvas, path, paint, rect, dashPath,
                sx, sy, head[0], head[1], head[2], head[3], ex, ey, head[4], head[5], head[0], head[1]);
    }

    @Override
    public List<DrawPoint> drawCoordinateAxis(Canvas canvas, Path path, Paint paint, DashRectangle rect, Path dashPath) {
        // The origin is the bottom-left corner; the y axis runs up to minY and the x axis right to
        // maxX, each ending in an arrow.
        float ox = rect.getMinX(), oy = rect.getMaxY();
        float[] y = arrowHead(ox, oy, ox, rect.getMinY(), paint);
        float[] x = arrowHead(ox, oy, rect.getMaxX(), oy, paint);
        // origin, then each axis out to its arrow head and back, so each head is one closed run.
        return drawFilled(canvas, path, paint, rect, dashPath,
                ox, oy, y[0], y[1], y[2], y[3], ox, rect.getMinY(), y[4], y[5], y[0], y[1], ox, oy,
                x[0], x[1], x[2], x[3], rect.getMaxX(), oy, x[4], x[5], x[0], x[1]);
    }

    /**
     * 箭头：底边中点、两翼，长度不超过线长的1/3
     */
    private float[] arrowHead(float sx, float sy, float ex, float ey, Paint paint) {
        // Head length is a third of the line, capped at 20 plus twice the stroke width. For (0,0)
        // to (90,0) with stroke 5: headLen 30, base (60,0), wings (60,15) and (60,-15).
        float len = (float) Math.hypot(ex - sx, ey - sy);
        if (len == 0) {
            // A zero-length line would divide by zero below; every slot gets the end point so
            // callers can still read six values.
            return new float[]{ex, ey, ex, ey, ex, ey};
        }
        float headLen = Math.min(len / 3, 20 + paint.getStrokeWidth() * 2);
        float ux = (ex - sx) / len, uy = (ey - sy) / len;
        float bx = ex - ux * headLen, by = ey - uy * headLen;
        float half = headLen / 2;
        return new float[]{bx, by, bx - uy * half, by + ux * half, bx + uy * half, by - ux * half};
    }

    private List<DrawPoint> drawFilled(Canvas canvas, Path path, Paint paint, DashRectangle rect, Path dashPath, float... xy) {
        Paint.Style style = paint.getStyle();
        // The style is restored after drawing so the caller's paint keeps its own style.
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        List<DrawPoint> list = drawPolygon(canvas, path, paint, rect, dashPath, xy);
        paint.setStyle(style);
        return list;
    }

    private List<DrawPoint> drawPolygon(Canvas canvas, Path path, Paint paint, DashRectangle rect, Path dashPath, float... xy) {
        List<DrawPoint> list = points(paint, xy);
        path.reset();
        for (int i = 0; i < list.size(); i++) {
            if (i == 0) {
                path.moveTo(list.get(i).getX(), list.get(i).getY());
            } else {
                path.lineTo(list.get(i).getX(), list.get(i).getY());
            }
        }
        // Two points make an open line; three or more are closed back to the first point.
        if (list.size() > 2) {
            path.close();
        }
        canvas.drawPath(path, paint);
        drawDash(canvas, rect, dashPath);
        return list;
    }

    private List<DrawPoint> points(Paint paint, float... xy) {
        List<DrawPoint> list = new ArrayList<>();
        // Values are read in x,y pairs, and an odd trailing value is ignored. Each point stores
        // the stroke width at the time of the call.
        for (int i = 0; i + 1 < xy.length; i += 2) {
            list.add(new DrawPoint(xy[i], xy[i + 1], paint.getStrokeWidth()));
        }
        return list;
    }

    private RectF bounds(DashRectangle rect) {
        return new RectF(rect.getMinX(), rect.getMinY(), rect.getMaxX(), rect.getMaxY());
    }

    private void drawDash(Canvas canvas, DashRectangle rect, Path dashPath) {
        if (dashPath == null) {
            return;
        }
        // The dash path is reset first so a reused path holds only the current box, not boxes from
        // earlier frames.
        dashPath.reset();
        dashPath.addRect(bounds(rect), Path.Direction.CW);
        canvas.drawPath(dashPath, mDashPaint);
    }
}
