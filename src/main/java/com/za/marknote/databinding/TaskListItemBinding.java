/*
 * Binds the task_list_item layout, a FrameLayout root, to eighteen typed descendants: five
 * TextViews, five ImageViews, five ConstraintLayouts, two Guidelines and a RecyclerView. inflate
 * builds the tree and passes its root to bind. bind resolves every child in field order and throws
 * a NullPointerException naming the first absent id. The private constructor stores the views only
 * after all eighteen resolve, so each public field of a binding is non-null.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.za.marknote.R;

public final class TaskListItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView btnMore;

  @NonNull
  public final TextView createTime;

  @NonNull
  public final TextView endTime;

  /**
   * Guideline is a ConstraintLayout helper view, so it is found by id like any other child and
   * must be present in the layout for bind to succeed.
   */
  @NonNull
  public final Guideline guideline4;

  @NonNull
  public final Guideline guideline5;

  @NonNull
  public final ConstraintLayout headIconArea;

  @NonNull
  public final RecyclerView subTaskList;

  @NonNull
  public final ConstraintLayout taskBody;

  /**
   * Despite its name, this is a ConstraintLayout found among the root's descendants, not the root
   * and not a CardView.
   */
  @NonNull
  public final ConstraintLayout taskCardView;

  @NonNull
  public final TextView taskCategoryName;

  @NonNull
  public final ImageView taskCheckIcon;

  @NonNull
  public final ConstraintLayout taskHeader;

  @NonNull
  public final ConstraintLayout taskInfoBar;

  @NonNull
  public final ImageView taskLevelIcon;

  @NonNull
  public final ImageView taskRemindIcon;

  @NonNull
  public final ImageView taskRepeatIcon;

  @NonNull
  public final TextView taskRepeatText;

  @NonNull
  public final TextView taskTitle;

  private TaskListItemBinding(@NonNull FrameLayout rootView, @NonNull ImageView btnMore,
      @NonNull TextView createTime, @NonNull TextView endTime, @NonNull Guideline guideline4,
      @NonNull Guideline guideline5, @NonNull ConstraintLayout headIconArea,
      @NonNull RecyclerView subTaskList, @NonNull ConstraintLayout taskBody,
      @NonNull ConstraintLayout taskCardView, @NonNull TextView taskCategoryName,
      @NonNull ImageView taskCheckIcon, @NonNull ConstraintLayout taskHeader,
      @NonNull ConstraintLayout taskInfoBar, @NonNull ImageView taskLevelIcon,
      @NonNull ImageView taskRemindIcon, @NonNull ImageView taskRepeatIcon,
      @NonNull TextView taskRepeatText, @NonNull TextView taskTitle) {
    this.rootView = rootView;
    this.btnMore = btnMore;
    this.createTime = createTime;
    this.endTime = endTime;
    this.guideline4 = guideline4;
    this.guideline5 = guideline5;
    this.headIconArea = headIconArea;
    this.subTaskList = subTaskList;
    this.taskBody = taskBody;
    this.taskCardView = taskCardView;
    this.taskCategoryName = taskCategoryName;
    this.taskCheckIcon = taskCheckIcon;
    this.taskHeader = taskHeader;
    this.taskInfoBar = taskInfoBar;
    this.taskLevelIcon = taskLevelIcon;
    this.taskRemindIcon = taskRemindIcon;
    this.taskRepeatIcon = taskRepeatIcon;
    this.taskRepeatText = taskRepeatText;
    this.taskTitle = taskTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TaskListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching; the root comes back
    // detached for the caller to add or use.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TaskListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; when attachToParent is true, addView below does it, which needs
    // parent to be non-null or it throws NullPointerException.
    View root = inflater.inflate(R.layout.task_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TaskListItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Lookups run in field order, btnMore first and taskTitle last; if both endTime and taskTitle
    // are absent, the block breaks at endTime, the third check, and the message names endTime.
    missingId: {
      id = R.id.btnMore;
      ImageView btnMore = ViewBindings.findChildViewById(rootView, id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.createTime;
      TextView createTime = ViewBindings.findChildViewById(rootView, id);
      if (createTime == null) {
        break missingId;
      }

      id = R.id.endTime;
      TextView endTime = ViewBindings.findChildViewById(rootView, id);
      if (endTime == null) {
        break missingId;
      }

      id = R.id.guideline4;
      // The generic lookup is cast to Guideline on assignment; a view with this id but of another
      // class throws ClassCastException rather than the missing-view error.
      Guideline guideline4 = ViewBindings.findChildViewById(rootView, id);
      if (guideline4 == null) {
        break missingId;
      }

      id = R.id.guideline5;
      Guideline guideline5 = ViewBindings.findChildViewById(rootView, id);
      if (guideline5 == null) {
        break missingId;
      }

      id = R.id.headIconArea;
      ConstraintLayout headIconArea = ViewBindings.findChildViewById(rootView, id);
      if (headIconArea == null) {
        break missingId;
      }

      id = R.id.subTaskList;
      // Only the RecyclerView reference is bound; nothing here sets a layout manager or adapter on
      // it.
      RecyclerView subTaskList = ViewBindings.findChildViewById(rootView, id);
      if (subTaskList == null) {
        break missingId;
      }

      id = R.id.taskBody;
      ConstraintLayout taskBody = ViewBindings.findChildViewById(rootView, id);
      if (taskBody == null) {
        break missingId;
      }

      id = R.id.taskCardView;
      ConstraintLayout taskCardView = ViewBindings.findChildViewById(rootView, id);
      if (taskCardView == null) {
        break missingId;
      }

      id = R.id.taskCategoryName;
      TextView taskCategoryName = ViewBindings.findChildViewById(rootView, id);
      if (taskCategoryName == null) {
        break missingId;
      }

      id = R.id.taskCheckIcon;
      ImageView taskCheckIcon = ViewBindings.findChildViewById(rootView, id);
      if (taskCheckIcon == null) {
        break missingId;
      }

      id = R.id.taskHeader;
      ConstraintLayout taskHeader = ViewBindings.findChildViewById(rootView, id);
      if (taskHeader == null) {
        break missingId;
      }

      id = R.id.taskInfoBar;
      ConstraintLayout taskInfoBar = ViewBindings.findChildViewById(rootView, id);
      if (taskInfoBar == null) {
        break missingId;
      }

      id = R.id.taskLevelIcon;
      ImageView taskLevelIcon = ViewBindings.findChildViewById(rootView, id);
      if (taskLevelIcon == null) {
        break missingId;
      }

      id = R.id.taskRemindIcon;
      ImageView taskRemindIcon = ViewBindings.findChildViewById(rootView, id);
      if (taskRemindIcon == null) {
        break missingId;
      }

      id = R.id.taskRepeatIcon;
      ImageView taskRepeatIcon = ViewBindings.findChildViewById(rootView, id);
      if (taskRepeatIcon == null) {
        break missingId;
      }

      id = R.id.taskRepeatText;
      TextView taskRepeatText = ViewBindings.findChildViewById(rootView, id);
      if (taskRepeatText == null) {
        break missingId;
      }

      id = R.id.taskTitle;
      TextView taskTitle = ViewBindings.findChildViewById(rootView, id);
      if (taskTitle == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups succeed; the cast throws ClassCastException if the
      // root of task_list_item is not a FrameLayout.
      return new TaskListItemBinding((FrameLayout) rootView, btnMore, createTime, endTime,
          guideline4, guideline5, headIconArea, subTaskList, taskBody, taskCardView,
          taskCategoryName, taskCheckIcon, taskHeader, taskInfoBar, taskLevelIcon, taskRemindIcon,
          taskRepeatIcon, taskRepeatText, taskTitle);
    }
    // id holds the constant of the failing lookup, and getResourceName expands it to the
    // package:type/entry form placed after the message prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
