package com.evmevia.about.component;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

/**
 * Image loading engine interface
 */
public interface AboutImageEngine {

    /**
     * Load image
     *
     * @param context   Context
     * @param uri       Image address
     * @param imageView ImageView
     */
    void load(Context context, Uri uri, ImageView imageView);

}
