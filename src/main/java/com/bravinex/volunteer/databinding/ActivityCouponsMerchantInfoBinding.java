/*
 * Gives typed access to the views of activity_coupons_merchant_info: an image, a title, a
 * classification label, two RecyclerViews and a SmartRefreshLayout. inflate creates the tree and
 * passes it to bind. bind resolves all six ids in order before the constructor runs, so no field
 * can be null. Each call yields a fresh holder tied to the tree it was given.
 */
package com.bravinex.volunteer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.bravinex.volunteer.R;

/**
 * Holds the views of activity_coupons_merchant_info. Only bind creates a holder, and it refuses to build one while a
 * bound child view is missing.
 */
public final class ActivityCouponsMerchantInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView image;

  /**
   * infoList and recyclerView share a type and differ only by id, so each field must stay paired
   * with its own R.id lookup in bind.
   */
  @NonNull
  public final RecyclerView infoList;

  @NonNull
  public final TextView merchantsClassification;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TextView title;

  private ActivityCouponsMerchantInfoBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView image,
      @NonNull RecyclerView infoList,
      @NonNull TextView merchantsClassification,
      @NonNull RecyclerView recyclerView,
      @NonNull SmartRefreshLayout refreshLayout,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.image = image;
    this.infoList = infoList;
    this.merchantsClassification = merchantsClassification;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCouponsMerchantInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so nothing is attached and no container layout params are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCouponsMerchantInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, serves only for layout params. attachToRoot false keeps the return on
    // the layout root that bind expects.
    View root = inflater.inflate(R.layout.activity_coupons_merchant_info, parent, false);
    if (attachToParent) {
      // Runs only for attachToParent true, where a null parent throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCouponsMerchantInfoBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.infoList;
      RecyclerView infoList = ViewBindings.findChildViewById(rootView, id);
      if (infoList == null) {
        break missingId;
      }

      id = R.id.merchantsClassification;
      TextView merchantsClassification = ViewBindings.findChildViewById(rootView, id);
      if (merchantsClassification == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Two RecyclerViews and two TextViews travel positionally, so a mix-up between them compiles
      // silently. The order must mirror the constructor's parameter list.
      return new ActivityCouponsMerchantInfoBinding((LinearLayout) rootView, image, infoList, merchantsClassification, recyclerView, refreshLayout, title);
    }
    // With only refreshLayout absent, for instance, the message ends in ":id/refreshLayout" after
    // the package name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
