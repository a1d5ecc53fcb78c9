/*
 * inflate creates the dialog_select_folder tree, and bind performs its one lookup. It returns the
 * binding or throws NullPointerException with the id's resource name. The binding holds nothing
 * beyond the root and that one list.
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

/**
 * Binds dialog_select_folder; the root must be a ConstraintLayout containing a RecyclerView with
 * id list11.
 */
public final class DialogSelectFolderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView list11;

  private DialogSelectFolderBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView list11) {
    this.rootView = rootView;
    this.list11 = list11;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectFolderBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is created detached, without layout params from any parent, and is left
    // for the caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectFolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the inflated root as the view bind receives;
    // attachToParent true then adds it to parent, which must be non-null.
    View root = inflater.inflate(R.layout.dialog_select_folder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectFolderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.list11;
      RecyclerView list11 = ViewBindings.findChildViewById(rootView, id);
      if (list11 == null) {
        break missingId;
      }

      // Reached only when list11 was found; the cast of the root to ConstraintLayout is the
      // remaining point that can throw.
      return new DialogSelectFolderBinding((ConstraintLayout) rootView, list11);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
