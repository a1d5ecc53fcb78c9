/*
 * Binds fragment_base_dialog, whose FrameLayout root holds a CardView with title, message and
 * content areas and an action row with cancel2, leftButton and ok2. bind resolves eight IDs in a
 * fixed order and builds the binding only if all are found; the first miss stops the search and is
 * named in a NullPointerException. The mainLayout15 field is not looked up but is the root itself.
 * inflate builds the tree and delegates to bind, so both entry points give the same checks.
 */
package com.za.marknote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.za.marknote.R;

public final class FragmentBaseDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout actionPartDialog;

  @NonNull
  public final TextView cancel2;

  @NonNull
  public final FrameLayout cardContent;

  @NonNull
  public final CardView dialogCard;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final TextView leftButton;

  /**
   * Same object as rootView.
   */
  @NonNull
  public final FrameLayout mainLayout15;

  /**
   * Found through the resource ID message_dialog, so that snake-case name is what a failure
   * message shows, not messageDialog.
   */
  @NonNull
  public final TextView messageDialog;

  /**
   * Typed Button while cancel2 and leftButton are TextViews; the layout must use a
   * Button-compatible widget for ok2.
   */
  @NonNull
  public final Button ok2;

  private FragmentBaseDialogBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout actionPartDialog, @NonNull TextView cancel2,
      @NonNull FrameLayout cardContent, @NonNull CardView dialogCard,
      @NonNull TextView dialogTitle, @NonNull TextView leftButton,
      @NonNull FrameLayout mainLayout15, @NonNull TextView messageDialog, @NonNull Button ok2) {
    this.rootView = rootView;
    this.actionPartDialog = actionPartDialog;
    this.cancel2 = cancel2;
    this.cardContent = cardContent;
    this.dialogCard = dialogCard;
    this.dialogTitle = dialogTitle;
    this.leftButton = leftButton;
    this.mainLayout15 = mainLayout15;
    this.messageDialog = messageDialog;
    this.ok2 = ok2;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBaseDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root unattached with default layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBaseDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind receives the FrameLayout root itself; attaching afterwards needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.fragment_base_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBaseDialogBinding bind(@NonNull View rootView) {
    int id;
    // Order of checks: actionPartDialog, cancel2, cardContent, dialogCard, dialogTitle,
    // leftButton, message_dialog, ok2; each miss breaks here with id set to that resource.
    missingId: {
      id = R.id.actionPartDialog;
      // The lookup result is cast to the declared type at assignment, so a view of the wrong class
      // under this ID throws ClassCastException rather than reaching the missing-ID message.
      ConstraintLayout actionPartDialog = ViewBindings.findChildViewById(rootView, id);
      if (actionPartDialog == null) {
        break missingId;
      }

      id = R.id.cancel2;
      TextView cancel2 = ViewBindings.findChildViewById(rootView, id);
      if (cancel2 == null) {
        break missingId;
      }

      id = R.id.cardContent;
      FrameLayout cardContent = ViewBindings.findChildViewById(rootView, id);
      if (cardContent == null) {
        break missingId;
      }

      id = R.id.dialogCard;
      CardView dialogCard = ViewBindings.findChildViewById(rootView, id);
      if (dialogCard == null) {
        break missingId;
      }

      id = R.id.dialogTitle;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.leftButton;
      TextView leftButton = ViewBindings.findChildViewById(rootView, id);
      if (leftButton == null) {
        break missingId;
      }

      // Taken from the root by cast instead of by ID; a non-FrameLayout root throws
      // ClassCastException at this point, after the first six lookups.
      FrameLayout mainLayout15 = (FrameLayout) rootView;

      id = R.id.message_dialog;
      TextView messageDialog = ViewBindings.findChildViewById(rootView, id);
      if (messageDialog == null) {
        break missingId;
      }

      id = R.id.ok2;
      Button ok2 = ViewBindings.findChildViewById(rootView, id);
      if (ok2 == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded; mainLayout15 and rootView are passed as the
      // same view.
      return new FragmentBaseDialogBinding((FrameLayout) rootView, actionPartDialog, cancel2,
          cardContent, dialogCard, dialogTitle, leftButton, mainLayout15, messageDialog, ok2);
    }
    // Example: with both cancel2 and ok2 absent, cancel2 is checked first, so the message names
    // cancel2 and ok2 is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
