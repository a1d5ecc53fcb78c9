/*
 * Binds the item_text_background layout: inflate loads it, may add it to a parent, then bind finds
 * checkColor and colorCirle by ID inside the FrameLayout root. A missing child makes bind throw a
 * NullPointerException naming it, so callers receive either both references or an exception.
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

public final class ItemTextBackgroundBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Declared as a plain View, so the layout may use any view type for checkColor and callers get
   * only View methods without casting.
   */
  @NonNull
  public final View checkColor;

  @NonNull
  public final CardView colorCirle;

  private ItemTextBackgroundBinding(@NonNull FrameLayout rootView, @NonNull View checkColor,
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
  public static ItemTextBackgroundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTextBackgroundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attachment happens below so the returned view stays
    // the layout root that bind expects.
    View root = inflater.inflate(R.layout.item_text_background, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws here, so callers that attach must pass a
      // parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTextBackgroundBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run checkColor first, then colorCirle; if both are absent, only R.id.checkColor is
    // reported, because the first break ends the block.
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

      // Reached only when both lookups returned non-null; the root must be a FrameLayout for the
      // cast to succeed.
      return new ItemTextBackgroundBinding((FrameLayout) rootView, checkColor, colorCirle);
    }
    // Resolves the ID left in id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
