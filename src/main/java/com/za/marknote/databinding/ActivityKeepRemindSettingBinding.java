/*
 * Holds typed references to the views of activity_keep_remind_setting so callers do not repeat
 * findViewById lookups. Both inflate overloads build the view tree and hand it to bind. bind looks
 * up six child ids in a fixed order. It either returns a binding whose final fields point at those
 * views or throws, naming the first id it could not find.
 */
package com.za.marknote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.za.marknote.R;

/**
 * Binds activity_keep_remind_setting; the three switches are only read and toggled as
 * CompoundButtons.
 */
public final class ActivityKeepRemindSettingBinding implements ViewBinding {
  /**
   * Also returned by getRoot; bind stores the very view it was given, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View imageView30;

  @NonNull
  public final View keepRemindHeader;

  @NonNull
  public final CompoundButton notificationOpend;

  @NonNull
  public final CompoundButton openCalendarRemind;

  @NonNull
  public final CompoundButton switch1;

  @NonNull
  public final View textView39;

  private ActivityKeepRemindSettingBinding(@NonNull LinearLayout rootView,
      @NonNull View imageView30, @NonNull View keepRemindHeader,
      @NonNull CompoundButton notificationOpend, @NonNull CompoundButton openCalendarRemind,
      @NonNull CompoundButton switch1, @NonNull View textView39) {
    this.rootView = rootView;
    this.imageView30 = imageView30;
    this.keepRemindHeader = keepRemindHeader;
    this.notificationOpend = notificationOpend;
    this.openCalendarRemind = openCalendarRemind;
    this.switch1 = switch1;
    this.textView39 = textView39;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityKeepRemindSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityKeepRemindSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // done separately because inflating with attachToRoot true would return the parent instead of
    // the new root, and bind needs the root. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_keep_remind_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityKeepRemindSettingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each lookup so the code after the block can report the one that failed;
      // with switch1 and textView39 both absent, the message names switch1 because it is checked
      // first.
      id = R.id.imageView30;
      View imageView30 = ViewBindings.findChildViewById(rootView, id);
      if (imageView30 == null) {
        break missingId;
      }

      id = R.id.keepRemindHeader;
      View keepRemindHeader = ViewBindings.findChildViewById(rootView, id);
      if (keepRemindHeader == null) {
        break missingId;
      }

      id = R.id.notificationOpend;
      // The lookup is generic, so a view with this id that is not a CompoundButton fails here with
      // ClassCastException rather than the missing-id exception.
      CompoundButton notificationOpend = ViewBindings.findChildViewById(rootView, id);
      if (notificationOpend == null) {
        break missingId;
      }

      id = R.id.openCalendarRemind;
      CompoundButton openCalendarRemind = ViewBindings.findChildViewById(rootView, id);
      if (openCalendarRemind == null) {
        break missingId;
      }

      id = R.id.switch1;
      CompoundButton switch1 = ViewBindings.findChildViewById(rootView, id);
      if (switch1 == null) {
        break missingId;
      }

      id = R.id.textView39;
      View textView39 = ViewBindings.findChildViewById(rootView, id);
      if (textView39 == null) {
        break missingId;
      }

      // Reached only when all six lookups returned non-null; a root of any other type than
      // LinearLayout throws ClassCastException here.
      return new ActivityKeepRemindSettingBinding((LinearLayout) rootView, imageView30,
          keepRemindHeader, notificationOpend, openCalendarRemind, switch1, textView39);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
