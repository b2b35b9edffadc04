/*
 * Binds the activity_team_service_list layout, a RelativeLayout containing a history TextView,
 * count and title texts, a list, a SmartRefreshLayout and a toolbar LinearLayout, to typed final
 * fields. Either inflate overload funnels into bind, which checks six ids in order and throws on
 * the first absent one instead of building a partial holder.
 */
package com.bravinex.volunteer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.bravinex.volunteer.R;

/**
 * Holds the views of activity_team_service_list. Only bind creates a holder, and it refuses to build one while a
 * bound child view is missing.
 */
public final class ActivityTeamServiceListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * btnHistory is bound as a TextView despite its name, so the lookup accepts any TextView
   * subclass, including Button.
   */
  @NonNull
  public final TextView btnHistory;

  @NonNull
  public final TextView count;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout toolbarLayout;

  private ActivityTeamServiceListBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnHistory,
      @NonNull TextView count,
      @NonNull RecyclerView recyclerView,
      @NonNull SmartRefreshLayout refreshLayout,
      @NonNull TextView title,
      @NonNull LinearLayout toolbarLayout) {
    this.rootView = rootView;
    this.btnHistory = btnHistory;
    this.count = count;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.title = title;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Narrowed to RelativeLayout, matching the cast bind applies to its argument.
    return rootView;
  }

  @NonNull
  public static ActivityTeamServiceListBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation; the caller adds getRoot to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTeamServiceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Using attachToRoot false here means root is never the parent, which keeps the RelativeLayout
    // cast in bind aimed at the inflated layout.
    View root = inflater.inflate(R.layout.activity_team_service_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTeamServiceListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.btnHistory;
      TextView btnHistory = ViewBindings.findChildViewById(rootView, id);
      if (btnHistory == null) {
        break missingId;
      }

      id = R.id.count;
      TextView count = ViewBindings.findChildViewById(rootView, id);
      if (count == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      // refreshLayout is looked up like any other view; bind checks only its presence and its
      // SmartRefreshLayout type.
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbarLayout;
      LinearLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      // All six lookups succeeded; a root that is not a RelativeLayout still fails here with
      // ClassCastException.
      return new ActivityTeamServiceListBinding((RelativeLayout) rootView, btnHistory, count, recyclerView, refreshLayout, title, toolbarLayout);
    }
    // Resolves the failing id to its name; for a missing toolbarLayout, the message ends with the
    // resource name of R.id.toolbarLayout after the fixed prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
