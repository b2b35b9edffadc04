/*
 * Binds fragment_team_wish_main. A search row (button, region label and MyEditTextView) sits with
 * a TabLayout and a ViewPager2 under a LinearLayout root. inflate builds the tree and passes its
 * root to bind. bind resolves the five children in declaration order and builds the holder only
 * when all of them exist, and every field stays fixed from construction on.
 */
package com.bravinex.volunteer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import com.bravinex.volunteer.R;
import com.bravinex.volunteer.ui.view.MyEditTextView;

/**
 * Holds the views of fragment_team_wish_main. Only bind creates a holder, and it refuses to build one while a
 * bound child view is missing.
 */
public final class FragmentTeamWishMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSearch;

  @NonNull
  public final TextView regionName;

  /**
   * MyEditTextView is the app's own view class. The layout's search view must be of that class for
   * the assignment to succeed.
   */
  @NonNull
  public final MyEditTextView search;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPage;

  private FragmentTeamWishMainBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnSearch,
      @NonNull TextView regionName,
      @NonNull MyEditTextView search,
      @NonNull TabLayout tabLayout,
      @NonNull ViewPager2 viewPage) {
    this.rootView = rootView;
    this.btnSearch = btnSearch;
    this.regionName = regionName;
    this.search = search;
    this.tabLayout = tabLayout;
    this.viewPage = viewPage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTeamWishMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTeamWishMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so the method can return it through bind. attachToParent is
    // honoured by addView right after.
    View root = inflater.inflate(R.layout.fragment_team_wish_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTeamWishMainBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    // The checks run btnSearch, regionName, search, tabLayout, viewPage. A layout missing both
    // regionName and viewPage fails naming regionName.
    missingId: {
      id = R.id.btnSearch;
      Button btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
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
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.viewPage;
      ViewPager2 viewPage = ViewBindings.findChildViewById(rootView, id);
      if (viewPage == null) {
        break missingId;
      }

      // All five children were found. The root is cast to LinearLayout, which throws
      // ClassCastException for any other root type.
      return new FragmentTeamWishMainBinding((LinearLayout) rootView, btnSearch, regionName, search, tabLayout, viewPage);
    }
    // The id is looked up as a resource name so the exception text reads as package:id/name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
