/*
 * Binds folder_list_item, a ConstraintLayout row with two ImageViews, two TextViews and a plain
 * View, all exposed as public final fields. bind resolves the five IDs in a fixed order and builds
 * the binding only when every one is found. The first ID that finds nothing is the one named in
 * the NullPointerException, even if later ones are missing too. inflate only builds the tree and
 * delegates to bind.
 */
package com.za.marknote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.za.marknote.R;

public final class FolderListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView folderBubble;

  @NonNull
  public final ImageView folderIcon;

  @NonNull
  public final TextView folderName;

  /**
   * Typed as View, so any widget class with this ID satisfies the lookup.
   */
  @NonNull
  public final View folderSelectedBg;

  @NonNull
  public final TextView folderSize;

  private FolderListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView folderBubble, @NonNull ImageView folderIcon, @NonNull TextView folderName,
      @NonNull View folderSelectedBg, @NonNull TextView folderSize) {
    this.rootView = rootView;
    this.folderBubble = folderBubble;
    this.folderIcon = folderIcon;
    this.folderName = folderName;
    this.folderSelectedBg = folderSelectedBg;
    this.folderSize = folderSize;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FolderListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FolderListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind gets the row's own root; adding to parent afterwards requires
    // parent to be non-null.
    View root = inflater.inflate(R.layout.folder_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FolderListItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in order folder_bubble, folder_icon, folder_name, folder_selected_bg,
    // folder_size; each failed one breaks out with id holding that ID.
    missingId: {
      id = R.id.folder_bubble;
      // The found view is cast to the declared type at assignment, so an ID on a different widget
      // class throws ClassCastException instead of taking the missing-ID path.
      ImageView folderBubble = ViewBindings.findChildViewById(rootView, id);
      if (folderBubble == null) {
        break missingId;
      }

      id = R.id.folder_icon;
      ImageView folderIcon = ViewBindings.findChildViewById(rootView, id);
      if (folderIcon == null) {
        break missingId;
      }

      id = R.id.folder_name;
      TextView folderName = ViewBindings.findChildViewById(rootView, id);
      if (folderName == null) {
        break missingId;
      }

      id = R.id.folder_selected_bg;
      View folderSelectedBg = ViewBindings.findChildViewById(rootView, id);
      if (folderSelectedBg == null) {
        break missingId;
      }

      id = R.id.folder_size;
      TextView folderSize = ViewBindings.findChildViewById(rootView, id);
      if (folderSize == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed; the root must also be a ConstraintLayout or
      // the cast throws.
      return new FolderListItemBinding((ConstraintLayout) rootView, folderBubble, folderIcon,
          folderName, folderSelectedBg, folderSize);
    }
    // Example: if folder_icon and folder_size are both absent, id last held folder_icon, so only
    // that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
