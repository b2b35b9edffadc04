/*
 * Binds the activity_college_subject_main layout, whose root is a ConstraintLayout, to twelve
 * typed child fields. inflate creates the view tree, and bind resolves each ID in the order listed
 * before calling the private constructor; getRoot then returns the root. Views from other
 * packages, such as CollapsingToolbarLayout and ExpandableTextView, are found the same way as
 * framework widgets.
 */
package com.bravinex.volunteer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravinex.library.ui.view.ExpandableTextView;
import com.bravinex.volunteer.R;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public final class ActivityCollegeSubjectMainBinding implements ViewBinding {
  /**
   * Private, so callers reach it only through getRoot; its static type comes from the cast in
   * bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnAll;

  @NonNull
  public final ImageView btnBk;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbarLayout;

  @NonNull
  public final ExpandableTextView content;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final FrameLayout layout;

  @NonNull
  public final FrameLayout listLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tag;

  @NonNull
  public final TextView title;

  @NonNull
  public final FrameLayout toolbarLayout;

  @NonNull
  public final ConstraintLayout topLayout;

  /**
   * Parameter order must match the argument list in bind. Several parameters share a type, such as
   * the three FrameLayouts and three TextViews, so swapping two would still compile and bind the
   * wrong views.
   */
  private ActivityCollegeSubjectMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnAll, @NonNull ImageView btnBk,
      @NonNull CollapsingToolbarLayout collapsingToolbarLayout, @NonNull ExpandableTextView content,
      @NonNull ImageView icon, @NonNull FrameLayout layout, @NonNull FrameLayout listLayout,
      @NonNull RecyclerView recyclerView, @NonNull TextView tag, @NonNull TextView title,
      @NonNull FrameLayout toolbarLayout, @NonNull ConstraintLayout topLayout) {
    this.rootView = rootView;
    this.btnAll = btnAll;
    this.btnBk = btnBk;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.content = content;
    this.icon = icon;
    this.layout = layout;
    this.listLayout = listLayout;
    this.recyclerView = recyclerView;
    this.tag = tag;
    this.title = title;
    this.toolbarLayout = toolbarLayout;
    this.topLayout = topLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating without a parent; the root then gets no layout params from a
   * container.
   */
  @NonNull
  public static ActivityCollegeSubjectMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCollegeSubjectMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so the inflater returns the layout root itself rather than the
    // parent, which bind needs for its cast.
    View root = inflater.inflate(R.layout.activity_college_subject_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException for a missing ID, and ClassCastException if rootView is not a
   * ConstraintLayout.
   */
  @NonNull
  public static ActivityCollegeSubjectMainBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its ID is reported in the exception below.
    int id;
    // Lookups run in field order, so when several views are absent only the first is reported.
    // With both icon and title missing, the break at icon leaves id set to R.id.icon.
    missingId: {
      id = R.id.btnAll;
      TextView btnAll = ViewBindings.findChildViewById(rootView, id);
      if (btnAll == null) {
        break missingId;
      }

      id = R.id.btnBk;
      ImageView btnBk = ViewBindings.findChildViewById(rootView, id);
      if (btnBk == null) {
        break missingId;
      }

      id = R.id.collapsingToolbarLayout;
      // The lookup's result type is taken from the variable it is assigned to. A view with this ID
      // but another class therefore fails with ClassCastException here rather than yielding null.
      CollapsingToolbarLayout collapsingToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbarLayout == null) {
        break missingId;
      }

      id = R.id.content;
      ExpandableTextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.layout;
      FrameLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.listLayout;
      FrameLayout listLayout = ViewBindings.findChildViewById(rootView, id);
      if (listLayout == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tag;
      TextView tag = ViewBindings.findChildViewById(rootView, id);
      if (tag == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbarLayout;
      FrameLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      id = R.id.topLayout;
      ConstraintLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      // Runs only when all twelve lookups succeed; the block's end is reached only through a
      // break.
      return new ActivityCollegeSubjectMainBinding((ConstraintLayout) rootView, btnAll, btnBk,
          collapsingToolbarLayout, content, icon, layout, listLayout, recyclerView, tag, title,
          toolbarLayout, topLayout);
    }
    // Turns the numeric ID into its full resource name for the message, e.g.
    // "com.bravinex.volunteer:id/title".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
