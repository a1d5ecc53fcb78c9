/*
 * Wraps the adapter_tag_group layout, whose root is a ChipGroup, and exposes that root under two
 * names: getRoot() and the public tagGroup field refer to the same view. Callers either inflate
 * the layout through inflate(), which ends in bind(), or hand an already inflated view straight to
 * bind().
 */
package com.za.marknote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.chip.ChipGroup;
import com.za.marknote.R;

public final class AdapterTagGroupBinding implements ViewBinding {
  @NonNull
  private final ChipGroup rootView;

  @NonNull
  public final ChipGroup tagGroup;

  private AdapterTagGroupBinding(@NonNull ChipGroup rootView, @NonNull ChipGroup tagGroup) {
    this.rootView = rootView;
    this.tagGroup = tagGroup;
  }

  @Override
  @NonNull
  public ChipGroup getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterTagGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterTagGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_tag_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterTagGroupBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root itself is the tag group, so no child lookup is needed; a root that is not a
    // ChipGroup fails here with ClassCastException.
    ChipGroup tagGroup = (ChipGroup) rootView;

    return new AdapterTagGroupBinding((ChipGroup) rootView, tagGroup);
  }
}
