/*
 * Binds the activity_sync layout: a LinearLayout root plus fourteen child views held in public
 * final fields. The inflate methods build the view tree and pass its root to bind. bind looks up
 * each child by id in a fixed order and calls the private constructor only after every lookup
 * succeeds. As a result, every field of a returned binding is non-null. A tree missing any of the
 * ids makes bind throw instead of returning a partial binding.
 */
package com.za.marknote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.za.marknote.R;

public final class ActivitySyncBinding implements ViewBinding {
  /**
   * The top view of the layout, reached through getRoot and also the view every lookup in bind
   * searches under.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView AccountName;

  @NonNull
  public final View divider5;

  @NonNull
  public final TextView exportPath;

  @NonNull
  public final ImageView imageView13;

  @NonNull
  public final ImageView imageView5;

  @NonNull
  public final ConstraintLayout localBackup;

  @NonNull
  public final ConstraintLayout loginDrive;

  @NonNull
  public final TextView loginHint;

  @NonNull
  public final ConstraintLayout restoreLocalBackup;

  @NonNull
  public final ConstraintLayout syncHeader;

  @NonNull
  public final TextView textView15;

  @NonNull
  public final TextView textView38;

  @NonNull
  public final TextView textView59;

  @NonNull
  public final TextView where57;

  /**
   * Private, so bind is the only path in, and every argument has passed its null check before
   * being stored.
   */
  private ActivitySyncBinding(@NonNull LinearLayout rootView, @NonNull TextView AccountName,
      @NonNull View divider5, @NonNull TextView exportPath, @NonNull ImageView imageView13,
      @NonNull ImageView imageView5, @NonNull ConstraintLayout localBackup,
      @NonNull ConstraintLayout loginDrive, @NonNull TextView loginHint,
      @NonNull ConstraintLayout restoreLocalBackup, @NonNull ConstraintLayout syncHeader,
      @NonNull TextView textView15, @NonNull TextView textView38, @NonNull TextView textView59,
      @NonNull TextView where57) {
    this.rootView = rootView;
    this.AccountName = AccountName;
    this.divider5 = divider5;
    this.exportPath = exportPath;
    this.imageView13 = imageView13;
    this.imageView5 = imageView5;
    this.localBackup = localBackup;
    this.loginDrive = loginDrive;
    this.loginHint = loginHint;
    this.restoreLocalBackup = restoreLocalBackup;
    this.syncHeader = syncHeader;
    this.textView15 = textView15;
    this.textView38 = textView38;
    this.textView59 = textView59;
    this.where57 = where57;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySyncBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout gets no parent layout params and stays detached until the caller
    // adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySyncBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the returned view is the layout's own root even when a
    // parent is given; attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_sync, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true, otherwise addView is called on
      // null.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also accepts a tree inflated elsewhere, as long as its root is a LinearLayout; any other root
   * class fails with ClassCastException in the final cast.
   */
  @NonNull
  public static ActivitySyncBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, leaving its id for the error below.
    int id;
    // The lookups run in field order and stop at the first absent id, so only that id is reported.
    // For example, if loginDrive and where57 were both missing, the error names loginDrive and
    // where57 is never searched.
    missingId: {
      id = R.id.AccountName;
      // The lookup is generic, so a view found under this id but of a different class fails with
      // ClassCastException at this assignment rather than with the missing-view error.
      TextView AccountName = ViewBindings.findChildViewById(rootView, id);
      if (AccountName == null) {
        break missingId;
      }

      id = R.id.divider5;
      View divider5 = ViewBindings.findChildViewById(rootView, id);
      if (divider5 == null) {
        break missingId;
      }

      id = R.id.export_Path;
      TextView exportPath = ViewBindings.findChildViewById(rootView, id);
      if (exportPath == null) {
        break missingId;
      }

      id = R.id.imageView13;
      ImageView imageView13 = ViewBindings.findChildViewById(rootView, id);
      if (imageView13 == null) {
        break missingId;
      }

      id = R.id.imageView5;
      ImageView imageView5 = ViewBindings.findChildViewById(rootView, id);
      if (imageView5 == null) {
        break missingId;
      }

      id = R.id.local_backup;
      ConstraintLayout localBackup = ViewBindings.findChildViewById(rootView, id);
      if (localBackup == null) {
        break missingId;
      }

      id = R.id.loginDrive;
      ConstraintLayout loginDrive = ViewBindings.findChildViewById(rootView, id);
      if (loginDrive == null) {
        break missingId;
      }

      id = R.id.login_hint;
      TextView loginHint = ViewBindings.findChildViewById(rootView, id);
      if (loginHint == null) {
        break missingId;
      }

      id = R.id.restore_local_backup;
      ConstraintLayout restoreLocalBackup = ViewBindings.findChildViewById(rootView, id);
      if (restoreLocalBackup == null) {
        break missingId;
      }

      id = R.id.syncHeader;
      ConstraintLayout syncHeader = ViewBindings.findChildViewById(rootView, id);
      if (syncHeader == null) {
        break missingId;
      }

      id = R.id.textView15;
      TextView textView15 = ViewBindings.findChildViewById(rootView, id);
      if (textView15 == null) {
        break missingId;
      }

      id = R.id.textView38;
      TextView textView38 = ViewBindings.findChildViewById(rootView, id);
      if (textView38 == null) {
        break missingId;
      }

      id = R.id.textView59;
      TextView textView59 = ViewBindings.findChildViewById(rootView, id);
      if (textView59 == null) {
        break missingId;
      }

      id = R.id.where57;
      TextView where57 = ViewBindings.findChildViewById(rootView, id);
      if (where57 == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups found a view; the root is the view passed in, so it
      // is cast rather than looked up.
      return new ActivitySyncBinding((LinearLayout) rootView, AccountName, divider5, exportPath,
          imageView13, imageView5, localBackup, loginDrive, loginHint, restoreLocalBackup,
          syncHeader, textView15, textView38, textView59, where57);
    }
    // getResourceName turns the numeric id into its full "package:type/entry" form. For a missing
    // loginHint, for example, the name ends in "id/login_hint", so the message shows the XML id
    // instead of an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
