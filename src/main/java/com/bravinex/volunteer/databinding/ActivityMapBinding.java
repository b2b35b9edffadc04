/*
 * Binds the activity_map tree, a LinearLayout root holding a MapView and a RadioGroup, to two
 * typed fields. inflate creates the tree and hands its root to bind. bind locates both children by
 * id and builds the holder only when both are found, otherwise it throws naming the first absent
 * id.
 */
package com.bravinex.volunteer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.amap.api.maps.MapView;

import com.bravinex.volunteer.R;

/**
 * Holds the views of activity_map. Only bind creates a holder, and it refuses to build one while a
 * bound child view is missing.
 */
public final class ActivityMapBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Keeps a direct reference to the com.amap MapView found in this layout.
   */
  @NonNull
  public final MapView mapView;

  @NonNull
  public final RadioGroup radioGroup;

  private ActivityMapBinding(@NonNull LinearLayout rootView,
      @NonNull MapView mapView,
      @NonNull RadioGroup radioGroup) {
    this.rootView = rootView;
    this.mapView = mapView;
    this.radioGroup = radioGroup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so the returned root is the layout's own LinearLayout.
    // That root is what bind casts.
    View root = inflater.inflate(R.layout.activity_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMapBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    missingId: {
      // mapView is checked before radioGroup. When both are absent, the message names only
      // mapView.
      id = R.id.mapView;
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.radioGroup;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      // Both lookups succeeded, so the constructor receives non-null children. Only the cast can
      // still fail, if the root is not a LinearLayout.
      return new ActivityMapBinding((LinearLayout) rootView, mapView, radioGroup);
    }
    // getResourceName maps the failing id to its resource name for the NullPointerException
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
