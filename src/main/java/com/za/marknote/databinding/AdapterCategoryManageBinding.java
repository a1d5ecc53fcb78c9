/*
 * Binds the adapter_category_manage layout, whose ConstraintLayout root is exposed both through
 * getRoot and through the linearLayout2 field. inflate builds the tree and passes it to bind. bind
 * looks up six children by id and takes linearLayout2 straight from the root. It constructs the
 * binding only when every lookup succeeds. The view types include a Group as well as image and
 * text views.
 */
package com.za.marknote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.za.marknote.R;

public final class AdapterCategoryManageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group refers to other views by id; bind only checks that it exists and does
   * nothing with its members.
   */
  @NonNull
  public final Group actionGroup4;

  @NonNull
  public final ImageView deleteCategoryPlan;

  @NonNull
  public final View divider;

  /**
   * Holds the same object as rootView, despite the field name, since bind fills it from the root
   * rather than from a child.
   */
  @NonNull
  public final ConstraintLayout linearLayout2;

  @NonNull
  public final ImageView move14;

  @NonNull
  public final ImageView renameCategoryPlan;

  @NonNull
  public final TextView text21;

  /**
   * Private; bind is the only caller, and it passes the root twice, once as rootView and once as
   * linearLayout2.
   */
  private AdapterCategoryManageBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group actionGroup4, @NonNull ImageView deleteCategoryPlan, @NonNull View divider,
      @NonNull ConstraintLayout linearLayout2, @NonNull ImageView move14,
      @NonNull ImageView renameCategoryPlan, @NonNull TextView text21) {
    this.rootView = rootView;
    this.actionGroup4 = actionGroup4;
    this.deleteCategoryPlan = deleteCategoryPlan;
    this.divider = divider;
    this.linearLayout2 = linearLayout2;
    this.move14 = move14;
    this.renameCategoryPlan = renameCategoryPlan;
    this.text21 = text21;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterCategoryManageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterCategoryManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout root even when a parent is given;
    // the parent only supplies layout params.
    View root = inflater.inflate(R.layout.adapter_category_manage, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterCategoryManageBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, leaving its id for the error below.
    int id;
    // Each lookup stops the search on absence, so only the first missing id among actionGroup4,
    // deleteCategoryPlan, divider, move14, renameCategoryPlan and text21 is reported.
    missingId: {
      id = R.id.actionGroup4;
      Group actionGroup4 = ViewBindings.findChildViewById(rootView, id);
      if (actionGroup4 == null) {
        break missingId;
      }

      id = R.id.deleteCategoryPlan;
      ImageView deleteCategoryPlan = ViewBindings.findChildViewById(rootView, id);
      if (deleteCategoryPlan == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // findChildViewById searches only below the root, so the root's own view is taken by cast.
      // This needs no null check, and id is left at the previous lookup.
      ConstraintLayout linearLayout2 = (ConstraintLayout) rootView;

      id = R.id.move14;
      ImageView move14 = ViewBindings.findChildViewById(rootView, id);
      if (move14 == null) {
        break missingId;
      }

      id = R.id.renameCategoryPlan;
      ImageView renameCategoryPlan = ViewBindings.findChildViewById(rootView, id);
      if (renameCategoryPlan == null) {
        break missingId;
      }

      id = R.id.text21;
      TextView text21 = ViewBindings.findChildViewById(rootView, id);
      if (text21 == null) {
        break missingId;
      }

      // The root appears twice in this call, so getRoot() and linearLayout2 return the same view.
      return new AdapterCategoryManageBinding((ConstraintLayout) rootView, actionGroup4,
          deleteCategoryPlan, divider, linearLayout2, move14, renameCategoryPlan, text21);
    }
    // The error names the resource, such as one ending in "id/move14", rather than its numeric id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
