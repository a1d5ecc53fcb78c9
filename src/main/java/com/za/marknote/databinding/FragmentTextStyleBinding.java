/*
 * Gives typed access to the views of the fragment_text_style layout, whose root is a ScrollView.
 * The inflate overloads create the tree and pass its root to bind. bind finds all thirteen
 * required children by id and builds the binding only once every one is present; otherwise it
 * throws, naming the first absent id. Fields are final and set only by the private constructor.
 */
package com.za.marknote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.za.marknote.R;

public final class FragmentTextStyleBinding implements ViewBinding {
  /**
   * Exposed through getRoot as a ScrollView, the class bind casts the root to.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final RecyclerView backgroundList;

  @NonNull
  public final ImageView bold;

  @NonNull
  public final RecyclerView colourList;

  @NonNull
  public final ImageView italic;

  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final RecyclerView sizeList;

  @NonNull
  public final ImageView strike;

  @NonNull
  public final TextView textView10;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView9;

  @NonNull
  public final ImageView underLine;

  /**
   * Typed as plain View, so a view of any class with the view2 id satisfies the lookup; only its
   * absence fails bind.
   */
  @NonNull
  public final View view2;

  @NonNull
  public final View view3;

  private FragmentTextStyleBinding(@NonNull ScrollView rootView,
      @NonNull RecyclerView backgroundList, @NonNull ImageView bold,
      @NonNull RecyclerView colourList, @NonNull ImageView italic,
      @NonNull ConstraintLayout mainLayout, @NonNull RecyclerView sizeList,
      @NonNull ImageView strike, @NonNull TextView textView10, @NonNull TextView textView2,
      @NonNull TextView textView9, @NonNull ImageView underLine, @NonNull View view2,
      @NonNull View view3) {
    this.rootView = rootView;
    this.backgroundList = backgroundList;
    this.bold = bold;
    this.colourList = colourList;
    this.italic = italic;
    this.mainLayout = mainLayout;
    this.sizeList = sizeList;
    this.strike = strike;
    this.textView10 = textView10;
    this.textView2 = textView2;
    this.textView9 = textView9;
    this.underLine = underLine;
    this.view2 = view2;
    this.view3 = view3;
  }

  /**
   * Overrides ViewBinding.getRoot with the narrower ScrollView type so callers need no cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Same as calling the three-argument form with a null parent and false, so the root gets no
   * layout params from a container.
   */
  @NonNull
  public static FragmentTextStyleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTextStyleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so that root, not parent, is returned and bound; parent, when given,
    // only supplies layout params here.
    View root = inflater.inflate(R.layout.fragment_text_style, parent, false);
    // Requires a non-null parent when true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ScrollView holding all thirteen ids; a view found under an id but of the
   * wrong class throws ClassCastException at its assignment, not at the null check.
   */
  @NonNull
  public static FragmentTextStyleBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is not found.
    int id;
    missingId: {
      id = R.id.backgroundList;
      RecyclerView backgroundList = ViewBindings.findChildViewById(rootView, id);
      if (backgroundList == null) {
        break missingId;
      }

      id = R.id.bold;
      ImageView bold = ViewBindings.findChildViewById(rootView, id);
      if (bold == null) {
        break missingId;
      }

      id = R.id.colourList;
      RecyclerView colourList = ViewBindings.findChildViewById(rootView, id);
      if (colourList == null) {
        break missingId;
      }

      id = R.id.italic;
      ImageView italic = ViewBindings.findChildViewById(rootView, id);
      if (italic == null) {
        break missingId;
      }

      id = R.id.mainLayout;
      ConstraintLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      // The resource id is size_list while the field is sizeList, so a failure here reports
      // package:id/size_list, not the field name.
      id = R.id.size_list;
      RecyclerView sizeList = ViewBindings.findChildViewById(rootView, id);
      if (sizeList == null) {
        break missingId;
      }

      id = R.id.strike;
      ImageView strike = ViewBindings.findChildViewById(rootView, id);
      if (strike == null) {
        break missingId;
      }

      id = R.id.textView10;
      TextView textView10 = ViewBindings.findChildViewById(rootView, id);
      if (textView10 == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textView9;
      TextView textView9 = ViewBindings.findChildViewById(rootView, id);
      if (textView9 == null) {
        break missingId;
      }

      // Likewise under_line backs the underLine field, and that underscore name is what the
      // exception message would show.
      id = R.id.under_line;
      ImageView underLine = ViewBindings.findChildViewById(rootView, id);
      if (underLine == null) {
        break missingId;
      }

      id = R.id.view2;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      id = R.id.view3;
      View view3 = ViewBindings.findChildViewById(rootView, id);
      if (view3 == null) {
        break missingId;
      }

      return new FragmentTextStyleBinding((ScrollView) rootView, backgroundList, bold, colourList,
          italic, mainLayout, sizeList, strike, textView10, textView2, textView9, underLine, view2,
          view3);
    }
    // Runs only after a break; id still holds the value set just before the failed lookup, so
    // later ids are never checked or reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
