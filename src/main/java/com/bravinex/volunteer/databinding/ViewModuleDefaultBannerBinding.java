/*
 * Binds a layout whose root is a BGABanner from the bgabanner library, exposing it both through
 * getRoot and as the banner field. bind performs no child lookups, only a null check and a cast.
 */
package com.bravinex.volunteer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.bravinex.volunteer.R;

public final class ViewModuleDefaultBannerBinding implements ViewBinding {
  @NonNull
  private final BGABanner rootView;

  /**
   * Same instance as the root, since the banner is the layout's top-level view.
   */
  @NonNull
  public final BGABanner banner;

  private ViewModuleDefaultBannerBinding(@NonNull BGABanner rootView,
      @NonNull BGABanner banner) {
    this.rootView = rootView;
    this.banner = banner;
  }

  @Override
  @NonNull
  public BGABanner getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewModuleDefaultBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewModuleDefaultBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false at inflation keeps attachment under the flag below while still taking layout
    // params from the parent.
    View root = inflater.inflate(R.layout.view_module_default_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewModuleDefaultBannerBinding bind(@NonNull View rootView) {
    // The NonNull annotation is not checked at run time, so this explicit check gives null a clear
    // message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // One cast serves both constructor arguments; any other root class throws ClassCastException.
    BGABanner banner = (BGABanner) rootView;

    return new ViewModuleDefaultBannerBinding((BGABanner) rootView, banner);
  }
}
