/*
 * Wraps the adapter_tag_group_note layout, whose root is a ChipGroup exposed both by getRoot() and
 * by the public tagGroup3 field, which point at one view. Both inflate() overloads end in bind(),
 * which is also the entry point for an already inflated view.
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

public final class AdapterTagGroupNoteBinding implements ViewBinding {
  @NonNull
  private final ChipGroup rootView;

  @NonNull
  public final ChipGroup tagGroup3;

  private AdapterTagGroupNoteBinding(@NonNull ChipGroup rootView, @NonNull ChipGroup tagGroup3) {
    this.rootView = rootView;
    this.tagGroup3 = tagGroup3;
  }

  @Override
  @NonNull
  public ChipGroup getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterTagGroupNoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterTagGroupNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false for attaching, so the parent only supplies layout parameters;
    // attachToParent then adds the view just below, so parent must be non-null when it is true.
    View root = inflater.inflate(R.layout.adapter_tag_group_note, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterTagGroupNoteBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    ChipGroup tagGroup3 = (ChipGroup) rootView;

    return new AdapterTagGroupNoteBinding((ChipGroup) rootView, tagGroup3);
  }
}
