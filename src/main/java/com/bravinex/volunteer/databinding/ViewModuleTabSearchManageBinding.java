/*
 * Binds the nine children of view_module_tab_search_manage: a back ImageView, a search button and
 * MyEditTextView, several TextViews, and a RecyclerView inside a SmartRefreshLayout. Both inflate
 * overloads create the tree and pass it to bind. bind looks up every id in alphabetical order of
 * the names and either returns a holder with all nine references or throws, naming the first id it
 * could not find. The root must be a LinearLayout, since bind casts it.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.bravinex.volunteer.R;
import com.bravinex.volunteer.ui.view.MyEditTextView;

/**
 * Holds the views of view_module_tab_search_manage. Only bind creates a holder, and it refuses to build one while a
 * bound child view is missing.
 */
public final class ViewModuleTabSearchManageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnBk;

  @NonNull
  public final Button btnSearch;

  @NonNull
  public final TextView holder;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TextView regionName;

  @NonNull
  public final MyEditTextView search;

  @NonNull
  public final TextView searchName;

  @NonNull
  public final TextView title;

  private ViewModuleTabSearchManageBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnBk,
      @NonNull Button btnSearch,
      @NonNull TextView holder,
      @NonNull RecyclerView recyclerView,
      @NonNull SmartRefreshLayout refreshLayout,
      @NonNull TextView regionName,
      @NonNull MyEditTextView search,
      @NonNull TextView searchName,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.btnBk = btnBk;
    this.btnSearch = btnSearch;
    this.holder = holder;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.regionName = regionName;
    this.search = search;
    this.searchName = searchName;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewModuleTabSearchManageBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent; the root stays detached and carries no parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewModuleTabSearchManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third inflate argument is always false. A caller asking to attach gets the view added
    // below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.view_module_tab_search_manage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewModuleTabSearchManageBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    missingId: {
      // The nine checks follow the alphabetical order of the id names. If holder and title are
      // both missing, the exception names holder because it is checked first.
      id = R.id.btnBk;
      ImageView btnBk = ViewBindings.findChildViewById(rootView, id);
      if (btnBk == null) {
        break missingId;
      }

      id = R.id.btnSearch;
      Button btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.holder;
      TextView holder = ViewBindings.findChildViewById(rootView, id);
      if (holder == null) {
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

      id = R.id.searchName;
      TextView searchName = ViewBindings.findChildViewById(rootView, id);
      if (searchName == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Built only after all nine lookups succeeded, so every public field is non-null. The cast
      // fails if the layout's root is not a LinearLayout.
      return new ViewModuleTabSearchManageBinding((LinearLayout) rootView, btnBk, btnSearch, holder, recyclerView, refreshLayout, regionName, search, searchName, title);
    }
    // id still holds the value from the failed step, because each step sets it before the lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
