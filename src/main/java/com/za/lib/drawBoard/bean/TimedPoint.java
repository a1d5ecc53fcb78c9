/*
 * A position stamped with the wall-clock time at which it was set, used to measure distance and
 * speed between two samples.
 */
package com.za.lib.drawBoard.bean;

/**
 * 带时间戳的点（用于按速度计算线宽）
 */
public class TimedPoint {
    public float x;
    public float y;
    public long timestamp;

    public TimedPoint set(float x, float y) {
        this.x = x;
        this.y = y;
        // Uses the time of this call, not of any touch event, so the velocity depends on when set
        // is called.
        this.timestamp = System.currentTimeMillis();
        return this;
    }

    public float distanceTo(TimedPoint start) {
        return (float) Math.sqrt(Math.pow(x - start.x, 2) + Math.pow(y - start.y, 2));
    }

    /**
     * 相对start点的速度（像素/毫秒），两点同一时刻时为 NaN 或无穷
     */
    public float velocityFrom(TimedPoint start) {
        return distanceTo(start) / (this.timestamp - start.timestamp);
    }
}
