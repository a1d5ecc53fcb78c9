/*
 * Binds the item_note_image layout, a LinearLayout holding one add button and two ZoomImage views,
 * to typed fields. inflate builds the tree and hands it to bind, which finds each child by ID and
 * throws on the first one missing.
 */
package com.za.marknote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.za.marknote.R;
import com.za.marknote.view.ZoomImage;

/**
 * 笔记image的布局绑定
 */
public final class ItemNoteImageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton addSecondImage;

  /**
   * Same object as the root, so this field and getRoot() always return one LinearLayout.
   */
  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final ZoomImage zoomImage1;

  @NonNull
  public final ZoomImage zoomImage2;

  private ItemNoteImageBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton addSecondImage, @NonNull LinearLayout layout,
      @NonNull ZoomImage zoomImage1, @NonNull ZoomImage zoomImage2) {
    this.rootView = rootView;
    this.addSecondImage = addSecondImage;
    this.layout = layout;
    this.zoomImage1 = zoomImage1;
    this.zoomImage2 = zoomImage2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNoteImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNoteImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned view is the layout root, not parent;
    // attaching, if requested, is done next, which requires a non-null parent.
    View root = inflater.inflate(R.layout.item_note_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up add_second_image, then zoomImage_1, then zoomImage_2; a failed lookup leaves id on
   * that view and jumps past the return. A root of any type other than LinearLayout fails the cast
   * with ClassCastException.
   */
  @NonNull
  public static ItemNoteImageBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.add_second_image;
      ImageButton addSecondImage = ViewBindings.findChildViewById(rootView, id);
      if (addSecondImage == null) {
        break missingId;
      }

      // The root itself becomes this field, taken by cast instead of a lookup, so it has no ID
      // check and cannot be the missing view.
      LinearLayout layout = (LinearLayout) rootView;

      id = R.id.zoomImage_1;
      ZoomImage zoomImage1 = ViewBindings.findChildViewById(rootView, id);
      if (zoomImage1 == null) {
        break missingId;
      }

      id = R.id.zoomImage_2;
      ZoomImage zoomImage2 = ViewBindings.findChildViewById(rootView, id);
      if (zoomImage2 == null) {
        break missingId;
      }

      return new ItemNoteImageBinding((LinearLayout) rootView, addSecondImage, layout, zoomImage1,
          zoomImage2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
