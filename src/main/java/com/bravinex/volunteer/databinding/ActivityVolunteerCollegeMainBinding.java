/*
 * Binds the activity_volunteer_college_main layout, exposing its MyTabLayout and ViewPager2 as
 * fields under a ConstraintLayout root. inflate creates the tree and forwards it to bind. bind
 * resolves both views and either builds the holder or throws naming the missing ID, so a returned
 * binding never has null fields.
 */
package com.bravinex.volunteer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.bravinex.volunteer.R;
import com.bravinex.volunteer.ui.view.MyTabLayout;

public final class ActivityVolunteerCollegeMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MyTabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPage;

  private ActivityVolunteerCollegeMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull MyTabLayout tabLayout, @NonNull ViewPager2 viewPage) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.viewPage = viewPage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVolunteerCollegeMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout_ attributes from the XML are not turned into layout
    // params until the view is later added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVolunteerCollegeMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_volunteer_college_main, parent, false);
    // A true attachToParent with a null parent reaches addView on null, so callers attaching must
    // supply the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVolunteerCollegeMainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // tabLayout is checked before viewPage, so when both are absent the exception names
      // tabLayout.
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

      // bind fails with ClassCastException rather than the missing-ID message if the root is not a
      // ConstraintLayout.
      return new ActivityVolunteerCollegeMainBinding((ConstraintLayout) rootView, tabLayout,
          viewPage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
