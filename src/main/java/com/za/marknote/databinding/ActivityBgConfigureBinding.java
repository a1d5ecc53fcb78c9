/*
 * Wraps the background-configure layout, whose root ConstraintLayout is the only view it exposes.
 * inflate builds R.layout.activity_bg_configure and passes the root to bind, which only checks for
 * null and casts.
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

public final class ActivityBgConfigureBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ActivityBgConfigureBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBgConfigureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBgConfigureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_bg_configure, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // With no child views to look up, bind does no id checks.
    return bind(root);
  }

  @NonNull
  public static ActivityBgConfigureBinding bind(@NonNull View rootView) {
    // The explicit null check is the only validation here, since no child lookup exists to fail
    // instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a ConstraintLayout throws ClassCastException.
    return new ActivityBgConfigureBinding((ConstraintLayout) rootView);
  }
}
