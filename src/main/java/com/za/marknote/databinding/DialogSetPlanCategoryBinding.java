/*
 * Wraps dialog_set_plan_category: a root ConstraintLayout and the RecyclerView list15. The
 * frameLayout field refers to the root itself, so frameLayout and getRoot return the same object.
 * bind resolves list15 by ID and throws a NullPointerException naming the ID when the layout lacks
 * it; inflate only builds the tree and delegates to bind.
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

public final class DialogSetPlanCategoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, exposed publicly under this name.
   */
  @NonNull
  public final ConstraintLayout frameLayout;

  @NonNull
  public final RecyclerView list15;

  private DialogSetPlanCategoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout frameLayout, @NonNull RecyclerView list15) {
    this.rootView = rootView;
    this.frameLayout = frameLayout;
    this.list15 = list15;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSetPlanCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSetPlanCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so bind gets the layout's own root; a true attachToParent then
    // needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.dialog_set_plan_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSetPlanCategoryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Taken by casting the root rather than by ID lookup; a non-ConstraintLayout root throws
      // ClassCastException here, before list15 is searched.
      ConstraintLayout frameLayout = (ConstraintLayout) rootView;

      // list15 is the only looked-up view, so it is the only ID a failure can report.
      id = R.id.list15;
      RecyclerView list15 = ViewBindings.findChildViewById(rootView, id);
      if (list15 == null) {
        break missingId;
      }

      return new DialogSetPlanCategoryBinding((ConstraintLayout) rootView, frameLayout, list15);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
