/*
 * Holds typed references to the views of the a_check_list_widget layout, whose root is a
 * LinearLayout. Both inflate overloads end in bind, which finds each required child by id in a
 * fixed order. If any child is absent, bind throws a NullPointerException naming the first missing
 * id.
 */
package com.za.marknote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.za.marknote.R;

@SuppressWarnings("unused") 
public final class ACheckListWidgetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView aCheckListWidgetList;

  @NonNull
  public final LinearLayout aChecklistLayout;

  @NonNull
  public final ImageView settingACheckList;

  @NonNull
  public final TextView titleWidgetACheckList;

  /**
   * Private so that only bind creates instances, and only after every lookup has succeeded.
   */
  private ACheckListWidgetBinding(@NonNull LinearLayout rootView,
      @NonNull ListView aCheckListWidgetList, @NonNull LinearLayout aChecklistLayout,
      @NonNull ImageView settingACheckList, @NonNull TextView titleWidgetACheckList) {
    this.rootView = rootView;
    this.aCheckListWidgetList = aCheckListWidgetList;
    this.aChecklistLayout = aChecklistLayout;
    this.settingACheckList = settingACheckList;
    this.titleWidgetACheckList = titleWidgetACheckList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root is not attached and gets no layout params from a parent.
   */
  @NonNull
  public static ACheckListWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ACheckListWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching, then adds the view itself only when asked. A null parent
    // with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.a_check_list_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ACheckListWidgetBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out of this labeled block with id still holding the failing id. The
    // code after the block turns that id into a resource name for the exception message.
    missingId: {
      id = R.id.aCheckListWidgetList;
      ListView aCheckListWidgetList = ViewBindings.findChildViewById(rootView, id);
      if (aCheckListWidgetList == null) {
        break missingId;
      }

      // Not a child lookup: this is the root itself cast, so it is the same object as rootView. A
      // root that is not a LinearLayout throws ClassCastException here.
      LinearLayout aChecklistLayout = (LinearLayout) rootView;

      id = R.id.settingACheckList;
      ImageView settingACheckList = ViewBindings.findChildViewById(rootView, id);
      if (settingACheckList == null) {
        break missingId;
      }

      id = R.id.titleWidgetACheckList;
      TextView titleWidgetACheckList = ViewBindings.findChildViewById(rootView, id);
      if (titleWidgetACheckList == null) {
        break missingId;
      }

      return new ACheckListWidgetBinding((LinearLayout) rootView, aCheckListWidgetList,
          aChecklistLayout, settingACheckList, titleWidgetACheckList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
