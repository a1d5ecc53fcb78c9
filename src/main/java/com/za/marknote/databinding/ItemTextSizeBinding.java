/*
 * Binds the item_text_size layout: inflate loads it and may add it to a parent, then bind finds
 * the text_size child under the FrameLayout root and keeps it as textSize. A missing child makes
 * bind throw with its resource name, so a returned binding always holds the view.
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

public final class ItemTextSizeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView textSize;

  private ItemTextSizeBinding(@NonNull FrameLayout rootView, @NonNull TextView textSize) {
    this.rootView = rootView;
    this.textSize = textSize;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTextSizeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTextSizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the FrameLayout as the returned view for bind; attaching
    // happens below and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_text_size, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTextSizeBinding bind(@NonNull View rootView) {
    int id;
    // A break here can only mean R.id.text_size was absent, because it is the single lookup.
    missingId: {
      // The resource ID is text_size while the field is textSize, so the error message shows the
      // underscore form.
      id = R.id.text_size;
      TextView textSize = ViewBindings.findChildViewById(rootView, id);
      if (textSize == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout.
      return new ItemTextSizeBinding((FrameLayout) rootView, textSize);
    }
    // Converts the failing ID into its resource name for the thrown message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
