/*
 * Binds empty_list_item, a layout with no ID-bound children, so the binding holds only its
 * LinearLayout root. inflate creates the view and bind checks it for null and casts it.
 */
package com.za.marknote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.za.marknote.R;

public final class EmptyListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private EmptyListItemBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives default layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; when attachToParent is true the root is added afterwards, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.empty_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyListItemBinding bind(@NonNull View rootView) {
    // A null root fails here with the parameter name rather than later in the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The layout's root must be a LinearLayout or this throws ClassCastException.
    return new EmptyListItemBinding((LinearLayout) rootView);
  }
}
