package com.evmevia.about.component;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * The image engine used unless AboutClient.init sets another: loads with Glide.
 */
public class DefaultGlideEngine implements AboutImageEngine {

    @Override
    public void load(Context context, Uri uri, ImageView imageView) {
        // A later load into the same ImageView cancels this one, so recycled rows never show a
        // stale image.
        Glide.with(context).load(uri).into(imageView);
    }
}
