/*
 * Gives typed access to a color item layout: a FrameLayout root holding two ImageViews, checkColor
 * and colorCirle. Each inflate or bind call returns a new holder tied to one view tree, so every
 * inflated item needs its own binding.
 */
package com.za.lib.drawBoard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.za.lib.drawBoard.R;

public final class HolderPaintColorBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView checkColor;

  @NonNull
  public final ImageView colorCirle;

  private HolderPaintColorBinding(@NonNull FrameLayout rootView, @NonNull ImageView checkColor,
      @NonNull ImageView colorCirle) {
    this.rootView = rootView;
    this.checkColor = checkColor;
    this.colorCirle = colorCirle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderPaintColorBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, layout attributes declared on the root get no LayoutParams until the view
    // is added to a ViewGroup.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderPaintColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.holder_paint_color, parent, false);
    // When attachToParent is true, parent must be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderPaintColorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // checkColor is checked first, so if both are absent the message names checkColor.
      id = R.id.checkColor;
      ImageView checkColor = ViewBindings.findChildViewById(rootView, id);
      if (checkColor == null) {
        break missingId;
      }

      id = R.id.colorCirle;
      ImageView colorCirle = ViewBindings.findChildViewById(rootView, id);
      if (colorCirle == null) {
        break missingId;
      }

      // The cast of the root comes last, so a root of the wrong type is detected only after both
      // children were found.
      return new HolderPaintColorBinding((FrameLayout) rootView, checkColor, colorCirle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
