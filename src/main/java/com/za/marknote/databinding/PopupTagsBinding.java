/*
 * Binds the popup_tags layout, a FrameLayout root holding an ImageView and a RecyclerView, to
 * typed fields. Either inflate overload builds the view tree and hands its root to bind. bind
 * looks up each child by id and calls the private constructor, which is the only way to get an
 * instance. If a child is absent, bind throws a NullPointerException naming its id, so a returned
 * binding has every field set.
 */
package com.za.marknote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.za.marknote.R;

public final class PopupTagsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView dismissPop;

  @NonNull
  public final RecyclerView listTags2;

  private PopupTagsBinding(@NonNull FrameLayout rootView, @NonNull ImageView dismissPop,
      @NonNull RecyclerView listTags2) {
    this.rootView = rootView;
    this.dismissPop = dismissPop;
    this.listTags2 = listTags2;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupTagsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupTagsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, so parent only supplies layout parameters; when
    // attachToParent is true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.popup_tags, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupTagsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.dismissPop;
      ImageView dismissPop = ViewBindings.findChildViewById(rootView, id);
      if (dismissPop == null) {
        break missingId;
      }

      id = R.id.listTags2;
      RecyclerView listTags2 = ViewBindings.findChildViewById(rootView, id);
      if (listTags2 == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a FrameLayout, after both lookups
      // have already succeeded.
      return new PopupTagsBinding((FrameLayout) rootView, dismissPop, listTags2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
