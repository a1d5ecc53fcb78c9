/*
 * Exposes six operations of the sketch view, so a helper given only this type can reach nothing
 * else of it.
 */
package com.za.lib.drawBoard.base;

import com.za.lib.drawBoard.bean.PhotoRecordUi;

/**
 * 画板对辅助类开放的接口
 */
public interface IBaseSketchView {
    void clear();

    void resetUserPhoto(PhotoRecordUi userPhoto);

    PhotoRecordUi getUserPhotoRecord();

    void ensureSketchBitmap4Helper();

    void expandDirtyRect4Helper(float x, float y);

    void invalidateTempGeometric();
}
