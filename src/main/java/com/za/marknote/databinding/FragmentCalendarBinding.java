/*
 * Binds fragment_calendar, a ConstraintLayout screen that holds a header with month text, arrow
 * and year and today buttons, a Layer over the month controls, a CalendarLayout with a
 * CalendarView from the haibin calendar library, and the RecyclerView list12. bind looks up ten
 * IDs in a fixed order and returns the binding only when all are found, otherwise throwing a
 * NullPointerException for the first missing one. mainLayout8 is the root itself, not a looked-up
 * child. Both inflate overloads build the tree and delegate to bind.
 */
package com.za.marknote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Layer;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.za.marknote.R;

public final class FragmentCalendarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrowMonth;

  /**
   * Library type; the layout must use com.haibin.calendarview.CalendarView under this ID or the
   * assignment cast in bind fails.
   */
  @NonNull
  public final CalendarView calendar;

  @NonNull
  public final ConstraintLayout calendarHeader;

  @NonNull
  public final CalendarLayout calendarLayout;

  @NonNull
  public final RecyclerView list12;

  /**
   * Same object as rootView and getRoot.
   */
  @NonNull
  public final ConstraintLayout mainLayout8;

  /**
   * A ConstraintLayout helper Layer, which is still a View, so it is found by ID like the other
   * children.
   */
  @NonNull
  public final Layer monthButton;

  @NonNull
  public final TextView monthText;

  @NonNull
  public final ImageView nextYear;

  @NonNull
  public final ImageView preYear;

  @NonNull
  public final ImageView toToday;

  private FragmentCalendarBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView arrowMonth,
      @NonNull CalendarView calendar, @NonNull ConstraintLayout calendarHeader,
      @NonNull CalendarLayout calendarLayout, @NonNull RecyclerView list12,
      @NonNull ConstraintLayout mainLayout8, @NonNull Layer monthButton,
      @NonNull TextView monthText, @NonNull ImageView nextYear, @NonNull ImageView preYear,
      @NonNull ImageView toToday) {
    this.rootView = rootView;
    this.arrowMonth = arrowMonth;
    this.calendar = calendar;
    this.calendarHeader = calendarHeader;
    this.calendarLayout = calendarLayout;
    this.list12 = list12;
    this.mainLayout8 = mainLayout8;
    this.monthButton = monthButton;
    this.monthText = monthText;
    this.nextYear = nextYear;
    this.preYear = preYear;
    this.toToday = toToday;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is neither attached nor given parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind receives the layout's own root; attaching afterwards requires
    // parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_calendar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCalendarBinding bind(@NonNull View rootView) {
    int id;
    // Checks run arrowMonth, calendar, calendarHeader, calendarLayout, list12, monthButton,
    // monthText, nextYear, preYear, toToday; the first miss breaks out with id naming it.
    missingId: {
      id = R.id.arrowMonth;
      ImageView arrowMonth = ViewBindings.findChildViewById(rootView, id);
      if (arrowMonth == null) {
        break missingId;
      }

      id = R.id.calendar;
      // The generic lookup result is cast to the declared type at assignment, so a view of another
      // class under this ID throws ClassCastException rather than reaching the missing-ID message.
      CalendarView calendar = ViewBindings.findChildViewById(rootView, id);
      if (calendar == null) {
        break missingId;
      }

      id = R.id.calendarHeader;
      ConstraintLayout calendarHeader = ViewBindings.findChildViewById(rootView, id);
      if (calendarHeader == null) {
        break missingId;
      }

      id = R.id.calendarLayout;
      CalendarLayout calendarLayout = ViewBindings.findChildViewById(rootView, id);
      if (calendarLayout == null) {
        break missingId;
      }

      id = R.id.list12;
      RecyclerView list12 = ViewBindings.findChildViewById(rootView, id);
      if (list12 == null) {
        break missingId;
      }

      // Taken by casting the root, not by ID; a non-ConstraintLayout root throws
      // ClassCastException here, after the first five lookups have run.
      ConstraintLayout mainLayout8 = (ConstraintLayout) rootView;

      id = R.id.monthButton;
      Layer monthButton = ViewBindings.findChildViewById(rootView, id);
      if (monthButton == null) {
        break missingId;
      }

      id = R.id.monthText;
      TextView monthText = ViewBindings.findChildViewById(rootView, id);
      if (monthText == null) {
        break missingId;
      }

      id = R.id.nextYear;
      ImageView nextYear = ViewBindings.findChildViewById(rootView, id);
      if (nextYear == null) {
        break missingId;
      }

      id = R.id.preYear;
      ImageView preYear = ViewBindings.findChildViewById(rootView, id);
      if (preYear == null) {
        break missingId;
      }

      id = R.id.toToday;
      ImageView toToday = ViewBindings.findChildViewById(rootView, id);
      if (toToday == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed; rootView and mainLayout8 are the same view in
      // two arguments.
      return new FragmentCalendarBinding((ConstraintLayout) rootView, arrowMonth, calendar,
          calendarHeader, calendarLayout, list12, mainLayout8, monthButton, monthText, nextYear,
          preYear, toToday);
    }
    // Example: if nextYear and toToday are both absent, the message names nextYear because it is
    // checked first and the search stops there.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
