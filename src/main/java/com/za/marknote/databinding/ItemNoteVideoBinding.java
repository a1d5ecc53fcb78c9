/*
 * Binds the item_note_video layout, whose root is a CardView, to four typed child views. Both
 * inflate overloads finish in bind, which either fills every field or throws before creating the
 * binding, naming the first child not found.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.za.marknote.R;

/**
 * Has no public constructor: instances come only from bind, with all four children and the root
 * set.
 */
public final class ItemNoteVideoBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView icDeleteVideo;

  @NonNull
  public final ImageView imageView46;

  @NonNull
  public final TextView name;

  @NonNull
  public final ImageView videoPreImage;

  private ItemNoteVideoBinding(@NonNull CardView rootView, @NonNull ImageView icDeleteVideo,
      @NonNull ImageView imageView46, @NonNull TextView name, @NonNull ImageView videoPreImage) {
    this.rootView = rootView;
    this.icDeleteVideo = icDeleteVideo;
    this.imageView46 = imageView46;
    this.name = name;
    this.videoPreImage = videoPreImage;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Inflates detached, as inflate(inflater, null, false).
   */
  @NonNull
  public static ItemNoteVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNoteVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout's root, not parent; parent.addView
    // below runs only on request and needs parent non-null.
    View root = inflater.inflate(R.layout.item_note_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks ic_delete_video, imageView46, name and video_preImage in that order. For example, with
   * the first two present and name absent, id is R.id.name when the block is left and
   * video_preImage is never looked up. The root must be a CardView or the cast on the return line
   * throws ClassCastException.
   */
  @NonNull
  public static ItemNoteVideoBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.ic_delete_video;
      ImageView icDeleteVideo = ViewBindings.findChildViewById(rootView, id);
      if (icDeleteVideo == null) {
        break missingId;
      }

      id = R.id.imageView46;
      ImageView imageView46 = ViewBindings.findChildViewById(rootView, id);
      if (imageView46 == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.video_preImage;
      ImageView videoPreImage = ViewBindings.findChildViewById(rootView, id);
      if (videoPreImage == null) {
        break missingId;
      }

      return new ItemNoteVideoBinding((CardView) rootView, icDeleteVideo, imageView46, name,
          videoPreImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
