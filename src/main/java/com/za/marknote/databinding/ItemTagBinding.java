/*
 * Wraps the item_tag layout, whose root is itself a Chip, so the binding has no child lookups and
 * holds only that root. inflate loads the layout, may add it to the parent, and passes it to bind.
 */
package com.za.marknote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.chip.Chip;
import com.za.marknote.R;

public final class ItemTagBinding implements ViewBinding {
  @NonNull
  private final Chip rootView;

  private ItemTagBinding(@NonNull Chip rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public Chip getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTagBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Loading detached keeps the returned view as the Chip rather than the parent, which the cast
    // in bind relies on.
    View root = inflater.inflate(R.layout.item_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTagBinding bind(@NonNull View rootView) {
    // Explicit null check, since with no child lookup nothing else here would fail on a null view
    // before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast assumes the layout root is a Chip; any other type throws ClassCastException.
    return new ItemTagBinding((Chip) rootView);
  }
}
