/*
 * Single method, receiving the finished stroke's points with their widths.
 */
package com.za.lib.drawBoard.base;

import com.za.lib.drawBoard.bean.DrawPoint;

import java.util.List;

/**
 * 画笔完成一笔后的回调
 */
public interface ISketchDrawCallback {
    void onDrawSuccess(List<DrawPoint> pointList);
}
