/*
 * Binds a RelativeLayout-rooted tree to typed fields for a nested RelativeLayout, two text views
 * and an image view, and exposes the root a second time as smallPlanWidget. inflate builds the
 * tree and delegates to bind. bind resolves the four descendants in order and throws a
 * NullPointerException naming the first one that is missing.
 */
package com.za.marknote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.za.marknote.R;

public final class PlanSmallWidgetBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout frame11;

  /**
   * Aliases rootView; bind fills it from the root itself, not from a lookup.
   */
  @NonNull
  public final RelativeLayout smallPlanWidget;

  @NonNull
  public final TextView textView11;

  @NonNull
  public final TextView textView12;

  @NonNull
  public final ImageView tinyChecklistDoneIcon;

  /**
   * Private; bind is the only caller, and it passes the root twice, once as rootView and once as
   * smallPlanWidget.
   */
  private PlanSmallWidgetBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout frame11,
      @NonNull RelativeLayout smallPlanWidget, @NonNull TextView textView11,
      @NonNull TextView textView12, @NonNull ImageView tinyChecklistDoneIcon) {
    this.rootView = rootView;
    this.frame11 = frame11;
    this.smallPlanWidget = smallPlanWidget;
    this.textView11 = textView11;
    this.textView12 = textView12;
    this.tinyChecklistDoneIcon = tinyChecklistDoneIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlanSmallWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlanSmallWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.plan_small_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlanSmallWidgetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.frame11;
      RelativeLayout frame11 = ViewBindings.findChildViewById(rootView, id);
      if (frame11 == null) {
        break missingId;
      }

      // No lookup or null check, because findChildViewById searches below the root and would not
      // find the root's own ID. The cast comes after frame11 is found, so if frame11 is missing
      // the missing-ID error is thrown instead of a ClassCastException.
      RelativeLayout smallPlanWidget = (RelativeLayout) rootView;

      id = R.id.textView11;
      TextView textView11 = ViewBindings.findChildViewById(rootView, id);
      if (textView11 == null) {
        break missingId;
      }

      id = R.id.textView12;
      TextView textView12 = ViewBindings.findChildViewById(rootView, id);
      if (textView12 == null) {
        break missingId;
      }

      id = R.id.tinyChecklistDoneIcon;
      ImageView tinyChecklistDoneIcon = ViewBindings.findChildViewById(rootView, id);
      if (tinyChecklistDoneIcon == null) {
        break missingId;
      }

      return new PlanSmallWidgetBinding((RelativeLayout) rootView, frame11, smallPlanWidget,
          textView11, textView12, tinyChecklistDoneIcon);
    }
    // Example: with frame11 and textView11 found but textView12 missing, id holds R.id.textView12,
    // so tinyChecklistDoneIcon is never checked and the message ends with textView12's resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
