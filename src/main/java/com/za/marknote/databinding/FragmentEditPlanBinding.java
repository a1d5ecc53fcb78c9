/*
 * Binds the views of the fragment_edit_plan layout to typed fields, so callers reach them without
 * repeated id lookups. A caller either inflates the layout through one of the inflate methods,
 * which both end in bind, or hands an already inflated root to bind directly. bind looks up all
 * eighteen child views in a fixed order and builds an instance only when every one is found;
 * otherwise it throws, and no instance exists. The bound root must be a LinearLayout, and the
 * fields never change after construction.
 */
package com.za.marknote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.helper.widget.Layer;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.za.marknote.R;

/**
 * Holds one reference per required view. Instances come only from bind, since the constructor is
 * private and bind calls it only after every null check passes, so a live instance always has
 * every field set.
 */
public final class FragmentEditPlanBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the ViewBinding return type to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final ImageView back;

  @NonNull
  public final Layer categoryPlan;

  @NonNull
  public final TextView categoryTextPlan;

  @NonNull
  public final ConstraintLayout checklistHeader;

  @NonNull
  public final CoordinatorLayout coordLayout;

  @NonNull
  public final View divider3;

  @NonNull
  public final TextView executionTime;

  @NonNull
  public final ImageView imageView15;

  @NonNull
  public final ImageView imageView48;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final ImageView parentCheck;

  @NonNull
  public final ImageView selectLevel2;

  @NonNull
  public final Layer setExecutionTime;

  @NonNull
  public final EditText title;

  @NonNull
  public final LinearLayout titleLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final Toolbar toolbarChecklist;

  /**
   * Only stores the references it is given; all checking happens in bind before this runs.
   */
  private FragmentEditPlanBinding(@NonNull LinearLayout rootView, @NonNull AppBarLayout appbar,
      @NonNull ImageView back, @NonNull Layer categoryPlan, @NonNull TextView categoryTextPlan,
      @NonNull ConstraintLayout checklistHeader, @NonNull CoordinatorLayout coordLayout,
      @NonNull View divider3, @NonNull TextView executionTime, @NonNull ImageView imageView15,
      @NonNull ImageView imageView48, @NonNull RecyclerView list, @NonNull ImageView parentCheck,
      @NonNull ImageView selectLevel2, @NonNull Layer setExecutionTime, @NonNull EditText title,
      @NonNull LinearLayout titleLayout, @NonNull TextView titleText,
      @NonNull Toolbar toolbarChecklist) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.back = back;
    this.categoryPlan = categoryPlan;
    this.categoryTextPlan = categoryTextPlan;
    this.checklistHeader = checklistHeader;
    this.coordLayout = coordLayout;
    this.divider3 = divider3;
    this.executionTime = executionTime;
    this.imageView15 = imageView15;
    this.imageView48 = imageView48;
    this.list = list;
    this.parentCheck = parentCheck;
    this.selectLevel2 = selectLevel2;
    this.setExecutionTime = setExecutionTime;
    this.title = title;
    this.titleLayout = titleLayout;
    this.titleText = titleText;
    this.toolbarChecklist = toolbarChecklist;
  }

  /**
   * Returns the view bind received. For inflate callers it is the freshly inflated layout root,
   * which is in parent only if attachToParent was true.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent and no attachment, so the inflated root gets no layout parameters from a
   * container.
   */
  @NonNull
  public static FragmentEditPlanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditPlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets attachToRoot false, so it returns the layout root itself rather
    // than parent. parent is still passed so the root's layout parameters are created for that
    // container.
    View root = inflater.inflate(R.layout.fragment_edit_plan, parent, false);
    // Attaching is done by hand after inflation. attachToParent true needs a non-null parent,
    // because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups stop at the first absent view, so only that one id is reported even if later views are
   * absent too. The class of rootView is not checked until the final cast.
   */
  @NonNull
  public static FragmentEditPlanBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Breaking out of this labeled block skips the constructor and falls through to the error
    // path, with id still holding the id whose lookup failed.
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.categoryPlan;
      Layer categoryPlan = ViewBindings.findChildViewById(rootView, id);
      if (categoryPlan == null) {
        break missingId;
      }

      id = R.id.categoryTextPlan;
      TextView categoryTextPlan = ViewBindings.findChildViewById(rootView, id);
      if (categoryTextPlan == null) {
        break missingId;
      }

      id = R.id.checklistHeader;
      ConstraintLayout checklistHeader = ViewBindings.findChildViewById(rootView, id);
      if (checklistHeader == null) {
        break missingId;
      }

      id = R.id.coordLayout;
      CoordinatorLayout coordLayout = ViewBindings.findChildViewById(rootView, id);
      if (coordLayout == null) {
        break missingId;
      }

      id = R.id.divider3;
      View divider3 = ViewBindings.findChildViewById(rootView, id);
      if (divider3 == null) {
        break missingId;
      }

      id = R.id.executionTime;
      TextView executionTime = ViewBindings.findChildViewById(rootView, id);
      if (executionTime == null) {
        break missingId;
      }

      id = R.id.imageView15;
      ImageView imageView15 = ViewBindings.findChildViewById(rootView, id);
      if (imageView15 == null) {
        break missingId;
      }

      id = R.id.imageView48;
      ImageView imageView48 = ViewBindings.findChildViewById(rootView, id);
      if (imageView48 == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.parentCheck;
      ImageView parentCheck = ViewBindings.findChildViewById(rootView, id);
      if (parentCheck == null) {
        break missingId;
      }

      id = R.id.selectLevel2;
      ImageView selectLevel2 = ViewBindings.findChildViewById(rootView, id);
      if (selectLevel2 == null) {
        break missingId;
      }

      id = R.id.setExecutionTime;
      Layer setExecutionTime = ViewBindings.findChildViewById(rootView, id);
      if (setExecutionTime == null) {
        break missingId;
      }

      id = R.id.title;
      EditText title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.titleLayout;
      LinearLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.toolbarChecklist;
      Toolbar toolbarChecklist = ViewBindings.findChildViewById(rootView, id);
      if (toolbarChecklist == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups succeeded. The cast throws ClassCastException if
      // the bound root is not a LinearLayout.
      return new FragmentEditPlanBinding((LinearLayout) rootView, appbar, back, categoryPlan,
          categoryTextPlan, checklistHeader, coordLayout, divider3, executionTime, imageView15,
          imageView48, list, parentCheck, selectLevel2, setExecutionTime, title, titleLayout,
          titleText, toolbarChecklist);
    }
    // For example, if appbar and back are found but categoryPlan is not, id holds
    // R.id.categoryPlan here, and the message ends with its full resource name, of the form
    // package:id/categoryPlan.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means bind never yields a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
