/*
 * Binds the dialog_hint_remind layout: a FrameLayout root holding two ImageViews and five
 * TextViews, among them views with calendar and ignore_battery ids. inflate() produces the view
 * and calls bind(), which must find all seven children by id before it constructs the binding; any
 * missing child stops the search and throws NullPointerException with that child's resource name.
 * The class only stores references and sets no text, listeners or visibility.
 */
package com.za.marknote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.za.marknote.R;

public final class DialogHintRemindBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView hadCalendar;

  @NonNull
  public final ImageView hadIgnoreBattery;

  @NonNull
  public final TextView ignoreBattery;

  @NonNull
  public final TextView requestCalendar;

  @NonNull
  public final TextView step2;

  @NonNull
  public final TextView textView49;

  @NonNull
  public final TextView textView52;

  private DialogHintRemindBinding(@NonNull FrameLayout rootView, @NonNull ImageView hadCalendar,
      @NonNull ImageView hadIgnoreBattery, @NonNull TextView ignoreBattery,
      @NonNull TextView requestCalendar, @NonNull TextView step2, @NonNull TextView textView49,
      @NonNull TextView textView52) {
    this.rootView = rootView;
    this.hadCalendar = hadCalendar;
    this.hadIgnoreBattery = hadIgnoreBattery;
    this.ignoreBattery = ignoreBattery;
    this.requestCalendar = requestCalendar;
    this.step2 = step2;
    this.textView49 = textView49;
    this.textView52 = textView52;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHintRemindBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHintRemindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed to the inflater for layout parameters only; attaching happens in the next
    // step and calls addView on parent, so it must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_hint_remind, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHintRemindBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Seven lookups run in order, starting with hadCalendar and ending with textView52; if, say,
    // only step2 and textView52 are missing, the search stops at step2 and textView52 is never
    // checked.
    missingId: {
      id = R.id.hadCalendar;
      ImageView hadCalendar = ViewBindings.findChildViewById(rootView, id);
      if (hadCalendar == null) {
        break missingId;
      }

      id = R.id.had_ignore_battery;
      ImageView hadIgnoreBattery = ViewBindings.findChildViewById(rootView, id);
      if (hadIgnoreBattery == null) {
        break missingId;
      }

      id = R.id.ignore_battery;
      TextView ignoreBattery = ViewBindings.findChildViewById(rootView, id);
      if (ignoreBattery == null) {
        break missingId;
      }

      id = R.id.requestCalendar;
      TextView requestCalendar = ViewBindings.findChildViewById(rootView, id);
      if (requestCalendar == null) {
        break missingId;
      }

      id = R.id.step2;
      TextView step2 = ViewBindings.findChildViewById(rootView, id);
      if (step2 == null) {
        break missingId;
      }

      id = R.id.textView49;
      TextView textView49 = ViewBindings.findChildViewById(rootView, id);
      if (textView49 == null) {
        break missingId;
      }

      id = R.id.textView52;
      TextView textView52 = ViewBindings.findChildViewById(rootView, id);
      if (textView52 == null) {
        break missingId;
      }

      // The constructor is private, so this line, reached directly or through inflate(), is the
      // only way to obtain an instance, always with all seven views set.
      return new DialogHintRemindBinding((FrameLayout) rootView, hadCalendar, hadIgnoreBattery,
          ignoreBattery, requestCalendar, step2, textView49, textView52);
    }
    // id is always the id of the view whose lookup returned null, because every break follows an
    // assignment to id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
