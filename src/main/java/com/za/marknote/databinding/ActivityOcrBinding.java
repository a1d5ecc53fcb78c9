/*
 * Collects eight children of activity_ocr under a ConstraintLayout root, among them an EditText, a
 * Guideline and a SubsamplingScaleImageView. bind resolves them in the order the fields are
 * declared, recording each id before its lookup, so a failure names the earliest missing one.
 * inflate only creates the tree and delegates to bind.
 */
package com.za.marknote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.za.marknote.R;

/**
 * Binds activity_ocr, the OCR screen: the image, the recognized text and guideline6 that splits
 * them.
 */
public final class ActivityOcrBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText editText;

  /**
   * A Guideline is a ConstraintLayout helper that is not drawn, but it is a View with an id, so it
   * is looked up like the others.
   */
  @NonNull
  public final Guideline guideline6;

  /**
   * This is the library's SubsamplingScaleImageView, not a framework ImageView, so ImageView
   * methods are not available on it.
   */
  @NonNull
  public final SubsamplingScaleImageView imageView;

  @NonNull
  public final View ivBack;

  @NonNull
  public final View ivFinish;

  @NonNull
  public final View ivQuestion;

  @NonNull
  public final View llImage;

  /**
   * Typed only as View, so progress-bar methods need a cast; visibility and clicks work without
   * one.
   */
  @NonNull
  public final View progressBar;

  private ActivityOcrBinding(@NonNull ConstraintLayout rootView, @NonNull EditText editText,
      @NonNull Guideline guideline6, @NonNull SubsamplingScaleImageView imageView,
      @NonNull View ivBack, @NonNull View ivFinish, @NonNull View ivQuestion, @NonNull View llImage,
      @NonNull View progressBar) {
    this.rootView = rootView;
    this.editText = editText;
    this.guideline6 = guideline6;
    this.imageView = imageView;
    this.ivBack = ivBack;
    this.ivFinish = ivFinish;
    this.ivQuestion = ivQuestion;
    this.llImage = llImage;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOcrBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOcrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned view is the layout root; a true
    // attachToParent then adds it to parent, which must not be null.
    View root = inflater.inflate(R.layout.activity_ocr, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOcrBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.editText;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.guideline6;
      // The generic lookup casts to the declared type; if guideline6 were a plain View in the
      // layout, this line would throw ClassCastException.
      Guideline guideline6 = ViewBindings.findChildViewById(rootView, id);
      if (guideline6 == null) {
        break missingId;
      }

      id = R.id.imageView;
      SubsamplingScaleImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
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

      id = R.id.ivQuestion;
      View ivQuestion = ViewBindings.findChildViewById(rootView, id);
      if (ivQuestion == null) {
        break missingId;
      }

      id = R.id.llImage;
      View llImage = ViewBindings.findChildViewById(rootView, id);
      if (llImage == null) {
        break missingId;
      }

      id = R.id.progressBar;
      View progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      return new ActivityOcrBinding((ConstraintLayout) rootView, editText, guideline6, imageView,
          ivBack, ivFinish, ivQuestion, llImage, progressBar);
    }
    // getResourceName gives the package-qualified name of the failed id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
