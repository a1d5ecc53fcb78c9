/*
 * Maps the LinearLayout root of activity_notification_setting and five child views onto final
 * fields. Both inflate overloads end in bind. bind walks imageView38, notificationHeader,
 * openNotificationBar, textView34 and textView35 in that order. It leaves the labeled block with
 * break at the first one not found and turns its id into a resource name for the thrown message.
 */
package com.za.marknote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.za.marknote.R;

/**
 * Binds activity_notification_setting: header, title, the quick-bar switch and the reminder row.
 */
public final class ActivityNotificationSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View imageView38;

  @NonNull
  public final View notificationHeader;

  /**
   * Declared as CompoundButton, so any checkable button subclass in the layout fits, and checked
   * state and change listeners are reachable without a cast.
   */
  @NonNull
  public final CompoundButton openNotificationBar;

  @NonNull
  public final TextView textView34;

  @NonNull
  public final View textView35;

  private ActivityNotificationSettingBinding(@NonNull LinearLayout rootView,
      @NonNull View imageView38, @NonNull View notificationHeader,
      @NonNull CompoundButton openNotificationBar, @NonNull TextView textView34,
      @NonNull View textView35) {
    this.rootView = rootView;
    this.imageView38 = imageView38;
    this.notificationHeader = notificationHeader;
    this.openNotificationBar = openNotificationBar;
    this.textView34 = textView34;
    this.textView35 = textView35;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNotificationSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNotificationSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by hand with addView so the view passed to bind is the inflated
    // root, not the parent; it throws if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.activity_notification_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNotificationSettingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.imageView38;
      View imageView38 = ViewBindings.findChildViewById(rootView, id);
      if (imageView38 == null) {
        break missingId;
      }

      id = R.id.notificationHeader;
      View notificationHeader = ViewBindings.findChildViewById(rootView, id);
      if (notificationHeader == null) {
        break missingId;
      }

      id = R.id.openNotificationBar;
      CompoundButton openNotificationBar = ViewBindings.findChildViewById(rootView, id);
      if (openNotificationBar == null) {
        break missingId;
      }

      id = R.id.textView34;
      // textView34 is the one child typed as TextView; a view with this id that does not extend
      // TextView fails with ClassCastException.
      TextView textView34 = ViewBindings.findChildViewById(rootView, id);
      if (textView34 == null) {
        break missingId;
      }

      id = R.id.textView35;
      View textView35 = ViewBindings.findChildViewById(rootView, id);
      if (textView35 == null) {
        break missingId;
      }

      // Only reached once all five lookups returned non-null; the root cast assumes the layout's
      // top element is a LinearLayout.
      return new ActivityNotificationSettingBinding((LinearLayout) rootView, imageView38,
          notificationHeader, openNotificationBar, textView34, textView35);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
