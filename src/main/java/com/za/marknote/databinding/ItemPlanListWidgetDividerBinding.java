/*
 * Binds the item_plan_list_widget_divider layout to typed references. Either inflate overload
 * loads the layout detached, may add it to a parent, then passes the root to bind. bind looks up
 * taskBg and text25 by ID and throws if either is absent, so a returned object always holds both
 * children next to the LinearLayout root.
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

public final class ItemPlanListWidgetDividerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView taskBg;

  @NonNull
  public final TextView text25;

  private ItemPlanListWidgetDividerBinding(@NonNull LinearLayout rootView, @NonNull ImageView taskBg,
      @NonNull TextView text25) {
    this.rootView = rootView;
    this.taskBg = taskBg;
    this.text25 = text25;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlanListWidgetDividerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlanListWidgetDividerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so it can supply layout params; attaching here would make inflate
    // return the parent, so attaching is done separately and bind always gets the layout's own
    // root.
    View root = inflater.inflate(R.layout.item_plan_list_widget_divider, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, since this call dereferences it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlanListWidgetDividerBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its ID into id before searching, so a break leaves id naming the first
    // missing view; for example, if taskBg is found but text25 is not, id ends as R.id.text25.
    missingId: {
      id = R.id.taskBg;
      ImageView taskBg = ViewBindings.findChildViewById(rootView, id);
      if (taskBg == null) {
        break missingId;
      }

      id = R.id.text25;
      TextView text25 = ViewBindings.findChildViewById(rootView, id);
      if (text25 == null) {
        break missingId;
      }

      // The cast expects the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ItemPlanListWidgetDividerBinding((LinearLayout) rootView, taskBg, text25);
    }
    // getResourceName turns the numeric ID left in id into its full resource name, so the
    // exception message names the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
