/*
 * Binds one calendar_date_item cell: a RelativeLayout root, a background ImageView, a date
 * TextView and a task marker ImageView. inflate() creates the view and delegates to bind(), which
 * resolves the children by id and throws NullPointerException with the resource name of the first
 * missing one instead of returning a partial binding.
 */
package com.za.marknote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.za.marknote.R;

public final class CalendarDateItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout calendarGridItem;

  @NonNull
  public final ImageView dateBg;

  @NonNull
  public final TextView gridDateText;

  @NonNull
  public final ImageView taskPoint;

  private CalendarDateItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout calendarGridItem, @NonNull ImageView dateBg,
      @NonNull TextView gridDateText, @NonNull ImageView taskPoint) {
    this.rootView = rootView;
    this.calendarGridItem = calendarGridItem;
    this.dateBg = dateBg;
    this.gridDateText = gridDateText;
    this.taskPoint = taskPoint;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarDateItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalendarDateItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.calendar_date_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarDateItemBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      // calendarGridItem is the root itself, so getRoot() and this field return the same
      // RelativeLayout; it needs no lookup and is set before any id is assigned.
      RelativeLayout calendarGridItem = (RelativeLayout) rootView;

      // Lookups run in the order dateBg, gridDateText, taskPoint; a missing view stops the search,
      // so later ones are never checked and the message names the first gap.
      id = R.id.dateBg;
      ImageView dateBg = ViewBindings.findChildViewById(rootView, id);
      if (dateBg == null) {
        break missingId;
      }

      id = R.id.gridDateText;
      TextView gridDateText = ViewBindings.findChildViewById(rootView, id);
      if (gridDateText == null) {
        break missingId;
      }

      id = R.id.taskPoint;
      ImageView taskPoint = ViewBindings.findChildViewById(rootView, id);
      if (taskPoint == null) {
        break missingId;
      }

      return new CalendarDateItemBinding((RelativeLayout) rootView, calendarGridItem, dateBg,
          gridDateText, taskPoint);
    }
    // Only reached through a break, so id always holds the id of a view that was looked up and not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
