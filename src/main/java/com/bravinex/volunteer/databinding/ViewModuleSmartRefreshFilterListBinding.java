/*
 * Wraps an inflated view_module_smart_refresh_filter_list tree so callers reach its FilterView,
 * RecyclerView and SmartRefreshLayout through fields instead of repeated id lookups. Both inflate
 * overloads end in bind. bind looks up each child by id in a fixed order and either builds the
 * holder or throws, naming the first id it could not find. The root must be a LinearLayout because
 * bind casts it. Once built, the holder only keeps references and never searches the tree again.
 */
package com.bravinex.volunteer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.bravinex.volunteer.R;
import com.bravinex.volunteer.ui.view.FilterView;

/**
 * Holds the views of view_module_smart_refresh_filter_list. Only bind creates a holder, and it refuses to build one while a
 * bound child view is missing.
 */
public final class ViewModuleSmartRefreshFilterListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FilterView filter;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  private ViewModuleSmartRefreshFilterListBinding(@NonNull LinearLayout rootView,
      @NonNull FilterView filter,
      @NonNull RecyclerView recyclerView,
      @NonNull SmartRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.filter = filter;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewModuleSmartRefreshFilterListBinding inflate(@NonNull LayoutInflater inflater) {
    // The parent is null and attachToParent is false, so the root gets no layout params from a
    // parent and stays detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewModuleSmartRefreshFilterListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, but a non-null parent still supplies layout
    // params. Attaching is done by hand below, so bind sees the same root either way. A true
    // attachToParent needs a non-null parent, or addView fails.
    View root = inflater.inflate(R.layout.view_module_smart_refresh_filter_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewModuleSmartRefreshFilterListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    missingId: {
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

      // The cast assumes the layout's root is a LinearLayout. Any other root type throws
      // ClassCastException here rather than a missing-view error.
      return new ViewModuleSmartRefreshFilterListBinding((LinearLayout) rootView, filter, recyclerView, refreshLayout);
    }
    // Reached only through a break, so id holds the first missing id in check order. For example,
    // with filter present and recyclerView absent it is R.id.recyclerView. getResourceName turns
    // it into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
