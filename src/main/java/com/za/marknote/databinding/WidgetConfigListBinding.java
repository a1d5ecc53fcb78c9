/*
 * Binds the widget_config_list layout, rooted in a LinearLayout, to three children: an ImageView,
 * a RecyclerView and a TextView. Both inflate overloads inflate detached, optionally add the root
 * to parent, then call bind. bind resolves the children in order and throws, naming the first
 * absent one, so a returned binding never has a null field.
 */
package com.za.marknote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.za.marknote.R;

public final class WidgetConfigListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView whereTextConfig;

  private WidgetConfigListBinding(@NonNull LinearLayout rootView, @NonNull ImageView close,
      @NonNull RecyclerView list, @NonNull TextView whereTextConfig) {
    this.rootView = rootView;
    this.close = close;
    this.list = list;
    this.whereTextConfig = whereTextConfig;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetConfigListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetConfigListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and then calling addView means parent affects only the layout params at
    // inflation. With attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.widget_config_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetConfigListBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its id so it can be reported by name.
    int id;
    missingId: {
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      // Checked only after close is found, so a layout missing both views would report close.
      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.whereTextConfig;
      TextView whereTextConfig = ViewBindings.findChildViewById(rootView, id);
      if (whereTextConfig == null) {
        break missingId;
      }

      // The LinearLayout cast comes last, after all three lookups succeed. A root of another type
      // throws ClassCastException here.
      return new WidgetConfigListBinding((LinearLayout) rootView, close, list, whereTextConfig);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
