/*
 * Binds a selectable note item with a FrameLayout root that contains a CardView, an image and two
 * text views. inflate builds the view and passes it to bind. bind resolves the four children by id
 * in declaration order. The first child it cannot find ends the search and is reported by resource
 * name in a NullPointerException. When all four are found, the binding is returned with every
 * field set.
 */
package com.za.marknote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.za.marknote.R;

public final class AdapterSelectANoteBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Found by id among the root's descendants, so it is a child of the FrameLayout root and not the
   * root itself.
   */
  @NonNull
  public final CardView cardSelectANote;

  @NonNull
  public final ImageView checkedSelectANote;

  @NonNull
  public final TextView textSelectANote;

  @NonNull
  public final TextView titleSelectANote;

  private AdapterSelectANoteBinding(@NonNull FrameLayout rootView,
      @NonNull CardView cardSelectANote, @NonNull ImageView checkedSelectANote,
      @NonNull TextView textSelectANote, @NonNull TextView titleSelectANote) {
    this.rootView = rootView;
    this.cardSelectANote = cardSelectANote;
    this.checkedSelectANote = checkedSelectANote;
    this.textSelectANote = textSelectANote;
    this.titleSelectANote = titleSelectANote;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterSelectANoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterSelectANoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, while parent still supplies layout parameters. A
    // true attachToParent then requires a non-null parent.
    View root = inflater.inflate(R.layout.adapter_select_a_note, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterSelectANoteBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup's result is assigned to a typed variable. A view found under the id with a
    // different type throws ClassCastException rather than returning null.
    missingId: {
      // Order matters for the error. If cardSelectANote and titleSelectANote are both missing,
      // only cardSelectANote is reported.
      id = R.id.cardSelectANote;
      CardView cardSelectANote = ViewBindings.findChildViewById(rootView, id);
      if (cardSelectANote == null) {
        break missingId;
      }

      id = R.id.checkedSelectANote;
      ImageView checkedSelectANote = ViewBindings.findChildViewById(rootView, id);
      if (checkedSelectANote == null) {
        break missingId;
      }

      id = R.id.textSelectANote;
      TextView textSelectANote = ViewBindings.findChildViewById(rootView, id);
      if (textSelectANote == null) {
        break missingId;
      }

      id = R.id.titleSelectANote;
      TextView titleSelectANote = ViewBindings.findChildViewById(rootView, id);
      if (titleSelectANote == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast to succeed.
      return new AdapterSelectANoteBinding((FrameLayout) rootView, cardSelectANote,
          checkedSelectANote, textSelectANote, titleSelectANote);
    }
    // Runs only after a break, with id still naming the child that was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
