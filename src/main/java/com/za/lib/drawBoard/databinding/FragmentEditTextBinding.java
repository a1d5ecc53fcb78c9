/*
 * Gives typed access to the text editing fragment layout: a FrameLayout root with a cancel
 * TextView, an ok Button, and a TextInputLayout together with a TextInputEditText. inflate loads
 * the layout and hands it to bind, which must find all four children by id; otherwise it throws an
 * exception naming the first one that is absent.
 */
package com.za.lib.drawBoard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.za.lib.drawBoard.R;

public final class FragmentEditTextBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextInputEditText editText;

  @NonNull
  public final Button ok;

  @NonNull
  public final TextInputLayout textInputLayout;

  private FragmentEditTextBinding(@NonNull FrameLayout rootView, @NonNull TextView cancel,
      @NonNull TextInputEditText editText, @NonNull Button ok,
      @NonNull TextInputLayout textInputLayout) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.editText = editText;
    this.ok = ok;
    this.textInputLayout = textInputLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditTextBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so layout attributes on the root have no parent LayoutParams to
    // apply to.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching; a non-null parent still supplies
    // LayoutParams for the root.
    View root = inflater.inflate(R.layout.fragment_edit_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditTextBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.editText;
      // editText and textInputLayout are each looked up by their own id; bind does not check that
      // one is nested inside the other.
      TextInputEditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.ok;
      Button ok = ViewBindings.findChildViewById(rootView, id);
      if (ok == null) {
        break missingId;
      }

      id = R.id.textInputLayout;
      TextInputLayout textInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayout == null) {
        break missingId;
      }

      // The root is cast only after all four lookups succeed, so a missing child is reported
      // before a wrong root type would be.
      return new FragmentEditTextBinding((FrameLayout) rootView, cancel, editText, ok,
          textInputLayout);
    }
    // Reached only through a break, with id still set to the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
