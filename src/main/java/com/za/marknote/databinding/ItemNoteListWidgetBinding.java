/*
 * Binds the item_note_list_widget layout, whose root is a LinearLayout, to nine typed fields.
 * inflate creates the tree and always passes it to bind; bind resolves eight children by ID, takes
 * the ninth field straight from the root, and hands all of them to the private constructor. If any
 * lookup fails, bind throws before an instance exists, so a binding is never partly filled.
 */
package com.za.marknote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.za.marknote.R;

/**
 * Holds the views of one bound tree; all fields are final and set once.
 */
public final class ItemNoteListWidgetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView audioItemNoteWidget;

  @NonNull
  public final ImageView dividerNoteListWidget;

  @NonNull
  public final ImageView imageNoteWidget;

  /**
   * Alias of rootView: bind assigns the root to both, so this field and getRoot() are the same
   * LinearLayout.
   */
  @NonNull
  public final LinearLayout itemNoteListWidget;

  @NonNull
  public final TextView itemNoteTextWidget;

  @NonNull
  public final RelativeLayout noteItemHeader;

  @NonNull
  public final TextView timeItemNoteWidget;

  @NonNull
  public final TextView titleItemNoteWidget;

  @NonNull
  public final ImageView topIconWidget;

  private ItemNoteListWidgetBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView audioItemNoteWidget, @NonNull ImageView dividerNoteListWidget,
      @NonNull ImageView imageNoteWidget, @NonNull LinearLayout itemNoteListWidget,
      @NonNull TextView itemNoteTextWidget, @NonNull RelativeLayout noteItemHeader,
      @NonNull TextView timeItemNoteWidget, @NonNull TextView titleItemNoteWidget,
      @NonNull ImageView topIconWidget) {
    this.rootView = rootView;
    this.audioItemNoteWidget = audioItemNoteWidget;
    this.dividerNoteListWidget = dividerNoteListWidget;
    this.imageNoteWidget = imageNoteWidget;
    this.itemNoteListWidget = itemNoteListWidget;
    this.itemNoteTextWidget = itemNoteTextWidget;
    this.noteItemHeader = noteItemHeader;
    this.timeItemNoteWidget = timeItemNoteWidget;
    this.titleItemNoteWidget = titleItemNoteWidget;
    this.topIconWidget = topIconWidget;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience overload that inflates with no parent and leaves the tree detached.
   */
  @NonNull
  public static ItemNoteListWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNoteListWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching and makes it return the layout's root instead of
    // parent; the next step attaches by hand when asked, so parent must then be non-null.
    View root = inflater.inflate(R.layout.item_note_list_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order and stop at the first null, which leaves id on that view for the
   * error below. For example, if noteItemHeader is absent, the three image lookups and
   * itemNoteTextWidget have passed, and the message names noteItemHeader.
   */
  @NonNull
  public static ItemNoteListWidgetBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.audioItemNoteWidget;
      ImageView audioItemNoteWidget = ViewBindings.findChildViewById(rootView, id);
      if (audioItemNoteWidget == null) {
        break missingId;
      }

      id = R.id.dividerNoteListWidget;
      ImageView dividerNoteListWidget = ViewBindings.findChildViewById(rootView, id);
      if (dividerNoteListWidget == null) {
        break missingId;
      }

      id = R.id.imageNoteWidget;
      ImageView imageNoteWidget = ViewBindings.findChildViewById(rootView, id);
      if (imageNoteWidget == null) {
        break missingId;
      }

      // No lookup for this field: it is the root cast to LinearLayout, which throws
      // ClassCastException if the layout root has another type.
      LinearLayout itemNoteListWidget = (LinearLayout) rootView;

      id = R.id.itemNoteTextWidget;
      TextView itemNoteTextWidget = ViewBindings.findChildViewById(rootView, id);
      if (itemNoteTextWidget == null) {
        break missingId;
      }

      id = R.id.noteItemHeader;
      RelativeLayout noteItemHeader = ViewBindings.findChildViewById(rootView, id);
      if (noteItemHeader == null) {
        break missingId;
      }

      id = R.id.timeItemNoteWidget;
      TextView timeItemNoteWidget = ViewBindings.findChildViewById(rootView, id);
      if (timeItemNoteWidget == null) {
        break missingId;
      }

      id = R.id.titleItemNoteWidget;
      TextView titleItemNoteWidget = ViewBindings.findChildViewById(rootView, id);
      if (titleItemNoteWidget == null) {
        break missingId;
      }

      id = R.id.topIconWidget;
      ImageView topIconWidget = ViewBindings.findChildViewById(rootView, id);
      if (topIconWidget == null) {
        break missingId;
      }

      return new ItemNoteListWidgetBinding((LinearLayout) rootView, audioItemNoteWidget,
          dividerNoteListWidget, imageNoteWidget, itemNoteListWidget, itemNoteTextWidget,
          noteItemHeader, timeItemNoteWidget, titleItemNoteWidget, topIconWidget);
    }
    // getResourceName turns the int ID into its package:type/entry name so the exception message
    // identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
