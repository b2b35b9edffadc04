/*
 * Gives typed access to the eight child views of activity_team_volunteer_list, held beside a
 * ConstraintLayout root; they include a SmartRefreshLayout and a MyEditTextView. Views flow from
 * inflate, which inflates and optionally attaches, into bind, which finds each required child
 * under the root, casts the root and stores everything in final fields. The constructor is private
 * and bind is its only caller, so a holder never carries a null view; a layout lacking any one of
 * the eight ids fails the whole bind.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.bravinex.volunteer.R;
import com.bravinex.volunteer.ui.view.MyEditTextView;

/**
 * Holds the views of activity_team_volunteer_list. Only bind creates a holder, and it refuses to build one while a
 * bound child view is missing.
 */
public final class ActivityTeamVolunteerListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnBk;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final Button btnSearch;

  @NonNull
  public final TextView myTitle;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final MyEditTextView search;

  @NonNull
  public final LinearLayout topLayout;

  private ActivityTeamVolunteerListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnBk,
      @NonNull Button btnOk,
      @NonNull Button btnSearch,
      @NonNull TextView myTitle,
      @NonNull RecyclerView recyclerView,
      @NonNull SmartRefreshLayout refreshLayout,
      @NonNull MyEditTextView search,
      @NonNull LinearLayout topLayout) {
    this.rootView = rootView;
    this.btnBk = btnBk;
    this.btnOk = btnOk;
    this.btnSearch = btnSearch;
    this.myTitle = myTitle;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.search = search;
    this.topLayout = topLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTeamVolunteerListBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the returned root is detached; the caller
    // places it, for example by passing getRoot() to setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTeamVolunteerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params that match parent's
    // type. addView below then attaches it when asked, and throws NullPointerException if parent
    // is null at that point.
    View root = inflater.inflate(R.layout.activity_team_volunteer_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTeamVolunteerListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    // Lookups run in field order: btnBk, btnOk, btnSearch, myTitle, recyclerView, refreshLayout,
    // search, topLayout. Each later lookup runs only if every earlier one found its view.
    missingId: {
      id = R.id.btnBk;
      ImageView btnBk = ViewBindings.findChildViewById(rootView, id);
      if (btnBk == null) {
        break missingId;
      }

      id = R.id.btnOk;
      Button btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.btnSearch;
      Button btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.myTitle;
      TextView myTitle = ViewBindings.findChildViewById(rootView, id);
      if (myTitle == null) {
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

      id = R.id.search;
      // The generic lookup returns whatever type the variable asks for. A view with this id that
      // is not a MyEditTextView therefore fails here with ClassCastException rather than with the
      // missing-view error.
      MyEditTextView search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      id = R.id.topLayout;
      LinearLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      return new ActivityTeamVolunteerListBinding((ConstraintLayout) rootView, btnBk, btnOk, btnSearch, myTitle, recyclerView, refreshLayout, search, topLayout);
    }
    // Turns the numeric id into its package:type/name string so the exception says which layout
    // entry is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
