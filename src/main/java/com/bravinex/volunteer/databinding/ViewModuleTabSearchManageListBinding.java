/*
 * Binds the eight children of view_module_tab_search_manage_list. They are the back and search
 * controls, three TextViews, a MyEditTextView, and a TabLayout paired with a ViewPager2. Inflation
 * goes through the two inflate overloads into bind. bind checks the ids alphabetically by name and
 * builds the holder only once all are present. On the first miss it throws with that id's resource
 * name. The root is cast to LinearLayout.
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
import com.bravinex.volunteer.ui.view.MyEditTextView;

/**
 * Holds the views of view_module_tab_search_manage_list. Only bind creates a holder, and it refuses to build one while a
 * bound child view is missing.
 */
public final class ViewModuleTabSearchManageListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnBk;

  @NonNull
  public final Button btnSearch;

  @NonNull
  public final TextView regionName;

  @NonNull
  public final MyEditTextView search;

  @NonNull
  public final TextView searchName;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView title;

  @NonNull
  public final ViewPager2 viewPage;

  private ViewModuleTabSearchManageListBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnBk,
      @NonNull Button btnSearch,
      @NonNull TextView regionName,
      @NonNull MyEditTextView search,
      @NonNull TextView searchName,
      @NonNull TabLayout tabLayout,
      @NonNull TextView title,
      @NonNull ViewPager2 viewPage) {
    this.rootView = rootView;
    this.btnBk = btnBk;
    this.btnSearch = btnSearch;
    this.regionName = regionName;
    this.search = search;
    this.searchName = searchName;
    this.tabLayout = tabLayout;
    this.title = title;
    this.viewPage = viewPage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewModuleTabSearchManageListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the returned root is detached and its layout params are left unset by
    // a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewModuleTabSearchManageListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach. Attaching, if asked, is a separate addView on a parent
    // that must be non-null.
    View root = inflater.inflate(R.layout.view_module_tab_search_manage_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewModuleTabSearchManageListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    missingId: {
      // Lookups run in alphabetical order of the id names. With regionName and viewPage both
      // missing, regionName is reported.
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

      id = R.id.searchName;
      TextView searchName = ViewBindings.findChildViewById(rootView, id);
      if (searchName == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.viewPage;
      ViewPager2 viewPage = ViewBindings.findChildViewById(rootView, id);
      if (viewPage == null) {
        break missingId;
      }

      // Every argument passed here has already been checked for null. The root cast fails with
      // ClassCastException if the layout's root is not a LinearLayout.
      return new ViewModuleTabSearchManageListBinding((LinearLayout) rootView, btnBk, btnSearch, regionName, search, searchName, tabLayout, title, viewPage);
    }
    // Only reached through a break; getResourceName turns the stored id into a readable name for
    // the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
