package com.za.lib.drawBoard.helper;

import android.graphics.Paint;

import com.za.lib.drawBoard.base.IBaseSketchView;

/**
 * 画笔辅助：记住画笔初始线宽，清空笔迹时恢复
 */
public class SketchPenHelper implements ISketchPenHelper {
    private final IBaseSketchView mSketchView;
    private Paint mPaint;
    private float mInitWidth;

    public SketchPenHelper(IBaseSketchView sketchView) {
        mSketchView = sketchView;
    }

    @Override
    public void init(Paint paint) {
        mPaint = paint;
        // This is the width that cleanPoints restores, so width changes made after init are undone
        // by a reset.
        mInitWidth = paint.getStrokeWidth();
    }

    @Override
    public void cleanPoints(boolean resetPaint) {
        // Called before init while the view is being set up, when there is no paint yet.
        if (resetPaint && mPaint != null) {
            mPaint.setStrokeWidth(mInitWidth);
        }
    }
}
