/*
 * Binds the dialog_progress layout, whose root is a FrameLayout holding the ProgressBar
 * progressBar4. inflate builds the view tree and hands it to bind, which resolves the bar by ID
 * and either returns a binding with both references or throws, naming the missing ID.
 */
package com.za.marknote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.za.marknote.R;

public final class DialogProgressBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar progressBar4;

  private DialogProgressBinding(@NonNull FrameLayout rootView,
      @NonNull ProgressBar progressBar4) {
    this.rootView = rootView;
    this.progressBar4 = progressBar4;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogProgressBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so the root is neither attached nor given parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the root to parent afterwards only on request, which requires
    // parent to be non-null in that case.
    View root = inflater.inflate(R.layout.dialog_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogProgressBinding bind(@NonNull View rootView) {
    int id;
    // A missing bar breaks out to the throw below with id set to the progressBar4 resource.
    missingId: {
      id = R.id.progressBar4;
      ProgressBar progressBar4 = ViewBindings.findChildViewById(rootView, id);
      if (progressBar4 == null) {
        break missingId;
      }

      // rootView must be a FrameLayout; a different root type throws ClassCastException.
      return new DialogProgressBinding((FrameLayout) rootView, progressBar4);
    }
    // The message carries the ID's resource name instead of its integer value, so the missing view
    // is readable in a crash log.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
