/*
 * Holds typed references to the views of the add-plan layout so callers can use them without their
 * own lookups. Callers get an instance from inflate, which builds R.layout.activity_add_a_plan, or
 * from bind on a view they already have; inflate ends in bind. bind resolves each required child
 * by id and throws NullPointerException naming the first one it cannot find. The root must be a
 * FrameLayout, and it is returned both by getRoot() and as mainLayout2.
 */
package com.za.marknote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.za.marknote.R;
import com.za.marknote.planList.view.OnePlanEditText;

public final class ActivityAddAPlanBinding implements ViewBinding {
  /**
   * The view given to bind, cast to FrameLayout; it is the same object as mainLayout2.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final HorizontalScrollView actionBar2;

  @NonNull
  public final ImageView addPlanRepeatIcon;

  @NonNull
  public final ImageView addSon;

  @NonNull
  public final Chip categoryChecklist;

  @NonNull
  public final ChipGroup chipGroup3;

  @NonNull
  public final ImageView dateIcon;

  /**
   * Declared as the custom OnePlanEditText, so the view carrying this id in the layout must be of
   * that class or bind fails with a ClassCastException.
   */
  @NonNull
  public final OnePlanEditText edit2;

  @NonNull
  public final ConstraintLayout editBox;

  @NonNull
  public final TextView executionTime3;

  /**
   * Never looked up by id: bind fills it with the root view itself.
   */
  @NonNull
  public final FrameLayout mainLayout2;

  @NonNull
  public final ImageView savePlan;

  @NonNull
  public final ImageView selectLevel;

  @NonNull
  public final ImageView selecteTags;

  @NonNull
  public final LinearLayout setDate2;

  @NonNull
  public final RecyclerView sonList2;

  /**
   * Private, so instances come only from bind, which calls this only after every lookup has
   * succeeded; no field is ever null.
   */
  private ActivityAddAPlanBinding(@NonNull FrameLayout rootView,
      @NonNull HorizontalScrollView actionBar2, @NonNull ImageView addPlanRepeatIcon,
      @NonNull ImageView addSon, @NonNull Chip categoryChecklist, @NonNull ChipGroup chipGroup3,
      @NonNull ImageView dateIcon, @NonNull OnePlanEditText edit2,
      @NonNull ConstraintLayout editBox, @NonNull TextView executionTime3,
      @NonNull FrameLayout mainLayout2, @NonNull ImageView savePlan, @NonNull ImageView selectLevel,
      @NonNull ImageView selecteTags, @NonNull LinearLayout setDate2,
      @NonNull RecyclerView sonList2) {
    this.rootView = rootView;
    this.actionBar2 = actionBar2;
    this.addPlanRepeatIcon = addPlanRepeatIcon;
    this.addSon = addSon;
    this.categoryChecklist = categoryChecklist;
    this.chipGroup3 = chipGroup3;
    this.dateIcon = dateIcon;
    this.edit2 = edit2;
    this.editBox = editBox;
    this.executionTime3 = executionTime3;
    this.mainLayout2 = mainLayout2;
    this.savePlan = savePlan;
    this.selectLevel = selectLevel;
    this.selecteTags = selecteTags;
    this.setDate2 = setDate2;
    this.sonList2 = sonList2;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddAPlanBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes have nothing to resolve against, and the view
    // is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddAPlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout's own root rather than the parent, which
    // bind needs. A non-null parent still supplies layout params, and attaching is done by hand
    // below.
    View root = inflater.inflate(R.layout.activity_add_a_plan, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the children in field order with ViewBindings.findChildViewById, which searches the
   * views under rootView. Each result is cast to the local's type on assignment, so a view of
   * another class under the same id throws ClassCastException.
   */
  @NonNull
  public static ActivityAddAPlanBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block; id then names the view that was not found.
    int id;
    missingId: {
      id = R.id.actionBar2;
      HorizontalScrollView actionBar2 = ViewBindings.findChildViewById(rootView, id);
      if (actionBar2 == null) {
        break missingId;
      }

      id = R.id.addPlan_repeatIcon;
      ImageView addPlanRepeatIcon = ViewBindings.findChildViewById(rootView, id);
      if (addPlanRepeatIcon == null) {
        break missingId;
      }

      id = R.id.addSon;
      ImageView addSon = ViewBindings.findChildViewById(rootView, id);
      if (addSon == null) {
        break missingId;
      }

      id = R.id.categoryChecklist;
      Chip categoryChecklist = ViewBindings.findChildViewById(rootView, id);
      if (categoryChecklist == null) {
        break missingId;
      }

      id = R.id.chipGroup3;
      ChipGroup chipGroup3 = ViewBindings.findChildViewById(rootView, id);
      if (chipGroup3 == null) {
        break missingId;
      }

      id = R.id.date_icon;
      ImageView dateIcon = ViewBindings.findChildViewById(rootView, id);
      if (dateIcon == null) {
        break missingId;
      }

      id = R.id.edit2;
      OnePlanEditText edit2 = ViewBindings.findChildViewById(rootView, id);
      if (edit2 == null) {
        break missingId;
      }

      id = R.id.editBox;
      ConstraintLayout editBox = ViewBindings.findChildViewById(rootView, id);
      if (editBox == null) {
        break missingId;
      }

      id = R.id.executionTime3;
      TextView executionTime3 = ViewBindings.findChildViewById(rootView, id);
      if (executionTime3 == null) {
        break missingId;
      }

      // The root fills mainLayout2 directly; a root that is not a FrameLayout throws
      // ClassCastException here.
      FrameLayout mainLayout2 = (FrameLayout) rootView;

      id = R.id.savePlan;
      ImageView savePlan = ViewBindings.findChildViewById(rootView, id);
      if (savePlan == null) {
        break missingId;
      }

      id = R.id.selectLevel;
      ImageView selectLevel = ViewBindings.findChildViewById(rootView, id);
      if (selectLevel == null) {
        break missingId;
      }

      id = R.id.selecteTags;
      ImageView selecteTags = ViewBindings.findChildViewById(rootView, id);
      if (selecteTags == null) {
        break missingId;
      }

      id = R.id.setDate2;
      LinearLayout setDate2 = ViewBindings.findChildViewById(rootView, id);
      if (setDate2 == null) {
        break missingId;
      }

      id = R.id.sonList2;
      RecyclerView sonList2 = ViewBindings.findChildViewById(rootView, id);
      if (sonList2 == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups returned a view.
      return new ActivityAddAPlanBinding((FrameLayout) rootView, actionBar2, addPlanRepeatIcon,
          addSon, categoryChecklist, chipGroup3, dateIcon, edit2, editBox, executionTime3,
          mainLayout2, savePlan, selectLevel, selecteTags, setDate2, sonList2);
    }
    // id still holds the lookup that failed. getResourceName turns it into package:type/entry
    // form, so a missing savePlan yields "Missing required view with ID:
    // com.za.marknote:id/savePlan".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
