/*
 * Binds the widget_theme_list_item layout, rooted in a FrameLayout, to a CardView and an ImageView
 * found beneath it. inflate builds the view detached, adds it to parent only when asked, and
 * passes it to bind. bind returns a binding only when both children are found and otherwise
 * throws, naming the first missing id.
 */
package com.za.marknote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.za.marknote.R;

public final class WidgetThemeListItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CardView themeColorInner;

  @NonNull
  public final ImageView themeSelectedIcon;

  private WidgetThemeListItemBinding(@NonNull FrameLayout rootView,
      @NonNull CardView themeColorInner, @NonNull ImageView themeSelectedIcon) {
    this.rootView = rootView;
    this.themeColorInner = themeColorInner;
    this.themeSelectedIcon = themeSelectedIcon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetThemeListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false: the root stays detached and gets no parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetThemeListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params here, so attachToParent true with a null parent fails
    // at addView below.
    View root = inflater.inflate(R.layout.widget_theme_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetThemeListItemBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its id so it can be reported by name.
    int id;
    missingId: {
      // themeColorInner is checked first. If it is absent, the themeSelectedIcon lookup is skipped
      // and only themeColorInner is named in the error.
      id = R.id.themeColorInner;
      CardView themeColorInner = ViewBindings.findChildViewById(rootView, id);
      if (themeColorInner == null) {
        break missingId;
      }

      id = R.id.themeSelectedIcon;
      ImageView themeSelectedIcon = ViewBindings.findChildViewById(rootView, id);
      if (themeSelectedIcon == null) {
        break missingId;
      }

      // Reached only when both lookups succeed. The root must be a FrameLayout, or this cast
      // throws ClassCastException.
      return new WidgetThemeListItemBinding((FrameLayout) rootView, themeColorInner,
          themeSelectedIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
