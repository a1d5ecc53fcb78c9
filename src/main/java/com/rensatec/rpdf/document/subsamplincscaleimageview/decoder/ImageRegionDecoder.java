package com.rensatec.rpdf.document.subsamplincscaleimageview.decoder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;

/**
 * Interface for image region decoding classes.
 */
public interface ImageRegionDecoder extends com.davemorrissey.labs.subscaleview.decoder.ImageRegionDecoder {

    /**
     * Initialise the decoder for the given image.
     *
     * @param context Application context
     * @param uri URI to process
     * @throws Exception if decoding fails
     * @return The original image width and height.
     */
    Point init(Context context, Uri uri) throws Exception;

    /**
     * Decode a region of the image with the given sample size.
     *
     * @param sRect The image coordinates of the region to be decoded.
     * @param sampleSize The amount of sub-sampling to be applied to the source image.
     * @return An image of the specified region of the source image, sub-sampled the requested amount.
     */
    Bitmap decodeRegion(Rect sRect, int sampleSize);

    /**
     * Called when all decoding is done and resources can be cleaned up.
     */
    void recycle();

    /**
     * Use as a check to ensure the region decoder is ready to be used.
     * @return true if ready.
     */
    boolean isReady();
}
