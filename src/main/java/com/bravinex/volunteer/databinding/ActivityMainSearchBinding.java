/*
 * Binds the activity_main_search tree to six typed fields under a ConstraintLayout root: an
 * ImageView, a Button, a MyEditTextView, a TabLayout, a LinearLayout and a ViewPager2. Both
 * inflate overloads finish in bind, so every binding returned here has passed the same six
 * lookups. The fields are final, set once in the private constructor, and all point into the
 * single tree held by rootView.
 */
package com.bravinex.volunteer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import com.bravinex.volunteer.R;
import com.bravinex.volunteer.ui.view.MyEditTextView;

/**
 * Holds the views of activity_main_search. Only bind creates a holder, and it refuses to build one while a
 * bound child view is missing.
 */
public final class ActivityMainSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView benBk;

  @NonNull
  public final Button btnSearch;

  @NonNull
  public final MyEditTextView search;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final LinearLayout topLayout;

  @NonNull
  public final ViewPager2 viewPage;

  private ActivityMainSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView benBk,
      @NonNull Button btnSearch,
      @NonNull MyEditTextView search,
      @NonNull TabLayout tabLayout,
      @NonNull LinearLayout topLayout,
      @NonNull ViewPager2 viewPage) {
    this.rootView = rootView;
    this.benBk = benBk;
    this.btnSearch = btnSearch;
    this.search = search;
    this.tabLayout = tabLayout;
    this.topLayout = topLayout;
    this.viewPage = viewPage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the ConstraintLayout itself rather than a plain View, so callers need no cast.
    return rootView;
  }

  @NonNull
  public static ActivityMainSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. The addView below throws NullPointerException if
    // attachToParent is true while parent is null.
    View root = inflater.inflate(R.layout.activity_main_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainSearchBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    missingId: {
      // Lookups run in field order, from benBk to viewPage. findChildViewById searches the root's
      // descendants, so a view nested below the direct children is still found.
      id = R.id.benBk;
      ImageView benBk = ViewBindings.findChildViewById(rootView, id);
      if (benBk == null) {
        break missingId;
      }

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

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.topLayout;
      LinearLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.viewPage;
      ViewPager2 viewPage = ViewBindings.findChildViewById(rootView, id);
      if (viewPage == null) {
        break missingId;
      }

      // Reached only when all six lookups returned non-null. The cast throws ClassCastException if
      // the layout root is not a ConstraintLayout.
      return new ActivityMainSearchBinding((ConstraintLayout) rootView, benBk, btnSearch, search, tabLayout, topLayout, viewPage);
    }
    // id keeps the value set just before the failing lookup. For example, if benBk, btnSearch and
    // search are found but tabLayout is not, id is R.id.tabLayout and the message names that
    // entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
