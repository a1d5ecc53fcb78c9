package com.za.lib.drawBoard.bean;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

/**
 * 画板配置
 */
public class SketchConfig {
    /**
     * 聚光灯遮罩颜色
     */
    public static final int BG_SPOTLIGHT = 0xAA000000;
    /**
     * 导出图片的底色
     */
    public static int bgColor = Color.WHITE;

    /**
     * 几何图形：0 矩形、1 圆、2 三角形、3 直角三角形、4 直线、5 波浪线、6 平行四边形、7 梯形、8 菱形、9 五边形、10 箭头线、11 坐标轴
     */
    public static final List<GeometricTool> geometricToolList = new ArrayList<>();

    static {
        // The list index equals the type, so geometricToolList.get(n).type == n for n from 0 to
        // 11.
        for (int type = 0; type <= 11; type++) {
            geometricToolList.add(new GeometricTool(type));
        }
    }

    /**
     * 毛笔、粉笔额外点的颜色
     */
    public static int getExtraColor() {
        // ARGB black with alpha 0x40, which is 64 of 255, or about a quarter.
        return 0x40000000;
    }

    public static class GeometricTool {
        public final int type;

        public GeometricTool(int type) {
            this.type = type;
        }
    }
}
