/*
 * Binds five children of view_module_tab_search_list: a search button, a MyEditTextView, the
 * LinearLayout around them, a TabLayout and a ViewPager2. The inflate overloads create the tree
 * without attaching it through the inflater and pass the root to bind. bind checks the ids in
 * alphabetical order of their names and stops at the first one it cannot find. It throws with that
 * id's name, so a holder exists only with every field set.
 */
package com.bravinex.volunteer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import com.bravinex.volunteer.R;
import com.bravinex.volunteer.ui.view.MyEditTextView;

/**
 * Holds the views of view_module_tab_search_list. Only bind creates a holder, and it refuses to build one while a
 * bound child view is missing.
 */
public final class ViewModuleTabSearchListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSearch;

  @NonNull
  public final MyEditTextView search;

  @NonNull
  public final LinearLayout searchLayout;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPage;

  private ViewModuleTabSearchListBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnSearch,
      @NonNull MyEditTextView search,
      @NonNull LinearLayout searchLayout,
      @NonNull TabLayout tabLayout,
      @NonNull ViewPager2 viewPage) {
    this.rootView = rootView;
    this.btnSearch = btnSearch;
    this.search = search;
    this.searchLayout = searchLayout;
    this.tabLayout = tabLayout;
    this.viewPage = viewPage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewModuleTabSearchListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewModuleTabSearchListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, supplies layout params, but attaching happens separately below. A true
    // attachToParent with a null parent fails in addView.
    View root = inflater.inflate(R.layout.view_module_tab_search_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewModuleTabSearchListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    missingId: {
      // Checks run in alphabetical order of the id names. If both search and viewPage are missing,
      // only search is reported.
      id = R.id.btnSearch;
      Button btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.search;
      MyEditTextView search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      id = R.id.searchLayout;
      LinearLayout searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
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

      // The root is cast to LinearLayout; searchLayout is looked up separately and is a different
      // view from the root.
      return new ViewModuleTabSearchListBinding((LinearLayout) rootView, btnSearch, search, searchLayout, tabLayout, viewPage);
    }
    // Runs only after a break; id names the first missing view in check order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
