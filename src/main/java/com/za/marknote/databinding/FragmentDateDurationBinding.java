/*
 * Binds fragment_date_duration: a ConstraintLayout root holding the ImageView imageView27, the
 * RecyclerView list12 and the TextView textView27. The linearLayout field is the root itself, cast
 * rather than looked up. bind resolves the three IDs in order and throws a NullPointerException
 * naming the first one missing, so a returned binding always has all five references set.
 */
package com.za.marknote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.za.marknote.R;

public final class FragmentDateDurationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView27;

  /**
   * Same object as rootView, held as a ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout linearLayout;

  @NonNull
  public final RecyclerView list12;

  @NonNull
  public final TextView textView27;

  private FragmentDateDurationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageView27, @NonNull ConstraintLayout linearLayout,
      @NonNull RecyclerView list12, @NonNull TextView textView27) {
    this.rootView = rootView;
    this.imageView27 = imageView27;
    this.linearLayout = linearLayout;
    this.list12 = list12;
    this.textView27 = textView27;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDateDurationBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives default layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDateDurationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind gets the layout root; a true attachToParent then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_date_duration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDateDurationBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run imageView27, list12, textView27; a miss breaks here with id set to that
    // resource.
    missingId: {
      id = R.id.imageView27;
      ImageView imageView27 = ViewBindings.findChildViewById(rootView, id);
      if (imageView27 == null) {
        break missingId;
      }

      // The cast runs after imageView27 is found, so a non-ConstraintLayout root throws
      // ClassCastException only when that first lookup succeeded.
      ConstraintLayout linearLayout = (ConstraintLayout) rootView;

      id = R.id.list12;
      RecyclerView list12 = ViewBindings.findChildViewById(rootView, id);
      if (list12 == null) {
        break missingId;
      }

      id = R.id.textView27;
      TextView textView27 = ViewBindings.findChildViewById(rootView, id);
      if (textView27 == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as linearLayout.
      return new FragmentDateDurationBinding((ConstraintLayout) rootView, imageView27, linearLayout,
          list12, textView27);
    }
    // Example: with only textView27 absent, the first two lookups pass and the message names
    // textView27.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
