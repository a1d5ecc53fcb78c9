/*
 * Gives typed access to the views of the fragment_task_list layout. Either inflate overload builds
 * the tree and passes its root to bind. bind looks up every required child by id and calls the
 * private constructor only after all of them are found, so a returned binding never holds a null
 * field. An absent child makes bind throw instead of returning a partial binding, and getRoot
 * returns the NestedScrollView at the top of the tree.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.za.marknote.R;
import com.za.marknote.view.ArrowImage;

public final class FragmentTaskListBinding implements ViewBinding {
  /**
   * Private and reached through getRoot; typed as NestedScrollView because bind casts the root to
   * that class before storing it.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ArrowImage doneSortArrow;

  @NonNull
  public final RecyclerView doneSortList;

  @NonNull
  public final TextView doneSortText;

  @NonNull
  public final ConstraintLayout doneSortType;

  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final RecyclerView monthCardList;

  @NonNull
  public final ArrowImage normalSortArrow;

  @NonNull
  public final TextView normalSortText;

  @NonNull
  public final ConstraintLayout normalSortType;

  @NonNull
  public final ArrowImage overdueSortArrow;

  @NonNull
  public final RecyclerView overdueSortList;

  @NonNull
  public final TextView overdueSortText;

  @NonNull
  public final ConstraintLayout overdueSortType;

  @NonNull
  public final ImageView sortTodo;

  /**
   * Private so that bind, which has already null-checked every argument, is the only way to build
   * an instance.
   */
  private FragmentTaskListBinding(@NonNull NestedScrollView rootView,
      @NonNull ArrowImage doneSortArrow, @NonNull RecyclerView doneSortList,
      @NonNull TextView doneSortText, @NonNull ConstraintLayout doneSortType,
      @NonNull ConstraintLayout mainLayout, @NonNull RecyclerView monthCardList,
      @NonNull ArrowImage normalSortArrow, @NonNull TextView normalSortText,
      @NonNull ConstraintLayout normalSortType, @NonNull ArrowImage overdueSortArrow,
      @NonNull RecyclerView overdueSortList, @NonNull TextView overdueSortText,
      @NonNull ConstraintLayout overdueSortType, @NonNull ImageView sortTodo) {
    this.rootView = rootView;
    this.doneSortArrow = doneSortArrow;
    this.doneSortList = doneSortList;
    this.doneSortText = doneSortText;
    this.doneSortType = doneSortType;
    this.mainLayout = mainLayout;
    this.monthCardList = monthCardList;
    this.normalSortArrow = normalSortArrow;
    this.normalSortText = normalSortText;
    this.normalSortType = normalSortType;
    this.overdueSortArrow = overdueSortArrow;
    this.overdueSortList = overdueSortList;
    this.overdueSortText = overdueSortText;
    this.overdueSortType = overdueSortType;
    this.sortTodo = sortTodo;
  }

  /**
   * Narrows the View return type of ViewBinding.getRoot, so callers get NestedScrollView methods
   * without a cast.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's own layout attributes are not turned into layout params; use the
   * three-argument form when the container is known.
   */
  @NonNull
  public static FragmentTaskListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTaskListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attachToParent is true: parent still supplies layout params, and
    // adding the view below keeps root, not parent, as the view handed to bind.
    View root = inflater.inflate(R.layout.fragment_task_list, parent, false);
    // attachToParent true needs a non-null parent; with null, the addView call throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also usable on a tree inflated elsewhere, as long as it carries these ids; rootView must
   * itself be a NestedScrollView or the cast at the end throws ClassCastException.
   */
  @NonNull
  public static FragmentTaskListBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is not found.
    int id;
    missingId: {
      id = R.id.doneSortArrow;
      // findChildViewById returns a generic type, so a view that has this id but another class
      // fails this assignment with ClassCastException before the null check runs.
      ArrowImage doneSortArrow = ViewBindings.findChildViewById(rootView, id);
      if (doneSortArrow == null) {
        break missingId;
      }

      id = R.id.doneSortList;
      RecyclerView doneSortList = ViewBindings.findChildViewById(rootView, id);
      if (doneSortList == null) {
        break missingId;
      }

      id = R.id.doneSortText;
      TextView doneSortText = ViewBindings.findChildViewById(rootView, id);
      if (doneSortText == null) {
        break missingId;
      }

      id = R.id.doneSortType;
      ConstraintLayout doneSortType = ViewBindings.findChildViewById(rootView, id);
      if (doneSortType == null) {
        break missingId;
      }

      id = R.id.mainLayout;
      ConstraintLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.monthCardList;
      RecyclerView monthCardList = ViewBindings.findChildViewById(rootView, id);
      if (monthCardList == null) {
        break missingId;
      }

      id = R.id.normalSortArrow;
      ArrowImage normalSortArrow = ViewBindings.findChildViewById(rootView, id);
      if (normalSortArrow == null) {
        break missingId;
      }

      id = R.id.normalSortText;
      TextView normalSortText = ViewBindings.findChildViewById(rootView, id);
      if (normalSortText == null) {
        break missingId;
      }

      id = R.id.normalSortType;
      ConstraintLayout normalSortType = ViewBindings.findChildViewById(rootView, id);
      if (normalSortType == null) {
        break missingId;
      }

      id = R.id.overdueSortArrow;
      ArrowImage overdueSortArrow = ViewBindings.findChildViewById(rootView, id);
      if (overdueSortArrow == null) {
        break missingId;
      }

      id = R.id.overdueSortList;
      RecyclerView overdueSortList = ViewBindings.findChildViewById(rootView, id);
      if (overdueSortList == null) {
        break missingId;
      }

      id = R.id.overdueSortText;
      TextView overdueSortText = ViewBindings.findChildViewById(rootView, id);
      if (overdueSortText == null) {
        break missingId;
      }

      id = R.id.overdueSortType;
      ConstraintLayout overdueSortType = ViewBindings.findChildViewById(rootView, id);
      if (overdueSortType == null) {
        break missingId;
      }

      id = R.id.sortTodo;
      ImageView sortTodo = ViewBindings.findChildViewById(rootView, id);
      if (sortTodo == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded.
      return new FragmentTaskListBinding((NestedScrollView) rootView, doneSortArrow, doneSortList,
          doneSortText, doneSortType, mainLayout, monthCardList, normalSortArrow, normalSortText,
          normalSortType, overdueSortArrow, overdueSortList, overdueSortText, overdueSortType,
          sortTodo);
    }
    // getResourceName yields the full name in the form package:id/entry; if both doneSortList and
    // sortTodo are absent, checking stops at doneSortList, so only that name appears in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure shows up at bind time as a NullPointerException carrying this message, rather
    // than later when a field is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
