/*
 * Binds a plan item row whose root is a LinearLayout, with an image child and a text child. The
 * root is also exposed a second time as subTaskView. bind finds the two children by id and throws
 * if either is missing. inflate builds the view and always returns through bind.
 */
package com.za.marknote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.za.marknote.R;

public final class AdapterPreviewPlanItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView planStatePreview;

  @NonNull
  public final TextView planText;

  /**
   * Holds the same LinearLayout object as rootView, so changes made through either field affect
   * the one root view.
   */
  @NonNull
  public final LinearLayout subTaskView;

  private AdapterPreviewPlanItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView planStatePreview, @NonNull TextView planText,
      @NonNull LinearLayout subTaskView) {
    this.rootView = rootView;
    this.planStatePreview = planStatePreview;
    this.planText = planText;
    this.subTaskView = subTaskView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterPreviewPlanItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterPreviewPlanItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater. The view is added to parent by hand below,
    // which fails if parent is null.
    View root = inflater.inflate(R.layout.adapter_preview_plan_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterPreviewPlanItemBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets any failed lookup jump straight to the error path. id keeps the
    // value of the lookup that failed.
    missingId: {
      id = R.id.planStatePreview;
      ImageView planStatePreview = ViewBindings.findChildViewById(rootView, id);
      if (planStatePreview == null) {
        break missingId;
      }

      id = R.id.planText;
      TextView planText = ViewBindings.findChildViewById(rootView, id);
      if (planText == null) {
        break missingId;
      }

      // The root is reused rather than searched for. The cast requires the root to be a
      // LinearLayout, or it throws ClassCastException before the binding is built.
      LinearLayout subTaskView = (LinearLayout) rootView;

      return new AdapterPreviewPlanItemBinding((LinearLayout) rootView, planStatePreview, planText,
          subTaskView);
    }
    // getResourceName turns the missing id into a name such as package:id/planText for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
