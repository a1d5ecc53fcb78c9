/*
 * Tracks a box by two corners that may lie in any order. The min and max getters sort them. The
 * min and max setters move whichever corner holds that side, so resizing works even after a box
 * was dragged backwards. update enables the box and reset disables it. While disabled, isContain
 * is false and getDirection is -1.
 */
package com.za.lib.drawBoard.bean;

/**
 * 几何图形的虚线外框：按下点(start)到当前点(end)，可移动、按边缩放
 */
public class DashRectangle {
    private static final float TOUCH_SLOP = 30; // 边框触摸范围

    private float startX, startY, endX, endY;
    private boolean disable = true;

    public void update(float startX, float startY, float endX, float endY) {
        this.startX = startX;
        this.startY = startY;
        this.endX = endX;
        this.endY = endY;
        disable = false;
    }

    public void reset() {
        startX = startY = endX = endY = 0;
        disable = true;
    }

    public void move(float offsetX, float offsetY) {
        startX += offsetX;
        endX += offsetX;
        startY += offsetY;
        endY += offsetY;
    }

    public boolean isDisable() {
        return disable;
    }

    /**
     * 是否在外框内部（不含边框触摸范围）
     */
    public boolean isContain(float x, float y) {
        if (disable) {
            return false;
        }
        // The inset is a quarter of the side when that is under 30. A 40-wide box shrinks by 10 on
        // each side, so its inside stays non-empty instead of being all edge.
        float insetX = Math.min(TOUCH_SLOP, (getMaxX() - getMinX()) / 4);
        float insetY = Math.min(TOUCH_SLOP, (getMaxY() - getMinY()) / 4);
        return x > getMinX() + insetX && x < getMaxX() - insetX && y > getMinY() + insetY && y < getMaxY() - insetY;
    }

    /**
     * 触摸到的边：0 左、1 上、2 右、3 下，-1 无
     */
    public int getDirection(float x, float y) {
        if (disable) {
            return -1;
        }
        boolean inY = y >= getMinY() - TOUCH_SLOP && y <= getMaxY() + TOUCH_SLOP;
        boolean inX = x >= getMinX() - TOUCH_SLOP && x <= getMaxX() + TOUCH_SLOP;
        // Edges are tested left, top, right, then bottom, so a point near two edges reports the
        // first, e.g. near the top-left corner it returns 0.
        if (inY && Math.abs(x - getMinX()) <= TOUCH_SLOP) return 0;
        if (inX && Math.abs(y - getMinY()) <= TOUCH_SLOP) return 1;
        if (inY && Math.abs(x - getMaxX()) <= TOUCH_SLOP) return 2;
        if (inX && Math.abs(y - getMaxY()) <= TOUCH_SLOP) return 3;
        return -1;
    }

    public float getMinX() {
        return Math.min(startX, endX);
    }

    public float getMinY() {
        return Math.min(startY, endY);
    }

    public float getMaxX() {
        return Math.max(startX, endX);
    }

    public float getMaxY() {
        return Math.max(startY, endY);
    }

    public void setMinX(float minX) {
        // The smaller corner takes the new value. Setting a minimum beyond the current max, e.g.
        // 100 when x runs 0 to 50, makes the other corner the minimum.
        if (startX <= endX) startX = minX; else endX = minX;
    }

    public void setMinY(float minY) {
        if (startY <= endY) startY = minY; else endY = minY;
    }

    public void setMaxX(float maxX) {
        if (startX > endX) startX = maxX; else endX = maxX;
    }

    public void setMaxY(float maxY) {
        if (startY > endY) startY = maxY; else endY = maxY;
    }

    public float getStartX() {
        return startX;
    }

    public float getStartY() {
        return startY;
    }

    public float getEndX() {
        return endX;
    }

    public float getEndY() {
        return endY;
    }
}
