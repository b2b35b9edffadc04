/*
 * Turns the activity_college_search layout into an object with one typed field per required view.
 * inflate loads the layout and passes its root to bind. bind looks up seven child IDs in a fixed
 * order, then either builds the instance through the private constructor or throws for the first
 * ID it could not find. Code that already holds an inflated root can call bind directly and skip
 * inflate.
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

import com.bravinex.volunteer.R;
import com.bravinex.volunteer.ui.view.MyEditTextView;
import com.bravinex.volunteer.ui.view.MyTabLayout;

public final class ActivityCollegeSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView benBk;

  @NonNull
  public final Button btnSearch;

  @NonNull
  public final MyEditTextView search;

  @NonNull
  public final LinearLayout searchLayout;

  @NonNull
  public final MyTabLayout tabLayout;

  @NonNull
  public final LinearLayout topLayout;

  @NonNull
  public final ViewPager2 viewPage;

  private ActivityCollegeSearchBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView benBk,
      @NonNull Button btnSearch, @NonNull MyEditTextView search,
      @NonNull LinearLayout searchLayout, @NonNull MyTabLayout tabLayout,
      @NonNull LinearLayout topLayout, @NonNull ViewPager2 viewPage) {
    this.rootView = rootView;
    this.benBk = benBk;
    this.btnSearch = btnSearch;
    this.search = search;
    this.searchLayout = searchLayout;
    this.tabLayout = tabLayout;
    this.topLayout = topLayout;
    this.viewPage = viewPage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCollegeSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false and then adds the root by hand; passing parent still lets the
   * inflater give the root layout params from it. If attachToParent is true, parent must be
   * non-null, because addView is called on it directly.
   */
  @NonNull
  public static ActivityCollegeSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_college_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout, because the return casts it, and it must contain every ID
   * checked below.
   */
  @NonNull
  public static ActivityCollegeSearchBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its ID is reported in the exception below.
    int id;
    // Each break jumps past the return with id still set to the lookup that failed. If benBk is
    // found but btnSearch is not, id is left at R.id.btnSearch, and the exception names that view
    // rather than benBk.
    missingId: {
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

      id = R.id.searchLayout;
      LinearLayout searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      MyTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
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

      return new ActivityCollegeSearchBinding((ConstraintLayout) rootView, benBk, btnSearch,
          search, searchLayout, tabLayout, topLayout, viewPage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
