/*
 * Draws a stroke by stamping a 64 px tip bitmap at every point, scaled to that point's width. The
 * tip is built from the colour's RGB in setBitmapColor and rebuilt only when that RGB changes;
 * drawPoints applies the colour's alpha through mStampPaint.
 */
package com.za.lib.drawBoard.pen;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;

import com.za.lib.drawBoard.bean.DrawPoint;

import java.util.List;
import java.util.Random;

/**
 * 笔刷：在每个点上盖一个笔头图片。type 1 毛笔（边缘渐淡的圆），type 2 粉笔（颗粒状的圆）
 */
public class CustomPen extends BasePenExtend {
    private static final int TIP_SIZE = 64;

    private final int mType;
    private final Paint mStampPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final RectF mDst = new RectF();
    private Bitmap mTip;
    private int mBitmapColor = Color.BLACK;

    public CustomPen(Context context, int type) {
        super(context);
        mType = type;
    }

    @Override
    public void setPaint(Paint paint, Paint historyPaint) {
        super.setPaint(paint, historyPaint);
        // Builds the tip for the paint's colour as soon as the paint is set.
        setBitmapColor(paint.getColor());
    }

    /**
     * 笔头颜色（只取RGB，透明度随点的颜色）
     */
    public void setBitmapColor(int color) {
        // Alpha is left out of the comparison because it is applied at each draw, not baked into
        // the tip.
        if (mTip != null && (mBitmapColor & 0xFFFFFF) == (color & 0xFFFFFF)) {
            return;
        }
        mBitmapColor = color;
        mTip = Bitmap.createBitmap(TIP_SIZE, TIP_SIZE, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(mTip);
        // The tip itself is always opaque.
        int rgb = color | 0xFF000000;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        float r = TIP_SIZE / 2f;
        if (mType == 1) {
            // Opaque at the centre, fading to the same colour with zero alpha at the edge.
            paint.setShader(new RadialGradient(r, r, r, rgb, rgb & 0x00FFFFFF, Shader.TileMode.CLAMP));
            canvas.drawCircle(r, r, r, paint);
        } else {
            paint.setColor(rgb);
            // Seeded with the type, so every rebuild gives the same grain. The square root spreads
            // the 256 dots evenly over the disc area, and r - 2 keeps each 1.5 px dot inside the
            // bitmap.
            Random random = new Random(mType);
            for (int i = 0; i < TIP_SIZE * 4; i++) {
                double angle = random.nextDouble() * Math.PI * 2;
                double len = Math.sqrt(random.nextDouble()) * (r - 2);
                canvas.drawCircle(r + (float) (len * Math.cos(angle)), r + (float) (len * Math.sin(angle)), 1.5f, paint);
            }
        }
    }

    @Override
    protected void drawPoints(Canvas canvas, List<DrawPoint> points, int color) {
        // setBitmapColor rebuilds the tip only when its colour differs.
        setBitmapColor(color);
        mStampPaint.setAlpha(Color.alpha(color));
        for (DrawPoint point : points) {
            float half = point.getWidth() / 2;
            // A square whose side is the point width, centred on the point.
            mDst.set(point.getX() - half, point.getY() - half, point.getX() + half, point.getY() + half);
            canvas.drawBitmap(mTip, null, mDst, mStampPaint);
        }
    }
}
