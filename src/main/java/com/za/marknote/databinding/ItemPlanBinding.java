/*
 * Binds the item_plan layout to three looked-up children, two ImageViews and a PlanItemEditText,
 * plus the ConstraintLayout root. inflate creates the tree and passes it to bind, which throws on
 * the first missing child before any binding is built.
 */
package com.za.marknote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.za.marknote.R;
import com.za.marknote.planList.view.PlanItemEditText;

public final class ItemPlanBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView check;

  @NonNull
  public final ImageView movePlan;

  @NonNull
  public final PlanItemEditText planEditText;

  /**
   * The root again: bind stores the same ConstraintLayout here and in rootView.
   */
  @NonNull
  public final ConstraintLayout planMainLayout;

  private ItemPlanBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView check,
      @NonNull ImageView movePlan, @NonNull PlanItemEditText planEditText,
      @NonNull ConstraintLayout planMainLayout) {
    this.rootView = rootView;
    this.check = check;
    this.movePlan = movePlan;
    this.planEditText = planEditText;
    this.planMainLayout = planMainLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Kept unattached so the returned view is the layout root that bind expects; attaching follows
    // only when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_plan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up check, movePlan and planEditText in order, leaving id on the first one absent. For
   * example, if movePlan is missing, the message names movePlan and planEditText is never
   * searched.
   */
  @NonNull
  public static ItemPlanBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.check;
      ImageView check = ViewBindings.findChildViewById(rootView, id);
      if (check == null) {
        break missingId;
      }

      id = R.id.movePlan;
      ImageView movePlan = ViewBindings.findChildViewById(rootView, id);
      if (movePlan == null) {
        break missingId;
      }

      id = R.id.planEditText;
      PlanItemEditText planEditText = ViewBindings.findChildViewById(rootView, id);
      if (planEditText == null) {
        break missingId;
      }

      // Taken by casting the root rather than by a lookup, so it has no missing-view check; a root
      // of another type throws ClassCastException here.
      ConstraintLayout planMainLayout = (ConstraintLayout) rootView;

      return new ItemPlanBinding((ConstraintLayout) rootView, check, movePlan, planEditText,
          planMainLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
