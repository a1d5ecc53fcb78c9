/*
 * Binds the today_plan_widget layout, rooted in a LinearLayout, to typed fields for a ListView, a
 * TextView and four ImageViews. inflate always inflates detached, optionally adds the view to
 * parent, then hands the root to bind. bind resolves the six children in a fixed order and stops
 * at the first one that is absent, throwing a NullPointerException that names it. Only when all
 * six resolve does it build the binding, so every public field of a returned instance is non-null.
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

public final class TodayPlanWidgetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView todayPlanList;

  @NonNull
  public final ImageView todayPlanWidgetAddNew;

  @NonNull
  public final ImageView todayPlanWidgetBottomBg;

  @NonNull
  public final ImageView todayPlanWidgetSetting;

  @NonNull
  public final TextView todayPlanWidgetTitle;

  @NonNull
  public final ImageView todayPlanWidgetTopBg;

  private TodayPlanWidgetBinding(@NonNull LinearLayout rootView, @NonNull ListView todayPlanList,
      @NonNull ImageView todayPlanWidgetAddNew, @NonNull ImageView todayPlanWidgetBottomBg,
      @NonNull ImageView todayPlanWidgetSetting, @NonNull TextView todayPlanWidgetTitle,
      @NonNull ImageView todayPlanWidgetTopBg) {
    this.rootView = rootView;
    this.todayPlanList = todayPlanList;
    this.todayPlanWidgetAddNew = todayPlanWidgetAddNew;
    this.todayPlanWidgetBottomBg = todayPlanWidgetBottomBg;
    this.todayPlanWidgetSetting = todayPlanWidgetSetting;
    this.todayPlanWidgetTitle = todayPlanWidgetTitle;
    this.todayPlanWidgetTopBg = todayPlanWidgetTopBg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the view bind received, held as a LinearLayout after the cast in bind.
    return rootView;
  }

  @NonNull
  public static TodayPlanWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent gives a root with no parent-derived layout params, detached from any
    // view tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TodayPlanWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, is used here only to build the root's layout params. Attaching is done
    // separately below, so a true flag with a null parent throws at addView.
    View root = inflater.inflate(R.layout.today_plan_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TodayPlanWidgetBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its id so it can be reported by name.
    int id;
    missingId: {
      // Lookups run in field-declaration order. If both todayPlanList and todayPlanWidgetTitle
      // were missing, the error would name todayPlanList, because it is checked first and the
      // break skips the rest.
      id = R.id.todayPlanList;
      ListView todayPlanList = ViewBindings.findChildViewById(rootView, id);
      if (todayPlanList == null) {
        break missingId;
      }

      id = R.id.todayPlanWidgetAddNew;
      ImageView todayPlanWidgetAddNew = ViewBindings.findChildViewById(rootView, id);
      if (todayPlanWidgetAddNew == null) {
        break missingId;
      }

      id = R.id.todayPlanWidgetBottomBg;
      ImageView todayPlanWidgetBottomBg = ViewBindings.findChildViewById(rootView, id);
      if (todayPlanWidgetBottomBg == null) {
        break missingId;
      }

      id = R.id.todayPlanWidgetSetting;
      ImageView todayPlanWidgetSetting = ViewBindings.findChildViewById(rootView, id);
      if (todayPlanWidgetSetting == null) {
        break missingId;
      }

      id = R.id.todayPlanWidgetTitle;
      TextView todayPlanWidgetTitle = ViewBindings.findChildViewById(rootView, id);
      if (todayPlanWidgetTitle == null) {
        break missingId;
      }

      id = R.id.todayPlanWidgetTopBg;
      ImageView todayPlanWidgetTopBg = ViewBindings.findChildViewById(rootView, id);
      if (todayPlanWidgetTopBg == null) {
        break missingId;
      }

      // The LinearLayout cast is reached only after all six children are found. A wrongly typed
      // root therefore surfaces as a ClassCastException rather than as the missing-view error.
      return new TodayPlanWidgetBinding((LinearLayout) rootView, todayPlanList,
          todayPlanWidgetAddNew, todayPlanWidgetBottomBg, todayPlanWidgetSetting,
          todayPlanWidgetTitle, todayPlanWidgetTopBg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
