/*
 * Binds the activity_web layout: a ConstraintLayout root holding an image, a title TextView, a
 * header layout and a WebView. inflate creates the tree and delegates to bind. bind resolves the
 * four children by id and builds the binding only once all are present, so every field is non-null
 * afterwards.
 */
package com.za.marknote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.za.marknote.R;

public final class ActivityWebBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView21;

  @NonNull
  public final TextView title;

  @NonNull
  public final ConstraintLayout webHeader;

  /**
   * Only the reference is stored; no WebView settings, client or content are configured here.
   */
  @NonNull
  public final WebView webView;

  private ActivityWebBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView21,
      @NonNull TextView title, @NonNull ConstraintLayout webHeader, @NonNull WebView webView) {
    this.rootView = rootView;
    this.imageView21 = imageView21;
    this.title = title;
    this.webHeader = webHeader;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout root rather than the parent, since attaching is done separately and only
    // when asked.
    View root = inflater.inflate(R.layout.activity_web, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, leaving its id for the error below.
    int id;
    // Lookups go imageView21, title, webHeader, webView, and stop at the first absence. If
    // webHeader is missing, webView is never checked and the error names webHeader.
    missingId: {
      id = R.id.imageView21;
      ImageView imageView21 = ViewBindings.findChildViewById(rootView, id);
      if (imageView21 == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.webHeader;
      ConstraintLayout webHeader = ViewBindings.findChildViewById(rootView, id);
      if (webHeader == null) {
        break missingId;
      }

      id = R.id.webView;
      // A view under this id that is not a WebView fails with ClassCastException here instead of
      // the missing-view error.
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // All four children were found; the root is cast directly, so a non-ConstraintLayout root
      // throws ClassCastException.
      return new ActivityWebBinding((ConstraintLayout) rootView, imageView21, title, webHeader,
          webView);
    }
    // Converts the id to its "package:type/entry" resource name so the error names the XML id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
