/*
 * Binds a FrameLayout-rooted tree to four image views below it and exposes the root a second time
 * as imageActionOutside. inflate builds the tree and passes it to bind. bind checks the four image
 * views in order and throws a NullPointerException naming the first one that is missing.
 */
package com.za.marknote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.za.marknote.R;

public final class PopupMenuImageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView action14;

  @NonNull
  public final ImageView crop;

  @NonNull
  public final ImageView delete11;

  @NonNull
  public final ImageView halfWidth;

  /**
   * Same object as rootView; bind sets it by casting the root.
   */
  @NonNull
  public final FrameLayout imageActionOutside;

  private PopupMenuImageBinding(@NonNull FrameLayout rootView, @NonNull ImageView action14,
      @NonNull ImageView crop, @NonNull ImageView delete11, @NonNull ImageView halfWidth,
      @NonNull FrameLayout imageActionOutside) {
    this.rootView = rootView;
    this.action14 = action14;
    this.crop = crop;
    this.delete11 = delete11;
    this.halfWidth = halfWidth;
    this.imageActionOutside = imageActionOutside;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupMenuImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupMenuImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.popup_menu_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupMenuImageBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup so that a break leaves it on the view that failed.
    int id;
    missingId: {
      id = R.id.action14;
      ImageView action14 = ViewBindings.findChildViewById(rootView, id);
      if (action14 == null) {
        break missingId;
      }

      id = R.id.crop;
      ImageView crop = ViewBindings.findChildViewById(rootView, id);
      if (crop == null) {
        break missingId;
      }

      id = R.id.delete11;
      ImageView delete11 = ViewBindings.findChildViewById(rootView, id);
      if (delete11 == null) {
        break missingId;
      }

      id = R.id.halfWidth;
      ImageView halfWidth = ViewBindings.findChildViewById(rootView, id);
      if (halfWidth == null) {
        break missingId;
      }

      // The root is cast rather than searched for, because findChildViewById looks only at the
      // root's descendants. The cast runs after all four lookups, so a root that is not a
      // FrameLayout is detected only once they all succeed.
      FrameLayout imageActionOutside = (FrameLayout) rootView;

      return new PopupMenuImageBinding((FrameLayout) rootView, action14, crop, delete11, halfWidth,
          imageActionOutside);
    }
    // Example: if action14 and crop are found but delete11 is not, halfWidth is never looked up
    // and the message names delete11's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
