/*
 * Binds dialog_ad, a LinearLayout root with a BGABanner named banner and an ImageView btnClose, to
 * a holder. inflate creates the views and calls bind, and bind requires both children before
 * building the holder through its private constructor.
 */
package com.bravinex.volunteer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.bravinex.volunteer.R;

/**
 * Holds the views of dialog_ad. Only bind creates a holder, and it refuses to build one while a
 * bound child view is missing.
 */
public final class DialogAdBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BGABanner banner;

  @NonNull
  public final ImageView btnClose;

  private DialogAdBinding(@NonNull LinearLayout rootView,
      @NonNull BGABanner banner,
      @NonNull ImageView btnClose) {
    this.rootView = rootView;
    this.banner = banner;
    this.btnClose = btnClose;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_ad, parent, false);
    // Runs only when attachToParent is true; parent must then be non-null, or this call throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAdBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    // banner is looked up first, so a layout missing both children reports banner, not btnClose.
    missingId: {
      id = R.id.banner;
      BGABanner banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.btnClose;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      // Reached once both lookups returned views; the root must be a LinearLayout or the cast
      // throws ClassCastException.
      return new DialogAdBinding((LinearLayout) rootView, banner, btnClose);
    }
    // getResourceName turns the numeric id into its full package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
