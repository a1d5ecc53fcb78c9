/*
 * Wraps the item_head_line layout: a FrameLayout root with one required TextView whose id is
 * handLine. inflate builds the tree, and bind returns the binding or throws naming handLine if it
 * is absent.
 */
package com.za.marknote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.za.marknote.R;

public final class ItemHeadLineBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Set only after bind has found it, so it is never null.
   */
  @NonNull
  public final TextView handLine;

  private ItemHeadLineBinding(@NonNull FrameLayout rootView, @NonNull TextView handLine) {
    this.rootView = rootView;
    this.handLine = handLine;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHeadLineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates unattached so root, not parent, reaches bind; attachToParent true requires a non-null
   * parent for the addView call.
   */
  @NonNull
  public static ItemHeadLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_head_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHeadLineBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is not found.
    int id;
    missingId: {
      id = R.id.handLine;
      TextView handLine = ViewBindings.findChildViewById(rootView, id);
      if (handLine == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a FrameLayout, or at the lookup above if
      // handLine is not a TextView.
      return new ItemHeadLineBinding((FrameLayout) rootView, handLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
