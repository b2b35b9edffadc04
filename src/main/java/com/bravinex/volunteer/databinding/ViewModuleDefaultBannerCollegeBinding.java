/*
 * Gives typed access to a college banner layout: a BGABanner and an indicator view from the app's
 * library, both inside a LinearLayout root. Inflate overloads build and optionally attach the
 * tree, then call bind. bind resolves the banner before the indicator and throws naming the first
 * one missing.
 */
package com.bravinex.volunteer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.bravinex.library.ui.view.MyViewPageIndicatorView;
import com.bravinex.volunteer.R;

public final class ViewModuleDefaultBannerCollegeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BGABanner banner;

  /**
   * Typed as MyViewPageIndicatorView; a child with this id of another class makes bind throw
   * ClassCastException.
   */
  @NonNull
  public final MyViewPageIndicatorView indicatorViews;

  private ViewModuleDefaultBannerCollegeBinding(@NonNull LinearLayout rootView,
      @NonNull BGABanner banner, @NonNull MyViewPageIndicatorView indicatorViews) {
    this.rootView = rootView;
    this.banner = banner;
    this.indicatorViews = indicatorViews;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewModuleDefaultBannerCollegeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewModuleDefaultBannerCollegeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params only; attachment is handled by the branch below.
    View root = inflater.inflate(R.layout.view_module_default_banner_college, parent, false);
    // Requires a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewModuleDefaultBannerCollegeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    // banner is checked before indicatorViews, so a layout missing both reports banner.
    missingId: {
      id = R.id.banner;
      BGABanner banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.indicatorViews;
      MyViewPageIndicatorView indicatorViews = ViewBindings.findChildViewById(rootView, id);
      if (indicatorViews == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new ViewModuleDefaultBannerCollegeBinding((LinearLayout) rootView, banner,
          indicatorViews);
    }
    // Maps the id to its full resource name, for example one ending in id/indicatorViews, for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
