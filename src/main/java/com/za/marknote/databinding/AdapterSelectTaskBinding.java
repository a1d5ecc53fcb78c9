/*
 * Binds a task card item whose FrameLayout root holds a CardView, two ConstraintLayout sections,
 * an image and four text views. inflate creates the view and hands it to bind. bind resolves all
 * eight children by id in declaration order, stopping at the first one that is absent. That
 * child's resource name is reported in a NullPointerException. If every lookup succeeds, the
 * binding is built with the FrameLayout root and all eight children, so no field is ever null.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.za.marknote.R;

public final class AdapterSelectTaskBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Found by id among the root's descendants, like taskSelectTop. Neither refers to the root
   * itself.
   */
  @NonNull
  public final ConstraintLayout taskSelectBottom;

  @NonNull
  public final CardView taskSelectCard;

  /**
   * Declared as a TextView, so the view under this id must be a TextView or the lookup's
   * assignment throws ClassCastException.
   */
  @NonNull
  public final TextView taskSelectDoneIcon;

  @NonNull
  public final ImageView taskSelectLevel;

  @NonNull
  public final TextView taskSelectTime;

  @NonNull
  public final TextView taskSelectTitle;

  @NonNull
  public final ConstraintLayout taskSelectTop;

  @NonNull
  public final TextView taskSubtasksNum;

  /**
   * Private, so the eight child fields are set only from bind, once every lookup has succeeded.
   */
  private AdapterSelectTaskBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout taskSelectBottom, @NonNull CardView taskSelectCard,
      @NonNull TextView taskSelectDoneIcon, @NonNull ImageView taskSelectLevel,
      @NonNull TextView taskSelectTime, @NonNull TextView taskSelectTitle,
      @NonNull ConstraintLayout taskSelectTop, @NonNull TextView taskSubtasksNum) {
    this.rootView = rootView;
    this.taskSelectBottom = taskSelectBottom;
    this.taskSelectCard = taskSelectCard;
    this.taskSelectDoneIcon = taskSelectDoneIcon;
    this.taskSelectLevel = taskSelectLevel;
    this.taskSelectTime = taskSelectTime;
    this.taskSelectTitle = taskSelectTitle;
    this.taskSelectTop = taskSelectTop;
    this.taskSubtasksNum = taskSubtasksNum;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterSelectTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterSelectTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so that the manual addView below runs at most once.
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.adapter_select_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterSelectTaskBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup writes id first. A break from any of the eight checks therefore leaves id at
    // exactly the failing child.
    missingId: {
      // Search order is bottom, card, done icon, level, time, title, top, subtask count. For
      // example, with bottom, card and done icon present but level missing, the error names
      // taskSelectLevel, and the remaining four are never searched.
      id = R.id.taskSelectBottom;
      ConstraintLayout taskSelectBottom = ViewBindings.findChildViewById(rootView, id);
      if (taskSelectBottom == null) {
        break missingId;
      }

      id = R.id.taskSelectCard;
      CardView taskSelectCard = ViewBindings.findChildViewById(rootView, id);
      if (taskSelectCard == null) {
        break missingId;
      }

      id = R.id.taskSelectDoneIcon;
      TextView taskSelectDoneIcon = ViewBindings.findChildViewById(rootView, id);
      if (taskSelectDoneIcon == null) {
        break missingId;
      }

      id = R.id.taskSelectLevel;
      ImageView taskSelectLevel = ViewBindings.findChildViewById(rootView, id);
      if (taskSelectLevel == null) {
        break missingId;
      }

      id = R.id.taskSelectTime;
      TextView taskSelectTime = ViewBindings.findChildViewById(rootView, id);
      if (taskSelectTime == null) {
        break missingId;
      }

      id = R.id.taskSelectTitle;
      TextView taskSelectTitle = ViewBindings.findChildViewById(rootView, id);
      if (taskSelectTitle == null) {
        break missingId;
      }

      id = R.id.taskSelectTop;
      ConstraintLayout taskSelectTop = ViewBindings.findChildViewById(rootView, id);
      if (taskSelectTop == null) {
        break missingId;
      }

      id = R.id.taskSubtasksNum;
      TextView taskSubtasksNum = ViewBindings.findChildViewById(rootView, id);
      if (taskSubtasksNum == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException even after all
      // eight children were found.
      return new AdapterSelectTaskBinding((FrameLayout) rootView, taskSelectBottom, taskSelectCard,
          taskSelectDoneIcon, taskSelectLevel, taskSelectTime, taskSelectTitle, taskSelectTop,
          taskSubtasksNum);
    }
    // Reached only by a break from one of the eight checks above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
