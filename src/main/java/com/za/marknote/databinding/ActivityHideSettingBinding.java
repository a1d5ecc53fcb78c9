/*
 * Holds direct references to the views of the activity_hide_setting layout, whose root is a
 * ConstraintLayout. inflate builds the layout and hands its root to bind, or bind can be called on
 * a tree that is already inflated. bind looks up each of the seven child views by id and throws a
 * NullPointerException naming the first one it cannot find. When all are present, it passes them
 * to the private constructor, which only stores them.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.za.marknote.R;

public final class ActivityHideSettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout changePattern;

  @NonNull
  public final View divider6;

  @NonNull
  public final SwitchMaterial fingerVerify;

  @NonNull
  public final ImageView imageView47;

  @NonNull
  public final ImageView imageView52;

  @NonNull
  public final TextView textView48;

  @NonNull
  public final TextView textView51;

  /**
   * Private, so every instance comes from bind, which has checked each argument for null before
   * calling.
   */
  private ActivityHideSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout changePattern, @NonNull View divider6,
      @NonNull SwitchMaterial fingerVerify, @NonNull ImageView imageView47,
      @NonNull ImageView imageView52, @NonNull TextView textView48, @NonNull TextView textView51) {
    this.rootView = rootView;
    this.changePattern = changePattern;
    this.divider6 = divider6;
    this.fingerVerify = fingerVerify;
    this.imageView47 = imageView47;
    this.imageView52 = imageView52;
    this.textView48 = textView48;
    this.textView51 = textView51;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHideSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHideSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the layout's own root comes back; attaching is done below
    // only on request, and a null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.activity_hide_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHideSettingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Any missing view breaks out of this block with id still holding the failed lookup. The order
    // is fixed, so if both divider6 and textView51 are absent, the message names divider6.
    missingId: {
      id = R.id.changePattern;
      LinearLayout changePattern = ViewBindings.findChildViewById(rootView, id);
      if (changePattern == null) {
        break missingId;
      }

      id = R.id.divider6;
      View divider6 = ViewBindings.findChildViewById(rootView, id);
      if (divider6 == null) {
        break missingId;
      }

      id = R.id.fingerVerify;
      SwitchMaterial fingerVerify = ViewBindings.findChildViewById(rootView, id);
      if (fingerVerify == null) {
        break missingId;
      }

      id = R.id.imageView47;
      ImageView imageView47 = ViewBindings.findChildViewById(rootView, id);
      if (imageView47 == null) {
        break missingId;
      }

      id = R.id.imageView52;
      ImageView imageView52 = ViewBindings.findChildViewById(rootView, id);
      if (imageView52 == null) {
        break missingId;
      }

      id = R.id.textView48;
      TextView textView48 = ViewBindings.findChildViewById(rootView, id);
      if (textView48 == null) {
        break missingId;
      }

      id = R.id.textView51;
      TextView textView51 = ViewBindings.findChildViewById(rootView, id);
      if (textView51 == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, after all child
      // lookups have passed.
      return new ActivityHideSettingBinding((ConstraintLayout) rootView, changePattern, divider6,
          fingerVerify, imageView47, imageView52, textView48, textView51);
    }
    // getResourceName turns the failed numeric id into its full resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
