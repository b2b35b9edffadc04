/*
 * Exposes the views of activity_team_add_team as typed fields, among them a search button, a
 * FilterView, a MyEditTextView, a list, a SmartRefreshLayout and a region name text. inflate
 * creates the tree and bind resolves each id against it in declaration order, failing fast on the
 * first missing one.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.bravinex.volunteer.R;
import com.bravinex.volunteer.ui.view.FilterView;
import com.bravinex.volunteer.ui.view.MyEditTextView;

/**
 * Holds the views of activity_team_add_team. Only bind creates a holder, and it refuses to build one while a
 * bound child view is missing.
 */
public final class ActivityTeamAddTeamBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSearch;

  /**
   * Typed as FilterView, so the lookup in bind casts to that class and a plain view with this id
   * would throw ClassCastException.
   */
  @NonNull
  public final FilterView filter;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * refreshLayout and recyclerView are looked up independently from the root, so bind does not
   * require either to contain the other.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TextView regionName;

  @NonNull
  public final MyEditTextView search;

  private ActivityTeamAddTeamBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnSearch,
      @NonNull FilterView filter,
      @NonNull RecyclerView recyclerView,
      @NonNull SmartRefreshLayout refreshLayout,
      @NonNull TextView regionName,
      @NonNull MyEditTextView search) {
    this.rootView = rootView;
    this.btnSearch = btnSearch;
    this.filter = filter;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.regionName = regionName;
    this.search = search;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTeamAddTeamBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent; the returned root is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTeamAddTeamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent serves only to generate LayoutParams during inflation; adding to it happens in
    // the next step if requested.
    View root = inflater.inflate(R.layout.activity_team_add_team, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTeamAddTeamBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.btnSearch;
      // Assigned from a generic method, so the Button cast happens at this assignment.
      Button btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.filter;
      FilterView filter = ViewBindings.findChildViewById(rootView, id);
      if (filter == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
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

      // All six views were found by this point; the only remaining failure is the LinearLayout
      // cast of the root.
      return new ActivityTeamAddTeamBinding((LinearLayout) rootView, btnSearch, filter, recyclerView, refreshLayout, regionName, search);
    }
    // Turns the numeric id of the failed lookup into its resource name for the message, for
    // example the package followed by id/search.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
