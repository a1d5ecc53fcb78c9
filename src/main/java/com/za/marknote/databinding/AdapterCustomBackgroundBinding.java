/*
 * Binds the adapter_custom_background layout, whose CardView root is also exposed as card13.
 * inflate builds the tree and passes its root to bind. bind resolves five children by id and takes
 * card13 from the root itself. It calls the constructor only after all lookups succeed, so a
 * returned binding has no null field.
 */
package com.za.marknote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.za.marknote.R;

public final class AdapterCustomBackgroundBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView bgIsNew;

  /**
   * Same object as rootView and getRoot(), since bind assigns the root to it instead of searching.
   */
  @NonNull
  public final CardView card13;

  @NonNull
  public final ImageView customBg;

  @NonNull
  public final ConstraintLayout deleteCustomImageIcon;

  @NonNull
  public final ImageView icon12;

  /**
   * Only referenced here; its visibility and progress are left untouched by the binding.
   */
  @NonNull
  public final ProgressBar progressBar6;

  private AdapterCustomBackgroundBinding(@NonNull CardView rootView, @NonNull TextView bgIsNew,
      @NonNull CardView card13, @NonNull ImageView customBg,
      @NonNull ConstraintLayout deleteCustomImageIcon, @NonNull ImageView icon12,
      @NonNull ProgressBar progressBar6) {
    this.rootView = rootView;
    this.bgIsNew = bgIsNew;
    this.card13 = card13;
    this.customBg = customBg;
    this.deleteCustomImageIcon = deleteCustomImageIcon;
    this.icon12 = icon12;
    this.progressBar6 = progressBar6;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterCustomBackgroundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterCustomBackgroundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the CardView root, which bind requires; a
    // given parent only supplies layout params.
    View root = inflater.inflate(R.layout.adapter_custom_background, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent fails at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterCustomBackgroundBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, leaving its id for the error below.
    int id;
    // Lookups follow bg_is_new, customBg, deleteCustomImageIcon, icon12, progressBar6, with the
    // first absent one ending the search. If customBg and icon12 are both missing, the error names
    // customBg.
    missingId: {
      id = R.id.bg_is_new;
      TextView bgIsNew = ViewBindings.findChildViewById(rootView, id);
      if (bgIsNew == null) {
        break missingId;
      }

      // The root cannot be found by findChildViewById, which looks only at descendants, so it is
      // cast directly; a non-CardView root throws ClassCastException here.
      CardView card13 = (CardView) rootView;

      id = R.id.customBg;
      ImageView customBg = ViewBindings.findChildViewById(rootView, id);
      if (customBg == null) {
        break missingId;
      }

      id = R.id.deleteCustomImageIcon;
      ConstraintLayout deleteCustomImageIcon = ViewBindings.findChildViewById(rootView, id);
      if (deleteCustomImageIcon == null) {
        break missingId;
      }

      id = R.id.icon12;
      ImageView icon12 = ViewBindings.findChildViewById(rootView, id);
      if (icon12 == null) {
        break missingId;
      }

      id = R.id.progressBar6;
      ProgressBar progressBar6 = ViewBindings.findChildViewById(rootView, id);
      if (progressBar6 == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and card13, so both fields name one view.
      return new AdapterCustomBackgroundBinding((CardView) rootView, bgIsNew, card13, customBg,
          deleteCustomImageIcon, icon12, progressBar6);
    }
    // The message shows the resource name, for instance one ending in "id/bg_is_new", instead of
    // the integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
