/*
 * Binds a layout whose root is itself the app's HomeBannerView, so there are no child fields and
 * getRoot is the only view it exposes.
 */
package com.bravinex.volunteer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bravinex.volunteer.R;
import com.bravinex.volunteer.ui.view.HomeBannerView;

public final class ViewBannerBinding implements ViewBinding {
  @NonNull
  private final HomeBannerView rootView;

  private ViewBannerBinding(@NonNull HomeBannerView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public HomeBannerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the optional addView below is the single place the view joins
    // the parent; a null parent with attachToParent true throws.
    View root = inflater.inflate(R.layout.view_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBannerBinding bind(@NonNull View rootView) {
    // Kept despite the NonNull annotation, since the annotation is not enforced at run time; a
    // null root throws with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the inflated root is not a HomeBannerView.
    return new ViewBannerBinding((HomeBannerView) rootView);
  }
}
