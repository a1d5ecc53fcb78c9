/*
 * Binds the adapter_category_nav layout: a LinearLayout root with an icon, a divider, an
 * ArrowImage and two TextViews. inflate produces the tree and hands its root to bind. bind finds
 * each child by id in a set order and builds the binding only when all five are present. Every
 * public field of a returned binding is therefore non-null.
 */
package com.za.marknote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.za.marknote.R;
import com.za.marknote.view.ArrowImage;

public final class AdapterCategoryNavBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView categoryIcon;

  @NonNull
  public final View divider11;

  /**
   * Typed as this app's ArrowImage class, so the view under this id must be that class or a
   * subclass.
   */
  @NonNull
  public final ArrowImage imageView25;

  @NonNull
  public final TextView name2;

  @NonNull
  public final TextView size11;

  private AdapterCategoryNavBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView categoryIcon, @NonNull View divider11, @NonNull ArrowImage imageView25,
      @NonNull TextView name2, @NonNull TextView size11) {
    this.rootView = rootView;
    this.categoryIcon = categoryIcon;
    this.divider11 = divider11;
    this.imageView25 = imageView25;
    this.name2 = name2;
    this.size11 = size11;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterCategoryNavBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterCategoryNavBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout root, not the parent; a given parent only supplies layout params unless
    // attachToParent adds the view below.
    View root = inflater.inflate(R.layout.adapter_category_nav, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterCategoryNavBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, leaving its id for the error below.
    int id;
    // The search order is categoryIcon, divider11, imageView25, name2, size11, and the first
    // missing id ends it. With name2 and size11 both absent, only name2 is reported.
    missingId: {
      id = R.id.categoryIcon;
      ImageView categoryIcon = ViewBindings.findChildViewById(rootView, id);
      if (categoryIcon == null) {
        break missingId;
      }

      id = R.id.divider11;
      View divider11 = ViewBindings.findChildViewById(rootView, id);
      if (divider11 == null) {
        break missingId;
      }

      id = R.id.imageView25;
      // A plain ImageView under this id would pass the null check's lookup but fail with
      // ClassCastException at this assignment.
      ArrowImage imageView25 = ViewBindings.findChildViewById(rootView, id);
      if (imageView25 == null) {
        break missingId;
      }

      id = R.id.name2;
      TextView name2 = ViewBindings.findChildViewById(rootView, id);
      if (name2 == null) {
        break missingId;
      }

      id = R.id.size11;
      TextView size11 = ViewBindings.findChildViewById(rootView, id);
      if (size11 == null) {
        break missingId;
      }

      // All five children exist; the root is cast rather than searched for, so a non-LinearLayout
      // root throws ClassCastException.
      return new AdapterCategoryNavBinding((LinearLayout) rootView, categoryIcon, divider11,
          imageView25, name2, size11);
    }
    // getResourceName yields the id's full resource name, for example one ending in "id/size11",
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
