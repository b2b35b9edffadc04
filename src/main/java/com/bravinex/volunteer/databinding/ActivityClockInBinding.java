/*
 * Binds activity_clock_in's root LinearLayout to a cover image, address, comment and count texts,
 * a loading frame, a list inside a refresh wrapper, and a title. inflate inflates with attach off,
 * adds the root to parent when asked, then calls bind. bind resolves the eight ids in order and
 * stops at the first one missing. It then throws a NullPointerException naming that id, so every
 * field of a built holder is non-null.
 */
package com.bravinex.volunteer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
 * Holds the views of activity_clock_in. Only bind creates a holder, and it refuses to build one while a
 * bound child view is missing.
 */
public final class ActivityClockInBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Must be an ImageView or subclass at R.id.activityCover, else the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final ImageView activityCover;

  @NonNull
  public final TextView address;

  @NonNull
  public final TextView comment;

  @NonNull
  public final TextView count;

  /**
   * Typed as FrameLayout, so the view at R.id.loadingLayout must be a FrameLayout or subclass.
   */
  @NonNull
  public final FrameLayout loadingLayout;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * SmartRefreshLayout comes from the SmartRefreshLayout library. A view of another type at this
   * id makes bind throw ClassCastException.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TextView title;

  private ActivityClockInBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView activityCover,
      @NonNull TextView address,
      @NonNull TextView comment,
      @NonNull TextView count,
      @NonNull FrameLayout loadingLayout,
      @NonNull RecyclerView recyclerView,
      @NonNull SmartRefreshLayout refreshLayout,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.activityCover = activityCover;
    this.address = address;
    this.comment = comment;
    this.count = count;
    this.loadingLayout = loadingLayout;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityClockInBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached root without parent-supplied LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityClockInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so the layout root, not parent, comes back for bind.
    View root = inflater.inflate(R.layout.activity_clock_in, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityClockInBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    // The order is activityCover, address, comment, count, loadingLayout, recyclerView,
    // refreshLayout, title. Each lookup runs only after all earlier ones succeed.
    missingId: {
      id = R.id.activityCover;
      ImageView activityCover = ViewBindings.findChildViewById(rootView, id);
      if (activityCover == null) {
        break missingId;
      }

      id = R.id.address;
      TextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.comment;
      TextView comment = ViewBindings.findChildViewById(rootView, id);
      if (comment == null) {
        break missingId;
      }

      id = R.id.count;
      TextView count = ViewBindings.findChildViewById(rootView, id);
      if (count == null) {
        break missingId;
      }

      // Reached only when the cover and all three texts were found.
      id = R.id.loadingLayout;
      FrameLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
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

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Construction needs all eight children and a LinearLayout root for the cast.
      return new ActivityClockInBinding((LinearLayout) rootView, activityCover, address, comment, count, loadingLayout, recyclerView, refreshLayout, title);
    }
    // Example: everything found except refreshLayout leaves id at R.id.refreshLayout, and title is
    // never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
