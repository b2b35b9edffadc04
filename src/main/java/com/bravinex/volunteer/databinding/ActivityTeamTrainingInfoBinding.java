/*
 * Wraps the views of activity_team_training_info in one holder whose six child fields and
 * RelativeLayout root are final and set once. Both inflate overloads end in bind, so every
 * instance comes from the same lookup chain; the one-argument overload inflates without a parent
 * and never attaches. bind checks barLayout, btnBk, code, codeLayout, recyclerView and
 * toolbarLayout in that order. It stops at the first one that is absent and names it by its
 * resource name in the thrown exception.
 */
package com.bravinex.volunteer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import com.bravinex.volunteer.R;

/**
 * Holds the views of activity_team_training_info. Only bind creates a holder, and it refuses to build one while a
 * bound child view is missing.
 */
public final class ActivityTeamTrainingInfoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout barLayout;

  @NonNull
  public final ImageView btnBk;

  @NonNull
  public final ImageView code;

  @NonNull
  public final LinearLayout codeLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout toolbarLayout;

  private ActivityTeamTrainingInfoBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout barLayout,
      @NonNull ImageView btnBk,
      @NonNull ImageView code,
      @NonNull LinearLayout codeLayout,
      @NonNull RecyclerView recyclerView,
      @NonNull LinearLayout toolbarLayout) {
    this.rootView = rootView;
    this.barLayout = barLayout;
    this.btnBk = btnBk;
    this.code = code;
    this.codeLayout = codeLayout;
    this.recyclerView = recyclerView;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTeamTrainingInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the inflater has no parent to build layout params from, and false keeps
    // parent.addView from being reached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTeamTrainingInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false here even when attachToParent is true, so the view is added exactly once,
    // by the addView call below.
    View root = inflater.inflate(R.layout.activity_team_training_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTeamTrainingInfoBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.barLayout;
      AppBarLayout barLayout = ViewBindings.findChildViewById(rootView, id);
      if (barLayout == null) {
        break missingId;
      }

      id = R.id.btnBk;
      ImageView btnBk = ViewBindings.findChildViewById(rootView, id);
      if (btnBk == null) {
        break missingId;
      }

      id = R.id.code;
      ImageView code = ViewBindings.findChildViewById(rootView, id);
      if (code == null) {
        break missingId;
      }

      id = R.id.codeLayout;
      LinearLayout codeLayout = ViewBindings.findChildViewById(rootView, id);
      if (codeLayout == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.toolbarLayout;
      LinearLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; the cast runs only after all six lookups return
      // non-null.
      return new ActivityTeamTrainingInfoBinding((RelativeLayout) rootView, barLayout, btnBk, code, codeLayout, recyclerView, toolbarLayout);
    }
    // id still holds the last value assigned before the break. So if barLayout and btnBk exist but
    // code does not, the message names the resource of R.id.code, not a later one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
