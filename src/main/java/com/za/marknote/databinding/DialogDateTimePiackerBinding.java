/*
 * Binds the dialog_date_time_piacker layout, a FrameLayout root wrapping one DateTimePicker view
 * from the dialog.view package. inflate() creates the view and passes it to bind(), which finds
 * the picker by id and throws NullPointerException with its resource name if it is absent.
 */
package com.za.marknote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.za.marknote.R;
import com.za.marknote.dialog.view.DateTimePicker;

public final class DialogDateTimePiackerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final DateTimePicker dateTimePicker;

  private DialogDateTimePiackerBinding(@NonNull FrameLayout rootView,
      @NonNull DateTimePicker dateTimePicker) {
    this.rootView = rootView;
    this.dateTimePicker = dateTimePicker;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDateTimePiackerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDateTimePiackerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater; parent only provides layout parameters, and
    // attaching happens below, requiring a non-null parent.
    View root = inflater.inflate(R.layout.dialog_date_time_piacker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDateTimePiackerBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      id = R.id.dateTimePicker;
      DateTimePicker dateTimePicker = ViewBindings.findChildViewById(rootView, id);
      if (dateTimePicker == null) {
        break missingId;
      }

      // The picker lookup is typed by its assignment target, so a view with this id of another
      // type surfaces as a ClassCastException, not as a missing view.
      return new DialogDateTimePiackerBinding((FrameLayout) rootView, dateTimePicker);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
