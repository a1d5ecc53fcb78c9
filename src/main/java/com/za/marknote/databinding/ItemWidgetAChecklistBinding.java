/*
 * Binds the item_widget_a_checklist layout: inflate loads it, may attach it to a parent, and
 * passes the root to bind. bind finds stateItemAChecklistWidget and textItemAChecklistWidget by ID
 * and throws if either is missing. It does not search for widgetAdapterAChecklist and instead
 * reuses the LinearLayout root, so getRoot and that field return one object.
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

public final class ItemWidgetAChecklistBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView stateItemAChecklistWidget;

  @NonNull
  public final TextView textItemAChecklistWidget;

  /**
   * Holds the same LinearLayout as rootView, so a change made through either reference, such as
   * padding or a child added, shows through the other.
   */
  @NonNull
  public final LinearLayout widgetAdapterAChecklist;

  private ItemWidgetAChecklistBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView stateItemAChecklistWidget,
      @NonNull TextView textItemAChecklistWidget,
      @NonNull LinearLayout widgetAdapterAChecklist) {
    this.rootView = rootView;
    this.stateItemAChecklistWidget = stateItemAChecklistWidget;
    this.textItemAChecklistWidget = textItemAChecklistWidget;
    this.widgetAdapterAChecklist = widgetAdapterAChecklist;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWidgetAChecklistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWidgetAChecklistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params; attaching is done below, so bind receives the
    // LinearLayout root that it casts twice.
    View root = inflater.inflate(R.layout.item_widget_a_checklist, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWidgetAChecklistBinding bind(@NonNull View rootView) {
    int id;
    // Only two IDs are searched, so a break leaves id at R.id.stateItemAChecklistWidget or
    // R.id.textItemAChecklistWidget; widgetAdapterAChecklist can never be reported missing.
    missingId: {
      id = R.id.stateItemAChecklistWidget;
      ImageView stateItemAChecklistWidget = ViewBindings.findChildViewById(rootView, id);
      if (stateItemAChecklistWidget == null) {
        break missingId;
      }

      id = R.id.textItemAChecklistWidget;
      TextView textItemAChecklistWidget = ViewBindings.findChildViewById(rootView, id);
      if (textItemAChecklistWidget == null) {
        break missingId;
      }

      // The root layout itself doubles as the widget adapter container.
      LinearLayout widgetAdapterAChecklist = (LinearLayout) rootView;

      // The same cast root is passed as both rootView and widgetAdapterAChecklist, and a root that
      // is not a LinearLayout throws ClassCastException at the earlier cast.
      return new ItemWidgetAChecklistBinding((LinearLayout) rootView, stateItemAChecklistWidget,
          textItemAChecklistWidget, widgetAdapterAChecklist);
    }
    // The exception message names whichever of the two looked-up children was not found first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
