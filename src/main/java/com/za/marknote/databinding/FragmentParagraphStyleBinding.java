/*
 * Binds the fragment_paragraph_style layout, rooted at a ConstraintLayout, to final fields for ten
 * required children. These are ImageView fields such as leftAlign and numberList, the RecyclerView
 * headLineList, the ConstraintLayout alighGroup and three views typed only as View. Both inflate
 * overloads hand the inflated root to bind. bind looks up each ID in turn and throws naming the
 * first absent one; otherwise it passes them all to the private constructor in field order.
 */
package com.za.marknote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.za.marknote.R;

public final class FragmentParagraphStyleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout alighGroup;

  @NonNull
  public final ImageView centerAlign;

  @NonNull
  public final RecyclerView headLineList;

  @NonNull
  public final ImageView leftAlign;

  @NonNull
  public final ImageView numberList;

  @NonNull
  public final ImageView pointList;

  @NonNull
  public final ImageView rightAlign;

  /**
   * Declared as plain View, so any view type under this ID is accepted and no cast can fail for
   * it; callers needing a subtype must cast it themselves.
   */
  @NonNull
  public final View view5;

  @NonNull
  public final View view6;

  @NonNull
  public final View view7;

  /**
   * Parameter order must match the call in bind, because adjacent runs of ImageView and of View
   * parameters mean a swapped pair would still compile.
   */
  private FragmentParagraphStyleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout alighGroup, @NonNull ImageView centerAlign,
      @NonNull RecyclerView headLineList, @NonNull ImageView leftAlign,
      @NonNull ImageView numberList, @NonNull ImageView pointList, @NonNull ImageView rightAlign,
      @NonNull View view5, @NonNull View view6, @NonNull View view7) {
    this.rootView = rootView;
    this.alighGroup = alighGroup;
    this.centerAlign = centerAlign;
    this.headLineList = headLineList;
    this.leftAlign = leftAlign;
    this.numberList = numberList;
    this.pointList = pointList;
    this.rightAlign = rightAlign;
    this.view5 = view5;
    this.view6 = view6;
    this.view7 = view7;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentParagraphStyleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentParagraphStyleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the returned view is the layout's own root. When attaching is
    // requested, addView does it and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_paragraph_style, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentParagraphStyleBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before searching, so a break leaves the failing ID there for
    // the message after the block.
    missingId: {
      id = R.id.alighGroup;
      ConstraintLayout alighGroup = ViewBindings.findChildViewById(rootView, id);
      if (alighGroup == null) {
        break missingId;
      }

      id = R.id.centerAlign;
      ImageView centerAlign = ViewBindings.findChildViewById(rootView, id);
      if (centerAlign == null) {
        break missingId;
      }

      id = R.id.headLineList;
      RecyclerView headLineList = ViewBindings.findChildViewById(rootView, id);
      if (headLineList == null) {
        break missingId;
      }

      id = R.id.leftAlign;
      ImageView leftAlign = ViewBindings.findChildViewById(rootView, id);
      if (leftAlign == null) {
        break missingId;
      }

      id = R.id.numberList;
      ImageView numberList = ViewBindings.findChildViewById(rootView, id);
      if (numberList == null) {
        break missingId;
      }

      id = R.id.pointList;
      ImageView pointList = ViewBindings.findChildViewById(rootView, id);
      if (pointList == null) {
        break missingId;
      }

      id = R.id.rightAlign;
      ImageView rightAlign = ViewBindings.findChildViewById(rootView, id);
      if (rightAlign == null) {
        break missingId;
      }

      id = R.id.view5;
      View view5 = ViewBindings.findChildViewById(rootView, id);
      if (view5 == null) {
        break missingId;
      }

      id = R.id.view6;
      View view6 = ViewBindings.findChildViewById(rootView, id);
      if (view6 == null) {
        break missingId;
      }

      id = R.id.view7;
      View view7 = ViewBindings.findChildViewById(rootView, id);
      if (view7 == null) {
        break missingId;
      }

      // Reached only after all ten lookups returned non-null; a root that is not a
      // ConstraintLayout fails here with ClassCastException.
      return new FragmentParagraphStyleBinding((ConstraintLayout) rootView, alighGroup, centerAlign,
          headLineList, leftAlign, numberList, pointList, rightAlign, view5, view6, view7);
    }
    // Resolves the numeric ID to its resource name so the exception names the exact missing entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
