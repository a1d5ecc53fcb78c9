/*
 * Binds a row whose root is a ConstraintLayout, exposing an image child, a text child, and the
 * root itself under a second field. inflate builds the row and passes it to bind. bind resolves
 * the two children by id, in field order, and either returns a fully filled binding or throws a
 * NullPointerException naming the first child it could not find.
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

public final class AdapterNoteCatalogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView hideIcon3;

  /**
   * Holds the same object as rootView. No separate child is searched for it.
   */
  @NonNull
  public final ConstraintLayout linearLayout4;

  @NonNull
  public final TextView textView4;

  private AdapterNoteCatalogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView hideIcon3, @NonNull ConstraintLayout linearLayout4,
      @NonNull TextView textView4) {
    this.rootView = rootView;
    this.hideIcon3 = hideIcon3;
    this.linearLayout4 = linearLayout4;
    this.textView4 = textView4;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterNoteCatalogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterNoteCatalogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false applies the parent's layout parameters without attaching. Attachment
    // happens below only when requested, and then parent must not be null.
    View root = inflater.inflate(R.layout.adapter_note_catalog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterNoteCatalogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in field order. If both children are absent, the error names hideIcon3, and
      // textView4 is never searched.
      id = R.id.hideIcon3;
      ImageView hideIcon3 = ViewBindings.findChildViewById(rootView, id);
      if (hideIcon3 == null) {
        break missingId;
      }

      // The root doubles as this field. The cast needs the root to be a ConstraintLayout, or a
      // ClassCastException is thrown before textView4 is searched.
      ConstraintLayout linearLayout4 = (ConstraintLayout) rootView;

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      return new AdapterNoteCatalogBinding((ConstraintLayout) rootView, hideIcon3, linearLayout4,
          textView4);
    }
    // Reached only through a break, with id still holding the child that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
