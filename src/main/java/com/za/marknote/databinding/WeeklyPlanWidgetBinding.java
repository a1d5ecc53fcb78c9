/*
 * Binds the weekly_plan_widget layout, rooted in a LinearLayout, to fifteen typed child views: two
 * GridViews, a ListView, three TextViews, seven ImageViews, a LinearLayout and a RelativeLayout.
 * The two inflate overloads differ only in whether a parent is supplied, and both end in bind.
 * bind resolves each child by id in a fixed sequence. It keeps the id being sought in a local so
 * that the first absent view can be named in a NullPointerException. The constructor is reached
 * only when all fifteen are present, so a returned binding has no null field.
 */
package com.za.marknote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.za.marknote.R;

public final class WeeklyPlanWidgetBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot, unlike the fifteen public child fields.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * A LinearLayout child found by id, distinct from rootView even though the two share a type.
   */
  @NonNull
  public final LinearLayout calendarDate;

  @NonNull
  public final TextView calendarMonthText;

  @NonNull
  public final ImageView calendarWidgetAddNew;

  @NonNull
  public final ImageView calendarWidgetBackToday;

  @NonNull
  public final ImageView calendarWidgetBottomBg;

  /**
   * One of two separate GridView children. bind checks calendarWidgetDateGrid before
   * calendarWidgetWeekGrid, so if both are absent only the date grid is reported.
   */
  @NonNull
  public final GridView calendarWidgetDateGrid;

  @NonNull
  public final TextView calendarWidgetDivider;

  @NonNull
  public final TextView calendarWidgetEmptyView;

  @NonNull
  public final ListView calendarWidgetList;

  @NonNull
  public final ImageView calendarWidgetSetting;

  @NonNull
  public final RelativeLayout calendarWidgetTop;

  @NonNull
  public final ImageView calendarWidgetTopBg;

  @NonNull
  public final GridView calendarWidgetWeekGrid;

  @NonNull
  public final ImageView dateArrowLeft;

  @NonNull
  public final ImageView dateArrowRight;

  /**
   * Private, so instances come only from bind, which passes its arguments in the same order the
   * fields are declared.
   */
  private WeeklyPlanWidgetBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout calendarDate, @NonNull TextView calendarMonthText,
      @NonNull ImageView calendarWidgetAddNew, @NonNull ImageView calendarWidgetBackToday,
      @NonNull ImageView calendarWidgetBottomBg, @NonNull GridView calendarWidgetDateGrid,
      @NonNull TextView calendarWidgetDivider, @NonNull TextView calendarWidgetEmptyView,
      @NonNull ListView calendarWidgetList, @NonNull ImageView calendarWidgetSetting,
      @NonNull RelativeLayout calendarWidgetTop, @NonNull ImageView calendarWidgetTopBg,
      @NonNull GridView calendarWidgetWeekGrid, @NonNull ImageView dateArrowLeft,
      @NonNull ImageView dateArrowRight) {
    this.rootView = rootView;
    this.calendarDate = calendarDate;
    this.calendarMonthText = calendarMonthText;
    this.calendarWidgetAddNew = calendarWidgetAddNew;
    this.calendarWidgetBackToday = calendarWidgetBackToday;
    this.calendarWidgetBottomBg = calendarWidgetBottomBg;
    this.calendarWidgetDateGrid = calendarWidgetDateGrid;
    this.calendarWidgetDivider = calendarWidgetDivider;
    this.calendarWidgetEmptyView = calendarWidgetEmptyView;
    this.calendarWidgetList = calendarWidgetList;
    this.calendarWidgetSetting = calendarWidgetSetting;
    this.calendarWidgetTop = calendarWidgetTop;
    this.calendarWidgetTopBg = calendarWidgetTopBg;
    this.calendarWidgetWeekGrid = calendarWidgetWeekGrid;
    this.dateArrowLeft = dateArrowLeft;
    this.dateArrowRight = dateArrowRight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeeklyPlanWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the root gets no parent layout params and is
    // not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeeklyPlanWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation is always detached, and parent only supplies layout params here. Attachment is a
    // separate step so that bind always receives the inflated root itself.
    View root = inflater.inflate(R.layout.weekly_plan_widget, parent, false);
    // With attachToParent true and a null parent, addView throws a NullPointerException, so
    // callers that attach must pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeeklyPlanWidgetBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its id so it can be reported by name.
    int id;
    // Lookups follow the field order. For example, with calendarWidgetList and dateArrowRight both
    // absent, id equals R.id.calendarWidgetList when the break happens, and the dateArrowRight
    // check never runs.
    missingId: {
      id = R.id.calendarDate;
      LinearLayout calendarDate = ViewBindings.findChildViewById(rootView, id);
      if (calendarDate == null) {
        break missingId;
      }

      id = R.id.calendarMonthText;
      TextView calendarMonthText = ViewBindings.findChildViewById(rootView, id);
      if (calendarMonthText == null) {
        break missingId;
      }

      id = R.id.calendarWidgetAddNew;
      ImageView calendarWidgetAddNew = ViewBindings.findChildViewById(rootView, id);
      if (calendarWidgetAddNew == null) {
        break missingId;
      }

      id = R.id.calendarWidgetBackToday;
      ImageView calendarWidgetBackToday = ViewBindings.findChildViewById(rootView, id);
      if (calendarWidgetBackToday == null) {
        break missingId;
      }

      id = R.id.calendarWidgetBottomBg;
      ImageView calendarWidgetBottomBg = ViewBindings.findChildViewById(rootView, id);
      if (calendarWidgetBottomBg == null) {
        break missingId;
      }

      id = R.id.calendarWidgetDateGrid;
      GridView calendarWidgetDateGrid = ViewBindings.findChildViewById(rootView, id);
      if (calendarWidgetDateGrid == null) {
        break missingId;
      }

      id = R.id.calendarWidgetDivider;
      TextView calendarWidgetDivider = ViewBindings.findChildViewById(rootView, id);
      if (calendarWidgetDivider == null) {
        break missingId;
      }

      id = R.id.calendarWidgetEmptyView;
      TextView calendarWidgetEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (calendarWidgetEmptyView == null) {
        break missingId;
      }

      id = R.id.calendarWidgetList;
      ListView calendarWidgetList = ViewBindings.findChildViewById(rootView, id);
      if (calendarWidgetList == null) {
        break missingId;
      }

      id = R.id.calendarWidgetSetting;
      ImageView calendarWidgetSetting = ViewBindings.findChildViewById(rootView, id);
      if (calendarWidgetSetting == null) {
        break missingId;
      }

      id = R.id.calendarWidgetTop;
      RelativeLayout calendarWidgetTop = ViewBindings.findChildViewById(rootView, id);
      if (calendarWidgetTop == null) {
        break missingId;
      }

      id = R.id.calendarWidgetTopBg;
      ImageView calendarWidgetTopBg = ViewBindings.findChildViewById(rootView, id);
      if (calendarWidgetTopBg == null) {
        break missingId;
      }

      id = R.id.calendarWidgetWeekGrid;
      GridView calendarWidgetWeekGrid = ViewBindings.findChildViewById(rootView, id);
      if (calendarWidgetWeekGrid == null) {
        break missingId;
      }

      id = R.id.dateArrowLeft;
      ImageView dateArrowLeft = ViewBindings.findChildViewById(rootView, id);
      if (dateArrowLeft == null) {
        break missingId;
      }

      id = R.id.dateArrowRight;
      ImageView dateArrowRight = ViewBindings.findChildViewById(rootView, id);
      if (dateArrowRight == null) {
        break missingId;
      }

      // The LinearLayout cast comes only after all fifteen lookups succeed. A root of another type
      // throws ClassCastException here instead of the missing-view error.
      return new WeeklyPlanWidgetBinding((LinearLayout) rootView, calendarDate, calendarMonthText,
          calendarWidgetAddNew, calendarWidgetBackToday, calendarWidgetBottomBg,
          calendarWidgetDateGrid, calendarWidgetDivider, calendarWidgetEmptyView, calendarWidgetList,
          calendarWidgetSetting, calendarWidgetTop, calendarWidgetTopBg, calendarWidgetWeekGrid,
          dateArrowLeft, dateArrowRight);
    }
    // getResourceName converts the numeric id into its full package:type/entry form, so the
    // message names the view rather than showing a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
