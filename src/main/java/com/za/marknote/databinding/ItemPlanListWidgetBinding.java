/*
 * Binds the item_plan_list_widget layout, a LinearLayout root with three TextViews and an
 * ImageView, to typed fields. inflate always finishes in bind; bind finds the four children by ID,
 * reuses the root for itemPlanListWidget, and throws naming the first child not found, so no
 * binding is built with a missing view.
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

/**
 * Fields are final and set once by the private constructor, so one instance serves one view tree.
 */
public final class ItemPlanListWidgetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView datePlanWidget;

  /**
   * Same LinearLayout as rootView; getRoot() and this field return one object.
   */
  @NonNull
  public final LinearLayout itemPlanListWidget;

  @NonNull
  public final ImageView planIconWidget;

  @NonNull
  public final TextView planTextWidget;

  @NonNull
  public final TextView textView25;

  private ItemPlanListWidgetBinding(@NonNull LinearLayout rootView,
      @NonNull TextView datePlanWidget, @NonNull LinearLayout itemPlanListWidget,
      @NonNull ImageView planIconWidget, @NonNull TextView planTextWidget,
      @NonNull TextView textView25) {
    this.rootView = rootView;
    this.datePlanWidget = datePlanWidget;
    this.itemPlanListWidget = itemPlanListWidget;
    this.planIconWidget = planIconWidget;
    this.planTextWidget = planTextWidget;
    this.textView25 = textView25;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlanListWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlanListWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate gets attachToRoot false so it returns the layout root rather than parent; the manual
    // addView below then needs parent non-null when attaching.
    View root = inflater.inflate(R.layout.item_plan_list_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Runs the lookups datePlanWidget, planIconWidget, planTextWidget and textView25 in order; if
   * planTextWidget is missing, the first two have passed, id ends as R.id.planTextWidget, and
   * textView25 is skipped.
   */
  @NonNull
  public static ItemPlanListWidgetBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.datePlanWidget;
      TextView datePlanWidget = ViewBindings.findChildViewById(rootView, id);
      if (datePlanWidget == null) {
        break missingId;
      }

      // No ID lookup: this is the root cast to LinearLayout, which throws ClassCastException for a
      // root of another type.
      LinearLayout itemPlanListWidget = (LinearLayout) rootView;

      id = R.id.planIconWidget;
      ImageView planIconWidget = ViewBindings.findChildViewById(rootView, id);
      if (planIconWidget == null) {
        break missingId;
      }

      id = R.id.planTextWidget;
      TextView planTextWidget = ViewBindings.findChildViewById(rootView, id);
      if (planTextWidget == null) {
        break missingId;
      }

      id = R.id.textView25;
      TextView textView25 = ViewBindings.findChildViewById(rootView, id);
      if (textView25 == null) {
        break missingId;
      }

      return new ItemPlanListWidgetBinding((LinearLayout) rootView, datePlanWidget,
          itemPlanListWidget, planIconWidget, planTextWidget, textView25);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
