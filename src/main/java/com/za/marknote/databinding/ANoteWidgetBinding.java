/*
 * Holds typed references to the views of the a_note_widget layout, whose root is a FrameLayout:
 * two text views, a list view, a linear layout and an image view. Inflating goes through bind,
 * which resolves each required child by id in a fixed order. If a child is absent, bind throws a
 * NullPointerException with that id's resource name.
 */
package com.za.marknote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.za.marknote.R;

@SuppressWarnings("unused") 
public final class ANoteWidgetBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout aNoteLayout;

  @NonNull
  public final TextView aNoteWidgetTip;

  @NonNull
  public final ListView noteWidgetText;

  @NonNull
  public final LinearLayout noteWidgetTitleBar;

  @NonNull
  public final ImageView settingANote;

  @NonNull
  public final TextView titleWidgetANote;

  /**
   * Private; bind calls it only after all five child lookups have succeeded.
   */
  private ANoteWidgetBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout aNoteLayout,
      @NonNull TextView aNoteWidgetTip, @NonNull ListView noteWidgetText,
      @NonNull LinearLayout noteWidgetTitleBar, @NonNull ImageView settingANote,
      @NonNull TextView titleWidgetANote) {
    this.rootView = rootView;
    this.aNoteLayout = aNoteLayout;
    this.aNoteWidgetTip = aNoteWidgetTip;
    this.noteWidgetText = noteWidgetText;
    this.noteWidgetTitleBar = noteWidgetTitleBar;
    this.settingANote = settingANote;
    this.titleWidgetANote = titleWidgetANote;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ANoteWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching and then adds the root itself when attachToParent is true, which
   * requires a non-null parent.
   */
  @NonNull
  public static ANoteWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.a_note_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ANoteWidgetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast before any child lookup. A non-FrameLayout root therefore fails with
      // ClassCastException before any missing-view check, and aNoteLayout is the same object as
      // rootView.
      FrameLayout aNoteLayout = (FrameLayout) rootView;

      // Lookups run in declaration order and stop at the first absent view, so only that id is
      // reported even if later ones are also missing.
      id = R.id.aNoteWidgetTip;
      TextView aNoteWidgetTip = ViewBindings.findChildViewById(rootView, id);
      if (aNoteWidgetTip == null) {
        break missingId;
      }

      id = R.id.noteWidgetText;
      ListView noteWidgetText = ViewBindings.findChildViewById(rootView, id);
      if (noteWidgetText == null) {
        break missingId;
      }

      id = R.id.noteWidgetTitleBar;
      LinearLayout noteWidgetTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (noteWidgetTitleBar == null) {
        break missingId;
      }

      id = R.id.settingANote;
      ImageView settingANote = ViewBindings.findChildViewById(rootView, id);
      if (settingANote == null) {
        break missingId;
      }

      id = R.id.titleWidgetANote;
      TextView titleWidgetANote = ViewBindings.findChildViewById(rootView, id);
      if (titleWidgetANote == null) {
        break missingId;
      }

      return new ANoteWidgetBinding((FrameLayout) rootView, aNoteLayout, aNoteWidgetTip,
          noteWidgetText, noteWidgetTitleBar, settingANote, titleWidgetANote);
    }
    // Reached only through a break, with id naming the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
