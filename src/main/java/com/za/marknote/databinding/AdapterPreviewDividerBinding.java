/*
 * Binds a divider row with a ConstraintLayout root that holds two image children and two text
 * children. The root is also exposed again as timeDivider. inflate creates the view and hands it
 * to bind, which searches for the four children by id in a fixed order. It stops at the first one
 * that is absent and throws a NullPointerException carrying that child's resource name. Otherwise
 * it returns an instance whose fields are all non-null.
 */
package com.za.marknote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.za.marknote.R;

public final class AdapterPreviewDividerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView addPlan5;

  @NonNull
  public final ImageView arrow3;

  @NonNull
  public final TextView size14;

  @NonNull
  public final TextView textView3;

  /**
   * Refers to the root view itself, not to a separate child.
   */
  @NonNull
  public final ConstraintLayout timeDivider;

  private AdapterPreviewDividerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView addPlan5, @NonNull ImageView arrow3, @NonNull TextView size14,
      @NonNull TextView textView3, @NonNull ConstraintLayout timeDivider) {
    this.rootView = rootView;
    this.addPlan5 = addPlan5;
    this.arrow3 = arrow3;
    this.size14 = size14;
    this.textView3 = textView3;
    this.timeDivider = timeDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterPreviewDividerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterPreviewDividerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so that parent only contributes layout parameters. The optional
    // attach below needs parent to be non-null.
    View root = inflater.inflate(R.layout.adapter_preview_divider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterPreviewDividerBinding bind(@NonNull View rootView) {
    int id;
    // Children are checked in the order addPlan5, arrow3, size14, textView3. If addPlan5 and
    // arrow3 are found but size14 is not, the error names size14, and textView3 is never looked
    // up.
    missingId: {
      id = R.id.addPlan5;
      ImageView addPlan5 = ViewBindings.findChildViewById(rootView, id);
      if (addPlan5 == null) {
        break missingId;
      }

      id = R.id.arrow3;
      ImageView arrow3 = ViewBindings.findChildViewById(rootView, id);
      if (arrow3 == null) {
        break missingId;
      }

      id = R.id.size14;
      TextView size14 = ViewBindings.findChildViewById(rootView, id);
      if (size14 == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      // No lookup is done here. The root is cast and reused, so a root that is not a
      // ConstraintLayout throws ClassCastException at this point.
      ConstraintLayout timeDivider = (ConstraintLayout) rootView;

      return new AdapterPreviewDividerBinding((ConstraintLayout) rootView, addPlan5, arrow3, size14,
          textView3, timeDivider);
    }
    // Only reachable by a break, when id holds the missing child's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
