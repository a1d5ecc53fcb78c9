/*
 * Binds twenty child views of the fragment_execution_select layout, among them a calendar, its
 * container and several switch, text and icon rows, to typed fields. Both inflate methods inflate
 * the layout and pass its root to bind; callers that already hold a root can call bind themselves.
 * bind looks up each view in a fixed order and builds an instance only when all are found; the
 * first absent one ends the process with an exception that names its id. The bound root must be a
 * FrameLayout, and the fields are set once and never change.
 */
package com.za.marknote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.za.marknote.R;

/**
 * Every instance comes from bind, since the constructor is private and bind calls it only after
 * every lookup has returned a view. A live instance therefore never has a missing field.
 */
public final class FragmentExecutionSelectBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it typed as FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CalendarView calendar2;

  @NonNull
  public final CalendarLayout calendarLayout2;

  @NonNull
  public final TextView calendarMonth;

  @NonNull
  public final TextView curDay;

  @NonNull
  public final ImageView imageView15;

  @NonNull
  public final ConstraintLayout remindGroup;

  /**
   * The field name is camel case, but bind finds this view under the underscored id remind_switch,
   * so searching the layout for remindSwitch will not find it.
   */
  @NonNull
  public final SwitchCompat remindSwitch;

  @NonNull
  public final TextView remindText;

  @NonNull
  public final ImageView repeatArrow;

  @NonNull
  public final ConstraintLayout repeatClickable;

  @NonNull
  public final TextView repeatContentText;

  @NonNull
  public final ConstraintLayout repeatGroup;

  @NonNull
  public final ImageView taskRemindIcon;

  @NonNull
  public final ImageView taskRepeatIcon;

  @NonNull
  public final TextView textView16;

  @NonNull
  public final TextView textView23;

  @NonNull
  public final ImageView timeArrow;

  @NonNull
  public final ConstraintLayout timeClickable;

  @NonNull
  public final TextView timeContentText;

  @NonNull
  public final ConstraintLayout timeGroup;

  /**
   * Only stores the references; the checks that justify the NonNull annotations happen in bind.
   */
  private FragmentExecutionSelectBinding(@NonNull FrameLayout rootView,
      @NonNull CalendarView calendar2, @NonNull CalendarLayout calendarLayout2,
      @NonNull TextView calendarMonth, @NonNull TextView curDay, @NonNull ImageView imageView15,
      @NonNull ConstraintLayout remindGroup, @NonNull SwitchCompat remindSwitch,
      @NonNull TextView remindText, @NonNull ImageView repeatArrow,
      @NonNull ConstraintLayout repeatClickable, @NonNull TextView repeatContentText,
      @NonNull ConstraintLayout repeatGroup, @NonNull ImageView taskRemindIcon,
      @NonNull ImageView taskRepeatIcon, @NonNull TextView textView16, @NonNull TextView textView23,
      @NonNull ImageView timeArrow, @NonNull ConstraintLayout timeClickable,
      @NonNull TextView timeContentText, @NonNull ConstraintLayout timeGroup) {
    this.rootView = rootView;
    this.calendar2 = calendar2;
    this.calendarLayout2 = calendarLayout2;
    this.calendarMonth = calendarMonth;
    this.curDay = curDay;
    this.imageView15 = imageView15;
    this.remindGroup = remindGroup;
    this.remindSwitch = remindSwitch;
    this.remindText = remindText;
    this.repeatArrow = repeatArrow;
    this.repeatClickable = repeatClickable;
    this.repeatContentText = repeatContentText;
    this.repeatGroup = repeatGroup;
    this.taskRemindIcon = taskRemindIcon;
    this.taskRepeatIcon = taskRepeatIcon;
    this.textView16 = textView16;
    this.textView23 = textView23;
    this.timeArrow = timeArrow;
    this.timeClickable = timeClickable;
    this.timeContentText = timeContentText;
    this.timeGroup = timeGroup;
  }

  /**
   * Returns the root given to bind. After inflate it is the inflated layout root, placed in parent
   * only when attachToParent was true.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent container, so the root gets no layout parameters from one and is not
   * attached anywhere.
   */
  @NonNull
  public static FragmentExecutionSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExecutionSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater returns the layout root itself rather than
    // parent. Passing parent still lets the root's layout parameters match that container.
    View root = inflater.inflate(R.layout.fragment_execution_select, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookup order fixes which id is reported: only the first absent view is named, even when
   * several are absent. No check of the root's class happens before the final cast.
   */
  @NonNull
  public static FragmentExecutionSelectBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Any break leaves this block with id holding the id of the failed lookup. The constructor
    // call is then skipped and the error path below runs.
    missingId: {
      id = R.id.calendar2;
      CalendarView calendar2 = ViewBindings.findChildViewById(rootView, id);
      if (calendar2 == null) {
        break missingId;
      }

      id = R.id.calendarLayout2;
      CalendarLayout calendarLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (calendarLayout2 == null) {
        break missingId;
      }

      id = R.id.calendarMonth;
      TextView calendarMonth = ViewBindings.findChildViewById(rootView, id);
      if (calendarMonth == null) {
        break missingId;
      }

      id = R.id.curDay;
      TextView curDay = ViewBindings.findChildViewById(rootView, id);
      if (curDay == null) {
        break missingId;
      }

      id = R.id.imageView15;
      ImageView imageView15 = ViewBindings.findChildViewById(rootView, id);
      if (imageView15 == null) {
        break missingId;
      }

      id = R.id.remindGroup;
      ConstraintLayout remindGroup = ViewBindings.findChildViewById(rootView, id);
      if (remindGroup == null) {
        break missingId;
      }

      // If this view is absent, the error names remind_switch, with its underscore, not the field
      // name remindSwitch.
      id = R.id.remind_switch;
      SwitchCompat remindSwitch = ViewBindings.findChildViewById(rootView, id);
      if (remindSwitch == null) {
        break missingId;
      }

      id = R.id.remindText;
      TextView remindText = ViewBindings.findChildViewById(rootView, id);
      if (remindText == null) {
        break missingId;
      }

      id = R.id.repeatArrow;
      ImageView repeatArrow = ViewBindings.findChildViewById(rootView, id);
      if (repeatArrow == null) {
        break missingId;
      }

      id = R.id.repeatClickable;
      ConstraintLayout repeatClickable = ViewBindings.findChildViewById(rootView, id);
      if (repeatClickable == null) {
        break missingId;
      }

      id = R.id.repeatContentText;
      TextView repeatContentText = ViewBindings.findChildViewById(rootView, id);
      if (repeatContentText == null) {
        break missingId;
      }

      id = R.id.repeatGroup;
      ConstraintLayout repeatGroup = ViewBindings.findChildViewById(rootView, id);
      if (repeatGroup == null) {
        break missingId;
      }

      id = R.id.taskRemindIcon;
      ImageView taskRemindIcon = ViewBindings.findChildViewById(rootView, id);
      if (taskRemindIcon == null) {
        break missingId;
      }

      id = R.id.taskRepeatIcon;
      ImageView taskRepeatIcon = ViewBindings.findChildViewById(rootView, id);
      if (taskRepeatIcon == null) {
        break missingId;
      }

      id = R.id.textView16;
      TextView textView16 = ViewBindings.findChildViewById(rootView, id);
      if (textView16 == null) {
        break missingId;
      }

      id = R.id.textView23;
      TextView textView23 = ViewBindings.findChildViewById(rootView, id);
      if (textView23 == null) {
        break missingId;
      }

      id = R.id.timeArrow;
      ImageView timeArrow = ViewBindings.findChildViewById(rootView, id);
      if (timeArrow == null) {
        break missingId;
      }

      id = R.id.timeClickable;
      ConstraintLayout timeClickable = ViewBindings.findChildViewById(rootView, id);
      if (timeClickable == null) {
        break missingId;
      }

      id = R.id.timeContentText;
      TextView timeContentText = ViewBindings.findChildViewById(rootView, id);
      if (timeContentText == null) {
        break missingId;
      }

      id = R.id.timeGroup;
      ConstraintLayout timeGroup = ViewBindings.findChildViewById(rootView, id);
      if (timeGroup == null) {
        break missingId;
      }

      // Reached only when all twenty lookups succeeded. The cast throws ClassCastException if the
      // root passed to bind is not a FrameLayout.
      return new FragmentExecutionSelectBinding((FrameLayout) rootView, calendar2, calendarLayout2,
          calendarMonth, curDay, imageView15, remindGroup, remindSwitch, remindText, repeatArrow,
          repeatClickable, repeatContentText, repeatGroup, taskRemindIcon, taskRepeatIcon,
          textView16, textView23, timeArrow, timeClickable, timeContentText, timeGroup);
    }
    // For example, if every view up to repeatGroup is found but taskRemindIcon is absent, id is
    // R.id.taskRemindIcon here, and its full resource name, of the form package:id/taskRemindIcon,
    // goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null means no caller ever receives a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
