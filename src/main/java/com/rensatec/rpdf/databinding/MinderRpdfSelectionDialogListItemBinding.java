/*
 * Binds one row of the selection dialog list. bind finds the check mark, then the text, under the
 * given root. It either returns the binding or throws a NullPointerException naming the first ID
 * it could not find. inflate only creates the row and optionally adds it to the parent before
 * binding. The row root must be a LinearLayout.
 */
package com.rensatec.rpdf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rensatec.rpdf.R;

/**
 * Binds one row of the selection dialog: the text select_text and its check mark ivCheck.
 */
public final class MinderRpdfSelectionDialogListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View ivCheck;

  @NonNull
  public final TextView selectText;

  private MinderRpdfSelectionDialogListItemBinding(@NonNull LinearLayout rootView,
      @NonNull View ivCheck, @NonNull TextView selectText) {
    this.rootView = rootView;
    this.ivCheck = ivCheck;
    this.selectText = selectText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MinderRpdfSelectionDialogListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MinderRpdfSelectionDialogListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the parent only lends layout params, then adds the row itself when
    // asked.
    View root = inflater.inflate(R.layout.minder_rpdf_selection_dialog_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MinderRpdfSelectionDialogListItemBinding bind(@NonNull View rootView) {
    int id;
    // Both lookups break to the single error path, and id still holds whichever ID failed.
    missingId: {
      id = R.id.ivCheck;
      View ivCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivCheck == null) {
        break missingId;
      }

      // The layout ID is snake_case while the field is camelCase, so a renamed ID must be changed
      // here, not just on the field.
      id = R.id.select_text;
      TextView selectText = ViewBindings.findChildViewById(rootView, id);
      if (selectText == null) {
        break missingId;
      }

      return new MinderRpdfSelectionDialogListItemBinding((LinearLayout) rootView, ivCheck,
          selectText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
