/*
 * Binds activity_select_category_plan: a ConstraintLayout root, a RecyclerView and one plain View.
 * The inflate overloads produce the tree, and bind pulls categoryList4 and then layout6 out of it.
 * It returns a binding or throws NullPointerException naming whichever id was first not found.
 */
package com.za.marknote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.za.marknote.R;

/**
 * Binds activity_select_category_plan: the category list and the back button layout6.
 */
public final class ActivitySelectCategoryPlanBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The binding only hands over the reference; it sets no adapter or layout manager on the list.
   */
  @NonNull
  public final RecyclerView categoryList4;

  @NonNull
  public final View layout6;

  private ActivitySelectCategoryPlanBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView categoryList4, @NonNull View layout6) {
    this.rootView = rootView;
    this.categoryList4 = categoryList4;
    this.layout6 = layout6;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectCategoryPlanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectCategoryPlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate never attaches during inflation, so bind gets the layout's root; with attachToParent
    // true the root is then added to parent, which must be non-null.
    View root = inflater.inflate(R.layout.activity_select_category_plan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectCategoryPlanBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.categoryList4;
      RecyclerView categoryList4 = ViewBindings.findChildViewById(rootView, id);
      if (categoryList4 == null) {
        break missingId;
      }

      id = R.id.layout6;
      View layout6 = ViewBindings.findChildViewById(rootView, id);
      if (layout6 == null) {
        break missingId;
      }

      // Both lookups succeeded; casting the root assumes the layout's top element is a
      // ConstraintLayout.
      return new ActivitySelectCategoryPlanBinding((ConstraintLayout) rootView, categoryList4,
          layout6);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
