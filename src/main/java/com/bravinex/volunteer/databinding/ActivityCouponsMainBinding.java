/*
 * Binds activity_coupons_main to nine child views: a coupons banner, a filter view, two text
 * links, a RadioGroup, a RatingBar, a search field with its button and a ViewPager2. Callers go
 * through inflate, which forwards to bind, or call bind on an existing tree. bind checks each id
 * in turn and builds the holder only after all nine resolve. The holder has no mutable state, and
 * each field keeps the view found at bind time.
 */
package com.bravinex.volunteer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.bravinex.volunteer.R;
import com.bravinex.volunteer.ui.view.CouponsBannerView;
import com.bravinex.volunteer.ui.view.FilterView;
import com.bravinex.volunteer.ui.view.MyEditTextView;

/**
 * Holds the views of activity_coupons_main. Only bind creates a holder, and it refuses to build one while a
 * bound child view is missing.
 */
public final class ActivityCouponsMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CouponsBannerView banner;

  @NonNull
  public final FilterView filterLayout;

  @NonNull
  public final TextView merchantRegister;

  @NonNull
  public final TextView myCoupons;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final Button searchBtn;

  @NonNull
  public final MyEditTextView searchEdit;

  @NonNull
  public final ViewPager2 viewPage;

  private ActivityCouponsMainBinding(@NonNull LinearLayout rootView,
      @NonNull CouponsBannerView banner,
      @NonNull FilterView filterLayout,
      @NonNull TextView merchantRegister,
      @NonNull TextView myCoupons,
      @NonNull RadioGroup radioGroup,
      @NonNull RatingBar ratingBar,
      @NonNull Button searchBtn,
      @NonNull MyEditTextView searchEdit,
      @NonNull ViewPager2 viewPage) {
    this.rootView = rootView;
    this.banner = banner;
    this.filterLayout = filterLayout;
    this.merchantRegister = merchantRegister;
    this.myCoupons = myCoupons;
    this.radioGroup = radioGroup;
    this.ratingBar = ratingBar;
    this.searchBtn = searchBtn;
    this.searchEdit = searchEdit;
    this.viewPage = viewPage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCouponsMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the returned tree has no container layout params
    // and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCouponsMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached makes the call return the layout root itself rather than parent, which
    // bind then searches and casts.
    View root = inflater.inflate(R.layout.activity_coupons_main, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent. Otherwise addView is called on null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCouponsMainBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    missingId: {
      // The ids are checked from banner through viewPage. If banner and searchBtn are both absent,
      // the message names banner, because the first failed check ends the block.
      id = R.id.banner;
      CouponsBannerView banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.filterLayout;
      // The variable is filterLayout but its type is FilterView, so the id must resolve to a
      // FilterView or the assignment throws ClassCastException.
      FilterView filterLayout = ViewBindings.findChildViewById(rootView, id);
      if (filterLayout == null) {
        break missingId;
      }

      id = R.id.merchantRegister;
      TextView merchantRegister = ViewBindings.findChildViewById(rootView, id);
      if (merchantRegister == null) {
        break missingId;
      }

      id = R.id.myCoupons;
      TextView myCoupons = ViewBindings.findChildViewById(rootView, id);
      if (myCoupons == null) {
        break missingId;
      }

      id = R.id.radioGroup;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.ratingBar;
      RatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.searchBtn;
      Button searchBtn = ViewBindings.findChildViewById(rootView, id);
      if (searchBtn == null) {
        break missingId;
      }

      id = R.id.searchEdit;
      MyEditTextView searchEdit = ViewBindings.findChildViewById(rootView, id);
      if (searchEdit == null) {
        break missingId;
      }

      id = R.id.viewPage;
      ViewPager2 viewPage = ViewBindings.findChildViewById(rootView, id);
      if (viewPage == null) {
        break missingId;
      }

      // merchantRegister and myCoupons are both TextView, so swapping them here would still
      // compile. Argument order must follow the constructor's parameters exactly.
      return new ActivityCouponsMainBinding((LinearLayout) rootView, banner, filterLayout, merchantRegister, myCoupons, radioGroup, ratingBar, searchBtn, searchEdit, viewPage);
    }
    // getResourceName gives the package:id/entry form, so the message shows the missing entry name
    // instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
