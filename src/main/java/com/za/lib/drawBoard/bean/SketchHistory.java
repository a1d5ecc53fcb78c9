/*
 * Record of one drawing step, where only the fields its constructor sets are filled and the rest
 * stay null or 0. The constructors differ by payload: a DrawPoint list with or without width,
 * pencil path points with width and alpha, or a rectangle. Header entries come from the
 * no-argument constructor and get their photo or text list through the setters, so their mode
 * stays null.
 */
package com.za.lib.drawBoard.bean;

import android.graphics.RectF;

import com.za.lib.drawBoard.utils.SketchMode;

import java.util.List;

/**
 * 一条操作历史，也是 data.json 的一项。
 * 无 sketchMode 的项为表头：第一项带 photoRecordList（贴纸），下一项带 textList（文字）。
 */
public class SketchHistory {
    private SketchMode sketchMode;
    private int color;
    private int width;
    private int alpha;
    private List<DrawPoint> drawPoints; // 钢笔、毛笔、橡皮擦、几何图形的点
    private List<Point> pathPoints; // 铅笔路径点
    private RectF rectF; // 矩形、圆
    private List<PhotoRecordData> photoRecordList;
    private List<TextParams> textList;

    public SketchHistory() {
    }

    /**
     * Leaves width and alpha at 0. The four-argument form delegates here and only adds the width.
     */
    public SketchHistory(SketchMode sketchMode, int color, List<DrawPoint> drawPoints) {
        this.sketchMode = sketchMode;
        this.color = color;
        this.drawPoints = drawPoints;
    }

    public SketchHistory(SketchMode sketchMode, int color, int width, List<DrawPoint> drawPoints) {
        this(sketchMode, color, drawPoints);
        this.width = width;
    }

    public SketchHistory(SketchMode sketchMode, int color, int width, int alpha, List<Point> pathPoints) {
        this.sketchMode = sketchMode;
        this.color = color;
        this.width = width;
        this.alpha = alpha;
        this.pathPoints = pathPoints;
    }

    /**
     * Sets only mode, colour and bounds, so width and alpha read as 0.
     */
    public SketchHistory(SketchMode sketchMode, int color, RectF rectF) {
        this.sketchMode = sketchMode;
        this.color = color;
        this.rectF = rectF;
    }

    public SketchMode getSketchMode() {
        return sketchMode;
    }

    public int getColor() {
        return color;
    }

    public int getWidth() {
        return width;
    }

    public int getAlpha() {
        return alpha;
    }

    public List<DrawPoint> getDrawPoints() {
        return drawPoints;
    }

    public List<Point> getPathPoints() {
        return pathPoints;
    }

    public RectF getRectF() {
        return rectF;
    }

    public List<PhotoRecordData> getPhotoRecordList() {
        return photoRecordList;
    }

    public void setPhotoRecordList(List<PhotoRecordData> photoRecordList) {
        this.photoRecordList = photoRecordList;
    }

    public List<TextParams> getTextList() {
        return textList;
    }

    public void setTextList(List<TextParams> textList) {
        this.textList = textList;
    }

    /**
     * Bare coordinate pair for pencil paths. The width is stored once on the entry, not per point
     * as in DrawPoint.
     */
    public static class Point {
        private float x;
        private float y;

        public Point(float x, float y) {
            this.x = x;
            this.y = y;
        }

        public float getX() {
            return x;
        }

        public float getY() {
            return y;
        }
    }
}
