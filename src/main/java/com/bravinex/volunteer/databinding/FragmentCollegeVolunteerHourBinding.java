/*
 * Wraps the fragment_college_volunteer_hour layout, whose root is a LinearLayout holding a
 * SmartRefreshLayout, a RecyclerView, an ImageView and six text views. inflate creates the tree
 * from the resource and hands the root to bind. bind resolves all nine children by id, in a fixed
 * order, before building the holder, which then keeps references to them in final fields that
 * cannot be repointed.
 */
package com.bravinex.volunteer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.bravinex.volunteer.R;

/**
 * Holds the views of fragment_college_volunteer_hour. Only bind creates a holder, and it refuses to build one while a
 * bound child view is missing.
 */
public final class FragmentCollegeVolunteerHourBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cityRank;

  @NonNull
  public final TextView learningHourCount;

  @NonNull
  public final TextView learningTimeCount;

  @NonNull
  public final TextView learningTrainingCount;

  @NonNull
  public final TextView provinceRank;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final ImageView userIcon;

  @NonNull
  public final TextView userName;

  private FragmentCollegeVolunteerHourBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cityRank,
      @NonNull TextView learningHourCount,
      @NonNull TextView learningTimeCount,
      @NonNull TextView learningTrainingCount,
      @NonNull TextView provinceRank,
      @NonNull RecyclerView recyclerView,
      @NonNull SmartRefreshLayout refreshLayout,
      @NonNull ImageView userIcon,
      @NonNull TextView userName) {
    this.rootView = rootView;
    this.cityRank = cityRank;
    this.learningHourCount = learningHourCount;
    this.learningTimeCount = learningTimeCount;
    this.learningTrainingCount = learningTrainingCount;
    this.provinceRank = provinceRank;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.userIcon = userIcon;
    this.userName = userName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCollegeVolunteerHourBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with no parent means the inflater creates no layout params for the root; a
    // container that later adds getRoot gives it its own.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCollegeVolunteerHourBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_college_volunteer_hour, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCollegeVolunteerHourBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    missingId: {
      // Lookups run in the order of this block, cityRank first and userName last, so when several
      // children are missing only the first in that order is reported.
      id = R.id.cityRank;
      TextView cityRank = ViewBindings.findChildViewById(rootView, id);
      if (cityRank == null) {
        break missingId;
      }

      id = R.id.learningHourCount;
      TextView learningHourCount = ViewBindings.findChildViewById(rootView, id);
      if (learningHourCount == null) {
        break missingId;
      }

      id = R.id.learningTimeCount;
      TextView learningTimeCount = ViewBindings.findChildViewById(rootView, id);
      if (learningTimeCount == null) {
        break missingId;
      }

      id = R.id.learningTrainingCount;
      TextView learningTrainingCount = ViewBindings.findChildViewById(rootView, id);
      if (learningTrainingCount == null) {
        break missingId;
      }

      id = R.id.provinceRank;
      TextView provinceRank = ViewBindings.findChildViewById(rootView, id);
      if (provinceRank == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      // The result is cast to the declared type on assignment. A view under R.id.recyclerView that
      // is not a RecyclerView therefore throws ClassCastException here instead of reaching the
      // missing-view message.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.userIcon;
      ImageView userIcon = ViewBindings.findChildViewById(rootView, id);
      if (userIcon == null) {
        break missingId;
      }

      id = R.id.userName;
      // R.id values are shared by every layout of the app. This id names a TextView here, while
      // the forgot-password and login bindings find a MyEditTextView under the same id in their
      // own trees.
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      // rootView is cast only after every child is found, so a root that is not a LinearLayout
      // fails with ClassCastException even when all nine children exist.
      return new FragmentCollegeVolunteerHourBinding((LinearLayout) rootView, cityRank, learningHourCount, learningTimeCount, learningTrainingCount, provinceRank, recyclerView, refreshLayout, userIcon, userName);
    }
    // getResourceName turns the int id into a package:id/entry name, so a missing userName gives a
    // message ending in id/userName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
