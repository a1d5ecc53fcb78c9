/*
 * Wraps the draw screen layout so callers get typed references to its views instead of repeated
 * lookups. Callers either inflate the layout resource through one of the inflate overloads, which
 * pass the new view tree to bind, or call bind directly on a tree they already have. bind finds
 * every required child by id and builds the holder only when all ten are present; otherwise it
 * throws an exception naming the first id it could not find. getRoot returns the outermost
 * ConstraintLayout, which is the view a caller sets as content or attaches to a parent.
 */
package com.za.lib.drawBoard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.za.lib.drawBoard.R;
import com.za.lib.drawBoard.view.SketchView;

public final class ActivityDrawBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView back14;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final Guideline glTop;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final ImageView paintColor;

  @NonNull
  public final ImageView redo;

  @NonNull
  public final FrameLayout setPaint;

  @NonNull
  public final SketchView sketchView;

  @NonNull
  public final RecyclerView toolList;

  @NonNull
  public final ImageView undo;

  /**
   * Private, so an instance can only come from bind, which has already checked every argument for
   * null.
   */
  private ActivityDrawBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView back14,
      @NonNull ConstraintLayout constraintLayout, @NonNull Guideline glTop,
      @NonNull LinearLayout linearLayout, @NonNull ImageView paintColor, @NonNull ImageView redo,
      @NonNull FrameLayout setPaint, @NonNull SketchView sketchView,
      @NonNull RecyclerView toolList, @NonNull ImageView undo) {
    this.rootView = rootView;
    this.back14 = back14;
    this.constraintLayout = constraintLayout;
    this.glTop = glTop;
    this.linearLayout = linearLayout;
    this.paintColor = paintColor;
    this.redo = redo;
    this.setPaint = setPaint;
    this.sketchView = sketchView;
    this.toolList = toolList;
    this.undo = undo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDrawBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root receives no LayoutParams from a parent and is not
    // attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDrawBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the view, while a non-null parent still
    // supplies LayoutParams for the root; attaching is left to the explicit step below.
    View root = inflater.inflate(R.layout.activity_draw, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, even though the parameter is marked
      // Nullable.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDrawBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break out of this labeled block leaves id
    // holding the first id that was not found. Because the lookups run in field order, with both
    // back14 and undo absent the message names back14.
    missingId: {
      id = R.id.back14;
      ImageView back14 = ViewBindings.findChildViewById(rootView, id);
      if (back14 == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.glTop;
      Guideline glTop = ViewBindings.findChildViewById(rootView, id);
      if (glTop == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.paintColor;
      ImageView paintColor = ViewBindings.findChildViewById(rootView, id);
      if (paintColor == null) {
        break missingId;
      }

      id = R.id.redo;
      ImageView redo = ViewBindings.findChildViewById(rootView, id);
      if (redo == null) {
        break missingId;
      }

      id = R.id.setPaint;
      FrameLayout setPaint = ViewBindings.findChildViewById(rootView, id);
      if (setPaint == null) {
        break missingId;
      }

      id = R.id.sketchView;
      SketchView sketchView = ViewBindings.findChildViewById(rootView, id);
      if (sketchView == null) {
        break missingId;
      }

      id = R.id.toolList;
      RecyclerView toolList = ViewBindings.findChildViewById(rootView, id);
      if (toolList == null) {
        break missingId;
      }

      id = R.id.undo;
      ImageView undo = ViewBindings.findChildViewById(rootView, id);
      if (undo == null) {
        break missingId;
      }

      // The root itself is cast rather than looked up, so bind throws ClassCastException if the
      // view it receives is not a ConstraintLayout.
      return new ActivityDrawBinding((ConstraintLayout) rootView, back14, constraintLayout, glTop,
          linearLayout, paintColor, redo, setPaint, sketchView, toolList, undo);
    }
    // Reached only through a break; the numeric id is turned into its resource name so that the
    // exception message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
