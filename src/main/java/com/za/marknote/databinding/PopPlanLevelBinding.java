/*
 * Binds a FrameLayout-rooted tree to thirteen descendants: a CardView, four image views, four
 * ConstraintLayout Layer helpers and four text views. Construction always goes through bind,
 * reached either directly or from inflate after the layout is inflated. bind resolves the views
 * one by one in field order. It throws a NullPointerException with the resource name of the first
 * one it cannot find, so it never returns a partly filled binding.
 */
package com.za.marknote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.helper.widget.Layer;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.za.marknote.R;

public final class PopPlanLevelBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CardView cardView3;

  @NonNull
  public final ImageView imageView31;

  @NonNull
  public final ImageView imageView34;

  @NonNull
  public final ImageView imageView35;

  @NonNull
  public final ImageView imageView36;

  /**
   * level1, level2, level3 and noLevel are Layer helpers. bind finds them by ID like ordinary
   * views, so each must carry its own ID somewhere below the root or binding fails.
   */
  @NonNull
  public final Layer level1;

  @NonNull
  public final Layer level2;

  @NonNull
  public final Layer level3;

  @NonNull
  public final Layer noLevel;

  @NonNull
  public final TextView textView29;

  @NonNull
  public final TextView textView30;

  @NonNull
  public final TextView textView31;

  @NonNull
  public final TextView textView32;

  /**
   * Takes all thirteen views after bind has checked them for null; it does no checking itself.
   */
  private PopPlanLevelBinding(@NonNull FrameLayout rootView, @NonNull CardView cardView3,
      @NonNull ImageView imageView31, @NonNull ImageView imageView34,
      @NonNull ImageView imageView35, @NonNull ImageView imageView36, @NonNull Layer level1,
      @NonNull Layer level2, @NonNull Layer level3, @NonNull Layer noLevel,
      @NonNull TextView textView29, @NonNull TextView textView30, @NonNull TextView textView31,
      @NonNull TextView textView32) {
    this.rootView = rootView;
    this.cardView3 = cardView3;
    this.imageView31 = imageView31;
    this.imageView34 = imageView34;
    this.imageView35 = imageView35;
    this.imageView36 = imageView36;
    this.level1 = level1;
    this.level2 = level2;
    this.level3 = level3;
    this.noLevel = noLevel;
    this.textView29 = textView29;
    this.textView30 = textView30;
    this.textView31 = textView31;
    this.textView32 = textView32;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopPlanLevelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopPlanLevelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the inflated root. With true, the inflater
    // would return parent and bind would be handed parent instead.
    View root = inflater.inflate(R.layout.pop_plan_level, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopPlanLevelBinding bind(@NonNull View rootView) {
    int id;
    // Every break leaves the block with id set to the view just looked up.
    missingId: {
      id = R.id.cardView3;
      CardView cardView3 = ViewBindings.findChildViewById(rootView, id);
      if (cardView3 == null) {
        break missingId;
      }

      id = R.id.imageView31;
      ImageView imageView31 = ViewBindings.findChildViewById(rootView, id);
      if (imageView31 == null) {
        break missingId;
      }

      id = R.id.imageView34;
      ImageView imageView34 = ViewBindings.findChildViewById(rootView, id);
      if (imageView34 == null) {
        break missingId;
      }

      id = R.id.imageView35;
      ImageView imageView35 = ViewBindings.findChildViewById(rootView, id);
      if (imageView35 == null) {
        break missingId;
      }

      id = R.id.imageView36;
      ImageView imageView36 = ViewBindings.findChildViewById(rootView, id);
      if (imageView36 == null) {
        break missingId;
      }

      id = R.id.level1;
      Layer level1 = ViewBindings.findChildViewById(rootView, id);
      if (level1 == null) {
        break missingId;
      }

      id = R.id.level2;
      Layer level2 = ViewBindings.findChildViewById(rootView, id);
      if (level2 == null) {
        break missingId;
      }

      id = R.id.level3;
      Layer level3 = ViewBindings.findChildViewById(rootView, id);
      if (level3 == null) {
        break missingId;
      }

      id = R.id.noLevel;
      Layer noLevel = ViewBindings.findChildViewById(rootView, id);
      if (noLevel == null) {
        break missingId;
      }

      id = R.id.textView29;
      TextView textView29 = ViewBindings.findChildViewById(rootView, id);
      if (textView29 == null) {
        break missingId;
      }

      id = R.id.textView30;
      TextView textView30 = ViewBindings.findChildViewById(rootView, id);
      if (textView30 == null) {
        break missingId;
      }

      id = R.id.textView31;
      TextView textView31 = ViewBindings.findChildViewById(rootView, id);
      if (textView31 == null) {
        break missingId;
      }

      id = R.id.textView32;
      TextView textView32 = ViewBindings.findChildViewById(rootView, id);
      if (textView32 == null) {
        break missingId;
      }

      // The FrameLayout cast runs only after all lookups succeed, so a wrong root type shows up as
      // a ClassCastException rather than the missing-ID error.
      return new PopPlanLevelBinding((FrameLayout) rootView, cardView3, imageView31, imageView34,
          imageView35, imageView36, level1, level2, level3, noLevel, textView29, textView30,
          textView31, textView32);
    }
    // Example: if cardView3 and all four image views are present but level1 is absent, id equals
    // R.id.level1 here, level2 onward are never checked, and the message carries level1's resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
