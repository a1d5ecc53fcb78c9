/*
 * Gives typed access to the two child views of activity_loading. inflate creates the layout,
 * optionally adds it to a parent, and passes it to bind. bind fetches progressBar2 and then
 * updateState, and either builds the binding or throws NullPointerException naming the first one
 * absent.
 */
package com.za.marknote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.za.marknote.R;

/**
 * Binds activity_loading; updateState holds the update progress and stays gone until an update
 * runs.
 */
public final class ActivityLoadingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar progressBar2;

  @NonNull
  public final View updateState;

  private ActivityLoadingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar progressBar2, @NonNull View updateState) {
    this.rootView = rootView;
    this.progressBar2 = progressBar2;
    this.updateState = updateState;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching keeps the returned view the layout's own
    // root, with params sized for that parent; addView then attaches it, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoadingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.progressBar2;
      ProgressBar progressBar2 = ViewBindings.findChildViewById(rootView, id);
      if (progressBar2 == null) {
        break missingId;
      }

      id = R.id.updateState;
      View updateState = ViewBindings.findChildViewById(rootView, id);
      if (updateState == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails here with ClassCastException, even after both
      // children were found.
      return new ActivityLoadingBinding((ConstraintLayout) rootView, progressBar2, updateState);
    }
    // Reached only through break; id still holds the lookup that failed, and getResourceName turns
    // it into the readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
