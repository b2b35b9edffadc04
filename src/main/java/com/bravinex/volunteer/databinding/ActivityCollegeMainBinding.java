/*
 * Collects the eight identified views of activity_college_main behind one holder: a banner, a
 * filter, a search field with its button, a back image, a user label, tabs and a ViewPager2.
 * inflate builds the tree and hands it to bind. bind resolves every id before the constructor
 * runs, so a holder either has all eight references or does not exist. The holder stores no state
 * beyond those references and the root.
 */
package com.bravinex.volunteer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import com.bravinex.volunteer.R;
import com.bravinex.volunteer.ui.view.CollegeBannerView;
import com.bravinex.volunteer.ui.view.FilterView;
import com.bravinex.volunteer.ui.view.MyEditTextView;

/**
 * Holds the views of activity_college_main. Only bind creates a holder, and it refuses to build one while a
 * bound child view is missing.
 */
public final class ActivityCollegeMainBinding implements ViewBinding {
  /**
   * Kept private so callers reach the root only through getRoot, which returns it as a
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CollegeBannerView banner;

  @NonNull
  public final ImageView btnBk;

  @NonNull
  public final Button btnSearch;

  @NonNull
  public final FilterView filter;

  @NonNull
  public final MyEditTextView search;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView user;

  @NonNull
  public final ViewPager2 viewPage;

  private ActivityCollegeMainBinding(@NonNull LinearLayout rootView,
      @NonNull CollegeBannerView banner,
      @NonNull ImageView btnBk,
      @NonNull Button btnSearch,
      @NonNull FilterView filter,
      @NonNull MyEditTextView search,
      @NonNull TabLayout tabLayout,
      @NonNull TextView user,
      @NonNull ViewPager2 viewPage) {
    this.rootView = rootView;
    this.banner = banner;
    this.btnBk = btnBk;
    this.btnSearch = btnSearch;
    this.filter = filter;
    this.search = search;
    this.tabLayout = tabLayout;
    this.user = user;
    this.viewPage = viewPage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCollegeMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment, the usual form for an activity's
    // content view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCollegeMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. attachToRoot false keeps the return value on
    // the layout root so bind can cast it.
    View root = inflater.inflate(R.layout.activity_college_main, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails here with NullPointerException before any
      // binding happens.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCollegeMainBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    missingId: {
      // The eight lookups run from banner to viewPage. id always holds the one being checked, so a
      // break reports exactly the view that was not found.
      id = R.id.banner;
      // The generic result is cast to the variable's type at this assignment. A view that has this
      // id but a different class throws ClassCastException here instead of the missing-view error.
      CollegeBannerView banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.btnBk;
      ImageView btnBk = ViewBindings.findChildViewById(rootView, id);
      if (btnBk == null) {
        break missingId;
      }

      id = R.id.btnSearch;
      Button btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.filter;
      FilterView filter = ViewBindings.findChildViewById(rootView, id);
      if (filter == null) {
        break missingId;
      }

      id = R.id.search;
      MyEditTextView search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.user;
      TextView user = ViewBindings.findChildViewById(rootView, id);
      if (user == null) {
        break missingId;
      }

      id = R.id.viewPage;
      ViewPager2 viewPage = ViewBindings.findChildViewById(rootView, id);
      if (viewPage == null) {
        break missingId;
      }

      // Reached only when all eight locals are non-null, which is what keeps every @NonNull field
      // non-null.
      return new ActivityCollegeMainBinding((LinearLayout) rootView, banner, btnBk, btnSearch, filter, search, tabLayout, user, viewPage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For a missing tabLayout, for example, the message reads "Missing required view with ID: "
    // followed by the package and ":id/tabLayout".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
