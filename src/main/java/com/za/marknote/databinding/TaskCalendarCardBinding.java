/*
 * Binds the task_calendar_card layout, a CardView root, to an ImageView, two TextViews, a
 * RecyclerView and the root card itself. inflate creates the tree and hands its root to bind. bind
 * looks up the four children by id in a fixed order and throws a NullPointerException naming the
 * first one absent. calendarTaskCard needs no lookup because it is the root, so getRoot and that
 * field return the same object.
 */
package com.za.marknote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.za.marknote.R;

public final class TaskCalendarCardBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView calendarRefreshBtn;

  /**
   * Same reference as rootView, so changes made through either field act on the one card.
   */
  @NonNull
  public final CardView calendarTaskCard;

  @NonNull
  public final TextView calendarTaskCardDate;

  @NonNull
  public final RecyclerView calendarTaskCardList;

  @NonNull
  public final TextView calendarTaskCardTip;

  private TaskCalendarCardBinding(@NonNull CardView rootView,
      @NonNull ImageView calendarRefreshBtn, @NonNull CardView calendarTaskCard,
      @NonNull TextView calendarTaskCardDate, @NonNull RecyclerView calendarTaskCardList,
      @NonNull TextView calendarTaskCardTip) {
    this.rootView = rootView;
    this.calendarRefreshBtn = calendarRefreshBtn;
    this.calendarTaskCard = calendarTaskCard;
    this.calendarTaskCardDate = calendarTaskCardDate;
    this.calendarTaskCardList = calendarTaskCardList;
    this.calendarTaskCardTip = calendarTaskCardTip;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static TaskCalendarCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TaskCalendarCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching; the addView below does it instead and throws
    // NullPointerException if attachToParent is true but parent is null.
    View root = inflater.inflate(R.layout.task_calendar_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TaskCalendarCardBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.calendarRefreshBtn;
      ImageView calendarRefreshBtn = ViewBindings.findChildViewById(rootView, id);
      if (calendarRefreshBtn == null) {
        break missingId;
      }

      // Taken from the root by cast, not by findChildViewById, and id is left unchanged, so a
      // later failure still reports the id of the lookup that failed; a root that is not a
      // CardView throws ClassCastException here, before the remaining lookups run.
      CardView calendarTaskCard = (CardView) rootView;

      id = R.id.calendarTaskCardDate;
      TextView calendarTaskCardDate = ViewBindings.findChildViewById(rootView, id);
      if (calendarTaskCardDate == null) {
        break missingId;
      }

      id = R.id.calendarTaskCardList;
      RecyclerView calendarTaskCardList = ViewBindings.findChildViewById(rootView, id);
      if (calendarTaskCardList == null) {
        break missingId;
      }

      id = R.id.calendarTaskCardTip;
      TextView calendarTaskCardTip = ViewBindings.findChildViewById(rootView, id);
      if (calendarTaskCardTip == null) {
        break missingId;
      }

      return new TaskCalendarCardBinding((CardView) rootView, calendarRefreshBtn, calendarTaskCard,
          calendarTaskCardDate, calendarTaskCardList, calendarTaskCardTip);
    }
    // If calendarTaskCardDate and calendarTaskCardTip were both absent, id would hold
    // calendarTaskCardDate's value, since the block breaks at the first failure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
