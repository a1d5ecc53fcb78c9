/*
 * Wraps the dialog_home_select_folder layout so callers get its root ConstraintLayout and the
 * selectFolderList RecyclerView as fields instead of searching the view tree themselves. Both
 * inflate overloads end in bind, which looks up the list once by ID and builds the immutable
 * binding. A lookup that finds nothing ends in a NullPointerException naming the missing resource.
 */
package com.za.marknote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.za.marknote.R;

public final class DialogHomeSelectFolderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView selectFolderList;

  private DialogHomeSelectFolderBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView selectFolderList) {
    this.rootView = rootView;
    this.selectFolderList = selectFolderList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHomeSelectFolderBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a parent and is never attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHomeSelectFolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets parent supply only layout params, so the returned
    // view is the layout's own root, which bind needs; attaching is done by hand below. When
    // attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.dialog_home_select_folder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHomeSelectFolderBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block to the throw below, with id still
    // holding the ID that was not found.
    missingId: {
      id = R.id.selectFolderList;
      RecyclerView selectFolderList = ViewBindings.findChildViewById(rootView, id);
      if (selectFolderList == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a ConstraintLayout; any other root type
      // throws ClassCastException here.
      return new DialogHomeSelectFolderBinding((ConstraintLayout) rootView, selectFolderList);
    }
    // getResourceName turns the int ID into its package:type/entry form, so the message ends in
    // something like id/selectFolderList rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
