/*
 * Binds the dialog_execution_select layout: a ConstraintLayout root with a cancel TextView, a
 * CardView, a delete_date TextView, a FragmentContainerView and an ok TextView. inflate() creates
 * the view and hands it to bind(), which resolves each child by id; the FragmentContainerView is
 * only referenced here, and no fragment is placed into it by this code. A missing child makes
 * bind() throw NullPointerException with the first missing resource name instead of returning.
 */
package com.za.marknote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.za.marknote.R;

public final class DialogExecutionSelectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cancel11;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextView deleteDate;

  @NonNull
  public final FragmentContainerView fragments3;

  @NonNull
  public final TextView ok3;

  private DialogExecutionSelectBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView cancel11, @NonNull CardView cardView, @NonNull TextView deleteDate,
      @NonNull FragmentContainerView fragments3, @NonNull TextView ok3) {
    this.rootView = rootView;
    this.cancel11 = cancel11;
    this.cardView = cardView;
    this.deleteDate = deleteDate;
    this.fragments3 = fragments3;
    this.ok3 = ok3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogExecutionSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogExecutionSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; it uses parent only for layout parameters, and the explicit
    // addView below requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_execution_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogExecutionSelectBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Lookups follow the field order cancel11, cardView, delete_date, fragments3, ok3, and stop at
    // the first null, leaving id on that view for the message.
    missingId: {
      id = R.id.cancel11;
      TextView cancel11 = ViewBindings.findChildViewById(rootView, id);
      if (cancel11 == null) {
        break missingId;
      }

      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.delete_date;
      TextView deleteDate = ViewBindings.findChildViewById(rootView, id);
      if (deleteDate == null) {
        break missingId;
      }

      id = R.id.fragments3;
      FragmentContainerView fragments3 = ViewBindings.findChildViewById(rootView, id);
      if (fragments3 == null) {
        break missingId;
      }

      id = R.id.ok3;
      TextView ok3 = ViewBindings.findChildViewById(rootView, id);
      if (ok3 == null) {
        break missingId;
      }

      // All five children are non-null here; the root cast fails with ClassCastException if the
      // layout root is not a ConstraintLayout.
      return new DialogExecutionSelectBinding((ConstraintLayout) rootView, cancel11, cardView,
          deleteDate, fragments3, ok3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
