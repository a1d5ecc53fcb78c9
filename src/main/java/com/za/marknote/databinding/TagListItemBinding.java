/*
 * Binds the tag_list_item layout, a ConstraintLayout root holding an ImageView, a TextView and a
 * plain View, to typed fields. Both inflate overloads go through bind. bind resolves the three
 * children in order. It either returns a fully populated binding or throws a NullPointerException
 * naming the first id it could not find.
 */
package com.za.marknote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.za.marknote.R;

public final class TagListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView tagBg;

  @NonNull
  public final TextView tagName;

  /**
   * Declared as a plain View, so any view class under tag_selected_bg passes the lookup with no
   * cast failure, unlike tagBg and tagName.
   */
  @NonNull
  public final View tagSelectedBg;

  private TagListItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView tagBg,
      @NonNull TextView tagName, @NonNull View tagSelectedBg) {
    this.rootView = rootView;
    this.tagBg = tagBg;
    this.tagName = tagName;
    this.tagSelectedBg = tagSelectedBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TagListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TagListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed for layout parameters only; attaching is left to the addView call, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.tag_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TagListItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.tag_bg;
      ImageView tagBg = ViewBindings.findChildViewById(rootView, id);
      if (tagBg == null) {
        break missingId;
      }

      id = R.id.tag_name;
      TextView tagName = ViewBindings.findChildViewById(rootView, id);
      if (tagName == null) {
        break missingId;
      }

      id = R.id.tag_selected_bg;
      View tagSelectedBg = ViewBindings.findChildViewById(rootView, id);
      if (tagSelectedBg == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed; the root must be a ConstraintLayout or the
      // cast throws ClassCastException.
      return new TagListItemBinding((ConstraintLayout) rootView, tagBg, tagName, tagSelectedBg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
