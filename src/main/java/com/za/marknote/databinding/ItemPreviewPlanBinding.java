/*
 * Binds the item_preview_plan layout: inflate loads it, may attach it, then calls bind, which
 * resolves fifteen child views by ID into final fields beside the FrameLayout root. The lookups
 * run one after another in a labelled block, and the first one that finds nothing ends the block.
 * The ID that failed is then reported by resource name in a NullPointerException. A returned
 * object therefore never has a null field, and callers read views straight from it rather than
 * searching the tree again.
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
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.za.marknote.R;

public final class ItemPreviewPlanBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CardView cardPreview;

  @NonNull
  public final TextView checklistExecutionTime;

  @NonNull
  public final ConstraintLayout checklistPreviewLayout;

  @NonNull
  public final ImageView checklistRemindIcon;

  @NonNull
  public final ImageView firstPlanState;

  @NonNull
  public final ImageView imageView29;

  @NonNull
  public final ImageView moreIcon;

  @NonNull
  public final TextView progressText;

  /**
   * A ConstraintLayout Group is a helper, not a drawn view; it is found by ID like the rest, and
   * setting its visibility applies to all the views it references.
   */
  @NonNull
  public final Group repeatInfo;

  @NonNull
  public final TextView repeatText2;

  /**
   * bind only locates this RecyclerView; its adapter and layout manager must be set by the caller
   * before it shows any items.
   */
  @NonNull
  public final RecyclerView subListPlanItem;

  @NonNull
  public final ImageView taskCardSelectedBg;

  @NonNull
  public final ImageView taskLevelIcon;

  /**
   * Filled from the resource ID time_group, so renaming that ID in the layout also changes which
   * lookup bind performs for this field.
   */
  @NonNull
  public final ConstraintLayout timeGroup;

  @NonNull
  public final TextView titlePreview;

  private ItemPreviewPlanBinding(@NonNull FrameLayout rootView, @NonNull CardView cardPreview,
      @NonNull TextView checklistExecutionTime,
      @NonNull ConstraintLayout checklistPreviewLayout, @NonNull ImageView checklistRemindIcon,
      @NonNull ImageView firstPlanState, @NonNull ImageView imageView29,
      @NonNull ImageView moreIcon, @NonNull TextView progressText, @NonNull Group repeatInfo,
      @NonNull TextView repeatText2, @NonNull RecyclerView subListPlanItem,
      @NonNull ImageView taskCardSelectedBg, @NonNull ImageView taskLevelIcon,
      @NonNull ConstraintLayout timeGroup, @NonNull TextView titlePreview) {
    this.rootView = rootView;
    this.cardPreview = cardPreview;
    this.checklistExecutionTime = checklistExecutionTime;
    this.checklistPreviewLayout = checklistPreviewLayout;
    this.checklistRemindIcon = checklistRemindIcon;
    this.firstPlanState = firstPlanState;
    this.imageView29 = imageView29;
    this.moreIcon = moreIcon;
    this.progressText = progressText;
    this.repeatInfo = repeatInfo;
    this.repeatText2 = repeatText2;
    this.subListPlanItem = subListPlanItem;
    this.taskCardSelectedBg = taskCardSelectedBg;
    this.taskLevelIcon = taskLevelIcon;
    this.timeGroup = timeGroup;
    this.titlePreview = titlePreview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPreviewPlanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPreviewPlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached with the parent still applies the parent's layout params to the root;
    // attachment is done by hand below so bind receives the root and not the parent.
    View root = inflater.inflate(R.layout.item_preview_plan, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws here, so the two arguments must agree.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPreviewPlanBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, which keeps it pointing at the view being searched;
    // breaking out skips the constructor and falls through to the error path with that ID.
    missingId: {
      id = R.id.cardPreview;
      CardView cardPreview = ViewBindings.findChildViewById(rootView, id);
      if (cardPreview == null) {
        break missingId;
      }

      id = R.id.checklistExecutionTime;
      TextView checklistExecutionTime = ViewBindings.findChildViewById(rootView, id);
      if (checklistExecutionTime == null) {
        break missingId;
      }

      id = R.id.checklistPreviewLayout;
      ConstraintLayout checklistPreviewLayout = ViewBindings.findChildViewById(rootView, id);
      if (checklistPreviewLayout == null) {
        break missingId;
      }

      id = R.id.checklistRemindIcon;
      ImageView checklistRemindIcon = ViewBindings.findChildViewById(rootView, id);
      if (checklistRemindIcon == null) {
        break missingId;
      }

      id = R.id.firstPlanState;
      ImageView firstPlanState = ViewBindings.findChildViewById(rootView, id);
      if (firstPlanState == null) {
        break missingId;
      }

      id = R.id.imageView29;
      ImageView imageView29 = ViewBindings.findChildViewById(rootView, id);
      if (imageView29 == null) {
        break missingId;
      }

      id = R.id.moreIcon;
      ImageView moreIcon = ViewBindings.findChildViewById(rootView, id);
      if (moreIcon == null) {
        break missingId;
      }

      id = R.id.progressText;
      TextView progressText = ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      // The Group must be a child in the searched tree like any other view, or this lookup returns
      // null and bind fails with R.id.repeatInfo.
      id = R.id.repeatInfo;
      Group repeatInfo = ViewBindings.findChildViewById(rootView, id);
      if (repeatInfo == null) {
        break missingId;
      }

      id = R.id.repeatText2;
      TextView repeatText2 = ViewBindings.findChildViewById(rootView, id);
      if (repeatText2 == null) {
        break missingId;
      }

      id = R.id.subListPlanItem;
      RecyclerView subListPlanItem = ViewBindings.findChildViewById(rootView, id);
      if (subListPlanItem == null) {
        break missingId;
      }

      id = R.id.taskCardSelectedBg;
      ImageView taskCardSelectedBg = ViewBindings.findChildViewById(rootView, id);
      if (taskCardSelectedBg == null) {
        break missingId;
      }

      id = R.id.taskLevelIcon;
      ImageView taskLevelIcon = ViewBindings.findChildViewById(rootView, id);
      if (taskLevelIcon == null) {
        break missingId;
      }

      // The ID is time_group while the local and field are timeGroup, so the error message for
      // this view shows the underscore name.
      id = R.id.time_group;
      ConstraintLayout timeGroup = ViewBindings.findChildViewById(rootView, id);
      if (timeGroup == null) {
        break missingId;
      }

      id = R.id.titlePreview;
      TextView titlePreview = ViewBindings.findChildViewById(rootView, id);
      if (titlePreview == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeeded; the FrameLayout cast expects that type at
      // the layout's root.
      return new ItemPreviewPlanBinding((FrameLayout) rootView, cardPreview,
          checklistExecutionTime, checklistPreviewLayout, checklistRemindIcon, firstPlanState,
          imageView29, moreIcon, progressText, repeatInfo, repeatText2, subListPlanItem,
          taskCardSelectedBg, taskLevelIcon, timeGroup, titlePreview);
    }
    // Only the first missing ID is reported, even if later views would also have been absent,
    // because the lookups stop at the first break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
