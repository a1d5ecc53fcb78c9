/*
 * Binds a tag row whose root is a LinearLayout, with two image children and one text child.
 * inflate builds the view and always hands it to bind. bind finds the three children by id in
 * order, then returns a populated binding or throws a NullPointerException naming the first child
 * it could not find.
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

public final class AdapterTagBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView tagIsSelected;

  @NonNull
  public final ImageView tagMenu;

  @NonNull
  public final TextView tagName;

  private AdapterTagBinding(@NonNull LinearLayout rootView, @NonNull ImageView tagIsSelected,
      @NonNull ImageView tagMenu, @NonNull TextView tagName) {
    this.rootView = rootView;
    this.tagIsSelected = tagIsSelected;
    this.tagMenu = tagMenu;
    this.tagName = tagName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below rather than by the inflater. With attachToParent true,
    // parent must not be null.
    View root = inflater.inflate(R.layout.adapter_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterTagBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so the error path knows which child failed.
    missingId: {
      // Lookup order is tagIsSelected, tagMenu, tagName. If tagMenu is missing, the message names
      // it, and tagName is not searched.
      id = R.id.tagIsSelected;
      ImageView tagIsSelected = ViewBindings.findChildViewById(rootView, id);
      if (tagIsSelected == null) {
        break missingId;
      }

      id = R.id.tagMenu;
      ImageView tagMenu = ViewBindings.findChildViewById(rootView, id);
      if (tagMenu == null) {
        break missingId;
      }

      id = R.id.tagName;
      TextView tagName = ViewBindings.findChildViewById(rootView, id);
      if (tagName == null) {
        break missingId;
      }

      // Requires the root to be a LinearLayout, or the cast throws ClassCastException.
      return new AdapterTagBinding((LinearLayout) rootView, tagIsSelected, tagMenu, tagName);
    }
    // Produces a name such as package:id/tagName for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
