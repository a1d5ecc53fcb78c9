/*
 * Loads bitmaps from files or app assets and shrinks file images to fit within a multiple of the
 * screen size. The file path decodes only the bounds first, picks a power-of-two sample size so
 * the full image is never allocated, then scales the decoded result down exactly; compressFile
 * uses a multiple of one.
 */
package com.za.lib.drawBoard.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;

import java.io.IOException;
import java.io.InputStream;

public class BitmapUtil {

    /**
     * 读取图片，缩小到不超过屏幕大小
     */
    public static Bitmap compressFile(Context context, String path) {
        return decodeSampleBitMapFromFile(context, path, 1f);
    }

    /**
     * Returns null when the asset cannot be opened; try-with-resources closes the stream in every
     * case.
     */
    public static Bitmap getBitmapFromAssets(Context context, String name) {
        try (InputStream input = context.getAssets().open(name)) {
            return BitmapFactory.decodeStream(input);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 读取图片，缩小到不超过屏幕宽高的 rate 倍（保持宽高比）
     */
    public static Bitmap decodeSampleBitMapFromFile(Context context, String path, float rate) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int maxWidth = (int) (metrics.widthPixels * rate);
        int maxHeight = (int) (metrics.heightPixels * rate);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // A missing or unreadable file yields no size from the bounds-only decode, so null is
        // returned before any pixels are decoded.
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sampleSize = 1;
        // Doubles the sample size while halving once more would still leave either side at or
        // above its limit. Example: a 4000x3000 image with limits 1080x2340 stops at 2, since
        // 4000/4 = 1000 and 3000/4 = 750 are both below, decoding about 2000x1500.
        while (options.outWidth / (sampleSize * 2) >= maxWidth || options.outHeight / (sampleSize * 2) >= maxHeight) {
            sampleSize *= 2;
        }
        options.inSampleSize = sampleSize;
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        // Continuing the example, min(1080/2000, 2340/1500) = 0.54 gives 1080x810. A scale of 1 or
        // more returns the bitmap as decoded, so images are never enlarged.
        float scale = Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight());
        if (scale < 1) {
            // Math.max keeps each side at least one pixel, which createScaledBitmap requires.
            return Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)), Math.max(1, (int) (bitmap.getHeight() * scale)), true);
        }
        return bitmap;
    }
}
