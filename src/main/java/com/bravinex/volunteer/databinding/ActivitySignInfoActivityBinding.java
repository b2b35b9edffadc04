/*
 * Binds the activity_sign_info_activity layout to six typed fields, among them a rating bar, a
 * list and the user's name, icon and gender views. Callers reach it through inflate, which
 * inflates and then delegates to bind, or call bind directly on a view they already have; either
 * way the lookups run once and the fields never change afterward.
 */
package com.bravinex.volunteer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravinex.volunteer.R;

/**
 * Holds the views of activity_sign_info_activity. Only bind creates a holder, and it refuses to build one while a
 * bound child view is missing.
 */
public final class ActivitySignInfoActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every public field is final and set only by the private constructor, and bind passes it only
   * views it has checked for null.
   */
  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ImageView userGender;

  @NonNull
  public final ImageView userIcon;

  @NonNull
  public final TextView userName;

  private ActivitySignInfoActivityBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layout,
      @NonNull RatingBar ratingBar,
      @NonNull RecyclerView recyclerView,
      @NonNull ImageView userGender,
      @NonNull ImageView userIcon,
      @NonNull TextView userName) {
    this.rootView = rootView;
    this.layout = layout;
    this.ratingBar = ratingBar;
    this.recyclerView = recyclerView;
    this.userGender = userGender;
    this.userIcon = userIcon;
    this.userName = userName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Narrows ViewBinding's View return to LinearLayout, the type bind cast the root to.
    return rootView;
  }

  @NonNull
  public static ActivitySignInfoActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySignInfoActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the parent generate LayoutParams for the
    // root while the inflater still returns the root itself rather than parent.
    View root = inflater.inflate(R.layout.activity_sign_info_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySignInfoActivityBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.layout;
      // findChildViewById is generic, so a view with this id but of another class fails with
      // ClassCastException at this assignment instead of taking the missing-view path.
      LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.ratingBar;
      RatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.userGender;
      ImageView userGender = ViewBindings.findChildViewById(rootView, id);
      if (userGender == null) {
        break missingId;
      }

      id = R.id.userIcon;
      ImageView userIcon = ViewBindings.findChildViewById(rootView, id);
      if (userIcon == null) {
        break missingId;
      }

      id = R.id.userName;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded; the order of the checks above decides which
      // id is reported when several are missing, for example layout before userName.
      return new ActivitySignInfoActivityBinding((LinearLayout) rootView, layout, ratingBar, recyclerView, userGender, userIcon, userName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
