/*
 * Wraps a LinearLayout-rooted tree in final, typed references to seven of its descendants: a text
 * view, four image views, a nested LinearLayout and a ListView. Creation always goes through bind,
 * either directly with an existing root or through inflate, which inflates the layout first. bind
 * checks each view in declaration order and stops at the first absent one. It then throws a
 * NullPointerException built from that view's resource name, so it never returns a partly filled
 * binding.
 */
package com.za.marknote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.za.marknote.R;

public final class PlanListWidgetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView categoryName5;

  @NonNull
  public final ImageView planListWidgetAddNew;

  @NonNull
  public final ImageView planListWidgetBottomBg;

  @NonNull
  public final ImageView planListWidgetSetting;

  @NonNull
  public final ImageView planWidgetTopBg;

  @NonNull
  public final LinearLayout selectCategoryWidget2;

  @NonNull
  public final ListView widgetPlanList;

  /**
   * Private; only bind calls it, after confirming that each view exists.
   */
  private PlanListWidgetBinding(@NonNull LinearLayout rootView, @NonNull TextView categoryName5,
      @NonNull ImageView planListWidgetAddNew, @NonNull ImageView planListWidgetBottomBg,
      @NonNull ImageView planListWidgetSetting, @NonNull ImageView planWidgetTopBg,
      @NonNull LinearLayout selectCategoryWidget2, @NonNull ListView widgetPlanList) {
    this.rootView = rootView;
    this.categoryName5 = categoryName5;
    this.planListWidgetAddNew = planListWidgetAddNew;
    this.planListWidgetBottomBg = planListWidgetBottomBg;
    this.planListWidgetSetting = planListWidgetSetting;
    this.planWidgetTopBg = planWidgetTopBg;
    this.selectCategoryWidget2 = selectCategoryWidget2;
    this.widgetPlanList = widgetPlanList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlanListWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlanListWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the new root and not parent. Attaching is
    // done separately below.
    View root = inflater.inflate(R.layout.plan_list_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlanListWidgetBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: a break skips the constructor call and falls through to the error path.
    missingId: {
      id = R.id.categoryName5;
      TextView categoryName5 = ViewBindings.findChildViewById(rootView, id);
      if (categoryName5 == null) {
        break missingId;
      }

      id = R.id.planListWidgetAddNew;
      ImageView planListWidgetAddNew = ViewBindings.findChildViewById(rootView, id);
      if (planListWidgetAddNew == null) {
        break missingId;
      }

      id = R.id.planListWidgetBottomBg;
      ImageView planListWidgetBottomBg = ViewBindings.findChildViewById(rootView, id);
      if (planListWidgetBottomBg == null) {
        break missingId;
      }

      id = R.id.planListWidgetSetting;
      ImageView planListWidgetSetting = ViewBindings.findChildViewById(rootView, id);
      if (planListWidgetSetting == null) {
        break missingId;
      }

      id = R.id.planWidgetTopBg;
      ImageView planWidgetTopBg = ViewBindings.findChildViewById(rootView, id);
      if (planWidgetTopBg == null) {
        break missingId;
      }

      id = R.id.selectCategoryWidget2;
      LinearLayout selectCategoryWidget2 = ViewBindings.findChildViewById(rootView, id);
      if (selectCategoryWidget2 == null) {
        break missingId;
      }

      id = R.id.widgetPlanList;
      ListView widgetPlanList = ViewBindings.findChildViewById(rootView, id);
      if (widgetPlanList == null) {
        break missingId;
      }

      return new PlanListWidgetBinding((LinearLayout) rootView, categoryName5, planListWidgetAddNew,
          planListWidgetBottomBg, planListWidgetSetting, planWidgetTopBg, selectCategoryWidget2,
          widgetPlanList);
    }
    // Example: if only widgetPlanList is missing, six lookups succeed, id is left at
    // R.id.widgetPlanList, and that resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
