/*
 * Binds fragment_team_additional_activity_add_volunteer_list, a LinearLayout with an add button
 * and a SwipeRecyclerView. inflate inflates without attaching, adds the root to parent if asked,
 * then calls bind. bind must find both children before it returns a holder; otherwise it throws
 * and names the missing id.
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

import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import com.bravinex.volunteer.R;

/**
 * Holds the views of fragment_team_additional_activity_add_volunteer_list. Only bind creates a holder, and it refuses to build one while a
 * bound child view is missing.
 */
public final class FragmentTeamAdditionalActivityAddVolunteerListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAdd;

  /**
   * Typed as SwipeRecyclerView, so in this layout the view with id recyclerView has to be that
   * class for the lookup result to be assigned.
   */
  @NonNull
  public final SwipeRecyclerView recyclerView;

  private FragmentTeamAdditionalActivityAddVolunteerListBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnAdd,
      @NonNull SwipeRecyclerView recyclerView) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTeamAdditionalActivityAddVolunteerListBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and false, the root is neither attached nor given parent-based layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTeamAdditionalActivityAddVolunteerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_team_additional_activity_add_volunteer_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTeamAdditionalActivityAddVolunteerListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    // btnAdd is searched before recyclerView, so when both are absent btnAdd is the one named.
    missingId: {
      id = R.id.btnAdd;
      Button btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      SwipeRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, and any other root type throws ClassCastException.
      return new FragmentTeamAdditionalActivityAddVolunteerListBinding((LinearLayout) rootView, btnAdd, recyclerView);
    }
    // getResourceName turns the numeric id into a readable resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
