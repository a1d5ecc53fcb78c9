/*
 * Binds the item_tag_text layout: inflate loads it and may attach it to a parent, then bind finds
 * the single textView22 child inside the FrameLayout root. If that child is absent, bind throws
 * with its resource name, so a returned binding always has both references.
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

public final class ItemTagTextBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView textView22;

  private ItemTagTextBinding(@NonNull FrameLayout rootView, @NonNull TextView textView22) {
    this.rootView = rootView;
    this.textView22 = textView22;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTagTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTagTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent false here keeps the FrameLayout as the returned view; attaching, if asked,
    // follows separately, and a null parent then throws.
    View root = inflater.inflate(R.layout.item_tag_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTagTextBinding bind(@NonNull View rootView) {
    int id;
    // With one lookup, a break here always means R.id.textView22 was not found beneath the root.
    missingId: {
      id = R.id.textView22;
      TextView textView22 = ViewBindings.findChildViewById(rootView, id);
      if (textView22 == null) {
        break missingId;
      }

      // The root is cast to FrameLayout; a different root type in the layout would throw
      // ClassCastException.
      return new ItemTagTextBinding((FrameLayout) rootView, textView22);
    }
    // The numeric ID still in id is turned into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
