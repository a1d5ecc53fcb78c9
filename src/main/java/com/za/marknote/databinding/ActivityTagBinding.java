/*
 * Binds the activity_tag layout: a ConstraintLayout root plus four children. One is an EditText
 * and one is a RecyclerView. inflate builds the tree and hands its root to bind. bind finds each
 * child by id and constructs the binding only when all four exist, so no field of a returned
 * binding is null.
 */
package com.za.marknote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.za.marknote.R;

public final class ActivityTagBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView back14;

  @NonNull
  public final EditText searchTag;

  /**
   * bind only locates this list; no adapter or layout manager is set here, so that is left to
   * whoever holds the binding.
   */
  @NonNull
  public final RecyclerView tagList;

  @NonNull
  public final ConstraintLayout tagSearchHeader;

  private ActivityTagBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView back14,
      @NonNull EditText searchTag, @NonNull RecyclerView tagList,
      @NonNull ConstraintLayout tagSearchHeader) {
    this.rootView = rootView;
    this.back14 = back14;
    this.searchTag = searchTag;
    this.tagList = tagList;
    this.tagSearchHeader = tagSearchHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The result is the layout root itself, because attaching is never left to the inflater; a
    // given parent only supplies layout params.
    View root = inflater.inflate(R.layout.activity_tag, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent fails here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTagBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, leaving its id for the error below.
    int id;
    // Checks run back14, searchTag, tagList, then tagSearchHeader, and the first missing one ends
    // the search. A layout lacking both searchTag and tagList reports only searchTag.
    missingId: {
      id = R.id.back14;
      ImageView back14 = ViewBindings.findChildViewById(rootView, id);
      if (back14 == null) {
        break missingId;
      }

      id = R.id.searchTag;
      EditText searchTag = ViewBindings.findChildViewById(rootView, id);
      if (searchTag == null) {
        break missingId;
      }

      id = R.id.tagList;
      RecyclerView tagList = ViewBindings.findChildViewById(rootView, id);
      if (tagList == null) {
        break missingId;
      }

      id = R.id.tagSearchHeader;
      ConstraintLayout tagSearchHeader = ViewBindings.findChildViewById(rootView, id);
      if (tagSearchHeader == null) {
        break missingId;
      }

      // The root is not among the searched children; it is simply cast, and throws
      // ClassCastException if it is not a ConstraintLayout.
      return new ActivityTagBinding((ConstraintLayout) rootView, back14, searchTag, tagList,
          tagSearchHeader);
    }
    // The message carries the resource name of the missing id, such as one ending in "id/tagList",
    // rather than its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
