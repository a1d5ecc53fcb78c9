/*
 * Binds the datetime_picker layout: a LinearLayout root with four NumberPicker wheels for am/pm,
 * date, hour and minute, plus a TextView. inflate() produces the view and calls bind(), which
 * finds all five children by id; the binding is only built once every one is found, otherwise a
 * NullPointerException names the first missing id. No picker is configured here.
 */
package com.za.marknote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.za.marknote.R;

public final class DatetimePickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NumberPicker amPm;

  @NonNull
  public final NumberPicker date;

  @NonNull
  public final NumberPicker hour;

  @NonNull
  public final NumberPicker minute;

  @NonNull
  public final TextView textView14;

  private DatetimePickerBinding(@NonNull LinearLayout rootView, @NonNull NumberPicker amPm,
      @NonNull NumberPicker date, @NonNull NumberPicker hour, @NonNull NumberPicker minute,
      @NonNull TextView textView14) {
    this.rootView = rootView;
    this.amPm = amPm;
    this.date = date;
    this.hour = hour;
    this.minute = minute;
    this.textView14 = textView14;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DatetimePickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DatetimePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and adding manually keeps the parent's layout parameters while leaving
    // attachment to the caller; addView needs a non-null parent.
    View root = inflater.inflate(R.layout.datetime_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DatetimePickerBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Lookup order is amPm, date, hour, minute, textView14; with both hour and minute absent, for
    // example, the search stops at hour and only hour is reported.
    missingId: {
      id = R.id.amPm;
      NumberPicker amPm = ViewBindings.findChildViewById(rootView, id);
      if (amPm == null) {
        break missingId;
      }

      id = R.id.date;
      NumberPicker date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.hour;
      NumberPicker hour = ViewBindings.findChildViewById(rootView, id);
      if (hour == null) {
        break missingId;
      }

      id = R.id.minute;
      NumberPicker minute = ViewBindings.findChildViewById(rootView, id);
      if (minute == null) {
        break missingId;
      }

      id = R.id.textView14;
      TextView textView14 = ViewBindings.findChildViewById(rootView, id);
      if (textView14 == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed, so every field of the returned binding is
      // non-null.
      return new DatetimePickerBinding((LinearLayout) rootView, amPm, date, hour, minute,
          textView14);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
