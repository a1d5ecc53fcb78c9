/*
 * Binds a FrameLayout-rooted tree to a CardView and a RecyclerView found below it. Both inflate
 * overloads end in bind. bind looks the two views up in order and throws a NullPointerException
 * naming the first one that is missing.
 */
package com.za.marknote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.za.marknote.R;

public final class PopCategoryBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CardView cardView3;

  @NonNull
  public final RecyclerView list12;

  /**
   * Private; bind is the only caller and has already checked both views.
   */
  private PopCategoryBinding(@NonNull FrameLayout rootView, @NonNull CardView cardView3,
      @NonNull RecyclerView list12) {
    this.rootView = rootView;
    this.cardView3 = cardView3;
    this.list12 = list12;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pop_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopCategoryBinding bind(@NonNull View rootView) {
    // Holds the ID of the latest lookup so the error path can name it.
    int id;
    missingId: {
      id = R.id.cardView3;
      CardView cardView3 = ViewBindings.findChildViewById(rootView, id);
      if (cardView3 == null) {
        break missingId;
      }

      id = R.id.list12;
      RecyclerView list12 = ViewBindings.findChildViewById(rootView, id);
      if (list12 == null) {
        break missingId;
      }

      return new PopCategoryBinding((FrameLayout) rootView, cardView3, list12);
    }
    // Example: if cardView3 is found but list12 is not, id is R.id.list12 and that resource name
    // is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
