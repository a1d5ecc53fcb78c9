/*
 * Immutable point holding the stroke width at that spot. Only the constructor sets its fields.
 */
package com.za.lib.drawBoard.bean;

/**
 * 历史记录中的一个点及其线宽
 */
public class DrawPoint {
    private float x;
    private float y;
    private float width;

    public DrawPoint(float x, float y, float width) {
        this.x = x;
        this.y = y;
        this.width = width;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float getWidth() {
        return width;
    }
}
