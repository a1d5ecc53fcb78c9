/*
 * Binds the views of the minder_ocr_dialog layout to typed, non-null fields, so callers can use
 * them without looking them up by ID. A caller gets an instance from inflate, which inflates the
 * layout and hands the root to bind, or calls bind on a root that is already inflated. bind finds
 * each of the seventeen child views by resource ID and passes them to the private constructor,
 * together with the root cast to ConstraintLayout. If any lookup fails it throws instead of
 * returning a partial binding. An instance only holds view references and keeps no other state.
 */
package com.rensatec.ocr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.rensatec.ocr.R;

public final class MinderOcrDialogBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, so the ViewBinding contract returns the whole
   * inflated layout rather than one child.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clBottom;

  @NonNull public final ConstraintLayout clContent;

  @NonNull public final EditText editText;

  @NonNull public final Guideline guideline2;

  @NonNull public final Guideline guideline3;

  @NonNull public final Guideline guideline6;

  /**
   * Declared as SubsamplingScaleImageView rather than ImageView, so the layout must use that class
   * under this ID, or the assignment in bind fails with a ClassCastException.
   */
  @NonNull public final SubsamplingScaleImageView imageView;

  @NonNull public final ImageView ivBack;

  @NonNull public final ImageView ivFinish;

  @NonNull public final ImageView ivQuestion;

  @NonNull public final ImageView ivSaveAndBack;

  @NonNull public final LinearLayout llEdit;

  @NonNull public final LinearLayout llImage;

  @NonNull public final ProgressBar progressBar;

  @NonNull public final ScrollView scrollView2;

  @NonNull public final ConstraintLayout titleBar;

  @NonNull public final TextView tvTitle;

  /**
   * Private so that every instance comes from bind, which has already checked that each argument
   * is non-null.
   */
  private MinderOcrDialogBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clBottom,
      @NonNull ConstraintLayout clContent,
      @NonNull EditText editText,
      @NonNull Guideline guideline2,
      @NonNull Guideline guideline3,
      @NonNull Guideline guideline6,
      @NonNull SubsamplingScaleImageView imageView,
      @NonNull ImageView ivBack,
      @NonNull ImageView ivFinish,
      @NonNull ImageView ivQuestion,
      @NonNull ImageView ivSaveAndBack,
      @NonNull LinearLayout llEdit,
      @NonNull LinearLayout llImage,
      @NonNull ProgressBar progressBar,
      @NonNull ScrollView scrollView2,
      @NonNull ConstraintLayout titleBar,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clBottom = clBottom;
    this.clContent = clContent;
    this.editText = editText;
    this.guideline2 = guideline2;
    this.guideline3 = guideline3;
    this.guideline6 = guideline6;
    this.imageView = imageView;
    this.ivBack = ivBack;
    this.ivFinish = ivFinish;
    this.ivQuestion = ivQuestion;
    this.ivSaveAndBack = ivSaveAndBack;
    this.llEdit = llEdit;
    this.llImage = llImage;
    this.progressBar = progressBar;
    this.scrollView2 = scrollView2;
    this.titleBar = titleBar;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MinderOcrDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, root layout params are not resolved against a container, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MinderOcrDialogBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false makes inflate return the layout's own root rather than the parent,
    // which bind needs. Attaching is then done by hand below. When attachToParent is true, parent
    // must be non-null, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.minder_ocr_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MinderOcrDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup stores its ID in id before searching. A break out of this labeled block
    // therefore leaves id naming the first missing view, for the message below. Lookups run in a
    // fixed order and stop at the first null, so only one missing view is ever reported.
    missingId:
    {
      id = R.id.clBottom;
      // findChildViewById searches the descendants of rootView. If a view with this ID exists but
      // has a different type, the result is a ClassCastException at the assignment, not the
      // missing-view error.
      ConstraintLayout clBottom = ViewBindings.findChildViewById(rootView, id);
      if (clBottom == null) {
        break missingId;
      }

      id = R.id.clContent;
      ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.editText;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.guideline2;
      Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.guideline3;
      Guideline guideline3 = ViewBindings.findChildViewById(rootView, id);
      if (guideline3 == null) {
        break missingId;
      }

      id = R.id.guideline6;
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
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivFinish;
      ImageView ivFinish = ViewBindings.findChildViewById(rootView, id);
      if (ivFinish == null) {
        break missingId;
      }

      id = R.id.ivQuestion;
      ImageView ivQuestion = ViewBindings.findChildViewById(rootView, id);
      if (ivQuestion == null) {
        break missingId;
      }

      id = R.id.ivSaveAndBack;
      ImageView ivSaveAndBack = ViewBindings.findChildViewById(rootView, id);
      if (ivSaveAndBack == null) {
        break missingId;
      }

      id = R.id.llEdit;
      LinearLayout llEdit = ViewBindings.findChildViewById(rootView, id);
      if (llEdit == null) {
        break missingId;
      }

      id = R.id.llImage;
      LinearLayout llImage = ViewBindings.findChildViewById(rootView, id);
      if (llImage == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.scrollView2;
      ScrollView scrollView2 = ViewBindings.findChildViewById(rootView, id);
      if (scrollView2 == null) {
        break missingId;
      }

      id = R.id.titleBar;
      ConstraintLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The layout's top element must itself be a ConstraintLayout, or this cast throws a
      // ClassCastException even when every child view was found.
      return new MinderOcrDialogBinding(
          (ConstraintLayout) rootView,
          clBottom,
          clContent,
          editText,
          guideline2,
          guideline3,
          guideline6,
          imageView,
          ivBack,
          ivFinish,
          ivQuestion,
          ivSaveAndBack,
          llEdit,
          llImage,
          progressBar,
          scrollView2,
          titleBar,
          tvTitle);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its full resource
    // name; for example, if ivBack is absent, the message ends with a name ending in id/ivBack.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
