/*
 * Binds the item_text_colour layout: inflate loads it and may attach it, then bind finds
 * checkColor and colorCirle by ID under the FrameLayout root. If either child is missing, bind
 * throws a NullPointerException naming that resource, so each returned binding has both children.
 */
package com.za.marknote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.za.marknote.R;

public final class ItemTextColourBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as View, so any view class can carry the checkColor ID in the layout; callers needing a
   * subtype must cast it themselves.
   */
  @NonNull
  public final View checkColor;

  @NonNull
  public final CardView colorCirle;

  private ItemTextColourBinding(@NonNull FrameLayout rootView, @NonNull View checkColor,
      @NonNull CardView colorCirle) {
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
  public static ItemTextColourBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTextColourBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation with the parent still applies the parent's layout params, and the
    // returned view stays the root that bind casts.
    View root = inflater.inflate(R.layout.item_text_colour, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTextColourBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID of the lookup in progress; for example, a found checkColor with a
    // missing colorCirle ends with id equal to R.id.colorCirle.
    missingId: {
      id = R.id.checkColor;
      View checkColor = ViewBindings.findChildViewById(rootView, id);
      if (checkColor == null) {
        break missingId;
      }

      id = R.id.colorCirle;
      CardView colorCirle = ViewBindings.findChildViewById(rootView, id);
      if (colorCirle == null) {
        break missingId;
      }

      // The FrameLayout cast assumes the layout's root type; another type throws
      // ClassCastException.
      return new ItemTextColourBinding((FrameLayout) rootView, checkColor, colorCirle);
    }
    // Only the first ID that was not found appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
