/*
 * Gives typed access to a geometric tool item: a LinearLayout root containing one GeometricView.
 * inflate delegates to bind, which looks up that view and throws with its resource name if it is
 * absent.
 */
package com.za.lib.drawBoard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.za.lib.drawBoard.R;
import com.za.lib.drawBoard.view.GeometricView;

public final class ItemToolGeometricBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GeometricView idGeoToolItem;

  private ItemToolGeometricBinding(@NonNull LinearLayout rootView,
      @NonNull GeometricView idGeoToolItem) {
    this.rootView = rootView;
    this.idGeoToolItem = idGeoToolItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemToolGeometricBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemToolGeometricBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching; the parent, if given, only supplies
    // LayoutParams.
    View root = inflater.inflate(R.layout.item_tool_geometric, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemToolGeometricBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The id id_geo_tool_item maps to the field idGeoToolItem. Renaming the id in the layout
      // changes the R constant this line depends on.
      id = R.id.id_geo_tool_item;
      GeometricView idGeoToolItem = ViewBindings.findChildViewById(rootView, id);
      if (idGeoToolItem == null) {
        break missingId;
      }

      // Casts the root to LinearLayout, so a root of any other type throws ClassCastException once
      // the child has been found.
      return new ItemToolGeometricBinding((LinearLayout) rootView, idGeoToolItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
