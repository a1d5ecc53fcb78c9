package com.rensatec.rpdf.document.subsamplincscaleimageview.decoder;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

/**
 * Interface for image decoding classes.
 */
public interface ImageDecoder {

    /**
     * Decode an image.
     *
     * @param context Application context
     * @param uri URI of the image.
     * @return Decoded bitmap
     * @throws Exception if decoding fails
     */
    Bitmap decode(Context context, Uri uri) throws Exception;

}
