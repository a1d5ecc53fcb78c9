/*
 * Binds the item_note_text layout, rooted in a ConstraintLayout, to a NoteEditText, a plain View
 * and an ImageView. inflate builds the tree and passes it to bind, which throws naming the first
 * child it cannot find.
 */
package com.za.marknote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.za.marknote.R;
import com.za.marknote.note.view.NoteEditText;

/**
 * 笔记文字的布局绑定
 */
public final class ItemNoteTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final NoteEditText editText;

  /**
   * Typed as plain View, so callers get no subtype methods without a cast.
   */
  @NonNull
  public final View titleBlink;

  @NonNull
  public final ImageView titleIcon2;

  private ItemNoteTextBinding(@NonNull ConstraintLayout rootView, @NonNull NoteEditText editText,
      @NonNull View titleBlink, @NonNull ImageView titleIcon2) {
    this.rootView = rootView;
    this.editText = editText;
    this.titleBlink = titleBlink;
    this.titleIcon2 = titleIcon2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNoteTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNoteTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the layout root for bind; parent only shapes
    // layout params, and must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.item_note_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Finds editText, title_blink and title_icon_2 in turn; a missing one ends the block with its ID
   * in id. A root that is not a ConstraintLayout fails the cast at the return with
   * ClassCastException.
   */
  @NonNull
  public static ItemNoteTextBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.editText;
      NoteEditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.title_blink;
      View titleBlink = ViewBindings.findChildViewById(rootView, id);
      if (titleBlink == null) {
        break missingId;
      }

      id = R.id.title_icon_2;
      ImageView titleIcon2 = ViewBindings.findChildViewById(rootView, id);
      if (titleIcon2 == null) {
        break missingId;
      }

      return new ItemNoteTextBinding((ConstraintLayout) rootView, editText, titleBlink, titleIcon2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
