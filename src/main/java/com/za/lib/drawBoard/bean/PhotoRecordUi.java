/*
 * Mutable holder for one photo on the board: its bitmap, the matrix that places it, its source
 * rectangle and a scale limit. Every field is public and unchecked, and a default-constructed
 * instance holds nulls until filled.
 */
package com.za.lib.drawBoard.bean;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;

/**
 * 画板上的图片编辑模块（PhotoRecordData 为其保存形式）
 */
public class PhotoRecordUi {
    public boolean isFromUser;
    public String imageName; // decals 目录下的文件名
    public Bitmap bitmap;
    public Matrix matrix;
    public RectF photoRectSrc;
    public float scaleMax;

    public PhotoRecordUi() {
    }

    public PhotoRecordUi(boolean isFromUser, String imageName, Bitmap bitmap, Matrix matrix, RectF photoRectSrc, float scaleMax) {
        this.isFromUser = isFromUser;
        this.imageName = imageName;
        this.bitmap = bitmap;
        this.matrix = matrix;
        this.photoRectSrc = photoRectSrc;
        this.scaleMax = scaleMax;
    }
}
