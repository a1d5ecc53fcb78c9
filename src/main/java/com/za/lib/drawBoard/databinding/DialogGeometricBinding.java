/*
 * Gives typed access to the geometric dialog layout, whose FrameLayout root contains a
 * RecyclerView. Both inflate overloads pass the new tree to bind, which requires the RecyclerView
 * and throws with its resource name if it is absent.
 */
package com.za.lib.drawBoard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.za.lib.drawBoard.R;

public final class DialogGeometricBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout frame15;

  @NonNull
  public final RecyclerView geoList;

  private DialogGeometricBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout frame15,
      @NonNull RecyclerView geoList) {
    this.rootView = rootView;
    this.frame15 = frame15;
    this.geoList = geoList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGeometricBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGeometricBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching the view; the parent only supplies
    // LayoutParams here.
    View root = inflater.inflate(R.layout.dialog_geometric, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGeometricBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast and reused as frame15, so getRoot and frame15 return the same view. No id
      // lookup happens for this step, so a root of the wrong type surfaces as ClassCastException
      // rather than as the missing-view exception.
      FrameLayout frame15 = (FrameLayout) rootView;

      // geoList is the only child that is checked, so any break leaves id equal to this id.
      id = R.id.geoList;
      RecyclerView geoList = ViewBindings.findChildViewById(rootView, id);
      if (geoList == null) {
        break missingId;
      }

      return new DialogGeometricBinding((FrameLayout) rootView, frame15, geoList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
