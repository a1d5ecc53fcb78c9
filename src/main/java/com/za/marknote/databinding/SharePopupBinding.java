/*
 * Binds the share_popup layout, a ConstraintLayout root, to three TextViews and to the root
 * itself. inflate creates the tree and passes the root to bind. bind looks up the three text views
 * by id and throws a NullPointerException naming the first one it cannot find. Otherwise it builds
 * the binding through the private constructor.
 */
package com.za.marknote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.za.marknote.R;

public final class SharePopupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView shareByPDF;

  @NonNull
  public final TextView shareByPNG;

  @NonNull
  public final TextView shareText;

  /**
   * Refers to the same object as rootView; bind assigns it by casting the root rather than by a
   * lookup.
   */
  @NonNull
  public final ConstraintLayout space;

  private SharePopupBinding(@NonNull ConstraintLayout rootView, @NonNull TextView shareByPDF,
      @NonNull TextView shareByPNG, @NonNull TextView shareText,
      @NonNull ConstraintLayout space) {
    this.rootView = rootView;
    this.shareByPDF = shareByPDF;
    this.shareByPNG = shareByPNG;
    this.shareText = shareText;
    this.space = space;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SharePopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SharePopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens by hand below, so parent only supplies layout parameters; attachToParent
    // true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.share_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SharePopupBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.shareByPDF;
      TextView shareByPDF = ViewBindings.findChildViewById(rootView, id);
      if (shareByPDF == null) {
        break missingId;
      }

      id = R.id.shareByPNG;
      TextView shareByPNG = ViewBindings.findChildViewById(rootView, id);
      if (shareByPNG == null) {
        break missingId;
      }

      id = R.id.shareText;
      TextView shareText = ViewBindings.findChildViewById(rootView, id);
      if (shareText == null) {
        break missingId;
      }

      // No null check is needed because the root is already in hand; the cast throws
      // ClassCastException if the root is not a ConstraintLayout, after the three text views have
      // resolved.
      ConstraintLayout space = (ConstraintLayout) rootView;

      return new SharePopupBinding((ConstraintLayout) rootView, shareByPDF, shareByPNG, shareText,
          space);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
