/*
 * Binds the views of one inflated layout whose LinearLayout root also serves as the
 * notificationToolbar field. inflate creates the tree and hands it to bind. bind resolves four
 * required descendants in order and throws a NullPointerException carrying the resource name of
 * the first one that is missing.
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

public final class NotificationQuickBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView addPlan4;

  @NonNull
  public final ImageView imageView45;

  /**
   * Same object as rootView; bind sets it from the root, not from a lookup.
   */
  @NonNull
  public final LinearLayout notificationToolbar;

  @NonNull
  public final TextView planName4;

  @NonNull
  public final TextView time12;

  private NotificationQuickBarBinding(@NonNull LinearLayout rootView, @NonNull ImageView addPlan4,
      @NonNull ImageView imageView45, @NonNull LinearLayout notificationToolbar,
      @NonNull TextView planName4, @NonNull TextView time12) {
    this.rootView = rootView;
    this.addPlan4 = addPlan4;
    this.imageView45 = imageView45;
    this.notificationToolbar = notificationToolbar;
    this.planName4 = planName4;
    this.time12 = time12;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationQuickBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationQuickBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.notification_quick_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationQuickBarBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID of the most recent lookup, which is the one the error path reports
    // after a break.
    missingId: {
      id = R.id.addPlan4;
      ImageView addPlan4 = ViewBindings.findChildViewById(rootView, id);
      if (addPlan4 == null) {
        break missingId;
      }

      id = R.id.imageView45;
      ImageView imageView45 = ViewBindings.findChildViewById(rootView, id);
      if (imageView45 == null) {
        break missingId;
      }

      // Taken from rootView by a cast with no null check, because findChildViewById searches only
      // the root's descendants and would never match the root's own ID.
      LinearLayout notificationToolbar = (LinearLayout) rootView;

      id = R.id.planName4;
      TextView planName4 = ViewBindings.findChildViewById(rootView, id);
      if (planName4 == null) {
        break missingId;
      }

      id = R.id.time12;
      TextView time12 = ViewBindings.findChildViewById(rootView, id);
      if (time12 == null) {
        break missingId;
      }

      return new NotificationQuickBarBinding((LinearLayout) rootView, addPlan4, imageView45,
          notificationToolbar, planName4, time12);
    }
    // Example: with addPlan4 and imageView45 present but planName4 absent, id equals
    // R.id.planName4 and the exception message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
