/*
 * Binds the quick_action_widget layout, a LinearLayout root, to fourteen typed child views: five
 * FrameLayouts, one TextView and eight ImageViews. Callers either inflate the layout, which
 * creates the tree and passes its root to bind, or call bind on a tree they already hold. bind
 * resolves the children one at a time in field order and stops at the first absent id, throwing a
 * NullPointerException that names it. The private constructor runs only when all fourteen resolve,
 * so every public field of a returned binding is non-null.
 */
package com.za.marknote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.za.marknote.R;

public final class QuickActionWidgetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout add51;

  @NonNull
  public final FrameLayout addDrawingWidget;

  @NonNull
  public final FrameLayout addImage11;

  @NonNull
  public final FrameLayout addTodo;

  @NonNull
  public final FrameLayout audio5;

  @NonNull
  public final TextView textView53;

  @NonNull
  public final ImageView toolbarWidgetAddAudio;

  @NonNull
  public final ImageView toolbarWidgetAddDrawing;

  @NonNull
  public final ImageView toolbarWidgetAddImage;

  @NonNull
  public final ImageView toolbarWidgetAddNew;

  @NonNull
  public final ImageView toolbarWidgetAddTodo;

  @NonNull
  public final ImageView toolbarWidgetBottomBg;

  @NonNull
  public final ImageView toolbarWidgetSetting;

  @NonNull
  public final ImageView toolbarWidgetTopBg;

  /**
   * Private, so bind is the only path to an instance; it just stores references and relies on bind
   * having null-checked every view it passes in.
   */
  private QuickActionWidgetBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout add51,
      @NonNull FrameLayout addDrawingWidget, @NonNull FrameLayout addImage11,
      @NonNull FrameLayout addTodo, @NonNull FrameLayout audio5, @NonNull TextView textView53,
      @NonNull ImageView toolbarWidgetAddAudio, @NonNull ImageView toolbarWidgetAddDrawing,
      @NonNull ImageView toolbarWidgetAddImage, @NonNull ImageView toolbarWidgetAddNew,
      @NonNull ImageView toolbarWidgetAddTodo, @NonNull ImageView toolbarWidgetBottomBg,
      @NonNull ImageView toolbarWidgetSetting, @NonNull ImageView toolbarWidgetTopBg) {
    this.rootView = rootView;
    this.add51 = add51;
    this.addDrawingWidget = addDrawingWidget;
    this.addImage11 = addImage11;
    this.addTodo = addTodo;
    this.audio5 = audio5;
    this.textView53 = textView53;
    this.toolbarWidgetAddAudio = toolbarWidgetAddAudio;
    this.toolbarWidgetAddDrawing = toolbarWidgetAddDrawing;
    this.toolbarWidgetAddImage = toolbarWidgetAddImage;
    this.toolbarWidgetAddNew = toolbarWidgetAddNew;
    this.toolbarWidgetAddTodo = toolbarWidgetAddTodo;
    this.toolbarWidgetBottomBg = toolbarWidgetBottomBg;
    this.toolbarWidgetSetting = toolbarWidgetSetting;
    this.toolbarWidgetTopBg = toolbarWidgetTopBg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuickActionWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container from which to build layout parameters for the
    // root, and the returned view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuickActionWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView below keeps attaching separate from inflating, and
    // the inflated root, not parent, is what reaches bind; a null parent with attachToParent set
    // to true fails at addView with a NullPointerException.
    View root = inflater.inflate(R.layout.quick_action_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuickActionWidgetBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // The ids are checked in this fixed order, so when several views are absent the message names
    // the first: if addTodo and audio5 were both missing, the addTodo check breaks out first and
    // the error reports addTodo.
    missingId: {
      id = R.id.add51;
      // findChildViewById is generic, so its result is cast to FrameLayout on assignment; a view
      // found under this id but of another class raises ClassCastException instead of the
      // missing-id error.
      FrameLayout add51 = ViewBindings.findChildViewById(rootView, id);
      if (add51 == null) {
        break missingId;
      }

      id = R.id.addDrawingWidget;
      FrameLayout addDrawingWidget = ViewBindings.findChildViewById(rootView, id);
      if (addDrawingWidget == null) {
        break missingId;
      }

      id = R.id.addImage11;
      FrameLayout addImage11 = ViewBindings.findChildViewById(rootView, id);
      if (addImage11 == null) {
        break missingId;
      }

      id = R.id.addTodo;
      FrameLayout addTodo = ViewBindings.findChildViewById(rootView, id);
      if (addTodo == null) {
        break missingId;
      }

      id = R.id.audio5;
      FrameLayout audio5 = ViewBindings.findChildViewById(rootView, id);
      if (audio5 == null) {
        break missingId;
      }

      id = R.id.textView53;
      TextView textView53 = ViewBindings.findChildViewById(rootView, id);
      if (textView53 == null) {
        break missingId;
      }

      id = R.id.toolbarWidgetAddAudio;
      ImageView toolbarWidgetAddAudio = ViewBindings.findChildViewById(rootView, id);
      if (toolbarWidgetAddAudio == null) {
        break missingId;
      }

      id = R.id.toolbarWidgetAddDrawing;
      ImageView toolbarWidgetAddDrawing = ViewBindings.findChildViewById(rootView, id);
      if (toolbarWidgetAddDrawing == null) {
        break missingId;
      }

      id = R.id.toolbarWidgetAddImage;
      ImageView toolbarWidgetAddImage = ViewBindings.findChildViewById(rootView, id);
      if (toolbarWidgetAddImage == null) {
        break missingId;
      }

      id = R.id.toolbarWidgetAddNew;
      ImageView toolbarWidgetAddNew = ViewBindings.findChildViewById(rootView, id);
      if (toolbarWidgetAddNew == null) {
        break missingId;
      }

      id = R.id.toolbarWidgetAddTodo;
      ImageView toolbarWidgetAddTodo = ViewBindings.findChildViewById(rootView, id);
      if (toolbarWidgetAddTodo == null) {
        break missingId;
      }

      id = R.id.toolbarWidgetBottomBg;
      ImageView toolbarWidgetBottomBg = ViewBindings.findChildViewById(rootView, id);
      if (toolbarWidgetBottomBg == null) {
        break missingId;
      }

      id = R.id.toolbarWidgetSetting;
      ImageView toolbarWidgetSetting = ViewBindings.findChildViewById(rootView, id);
      if (toolbarWidgetSetting == null) {
        break missingId;
      }

      id = R.id.toolbarWidgetTopBg;
      ImageView toolbarWidgetTopBg = ViewBindings.findChildViewById(rootView, id);
      if (toolbarWidgetTopBg == null) {
        break missingId;
      }

      // Reached only after all fourteen lookups succeed; the cast to LinearLayout throws
      // ClassCastException if the inflated root is of another type.
      return new QuickActionWidgetBinding((LinearLayout) rootView, add51, addDrawingWidget,
          addImage11, addTodo, audio5, textView53, toolbarWidgetAddAudio, toolbarWidgetAddDrawing,
          toolbarWidgetAddImage, toolbarWidgetAddNew, toolbarWidgetAddTodo, toolbarWidgetBottomBg,
          toolbarWidgetSetting, toolbarWidgetTopBg);
    }
    // id still holds the value set just before the failed lookup, and getResourceName turns it
    // into the package:type/entry form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
