/*
 * Holds a typed reference to the loading dialog's message view. Both inflate overloads end in
 * bind, which looks up tvLoading under the root. If the view is found, bind builds the binding. If
 * not, it throws a NullPointerException naming the missing ID. The root must be a LinearLayout or
 * the final cast fails.
 */
package com.rensatec.rpdf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rensatec.rpdf.R;

/**
 * Binds minder_rpdf_dialog_loading, whose only required view is the message tvLoading.
 */
public final class MinderRpdfDialogLoadingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvLoading;

  private MinderRpdfDialogLoadingBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvLoading) {
    this.rootView = rootView;
    this.tvLoading = tvLoading;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MinderRpdfDialogLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MinderRpdfDialogLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false, so the parent only supplies layout params, and the view
    // is added by hand just below before binding.
    View root = inflater.inflate(R.layout.minder_rpdf_dialog_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MinderRpdfDialogLoadingBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block sends a failed lookup to the single error path, with id still holding the
    // ID that was not found.
    missingId: {
      id = R.id.tvLoading;
      TextView tvLoading = ViewBindings.findChildViewById(rootView, id);
      if (tvLoading == null) {
        break missingId;
      }

      return new MinderRpdfDialogLoadingBinding((LinearLayout) rootView, tvLoading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
