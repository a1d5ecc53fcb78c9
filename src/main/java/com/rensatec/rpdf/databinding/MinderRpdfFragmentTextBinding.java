/*
 * Gives typed access to the six required views of the extracted-text screen. The editable field is
 * an EditText and the count label a TextView. inflate creates the tree and passes it to bind. bind
 * checks each ID in declaration order and stops at the first missing one, throwing a
 * NullPointerException with that ID's resource name. A binding is only returned once all six are
 * found and the root has been cast to ConstraintLayout.
 */
package com.rensatec.rpdf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rensatec.rpdf.R;

/**
 * Binds minder_rpdf_fragment_text, the editor of the text extracted from a PDF.
 */
public final class MinderRpdfFragmentTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText editText;

  @NonNull
  public final View ivBack;

  @NonNull
  public final View ivFinish;

  @NonNull
  public final View scrollView2;

  @NonNull
  public final View titleBar;

  @NonNull
  public final TextView tvTextCount;

  private MinderRpdfFragmentTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText editText, @NonNull View ivBack, @NonNull View ivFinish,
      @NonNull View scrollView2, @NonNull View titleBar, @NonNull TextView tvTextCount) {
    this.rootView = rootView;
    this.editText = editText;
    this.ivBack = ivBack;
    this.ivFinish = ivFinish;
    this.scrollView2 = scrollView2;
    this.titleBar = titleBar;
    this.tvTextCount = tvTextCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MinderRpdfFragmentTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MinderRpdfFragmentTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflating, so the parent only lends layout params during
    // inflation.
    View root = inflater.inflate(R.layout.minder_rpdf_fragment_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MinderRpdfFragmentTextBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks out of this block, and id then still names the view that was
    // missing.
    missingId: {
      id = R.id.editText;
      // The generic lookup casts to EditText here, so a view of another class under this ID throws
      // a ClassCastException, not the missing-ID error.
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.ivBack;
      View ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivFinish;
      View ivFinish = ViewBindings.findChildViewById(rootView, id);
      if (ivFinish == null) {
        break missingId;
      }

      id = R.id.scrollView2;
      View scrollView2 = ViewBindings.findChildViewById(rootView, id);
      if (scrollView2 == null) {
        break missingId;
      }

      id = R.id.titleBar;
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tvTextCount;
      TextView tvTextCount = ViewBindings.findChildViewById(rootView, id);
      if (tvTextCount == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded, and the cast requires the root to be a
      // ConstraintLayout.
      return new MinderRpdfFragmentTextBinding((ConstraintLayout) rootView, editText, ivBack,
          ivFinish, scrollView2, titleBar, tvTextCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
