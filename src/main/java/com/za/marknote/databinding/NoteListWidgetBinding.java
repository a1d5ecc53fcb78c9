/*
 * Holds typed references to the views of one inflated LinearLayout-rooted tree so callers can
 * reach them without repeated lookups. A caller gets an instance by inflating through one of the
 * inflate overloads or by passing an existing root to bind. Both routes end in bind, which
 * resolves ten required descendants by ID and fails fast with a NullPointerException naming the
 * first one that is absent. Every field is final and set once in the private constructor, so the
 * binding does not change after creation.
 */
package com.za.marknote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.za.marknote.R;

public final class NoteListWidgetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView emptyListWidget;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final RelativeLayout largeNoteWidget;

  @NonNull
  public final TextView listWidgetCategory;

  @NonNull
  public final ImageView noteListWidgetAddNew;

  @NonNull
  public final ImageView noteListWidgetSetting;

  @NonNull
  public final ImageView noteWidgetBottomBg;

  @NonNull
  public final ImageView noteWidgetTopBg;

  @NonNull
  public final LinearLayout selectFolderWidget;

  @NonNull
  public final ListView widgetNoteList;

  /**
   * Private so instances come only from bind, which has already confirmed that every argument was
   * found before it gets here.
   */
  private NoteListWidgetBinding(@NonNull LinearLayout rootView, @NonNull TextView emptyListWidget,
      @NonNull ImageView imageView2, @NonNull RelativeLayout largeNoteWidget,
      @NonNull TextView listWidgetCategory, @NonNull ImageView noteListWidgetAddNew,
      @NonNull ImageView noteListWidgetSetting, @NonNull ImageView noteWidgetBottomBg,
      @NonNull ImageView noteWidgetTopBg, @NonNull LinearLayout selectFolderWidget,
      @NonNull ListView widgetNoteList) {
    this.rootView = rootView;
    this.emptyListWidget = emptyListWidget;
    this.imageView2 = imageView2;
    this.largeNoteWidget = largeNoteWidget;
    this.listWidgetCategory = listWidgetCategory;
    this.noteListWidgetAddNew = noteListWidgetAddNew;
    this.noteListWidgetSetting = noteListWidgetSetting;
    this.noteWidgetBottomBg = noteWidgetBottomBg;
    this.noteWidgetTopBg = noteWidgetTopBg;
    this.selectFolderWidget = selectFolderWidget;
    this.widgetNoteList = widgetNoteList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoteListWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoteListWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent
    // without adding the view; with true the inflater would return parent instead of the inflated
    // root, and bind would be handed the wrong view.
    View root = inflater.inflate(R.layout.note_list_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoteListWidgetBinding bind(@NonNull View rootView) {
    // Reassigned before every lookup so that, after a break, it still holds the ID that failed.
    int id;
    // Any break skips the return and drops straight to the error path after the block.
    missingId: {
      id = R.id.emptyListWidget;
      TextView emptyListWidget = ViewBindings.findChildViewById(rootView, id);
      if (emptyListWidget == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.largeNoteWidget;
      RelativeLayout largeNoteWidget = ViewBindings.findChildViewById(rootView, id);
      if (largeNoteWidget == null) {
        break missingId;
      }

      id = R.id.listWidgetCategory;
      TextView listWidgetCategory = ViewBindings.findChildViewById(rootView, id);
      if (listWidgetCategory == null) {
        break missingId;
      }

      id = R.id.noteListWidgetAddNew;
      ImageView noteListWidgetAddNew = ViewBindings.findChildViewById(rootView, id);
      if (noteListWidgetAddNew == null) {
        break missingId;
      }

      id = R.id.noteListWidgetSetting;
      ImageView noteListWidgetSetting = ViewBindings.findChildViewById(rootView, id);
      if (noteListWidgetSetting == null) {
        break missingId;
      }

      id = R.id.noteWidgetBottomBg;
      ImageView noteWidgetBottomBg = ViewBindings.findChildViewById(rootView, id);
      if (noteWidgetBottomBg == null) {
        break missingId;
      }

      id = R.id.noteWidgetTopBg;
      ImageView noteWidgetTopBg = ViewBindings.findChildViewById(rootView, id);
      if (noteWidgetTopBg == null) {
        break missingId;
      }

      id = R.id.selectFolderWidget;
      LinearLayout selectFolderWidget = ViewBindings.findChildViewById(rootView, id);
      if (selectFolderWidget == null) {
        break missingId;
      }

      id = R.id.widgetNoteList;
      ListView widgetNoteList = ViewBindings.findChildViewById(rootView, id);
      if (widgetNoteList == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned non-null views.
      return new NoteListWidgetBinding((LinearLayout) rootView, emptyListWidget, imageView2,
          largeNoteWidget, listWidgetCategory, noteListWidgetAddNew, noteListWidgetSetting,
          noteWidgetBottomBg, noteWidgetTopBg, selectFolderWidget, widgetNoteList);
    }
    // Example: if emptyListWidget is found but imageView2 is not, id holds R.id.imageView2 here
    // and the message ends with its full resource name, of the form package:id/imageView2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
