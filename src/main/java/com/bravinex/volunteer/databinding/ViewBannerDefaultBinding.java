/*
 * Binds the default banner layout, whose root view is the app's DefaultBannerView and is also
 * exposed as the public banner field. No child lookups happen: bind only null-checks and casts the
 * root.
 */
package com.bravinex.volunteer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bravinex.volunteer.R;
import com.bravinex.volunteer.ui.view.DefaultBannerView;

public final class ViewBannerDefaultBinding implements ViewBinding {
  @NonNull
  private final DefaultBannerView rootView;

  /**
   * Same object as the root returned by getRoot, because the layout's banner is its top-level
   * view.
   */
  @NonNull
  public final DefaultBannerView banner;

  private ViewBannerDefaultBinding(@NonNull DefaultBannerView rootView,
      @NonNull DefaultBannerView banner) {
    this.rootView = rootView;
    this.banner = banner;
  }

  @Override
  @NonNull
  public DefaultBannerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBannerDefaultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBannerDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach off gives the root the parent's layout params; addView below
    // then attaches it only on request.
    View root = inflater.inflate(R.layout.view_banner_default, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBannerDefaultBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root doubles as the banner, so one cast serves both constructor arguments; a root of
    // another class throws ClassCastException here.
    DefaultBannerView banner = (DefaultBannerView) rootView;

    return new ViewBannerDefaultBinding((DefaultBannerView) rootView, banner);
  }
}
