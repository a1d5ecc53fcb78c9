/*
 * Gives typed access to the paint color dialog layout: a FrameLayout root holding two SeekBars, a
 * RecyclerView, two TextViews and a plain View. inflate delegates to bind, which looks up six
 * children in order and casts the root to fill a seventh field. If a child is absent, bind throws
 * an exception naming the first missing id.
 */
package com.za.lib.drawBoard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.za.lib.drawBoard.R;

public final class DialogPaintColorBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SeekBar alphaSeek;

  @NonNull
  public final RecyclerView colorList;

  /**
   * Holds the same object as the root, not a separate child.
   */
  @NonNull
  public final FrameLayout frame13;

  @NonNull
  public final TextView text13;

  @NonNull
  public final TextView textView25;

  /**
   * Typed only as View, so a caller that needs a subclass must cast it.
   */
  @NonNull
  public final View view;

  @NonNull
  public final SeekBar widthSeek;

  private DialogPaintColorBinding(@NonNull FrameLayout rootView, @NonNull SeekBar alphaSeek,
      @NonNull RecyclerView colorList, @NonNull FrameLayout frame13, @NonNull TextView text13,
      @NonNull TextView textView25, @NonNull View view, @NonNull SeekBar widthSeek) {
    this.rootView = rootView;
    this.alphaSeek = alphaSeek;
    this.colorList = colorList;
    this.frame13 = frame13;
    this.text13 = text13;
    this.textView25 = textView25;
    this.view = view;
    this.widthSeek = widthSeek;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPaintColorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPaintColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_paint_color, parent, false);
    // Attaching requires a non-null parent, whatever the Nullable annotation allows.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPaintColorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookups run alphaSeek, colorList, text13, textView25, view, widthSeek. With text13 and
      // widthSeek both absent, id at the break holds the id of text13, so the message names
      // text13.
      id = R.id.alphaSeek;
      SeekBar alphaSeek = ViewBindings.findChildViewById(rootView, id);
      if (alphaSeek == null) {
        break missingId;
      }

      id = R.id.colorList;
      RecyclerView colorList = ViewBindings.findChildViewById(rootView, id);
      if (colorList == null) {
        break missingId;
      }

      // This cast sets no id and runs only after alphaSeek and colorList were found. A root of the
      // wrong type therefore throws ClassCastException here only when those two exist; if either
      // is missing, the missing-view exception comes first.
      FrameLayout frame13 = (FrameLayout) rootView;

      id = R.id.text13;
      TextView text13 = ViewBindings.findChildViewById(rootView, id);
      if (text13 == null) {
        break missingId;
      }

      id = R.id.textView25;
      TextView textView25 = ViewBindings.findChildViewById(rootView, id);
      if (textView25 == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      id = R.id.widthSeek;
      SeekBar widthSeek = ViewBindings.findChildViewById(rootView, id);
      if (widthSeek == null) {
        break missingId;
      }

      return new DialogPaintColorBinding((FrameLayout) rootView, alphaSeek, colorList, frame13,
          text13, textView25, view, widthSeek);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
