/*
 * Ties an inflated activity_college_info_play_main tree to five typed references: a loading frame,
 * a video frame, a ViewPager2, a RadioGroup and one RadioButton inside the layout. Callers either
 * inflate, which then binds, or bind a tree they already hold. Nothing is shared between holders,
 * and each bind call searches the given tree anew.
 */
package com.bravinex.volunteer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.bravinex.volunteer.R;

/**
 * Holds the views of activity_college_info_play_main. Only bind creates a holder, and it refuses to build one while a
 * bound child view is missing.
 */
public final class ActivityCollegeInfoPlayMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout loading;

  @NonNull
  public final RadioButton radio2;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final FrameLayout videoLayout;

  @NonNull
  public final ViewPager2 viewPage;

  private ActivityCollegeInfoPlayMainBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout loading,
      @NonNull RadioButton radio2,
      @NonNull RadioGroup radioGroup,
      @NonNull FrameLayout videoLayout,
      @NonNull ViewPager2 viewPage) {
    this.rootView = rootView;
    this.loading = loading;
    this.radio2 = radio2;
    this.radioGroup = radioGroup;
    this.videoLayout = videoLayout;
    this.viewPage = viewPage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCollegeInfoPlayMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root gets no layout params from a container and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCollegeInfoPlayMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root itself. Attaching is done
    // by hand on the next lines only when asked.
    View root = inflater.inflate(R.layout.activity_college_info_play_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCollegeInfoPlayMainBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    missingId: {
      // The checks run in a fixed order, so when both loading and viewPage are absent, the error
      // names loading, which is checked first.
      id = R.id.loading;
      FrameLayout loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.radio2;
      RadioButton radio2 = ViewBindings.findChildViewById(rootView, id);
      if (radio2 == null) {
        break missingId;
      }

      id = R.id.radioGroup;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.videoLayout;
      FrameLayout videoLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoLayout == null) {
        break missingId;
      }

      id = R.id.viewPage;
      ViewPager2 viewPage = ViewBindings.findChildViewById(rootView, id);
      if (viewPage == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout. A root of another class makes bind
      // throw ClassCastException even after every child was found.
      return new ActivityCollegeInfoPlayMainBinding((LinearLayout) rootView, loading, radio2, radioGroup, videoLayout, viewPage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The exception type is NullPointerException, not a resource error, so a catch for
    // Resources.NotFoundException will not see a missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
