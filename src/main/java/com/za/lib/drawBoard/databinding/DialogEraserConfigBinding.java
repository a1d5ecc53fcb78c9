/*
 * Gives typed access to the eraser settings dialog layout, a FrameLayout root that holds a SeekBar
 * and a TextView. inflate loads the layout and delegates to bind, which checks that both children
 * exist and otherwise throws an exception naming the first absent id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.za.lib.drawBoard.R;

public final class DialogEraserConfigBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout frame15;

  @NonNull
  public final SeekBar seekBar4;

  @NonNull
  public final TextView textView;

  private DialogEraserConfigBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout frame15, @NonNull SeekBar seekBar4, @NonNull TextView textView) {
    this.rootView = rootView;
    this.frame15 = frame15;
    this.seekBar4 = seekBar4;
    this.textView = textView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEraserConfigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEraserConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_eraser_config, parent, false);
    // Attaching requires a non-null parent, which the inflate call above has already used for
    // LayoutParams.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEraserConfigBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root also serves as frame15, so frame15 and getRoot() return the same object. A root
      // that is not a FrameLayout fails here with ClassCastException before any id is checked.
      FrameLayout frame15 = (FrameLayout) rootView;

      // Only seekBar4 and textView are searched for. If both are absent, id still holds the id of
      // seekBar4 at the break, so that is the one reported.
      id = R.id.seekBar4;
      SeekBar seekBar4 = ViewBindings.findChildViewById(rootView, id);
      if (seekBar4 == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      return new DialogEraserConfigBinding((FrameLayout) rootView, frame15, seekBar4, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
