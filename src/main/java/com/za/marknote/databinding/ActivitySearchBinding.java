/*
 * Gives activity_seven typed child views under a LinearLayout root: a framework SearchView, a
 * TabLayout, a ViewPager2, a ViewGroup and three plain Views. inflate builds the tree, and bind
 * resolves the ids in alphabetical order of the fields, throwing on the first that is absent. By
 * the time a caller holds the binding, every field is set.
 */
package com.za.marknote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SearchView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.za.marknote.R;

/**
 * Binds activity_search; search is a framework SearchView and tags the group the tag chips are
 * added to.
 */
public final class ActivitySearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View back7;

  @NonNull
  public final ViewPager2 fragments2;

  /**
   * This is android.widget.SearchView, not the AppCompat one; a layout that uses the AppCompat
   * class under this id fails the cast in bind.
   */
  @NonNull
  public final SearchView search;

  @NonNull
  public final TabLayout tabs2;

  /**
   * Typed as ViewGroup so children can be added to it or removed from it without a cast.
   */
  @NonNull
  public final ViewGroup tags;

  @NonNull
  public final View tagsBox;

  @NonNull
  public final View topBar;

  private ActivitySearchBinding(@NonNull LinearLayout rootView, @NonNull View back7,
      @NonNull ViewPager2 fragments2, @NonNull SearchView search, @NonNull TabLayout tabs2,
      @NonNull ViewGroup tags, @NonNull View tagsBox, @NonNull View topBar) {
    this.rootView = rootView;
    this.back7 = back7;
    this.fragments2 = fragments2;
    this.search = search;
    this.tabs2 = tabs2;
    this.tags = tags;
    this.tagsBox = tagsBox;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout params here; adding happens below so bind always sees the
    // inflated root, and it needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.back7;
      View back7 = ViewBindings.findChildViewById(rootView, id);
      if (back7 == null) {
        break missingId;
      }

      id = R.id.fragments2;
      ViewPager2 fragments2 = ViewBindings.findChildViewById(rootView, id);
      if (fragments2 == null) {
        break missingId;
      }

      id = R.id.search;
      SearchView search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      id = R.id.tabs2;
      TabLayout tabs2 = ViewBindings.findChildViewById(rootView, id);
      if (tabs2 == null) {
        break missingId;
      }

      id = R.id.tags;
      // Any ViewGroup subclass with this id passes; a view that is not a container would throw
      // ClassCastException.
      ViewGroup tags = ViewBindings.findChildViewById(rootView, id);
      if (tags == null) {
        break missingId;
      }

      id = R.id.tagsBox;
      View tagsBox = ViewBindings.findChildViewById(rootView, id);
      if (tagsBox == null) {
        break missingId;
      }

      id = R.id.topBar;
      View topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      return new ActivitySearchBinding((LinearLayout) rootView, back7, fragments2, search, tabs2,
          tags, tagsBox, topBar);
    }
    // A failed lookup lands here with id holding that lookup's resource id, which is turned into
    // its name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
