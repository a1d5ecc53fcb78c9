/*
 * Wraps activity_photo_view: four children are looked up by id, and the root itself fills a fifth
 * field. bind finds crop2, delete, image15 and photoView in that order, then reuses the root for
 * photoViewRoot and builds the binding. A missing child stops the lookups and throws with that
 * child's resource name.
 */
package com.za.marknote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.za.marknote.R;

/**
 * Binds activity_photo_view; the root carries the id photoViewRoot and is also exposed as that
 * field.
 */
public final class ActivityPhotoViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View crop2;

  @NonNull
  public final View delete;

  @NonNull
  public final ImageView image15;

  @NonNull
  public final SubsamplingScaleImageView photoView;

  /**
   * Same object as the one getRoot returns, only typed as View.
   */
  @NonNull
  public final View photoViewRoot;

  private ActivityPhotoViewBinding(@NonNull ConstraintLayout rootView, @NonNull View crop2,
      @NonNull View delete, @NonNull ImageView image15,
      @NonNull SubsamplingScaleImageView photoView, @NonNull View photoViewRoot) {
    this.rootView = rootView;
    this.crop2 = crop2;
    this.delete = delete;
    this.image15 = image15;
    this.photoView = photoView;
    this.photoViewRoot = photoViewRoot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhotoViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhotoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent adds the root to parent after inflation and requires a non-null
    // parent; the returned binding always wraps the inflated root.
    View root = inflater.inflate(R.layout.activity_photo_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhotoViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.crop2;
      View crop2 = ViewBindings.findChildViewById(rootView, id);
      if (crop2 == null) {
        break missingId;
      }

      id = R.id.delete;
      View delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.image15;
      ImageView image15 = ViewBindings.findChildViewById(rootView, id);
      if (image15 == null) {
        break missingId;
      }

      id = R.id.photoView;
      // Held as SubsamplingScaleImageView, so a framework ImageView with this id would throw
      // ClassCastException here, while image15 above must be an ImageView.
      SubsamplingScaleImageView photoView = ViewBindings.findChildViewById(rootView, id);
      if (photoView == null) {
        break missingId;
      }

      // No lookup for the root: the view passed in is used as is, so this step cannot fail, and
      // photoViewRoot and getRoot refer to one view.
      View photoViewRoot = rootView;

      return new ActivityPhotoViewBinding((ConstraintLayout) rootView, crop2, delete, image15,
          photoView, photoViewRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
