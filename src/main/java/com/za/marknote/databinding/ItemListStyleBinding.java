/*
 * Turns the item_list_style layout into a view tree and holds direct references to its eleven
 * required child views, so callers reach each view without repeated lookups. Both inflate
 * overloads end in bind, and bind can also wrap a tree inflated elsewhere if its root is a
 * FrameLayout. Every field is assigned once in the private constructor, so an instance stays tied
 * to the one tree it was bound to.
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
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.za.marknote.R;

/**
 * 列表风格item的布局绑定
 */
public final class ItemListStyleBinding implements ViewBinding {
  /**
   * Typed as FrameLayout because bind casts the root to that type; exposed only through getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView alarmListStyleNote;

  @NonNull
  public final ImageView audioIconListStyleNote;

  @NonNull
  public final ImageView bgImage3;

  @NonNull
  public final CardView cardListStyle;

  @NonNull
  public final ImageView imageNoteListStyle;

  @NonNull
  public final ImageView imageView12;

  /**
   * A ConstraintLayout Group, a view that switches the visibility of the views it references; bind
   * requires it like the other children.
   */
  @NonNull
  public final Group selectedNoteListStyle;

  @NonNull
  public final TextView textNoteListStyle;

  @NonNull
  public final TextView timeNoteListStyle;

  @NonNull
  public final TextView titleNoteListStyle;

  @NonNull
  public final ImageView topListStyleNote;

  /**
   * Called only from bind after every lookup has succeeded, so none of the fields is null.
   */
  private ItemListStyleBinding(@NonNull FrameLayout rootView, @NonNull ImageView alarmListStyleNote,
      @NonNull ImageView audioIconListStyleNote, @NonNull ImageView bgImage3,
      @NonNull CardView cardListStyle, @NonNull ImageView imageNoteListStyle,
      @NonNull ImageView imageView12, @NonNull Group selectedNoteListStyle,
      @NonNull TextView textNoteListStyle, @NonNull TextView timeNoteListStyle,
      @NonNull TextView titleNoteListStyle, @NonNull ImageView topListStyleNote) {
    this.rootView = rootView;
    this.alarmListStyleNote = alarmListStyleNote;
    this.audioIconListStyleNote = audioIconListStyleNote;
    this.bgImage3 = bgImage3;
    this.cardListStyle = cardListStyle;
    this.imageNoteListStyle = imageNoteListStyle;
    this.imageView12 = imageView12;
    this.selectedNoteListStyle = selectedNoteListStyle;
    this.textNoteListStyle = textNoteListStyle;
    this.timeNoteListStyle = timeNoteListStyle;
    this.titleNoteListStyle = titleNoteListStyle;
    this.topListStyleNote = topListStyleNote;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): the tree is returned detached, with no parent to build
   * the root's layout params from.
   */
  @NonNull
  public static ItemListStyleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListStyleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false builds layout params suited to parent without adding the view, and
    // makes inflate return the layout's root rather than parent, which is what bind needs.
    View root = inflater.inflate(R.layout.item_list_style, parent, false);
    // parent must be non-null whenever attachToParent is true, as addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each child in field order; the labelled block is left at the first lookup that
   * returns null, with id still set to that view. For example, if alarmListStyleNote and
   * audioIconListStyleNote are found but bgImage3 is not, id is R.id.bgImage3 when the block ends.
   * A root that is not a FrameLayout fails the cast on the return line with ClassCastException.
   */
  @NonNull
  public static ItemListStyleBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.alarmListStyleNote;
      ImageView alarmListStyleNote = ViewBindings.findChildViewById(rootView, id);
      if (alarmListStyleNote == null) {
        break missingId;
      }

      id = R.id.audioIconListStyleNote;
      ImageView audioIconListStyleNote = ViewBindings.findChildViewById(rootView, id);
      if (audioIconListStyleNote == null) {
        break missingId;
      }

      id = R.id.bgImage3;
      ImageView bgImage3 = ViewBindings.findChildViewById(rootView, id);
      if (bgImage3 == null) {
        break missingId;
      }

      id = R.id.cardListStyle;
      CardView cardListStyle = ViewBindings.findChildViewById(rootView, id);
      if (cardListStyle == null) {
        break missingId;
      }

      id = R.id.imageNoteListStyle;
      ImageView imageNoteListStyle = ViewBindings.findChildViewById(rootView, id);
      if (imageNoteListStyle == null) {
        break missingId;
      }

      id = R.id.imageView12;
      ImageView imageView12 = ViewBindings.findChildViewById(rootView, id);
      if (imageView12 == null) {
        break missingId;
      }

      id = R.id.selectedNoteListStyle;
      Group selectedNoteListStyle = ViewBindings.findChildViewById(rootView, id);
      if (selectedNoteListStyle == null) {
        break missingId;
      }

      id = R.id.textNoteListStyle;
      TextView textNoteListStyle = ViewBindings.findChildViewById(rootView, id);
      if (textNoteListStyle == null) {
        break missingId;
      }

      id = R.id.timeNoteListStyle;
      TextView timeNoteListStyle = ViewBindings.findChildViewById(rootView, id);
      if (timeNoteListStyle == null) {
        break missingId;
      }

      id = R.id.titleNoteListStyle;
      TextView titleNoteListStyle = ViewBindings.findChildViewById(rootView, id);
      if (titleNoteListStyle == null) {
        break missingId;
      }

      id = R.id.topListStyleNote;
      ImageView topListStyleNote = ViewBindings.findChildViewById(rootView, id);
      if (topListStyleNote == null) {
        break missingId;
      }

      return new ItemListStyleBinding((FrameLayout) rootView, alarmListStyleNote, audioIconListStyleNote, bgImage3, cardListStyle, imageNoteListStyle, imageView12, selectedNoteListStyle, textNoteListStyle, timeNoteListStyle, titleNoteListStyle, topListStyleNote);
    }
    // Reached only by a break; getResourceName gives the ID's full package:type/entry name so the
    // message says which view is missing, not just a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
