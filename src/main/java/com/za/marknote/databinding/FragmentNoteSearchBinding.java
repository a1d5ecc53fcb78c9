/*
 * Binds the fragment_note_search layout, rooted at a FrameLayout, to a holder for its one required
 * child, the RecyclerView list7. inflate passes the inflated root to bind, which returns the
 * binding or throws naming the missing ID.
 */
package com.za.marknote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.za.marknote.R;

public final class FragmentNoteSearchBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView list7;

  private FragmentNoteSearchBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView list7) {
    this.rootView = rootView;
    this.list7 = list7;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNoteSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNoteSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_note_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNoteSearchBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.list7;
      RecyclerView list7 = ViewBindings.findChildViewById(rootView, id);
      // If no descendant carries this ID, control leaves the block and the error path reports it;
      // the root itself is not searched.
      if (list7 == null) {
        break missingId;
      }

      // Fails with ClassCastException if the root is not a FrameLayout.
      return new FragmentNoteSearchBinding((FrameLayout) rootView, list7);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
