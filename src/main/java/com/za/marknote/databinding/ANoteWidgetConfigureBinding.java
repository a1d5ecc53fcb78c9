/*
 * Holds typed references to the a_note_widget_configure layout, whose root is a LinearLayout
 * holding an image view, a RecyclerView and a text view. Inflating feeds into bind, which looks up
 * the three children in order. If one is missing, bind throws a NullPointerException naming it.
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

@SuppressWarnings("unused") 
public final class ANoteWidgetConfigureBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView whereTextConfig;

  private ANoteWidgetConfigureBinding(@NonNull LinearLayout rootView, @NonNull ImageView close,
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
  public static ANoteWidgetConfigureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates detached and attaches the root only when requested, so a null parent must not
   * be paired with attachToParent true.
   */
  @NonNull
  public static ANoteWidgetConfigureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.a_note_widget_configure, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ANoteWidgetConfigureBinding bind(@NonNull View rootView) {
    int id;
    // A missing child breaks out with id set to the failing view's id, which the message after the
    // block names.
    missingId: {
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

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

      // The root is cast to LinearLayout only after all three children are found. A wrong root
      // type therefore shows up as a ClassCastException only when no child is missing.
      return new ANoteWidgetConfigureBinding((LinearLayout) rootView, close, list, whereTextConfig);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
