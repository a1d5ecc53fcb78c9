/*
 * Holds direct references to the views of the background_note_widget layout: a FrameLayout root
 * with a tip TextView, a ListView, a title bar LinearLayout, a settings ImageView and a title
 * TextView. inflate() builds the layout and passes it to bind(), which looks up each required
 * child by id and either returns a binding with every field set or throws, so callers never see a
 * partly filled instance.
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

public final class BackgroundNoteWidgetBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView aNoteWidgetTip;

  @NonNull
  public final FrameLayout bgWidgetLayout;

  @NonNull
  public final ListView noteWidgetText;

  @NonNull
  public final LinearLayout noteWidgetTitleBar;

  @NonNull
  public final ImageView settingANote;

  @NonNull
  public final TextView titleWidgetANote;

  private BackgroundNoteWidgetBinding(@NonNull FrameLayout rootView,
      @NonNull TextView aNoteWidgetTip, @NonNull FrameLayout bgWidgetLayout,
      @NonNull ListView noteWidgetText, @NonNull LinearLayout noteWidgetTitleBar,
      @NonNull ImageView settingANote, @NonNull TextView titleWidgetANote) {
    this.rootView = rootView;
    this.aNoteWidgetTip = aNoteWidgetTip;
    this.bgWidgetLayout = bgWidgetLayout;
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
  public static BackgroundNoteWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BackgroundNoteWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent but never attaches, so the root takes layout parameters from
    // parent; the optional attach happens on the next line and needs a non-null parent.
    View root = inflater.inflate(R.layout.background_note_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BackgroundNoteWidgetBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Each lookup stores its id before searching; the first missing child breaks out of this block
    // with id still naming it, so only that one id is reported even if several are absent.
    missingId: {
      id = R.id.aNoteWidgetTip;
      TextView aNoteWidgetTip = ViewBindings.findChildViewById(rootView, id);
      if (aNoteWidgetTip == null) {
        break missingId;
      }

      // bgWidgetLayout is the root view itself cast to FrameLayout, not a child lookup, so it
      // cannot be missing, only of the wrong type.
      FrameLayout bgWidgetLayout = (FrameLayout) rootView;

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

      return new BackgroundNoteWidgetBinding((FrameLayout) rootView, aNoteWidgetTip, bgWidgetLayout,
          noteWidgetText, noteWidgetTitleBar, settingANote, titleWidgetANote);
    }
    // getResourceName turns the numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
