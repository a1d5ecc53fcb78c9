/*
 * Gives typed access to a tool item layout: a FrameLayout root that contains an ImageView,
 * testImage, and a FrameLayout, tool. inflate hands the tree to bind, which needs both children by
 * id and otherwise throws an exception naming the first one that is absent.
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

public final class HolderPaintToolBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView testImage;

  /**
   * Found by id rather than cast from the root, unlike frame13 and frame15 in the dialog bindings,
   * so it is a separate view from getRoot().
   */
  @NonNull
  public final FrameLayout tool;

  private HolderPaintToolBinding(@NonNull FrameLayout rootView, @NonNull ImageView testImage,
      @NonNull FrameLayout tool) {
    this.rootView = rootView;
    this.testImage = testImage;
    this.tool = tool;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderPaintToolBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderPaintToolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.holder_paint_tool, parent, false);
    // Attaching requires a non-null parent; inflation has already used it for LayoutParams.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderPaintToolBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // testImage is checked before tool, so when both are missing the message names testImage.
      id = R.id.testImage;
      ImageView testImage = ViewBindings.findChildViewById(rootView, id);
      if (testImage == null) {
        break missingId;
      }

      id = R.id.tool;
      FrameLayout tool = ViewBindings.findChildViewById(rootView, id);
      if (tool == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException here, after both lookups have
      // succeeded.
      return new HolderPaintToolBinding((FrameLayout) rootView, testImage, tool);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
