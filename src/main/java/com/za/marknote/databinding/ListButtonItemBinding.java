/*
 * Binds the list_button_item layout: inflate loads it and may attach it, then bind finds the
 * button_add and button_text children of the ConstraintLayout root by ID. If either is missing,
 * bind throws a NullPointerException naming it, so a returned binding always holds both TextView
 * fields.
 */
package com.za.marknote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.za.marknote.R;

public final class ListButtonItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView buttonAdd;

  @NonNull
  public final TextView buttonText;

  private ListButtonItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView buttonAdd,
      @NonNull TextView buttonText) {
    this.rootView = rootView;
    this.buttonAdd = buttonAdd;
    this.buttonText = buttonText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListButtonItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListButtonItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the returned view is the ConstraintLayout root, not the parent; the
    // parent still provides layout params.
    View root = inflater.inflate(R.layout.list_button_item, parent, false);
    if (attachToParent) {
      // When attachToParent is true the parent must not be null, since it is used directly here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListButtonItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go button_add then button_text, and id records each one before the search, so a
    // break reports the first that failed.
    missingId: {
      // The resource IDs use underscores (button_add, button_text) while the fields are buttonAdd
      // and buttonText, so error messages show the underscore names.
      id = R.id.button_add;
      TextView buttonAdd = ViewBindings.findChildViewById(rootView, id);
      if (buttonAdd == null) {
        break missingId;
      }

      id = R.id.button_text;
      TextView buttonText = ViewBindings.findChildViewById(rootView, id);
      if (buttonText == null) {
        break missingId;
      }

      // Cast to ConstraintLayout, which must match the layout's root type or ClassCastException is
      // thrown.
      return new ListButtonItemBinding((ConstraintLayout) rootView, buttonAdd, buttonText);
    }
    // Turns the remaining numeric ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
