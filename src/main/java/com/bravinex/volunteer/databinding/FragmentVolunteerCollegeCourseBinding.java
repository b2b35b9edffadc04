/*
 * Binds fragment_volunteer_college_course into a holder with a search bar, a loading FrameLayout,
 * a list and a refresh container under a LinearLayout root. inflate creates the tree unattached,
 * adds it to parent when asked, and hands the root to bind. bind looks up six children in a fixed
 * order and builds the holder only once all are found. So every public field is non-null from the
 * first moment a caller sees it.
 */
package com.bravinex.volunteer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.bravinex.volunteer.R;
import com.bravinex.volunteer.ui.view.MyEditTextView;

/**
 * Holds the views of fragment_volunteer_college_course. Only bind creates a holder, and it refuses to build one while a
 * bound child view is missing.
 */
public final class FragmentVolunteerCollegeCourseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSearch;

  @NonNull
  public final FrameLayout loading;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final MyEditTextView search;

  /**
   * searchLayout is a LinearLayout child that is separate from rootView, even though both have
   * that type.
   */
  @NonNull
  public final LinearLayout searchLayout;

  private FragmentVolunteerCollegeCourseBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnSearch,
      @NonNull FrameLayout loading,
      @NonNull RecyclerView recyclerView,
      @NonNull SmartRefreshLayout refreshLayout,
      @NonNull MyEditTextView search,
      @NonNull LinearLayout searchLayout) {
    this.rootView = rootView;
    this.btnSearch = btnSearch;
    this.loading = loading;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.search = search;
    this.searchLayout = searchLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVolunteerCollegeCourseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVolunteerCollegeCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the new root itself, which bind needs. Attaching
    // to parent is done separately below.
    View root = inflater.inflate(R.layout.fragment_volunteer_college_course, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVolunteerCollegeCourseBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    // btnSearch is tried first and searchLayout last. If only loading and search are missing, the
    // message names loading.
    missingId: {
      id = R.id.btnSearch;
      Button btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.loading;
      FrameLayout loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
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
      MyEditTextView search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      id = R.id.searchLayout;
      LinearLayout searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      // Reached only after six successful lookups. The cast requires the layout root to be a
      // LinearLayout.
      return new FragmentVolunteerCollegeCourseBinding((LinearLayout) rootView, btnSearch, loading, recyclerView, refreshLayout, search, searchLayout);
    }
    // getResourceName maps the int id to its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
