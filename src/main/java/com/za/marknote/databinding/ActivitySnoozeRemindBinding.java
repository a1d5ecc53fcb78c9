/*
 * Wraps the activity_snooze_remind layout, whose only bound view is its ConstraintLayout root.
 * Both inflate methods end in bind, which checks the view for null and casts it.
 */
package com.za.marknote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.za.marknote.R;

public final class ActivitySnoozeRemindBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ActivitySnoozeRemindBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySnoozeRemindBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySnoozeRemindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the new layout root, not the parent, while a non-null
    // parent still supplies layout params; attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_snooze_remind, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySnoozeRemindBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other class fails here with ClassCastException.
    return new ActivitySnoozeRemindBinding((ConstraintLayout) rootView);
  }
}
