/*
 * Inflates or wraps the fragment_more_media layout and holds typed references to its views. Both
 * inflate overloads end in bind, which looks up each required view by id, in field order, and
 * passes them to the private constructor. Several fields are typed as plain View, so any widget
 * class may carry those ids, while the image and text fields must have their matching types. A
 * missing view makes bind throw a NullPointerException naming the first missing id.
 */
package com.za.marknote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.za.marknote.R;

public final class FragmentMoreMediaBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Typed as View, so bind accepts any widget under this id and applies no cast beyond View.
     */
    @NonNull
    public final View addAudio;

    @NonNull
    public final View addDraw;

    @NonNull
    public final ImageView imageView50;

    @NonNull
    public final ImageView imageView58;

    @NonNull
    public final View openCamera;

    @NonNull
    public final View scanPdf;

    @NonNull
    public final View selectImage;

    @NonNull
    public final View selectVideo;

    @NonNull
    public final View startOcr;

    @NonNull
    public final TextView textView19;

    /**
     * Only stores its arguments; bind is the sole caller, and it calls this only once every lookup
     * has succeeded.
     */
    private FragmentMoreMediaBinding(@NonNull LinearLayout rootView, @NonNull View addAudio,
            @NonNull View addDraw, @NonNull ImageView imageView50, @NonNull ImageView imageView58,
            @NonNull View openCamera, @NonNull View scanPdf, @NonNull View selectImage,
            @NonNull View selectVideo, @NonNull View startOcr, @NonNull TextView textView19) {
        this.rootView = rootView;
        this.addAudio = addAudio;
        this.addDraw = addDraw;
        this.imageView50 = imageView50;
        this.imageView58 = imageView58;
        this.openCamera = openCamera;
        this.scanPdf = scanPdf;
        this.selectImage = selectImage;
        this.selectVideo = selectVideo;
        this.startOcr = startOcr;
        this.textView19 = textView19;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMoreMediaBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Parent supplies only layout params during inflation; when attachToParent is true, the root
     * is added by hand afterwards, so parent must then be non-null.
     */
    @NonNull
    public static FragmentMoreMediaBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_more_media, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMoreMediaBinding bind(@NonNull View rootView) {
        // Each lookup records its id first, so a missing view can be reported by name.

        int id;

        // A failed lookup breaks here to the throw below, with id left at the id that failed.
        missingId: {

            id = R.id.addAudio;

            View addAudio = ViewBindings.findChildViewById(rootView, id);

            if (addAudio == null) {

                break missingId;

            }



            id = R.id.addDraw;

            View addDraw = ViewBindings.findChildViewById(rootView, id);

            if (addDraw == null) {

                break missingId;

            }



            id = R.id.imageView50;

            // The result is cast to ImageView at this assignment, so a view of another class under
            // imageView50 throws ClassCastException.
            ImageView imageView50 = ViewBindings.findChildViewById(rootView, id);

            if (imageView50 == null) {

                break missingId;

            }



            id = R.id.imageView58;

            ImageView imageView58 = ViewBindings.findChildViewById(rootView, id);

            if (imageView58 == null) {

                break missingId;

            }



            id = R.id.openCamera;

            View openCamera = ViewBindings.findChildViewById(rootView, id);

            if (openCamera == null) {

                break missingId;

            }



            id = R.id.scanPdf;

            View scanPdf = ViewBindings.findChildViewById(rootView, id);

            if (scanPdf == null) {

                break missingId;

            }



            id = R.id.selectImage;

            View selectImage = ViewBindings.findChildViewById(rootView, id);

            if (selectImage == null) {

                break missingId;

            }



            id = R.id.selectVideo;

            View selectVideo = ViewBindings.findChildViewById(rootView, id);

            if (selectVideo == null) {

                break missingId;

            }



            id = R.id.startOcr;

            View startOcr = ViewBindings.findChildViewById(rootView, id);

            if (startOcr == null) {

                break missingId;

            }



            id = R.id.textView19;

            TextView textView19 = ViewBindings.findChildViewById(rootView, id);

            if (textView19 == null) {

                break missingId;

            }



            // The root must be a LinearLayout, or this cast throws ClassCastException even though
            // every child was found.
            return new FragmentMoreMediaBinding((LinearLayout) rootView, addAudio, addDraw,

                    imageView50, imageView58, openCamera, scanPdf, selectImage, selectVideo,

                    startOcr, textView19);

        }

        // Resolves the failed id to its full resource name, for example one ending in id/addAudio
        // when that view is absent.
        String missingId = rootView.getResources().getResourceName(id);

        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
