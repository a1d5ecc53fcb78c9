package com.za.lib.drawBoard.utils;

/**
 * 画板模式
 * modeType: 0 画笔、1 橡皮擦、3 几何图形、4 聚光灯、5 编辑模块
 * drawType: 画笔 0 铅笔、1 钢笔、2 毛笔、3 粉笔；几何图形 0~11 见 SketchConfig.geometricToolList
 */
public class SketchMode {
    private int modeType;
    private int drawType;

    /**
     * Both values are fixed here, so a mode change needs a new instance.
     */
    public SketchMode(int modeType, int drawType) {
        this.modeType = modeType;
        this.drawType = drawType;
    }

    public int getModeType() {
        return modeType;
    }

    public int getDrawType() {
        return drawType;
    }
}
