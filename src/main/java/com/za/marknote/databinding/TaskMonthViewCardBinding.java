/*
 * Binds the task_month_view_card layout, whose root is a CardView, to typed fields for a date
 * arrow, date text, header and a RecyclerView. Both inflate overloads end in bind. bind looks up
 * each child by id and either returns a binding with every field set or throws, naming the first
 * view it could not find. The root card is reachable twice, through getRoot and through the public
 * dateTaskCard field, because both hold the same object.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.za.marknote.R;

public final class TaskMonthViewCardBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView dateArrow;

  /**
   * Not a child found by id: bind assigns the root view itself here, so this field and getRoot
   * return the same CardView.
   */
  @NonNull
  public final CardView dateTaskCard;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final ConstraintLayout taskCardHeader;

  @NonNull
  public final RecyclerView taskCardList;

  private TaskMonthViewCardBinding(@NonNull CardView rootView, @NonNull ImageView dateArrow,
      @NonNull CardView dateTaskCard, @NonNull TextView dateText,
      @NonNull ConstraintLayout taskCardHeader, @NonNull RecyclerView taskCardList) {
    this.rootView = rootView;
    this.dateArrow = dateArrow;
    this.dateTaskCard = dateTaskCard;
    this.dateText = dateText;
    this.taskCardHeader = taskCardHeader;
    this.taskCardList = taskCardList;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static TaskMonthViewCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TaskMonthViewCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false still lets parent supply layout params. The view is added
    // by hand below, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.task_month_view_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TaskMonthViewCardBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its id so it can be reported by name.
    int id;
    missingId: {
      id = R.id.dateArrow;
      ImageView dateArrow = ViewBindings.findChildViewById(rootView, id);
      if (dateArrow == null) {
        break missingId;
      }

      // This cast runs before the remaining lookups, so a root that is not a CardView fails with
      // ClassCastException even when every child exists.
      CardView dateTaskCard = (CardView) rootView;

      id = R.id.dateText;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.taskCardHeader;
      ConstraintLayout taskCardHeader = ViewBindings.findChildViewById(rootView, id);
      if (taskCardHeader == null) {
        break missingId;
      }

      id = R.id.taskCardList;
      RecyclerView taskCardList = ViewBindings.findChildViewById(rootView, id);
      if (taskCardList == null) {
        break missingId;
      }

      return new TaskMonthViewCardBinding((CardView) rootView, dateArrow, dateTaskCard, dateText,
          taskCardHeader, taskCardList);
    }
    // id still holds the constant set just before the failed lookup, for example R.id.taskCardList
    // when only the list is absent. getResourceName turns that number into its full
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
