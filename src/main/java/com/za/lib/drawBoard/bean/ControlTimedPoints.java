/*
 * Pairs two control points. set replaces both and returns this for chaining.
 */
package com.za.lib.drawBoard.bean;

/**
 * 贝塞尔曲线的两个控制点
 */
public class ControlTimedPoints {
    public TimedPoint c1;
    public TimedPoint c2;

    public ControlTimedPoints set(TimedPoint c1, TimedPoint c2) {
        this.c1 = c1;
        this.c2 = c2;
        return this;
    }
}
