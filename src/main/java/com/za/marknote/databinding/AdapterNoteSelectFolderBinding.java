/*
 * Binds a row whose root is a LinearLayout, holding one image child and one text child. inflate
 * always finishes in bind, which finds both children by id. It returns a populated binding or
 * throws a NullPointerException naming the missing child.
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

public final class AdapterNoteSelectFolderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView checked4;

  @NonNull
  public final TextView text19;

  private AdapterNoteSelectFolderBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView checked4, @NonNull TextView text19) {
    this.rootView = rootView;
    this.checked4 = checked4;
    this.text19 = text19;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterNoteSelectFolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterNoteSelectFolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument keeps the inflater from attaching, so that parent.addView below runs at
    // most once. A true attachToParent with a null parent fails there.
    View root = inflater.inflate(R.layout.adapter_note_select_folder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterNoteSelectFolderBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup, so a break leaves id pointing at the missing child for
    // the message below.
    missingId: {
      id = R.id.checked4;
      ImageView checked4 = ViewBindings.findChildViewById(rootView, id);
      if (checked4 == null) {
        break missingId;
      }

      id = R.id.text19;
      TextView text19 = ViewBindings.findChildViewById(rootView, id);
      if (text19 == null) {
        break missingId;
      }

      // Requires the inflated root to be a LinearLayout, or the cast throws ClassCastException.
      return new AdapterNoteSelectFolderBinding((LinearLayout) rootView, checked4, text19);
    }
    // For example, if checked4 is found but text19 is not, the message ends with the resource name
    // of text19, in the form package:id/text19.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
