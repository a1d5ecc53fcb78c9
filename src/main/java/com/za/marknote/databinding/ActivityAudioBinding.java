/*
 * Gives typed access to the audio layout's views: a custom AudioVisualView, an ImageView, a
 * TextView, and the root FrameLayout, which doubles as mainLayout. Both inflate overloads build
 * R.layout.activity_audio and hand the root to bind. bind throws NullPointerException with the
 * resource name of the first required child it cannot find.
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
import com.za.marknote.view.AudioVisualView;

public final class ActivityAudioBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AudioVisualView audioVisualView;

  @NonNull
  public final ImageView button;

  /**
   * The same object as the root returned by getRoot(); bind assigns it without a lookup.
   */
  @NonNull
  public final FrameLayout mainLayout;

  @NonNull
  public final TextView recordAudioTime;

  private ActivityAudioBinding(@NonNull FrameLayout rootView,
      @NonNull AudioVisualView audioVisualView, @NonNull ImageView button,
      @NonNull FrameLayout mainLayout, @NonNull TextView recordAudioTime) {
    this.rootView = rootView;
    this.audioVisualView = audioVisualView;
    this.button = button;
    this.mainLayout = mainLayout;
    this.recordAudioTime = recordAudioTime;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAudioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the layout root; attaching, if requested, happens next and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_audio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAudioBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block; id then names the view that was not found.
    int id;
    missingId: {
      id = R.id.audioVisualView;
      AudioVisualView audioVisualView = ViewBindings.findChildViewById(rootView, id);
      if (audioVisualView == null) {
        break missingId;
      }

      id = R.id.button;
      ImageView button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // Casting here throws ClassCastException if the root is not a FrameLayout.
      FrameLayout mainLayout = (FrameLayout) rootView;

      id = R.id.recordAudioTime;
      TextView recordAudioTime = ViewBindings.findChildViewById(rootView, id);
      if (recordAudioTime == null) {
        break missingId;
      }

      return new ActivityAudioBinding((FrameLayout) rootView, audioVisualView, button, mainLayout,
          recordAudioTime);
    }
    // Converts the failed id into its package:type/entry name, for example
    // com.za.marknote:id/button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
