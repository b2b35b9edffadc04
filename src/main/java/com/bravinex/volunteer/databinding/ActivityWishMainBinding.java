/*
 * Gives typed access to the activity_wish_main layout: under a FrameLayout root sit search
 * controls, a region label, a wish count, an add button, a wish list container and a MyTabLayout
 * paired with a ViewPager2. The inflate overloads build the tree and defer to bind. bind resolves
 * all eight children, then constructs the holder. Any absent child stops bind with a
 * NullPointerException naming it.
 */
package com.bravinex.volunteer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.bravinex.volunteer.R;
import com.bravinex.volunteer.ui.view.MyEditTextView;
import com.bravinex.volunteer.ui.view.MyTabLayout;

public final class ActivityWishMainBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * btnSearch is an ImageView and btnWishAdd a LinearLayout, so both act as buttons without being
   * Button widgets.
   */
  @NonNull
  public final ImageView btnSearch;

  @NonNull
  public final LinearLayout btnWishAdd;

  @NonNull
  public final TextView regionName;

  @NonNull
  public final MyEditTextView search;

  /**
   * tabLayout and viewPage are bound separately; nothing here links them, so any tab-to-page
   * connection has to be set up elsewhere.
   */
  @NonNull
  public final MyTabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPage;

  /**
   * wishCount is a TextView, so any count shown must be converted to text before it is set.
   */
  @NonNull
  public final TextView wishCount;

  @NonNull
  public final LinearLayout wishLayout;

  private ActivityWishMainBinding(@NonNull FrameLayout rootView, @NonNull ImageView btnSearch,
      @NonNull LinearLayout btnWishAdd, @NonNull TextView regionName,
      @NonNull MyEditTextView search, @NonNull MyTabLayout tabLayout, @NonNull ViewPager2 viewPage,
      @NonNull TextView wishCount, @NonNull LinearLayout wishLayout) {
    this.rootView = rootView;
    this.btnSearch = btnSearch;
    this.btnWishAdd = btnWishAdd;
    this.regionName = regionName;
    this.search = search;
    this.tabLayout = tabLayout;
    this.viewPage = viewPage;
    this.wishCount = wishCount;
    this.wishLayout = wishLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWishMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWishMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent for layout params but never attaches; attachment happens only
    // through the addView branch below.
    View root = inflater.inflate(R.layout.activity_wish_main, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, and parent must then be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWishMainBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each search, so the exception reports the first view missing in field
    // order. For example, a layout lacking search and wishCount reports search, because wishCount
    // is never reached.
    missingId: {
      id = R.id.btnSearch;
      ImageView btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.btnWishAdd;
      LinearLayout btnWishAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnWishAdd == null) {
        break missingId;
      }

      id = R.id.regionName;
      TextView regionName = ViewBindings.findChildViewById(rootView, id);
      if (regionName == null) {
        break missingId;
      }

      id = R.id.search;
      MyEditTextView search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      MyTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.viewPage;
      ViewPager2 viewPage = ViewBindings.findChildViewById(rootView, id);
      if (viewPage == null) {
        break missingId;
      }

      id = R.id.wishCount;
      TextView wishCount = ViewBindings.findChildViewById(rootView, id);
      if (wishCount == null) {
        break missingId;
      }

      id = R.id.wishLayout;
      LinearLayout wishLayout = ViewBindings.findChildViewById(rootView, id);
      if (wishLayout == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so a layout whose top view has another type fails with
      // ClassCastException rather than the missing-ID error.
      return new ActivityWishMainBinding((FrameLayout) rootView, btnSearch, btnWishAdd, regionName,
          search, tabLayout, viewPage, wishCount, wishLayout);
    }
    // getResourceName gives the full resource name of the missing ID for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
