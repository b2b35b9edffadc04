/*
 * Wraps the fragment_volunteer_college_certificate layout under a ConstraintLayout root and
 * exposes six child views: a search field with its button and container, a loading overlay, and a
 * list inside a SmartRefreshLayout. inflate builds the tree from the layout resource and passes
 * its root to bind. bind looks up each id in turn and builds the binding only when all six exist;
 * otherwise it throws, naming the first id not found.
 */
package com.bravinex.volunteer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravinex.volunteer.R;
import com.bravinex.volunteer.ui.view.MyEditTextView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentVolunteerCollegeCertificateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnSearch;

  /**
   * Typed FrameLayout; bind only looks it up and never changes its visibility.
   */
  @NonNull
  public final FrameLayout loading;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * Declared with the project's own MyEditTextView type, so the layout must use that class under
   * the search id or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final MyEditTextView search;

  @NonNull
  public final LinearLayout searchLayout;

  /**
   * Called only by bind, after every lookup returned non-null.
   */
  private FragmentVolunteerCollegeCertificateBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnSearch, @NonNull FrameLayout loading,
      @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull MyEditTextView search, @NonNull LinearLayout searchLayout) {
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
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVolunteerCollegeCertificateBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root gets no layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVolunteerCollegeCertificateBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout parameters here; attaching happens below so the
    // layout root, not the parent, is what bind receives.
    View root = inflater.inflate(R.layout.fragment_volunteer_college_certificate, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVolunteerCollegeCertificateBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // A failed lookup jumps past the constructor call with id still holding the failing id.
    missingId: {
      id = R.id.btnSearch;
      ImageView btnSearch = ViewBindings.findChildViewById(rootView, id);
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
      // The generic lookup is cast to SmartRefreshLayout at this assignment, so the layout must
      // use that class under this id.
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

      // Binding a tree whose root is not a ConstraintLayout throws ClassCastException here even
      // when all six children exist.
      return new FragmentVolunteerCollegeCertificateBinding((ConstraintLayout) rootView, btnSearch,
          loading, recyclerView, refreshLayout, search, searchLayout);
    }
    // Converts the failing id to its package:type/entry name; a missing searchLayout gives a
    // message ending in id/searchLayout.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing keeps callers from ever holding a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
