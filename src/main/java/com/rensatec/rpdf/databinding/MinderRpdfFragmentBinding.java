/*
 * Gives typed access to the seven required views of the PDF screen, with pdfView typed as PDFView.
 * inflate builds the view tree and hands it to bind. bind looks each ID up in a fixed order, and
 * the first one not found stops the search and is named in a NullPointerException. A layout
 * lacking several views therefore reports only the earliest of fabScan, ivBack, ivClose, ivFinish,
 * pdfView, progressBar and titleBar. The root must be a ConstraintLayout for the final cast.
 */
package com.rensatec.rpdf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rensatec.rpdf.R;
import com.rensatec.rpdf.document.PDFView;

/**
 * Binds minder_rpdf_fragment; fabScan and pdfView are direct children of the root
 * ConstraintLayout.
 */
public final class MinderRpdfFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View fabScan;

  @NonNull
  public final View ivBack;

  @NonNull
  public final View ivClose;

  @NonNull
  public final View ivFinish;

  @NonNull
  public final PDFView pdfView;

  @NonNull
  public final View progressBar;

  @NonNull
  public final View titleBar;

  private MinderRpdfFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull View fabScan,
      @NonNull View ivBack, @NonNull View ivClose, @NonNull View ivFinish, @NonNull PDFView pdfView,
      @NonNull View progressBar, @NonNull View titleBar) {
    this.rootView = rootView;
    this.fabScan = fabScan;
    this.ivBack = ivBack;
    this.ivClose = ivClose;
    this.ivFinish = ivFinish;
    this.pdfView = pdfView;
    this.progressBar = progressBar;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MinderRpdfFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater has nothing to build the root's layout params from, so they
    // are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MinderRpdfFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the parent only supplies layout params, and the view is added
    // by hand before binding.
    View root = inflater.inflate(R.layout.minder_rpdf_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MinderRpdfFragmentBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets each failed lookup jump to the single error path, with id still
    // holding the ID that was missing.
    missingId: {
      id = R.id.fabScan;
      View fabScan = ViewBindings.findChildViewById(rootView, id);
      if (fabScan == null) {
        break missingId;
      }

      id = R.id.ivBack;
      View ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivClose;
      View ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivFinish;
      View ivFinish = ViewBindings.findChildViewById(rootView, id);
      if (ivFinish == null) {
        break missingId;
      }

      id = R.id.pdfView;
      // The lookup is generic, so a view with this ID of another class fails here with a
      // ClassCastException rather than the missing-ID error.
      PDFView pdfView = ViewBindings.findChildViewById(rootView, id);
      if (pdfView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      View progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.titleBar;
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      return new MinderRpdfFragmentBinding((ConstraintLayout) rootView, fabScan, ivBack, ivClose,
          ivFinish, pdfView, progressBar, titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
