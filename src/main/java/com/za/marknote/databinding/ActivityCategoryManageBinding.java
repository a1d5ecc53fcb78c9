/*
 * Exposes the category-management layout's views as typed fields: two ImageViews, a RecyclerView,
 * a header ConstraintLayout and a TextView, under a ConstraintLayout root. inflate builds
 * R.layout.activity_category_manage without letting the inflater attach it, optionally adds it to
 * the parent, and then calls bind. bind finds each child by id in a fixed order and throws
 * NullPointerException with the resource name of the first one that is missing.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.za.marknote.R;

public final class ActivityCategoryManageBinding implements ViewBinding {
  /**
   * The view given to bind, cast to ConstraintLayout; it is not also exposed as a field.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView addCategoryPlan;

  @NonNull
  public final ImageView back31;

  @NonNull
  public final RecyclerView list12;

  @NonNull
  public final ConstraintLayout manageCategoriesHeader;

  @NonNull
  public final TextView textView26;

  private ActivityCategoryManageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView addCategoryPlan, @NonNull ImageView back31, @NonNull RecyclerView list12,
      @NonNull ConstraintLayout manageCategoriesHeader, @NonNull TextView textView26) {
    this.rootView = rootView;
    this.addCategoryPlan = addCategoryPlan;
    this.back31 = back31;
    this.list12 = list12;
    this.manageCategoriesHeader = manageCategoriesHeader;
    this.textView26 = textView26;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCategoryManageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCategoryManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return the layout root itself; with attachToParent true, parent
    // must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_category_manage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCategoryManageBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block; id then names the view that was not found.
    int id;
    missingId: {
      id = R.id.addCategoryPlan;
      ImageView addCategoryPlan = ViewBindings.findChildViewById(rootView, id);
      if (addCategoryPlan == null) {
        break missingId;
      }

      id = R.id.back31;
      ImageView back31 = ViewBindings.findChildViewById(rootView, id);
      if (back31 == null) {
        break missingId;
      }

      id = R.id.list12;
      RecyclerView list12 = ViewBindings.findChildViewById(rootView, id);
      if (list12 == null) {
        break missingId;
      }

      // The layout id is manage_categories_header, while the field is manageCategoriesHeader; look
      // up by the id, not the field name.
      id = R.id.manage_categories_header;
      ConstraintLayout manageCategoriesHeader = ViewBindings.findChildViewById(rootView, id);
      if (manageCategoriesHeader == null) {
        break missingId;
      }

      id = R.id.textView26;
      TextView textView26 = ViewBindings.findChildViewById(rootView, id);
      if (textView26 == null) {
        break missingId;
      }

      // Reached only when all five lookups found a view; a root that is not a ConstraintLayout
      // throws ClassCastException here.
      return new ActivityCategoryManageBinding((ConstraintLayout) rootView, addCategoryPlan, back31,
          list12, manageCategoriesHeader, textView26);
    }
    // id holds the failed lookup, so a missing list12 gives "Missing required view with ID:
    // com.za.marknote:id/list12".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
