/*
 * Gives typed access to the views of the item_grid_style layout under a FrameLayout root. inflate
 * builds the tree and passes it to bind, which looks up fifteen required children in a fixed
 * order. The binding is constructed only after every lookup returns a view; the first absent id
 * aborts with an exception. All fields are final, non-null and assigned once by the private
 * constructor.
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

public final class ItemGridStyleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView alarmIcon2;

  @NonNull
  public final ImageView audioIcon;

  @NonNull
  public final ImageView bottomImage2;

  @NonNull
  public final CardView card15;

  @NonNull
  public final ImageView image18;

  @NonNull
  public final ImageView imageBgNote;

  @NonNull
  public final CardView imageCard;

  @NonNull
  public final ImageView imageNoteGridStyle;

  @NonNull
  public final ImageView imageView9;

  /**
   * Group extends View, so it is found by id like the others, and its absence fails bind just as a
   * visible view's would.
   */
  @NonNull
  public final Group selectedNoteGridStyle;

  /**
   * Typed as plain View, so any class with the test_view id passes; only its absence fails bind.
   */
  @NonNull
  public final View testView;

  @NonNull
  public final TextView textNoteGridStyle;

  @NonNull
  public final TextView timeNoteGridStyle;

  @NonNull
  public final TextView titleNoteGridStyle;

  @NonNull
  public final View view4;

  /**
   * Private so that instances come only from bind, after every argument has been found non-null.
   */
  private ItemGridStyleBinding(@NonNull FrameLayout rootView, @NonNull ImageView alarmIcon2,
      @NonNull ImageView audioIcon, @NonNull ImageView bottomImage2, @NonNull CardView card15,
      @NonNull ImageView image18, @NonNull ImageView imageBgNote, @NonNull CardView imageCard,
      @NonNull ImageView imageNoteGridStyle, @NonNull ImageView imageView9,
      @NonNull Group selectedNoteGridStyle, @NonNull View testView,
      @NonNull TextView textNoteGridStyle, @NonNull TextView timeNoteGridStyle,
      @NonNull TextView titleNoteGridStyle, @NonNull View view4) {
    this.rootView = rootView;
    this.alarmIcon2 = alarmIcon2;
    this.audioIcon = audioIcon;
    this.bottomImage2 = bottomImage2;
    this.card15 = card15;
    this.image18 = image18;
    this.imageBgNote = imageBgNote;
    this.imageCard = imageCard;
    this.imageNoteGridStyle = imageNoteGridStyle;
    this.imageView9 = imageView9;
    this.selectedNoteGridStyle = selectedNoteGridStyle;
    this.testView = testView;
    this.textNoteGridStyle = textNoteGridStyle;
    this.timeNoteGridStyle = timeNoteGridStyle;
    this.titleNoteGridStyle = titleNoteGridStyle;
    this.view4 = view4;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Binds a tree with no parent, so the FrameLayout root's layout attributes are not applied as
   * layout params.
   */
  @NonNull
  public static ItemGridStyleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attach false so the inflater returns root rather than parent; parent only
   * contributes layout params. A true attachToParent then adds root to it, which needs parent to
   * be non-null.
   */
  @NonNull
  public static ItemGridStyleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_grid_style, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a FrameLayout, or the cast at the end throws ClassCastException; a view found
   * under one of these ids but of another class throws ClassCastException at its assignment.
   */
  @NonNull
  public static ItemGridStyleBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is not found.
    int id;
    missingId: {
      id = R.id.alarmIcon2;
      ImageView alarmIcon2 = ViewBindings.findChildViewById(rootView, id);
      if (alarmIcon2 == null) {
        break missingId;
      }

      id = R.id.audioIcon;
      ImageView audioIcon = ViewBindings.findChildViewById(rootView, id);
      if (audioIcon == null) {
        break missingId;
      }

      // Resource ids bottom_image2 and test_view map to fields bottomImage2 and testView; error
      // messages use the resource names with underscores.
      id = R.id.bottom_image2;
      ImageView bottomImage2 = ViewBindings.findChildViewById(rootView, id);
      if (bottomImage2 == null) {
        break missingId;
      }

      id = R.id.card15;
      CardView card15 = ViewBindings.findChildViewById(rootView, id);
      if (card15 == null) {
        break missingId;
      }

      id = R.id.image18;
      ImageView image18 = ViewBindings.findChildViewById(rootView, id);
      if (image18 == null) {
        break missingId;
      }

      id = R.id.imageBgNote;
      ImageView imageBgNote = ViewBindings.findChildViewById(rootView, id);
      if (imageBgNote == null) {
        break missingId;
      }

      id = R.id.imageCard;
      CardView imageCard = ViewBindings.findChildViewById(rootView, id);
      if (imageCard == null) {
        break missingId;
      }

      id = R.id.imageNoteGridStyle;
      ImageView imageNoteGridStyle = ViewBindings.findChildViewById(rootView, id);
      if (imageNoteGridStyle == null) {
        break missingId;
      }

      id = R.id.imageView9;
      ImageView imageView9 = ViewBindings.findChildViewById(rootView, id);
      if (imageView9 == null) {
        break missingId;
      }

      id = R.id.selectedNoteGridStyle;
      Group selectedNoteGridStyle = ViewBindings.findChildViewById(rootView, id);
      if (selectedNoteGridStyle == null) {
        break missingId;
      }

      id = R.id.test_view;
      View testView = ViewBindings.findChildViewById(rootView, id);
      if (testView == null) {
        break missingId;
      }

      id = R.id.textNoteGridStyle;
      TextView textNoteGridStyle = ViewBindings.findChildViewById(rootView, id);
      if (textNoteGridStyle == null) {
        break missingId;
      }

      id = R.id.timeNoteGridStyle;
      TextView timeNoteGridStyle = ViewBindings.findChildViewById(rootView, id);
      if (timeNoteGridStyle == null) {
        break missingId;
      }

      id = R.id.titleNoteGridStyle;
      TextView titleNoteGridStyle = ViewBindings.findChildViewById(rootView, id);
      if (titleNoteGridStyle == null) {
        break missingId;
      }

      id = R.id.view4;
      View view4 = ViewBindings.findChildViewById(rootView, id);
      if (view4 == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups found a view.
      return new ItemGridStyleBinding((FrameLayout) rootView, alarmIcon2, audioIcon, bottomImage2,
          card15, image18, imageBgNote, imageCard, imageNoteGridStyle, imageView9,
          selectedNoteGridStyle, testView, textNoteGridStyle, timeNoteGridStyle, titleNoteGridStyle,
          view4);
    }
    // If card15 and view4 are both absent, checking stops at card15 and the message names only
    // package:id/card15; view4 is reported only once card15 is present.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
