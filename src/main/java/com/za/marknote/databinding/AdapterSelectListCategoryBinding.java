/*
 * Binds a list category row with a ConstraintLayout root that holds two image children, two text
 * children and a plain divider view. The root is also exposed as categoryItem. inflate produces
 * the view and always returns through bind. bind casts the root first, then looks up the five
 * children by id in declaration order. It throws a NullPointerException with the resource name of
 * the first absent child, or returns a binding with every field filled.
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

public final class AdapterSelectListCategoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView. It is not looked up as a child.
   */
  @NonNull
  public final ConstraintLayout categoryItem;

  @NonNull
  public final ImageView checkedCategoryListWidget;

  /**
   * Typed as a plain View, so any view type under that id satisfies the lookup.
   */
  @NonNull
  public final View divider2;

  @NonNull
  public final ImageView iconCategoryListWidget;

  @NonNull
  public final TextView nameCategoryListWidget;

  @NonNull
  public final TextView sizeCategoryListWidget;

  private AdapterSelectListCategoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout categoryItem, @NonNull ImageView checkedCategoryListWidget,
      @NonNull View divider2, @NonNull ImageView iconCategoryListWidget,
      @NonNull TextView nameCategoryListWidget, @NonNull TextView sizeCategoryListWidget) {
    this.rootView = rootView;
    this.categoryItem = categoryItem;
    this.checkedCategoryListWidget = checkedCategoryListWidget;
    this.divider2 = divider2;
    this.iconCategoryListWidget = iconCategoryListWidget;
    this.nameCategoryListWidget = nameCategoryListWidget;
    this.sizeCategoryListWidget = sizeCategoryListWidget;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterSelectListCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterSelectListCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false means the parent only contributes layout parameters. Attaching happens
    // below when requested, and a null parent then fails.
    View root = inflater.inflate(R.layout.adapter_select_list_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterSelectListCategoryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException before any child is searched. id need not be set yet, because no break
      // can happen before the first assignment.
      ConstraintLayout categoryItem = (ConstraintLayout) rootView;

      // Lookups follow the order checked, divider, icon, name, size. If only the size child is
      // missing, the four earlier lookups succeed, and the break leaves id equal to
      // R.id.sizeCategoryListWidget.
      id = R.id.checkedCategoryListWidget;
      ImageView checkedCategoryListWidget = ViewBindings.findChildViewById(rootView, id);
      if (checkedCategoryListWidget == null) {
        break missingId;
      }

      id = R.id.divider2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.iconCategoryListWidget;
      ImageView iconCategoryListWidget = ViewBindings.findChildViewById(rootView, id);
      if (iconCategoryListWidget == null) {
        break missingId;
      }

      id = R.id.nameCategoryListWidget;
      TextView nameCategoryListWidget = ViewBindings.findChildViewById(rootView, id);
      if (nameCategoryListWidget == null) {
        break missingId;
      }

      id = R.id.sizeCategoryListWidget;
      TextView sizeCategoryListWidget = ViewBindings.findChildViewById(rootView, id);
      if (sizeCategoryListWidget == null) {
        break missingId;
      }

      // The root is passed twice, once as the root and once as categoryItem.
      return new AdapterSelectListCategoryBinding((ConstraintLayout) rootView, categoryItem,
          checkedCategoryListWidget, divider2, iconCategoryListWidget, nameCategoryListWidget,
          sizeCategoryListWidget);
    }
    // Turns the missing id into a name in the form package:id/entry for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
