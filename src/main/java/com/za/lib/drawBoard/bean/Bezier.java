/*
 * Holds the four points of one cubic curve. set replaces all of them and returns this, so one
 * instance can be reused.
 */
package com.za.lib.drawBoard.bean;

/**
 * 三次贝塞尔曲线
 */
public class Bezier {
    public TimedPoint startPoint;
    public TimedPoint control1;
    public TimedPoint control2;
    public TimedPoint endPoint;

    public Bezier set(TimedPoint startPoint, TimedPoint control1, TimedPoint control2, TimedPoint endPoint) {
        this.startPoint = startPoint;
        this.control1 = control1;
        this.control2 = control2;
        this.endPoint = endPoint;
        return this;
    }

    /**
     * 曲线长度（按10段折线近似）
     */
    public float length() {
        // Samples t = 0.1 up to 1.0 and sums the chord lengths. A straight curve from (0,0) to
        // (30,40), with controls on that line, gives 50.
        int steps = 10;
        float length = 0;
        float px = startPoint.x, py = startPoint.y;
        for (int i = 1; i <= steps; i++) {
            float t = (float) i / steps;
            float x = point(t, startPoint.x, control1.x, control2.x, endPoint.x);
            float y = point(t, startPoint.y, control1.y, control2.y, endPoint.y);
            length += (float) Math.sqrt((x - px) * (x - px) + (y - py) * (y - py));
            px = x;
            py = y;
        }
        return length;
    }

    /**
     * Bernstein form of the cubic, which returns start at t = 0 and end at t = 1.
     */
    private float point(float t, float start, float c1, float c2, float end) {
        float u = 1 - t;
        return start * u * u * u + 3 * c1 * u * u * t + 3 * c2 * u * t * t + end * t * t * t;
    }
}
