/*
 * Wraps one inflated row layout that holds an image child and a text child, giving typed access to
 * both. A caller either calls inflate, which always ends in bind, or passes an existing root view
 * straight to bind. bind looks up each required child by id and throws if one is absent, so every
 * returned instance has all of its fields non-null.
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

public final class AdapterHomeSelectFolderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView addNewFolderIcon;

  @NonNull
  public final TextView folderName;

  /**
   * Private, so instances come only from bind, after every child has been found.
   */
  private AdapterHomeSelectFolderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView addNewFolderIcon, @NonNull TextView folderName) {
    this.rootView = rootView;
    this.addNewFolderIcon = addNewFolderIcon;
    this.folderName = folderName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterHomeSelectFolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterHomeSelectFolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false still lets parent supply layout parameters, while attaching is left to the
    // next step. A true attachToParent therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.adapter_home_select_folder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterHomeSelectFolderBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it still holds the id that was not found. The
    // message below then names that child.
    missingId: {
      id = R.id.addNewFolderIcon;
      ImageView addNewFolderIcon = ViewBindings.findChildViewById(rootView, id);
      if (addNewFolderIcon == null) {
        break missingId;
      }

      id = R.id.folderName;
      TextView folderName = ViewBindings.findChildViewById(rootView, id);
      if (folderName == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a ConstraintLayout, or a ClassCastException is
      // thrown here instead of returning.
      return new AdapterHomeSelectFolderBinding((ConstraintLayout) rootView, addNewFolderIcon,
          folderName);
    }
    // getResourceName gives a name in the form package:id/folderName, which is appended to the
    // fixed message text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
