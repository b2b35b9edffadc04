/*
 * Binds the activity_member_info tree to nine typed children under a LinearLayout root. The
 * children are a LinearLayout, three Buttons, a RatingBar, a RecyclerView, two ImageViews and a
 * TextView. Either inflate overload creates the tree and hands its root to bind. bind resolves the
 * children one by one in field order and produces a binding only when every one is present.
 * Callers reach the views through the public final fields, which never change after construction.
 */
package com.bravinex.volunteer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
 * Holds the views of activity_member_info. Only bind creates a holder, and it refuses to build one while a
 * bound child view is missing.
 */
public final class ActivityMemberInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * auditLayout is a LinearLayout, separate from the root, that the three buttons may sit inside
   * or beside. The binding only records it as a child found by id.
   */
  @NonNull
  public final LinearLayout auditLayout;

  @NonNull
  public final Button btnPass;

  @NonNull
  public final Button btnReject;

  @NonNull
  public final Button btnRemove;

  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ImageView userGender;

  @NonNull
  public final ImageView volunteerIcon;

  @NonNull
  public final TextView volunteerName;

  private ActivityMemberInfoBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout auditLayout,
      @NonNull Button btnPass,
      @NonNull Button btnReject,
      @NonNull Button btnRemove,
      @NonNull RatingBar ratingBar,
      @NonNull RecyclerView recyclerView,
      @NonNull ImageView userGender,
      @NonNull ImageView volunteerIcon,
      @NonNull TextView volunteerName) {
    this.rootView = rootView;
    this.auditLayout = auditLayout;
    this.btnPass = btnPass;
    this.btnReject = btnReject;
    this.btnRemove = btnRemove;
    this.ratingBar = ratingBar;
    this.recyclerView = recyclerView;
    this.userGender = userGender;
    this.volunteerIcon = volunteerIcon;
    this.volunteerName = volunteerName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMemberInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMemberInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is forced false on the inflater call. Otherwise the inflater would return the
    // parent instead of the layout root, and bind would cast the wrong view.
    View root = inflater.inflate(R.layout.activity_member_info, parent, false);
    if (attachToParent) {
      // Needs a non-null parent. A null parent with attachToParent true throws
      // NullPointerException here, before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMemberInfoBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    missingId: {
      // Checks go from auditLayout through volunteerName in the order the fields are declared.
      // With btnReject and ratingBar both absent, btnReject is the one reported.
      id = R.id.auditLayout;
      LinearLayout auditLayout = ViewBindings.findChildViewById(rootView, id);
      if (auditLayout == null) {
        break missingId;
      }

      id = R.id.btnPass;
      Button btnPass = ViewBindings.findChildViewById(rootView, id);
      if (btnPass == null) {
        break missingId;
      }

      id = R.id.btnReject;
      Button btnReject = ViewBindings.findChildViewById(rootView, id);
      if (btnReject == null) {
        break missingId;
      }

      id = R.id.btnRemove;
      Button btnRemove = ViewBindings.findChildViewById(rootView, id);
      if (btnRemove == null) {
        break missingId;
      }

      id = R.id.ratingBar;
      RatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      // recyclerView is only located here. Its adapter and layout manager are not set by this
      // binding.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.userGender;
      ImageView userGender = ViewBindings.findChildViewById(rootView, id);
      if (userGender == null) {
        break missingId;
      }

      id = R.id.volunteerIcon;
      ImageView volunteerIcon = ViewBindings.findChildViewById(rootView, id);
      if (volunteerIcon == null) {
        break missingId;
      }

      id = R.id.volunteerName;
      TextView volunteerName = ViewBindings.findChildViewById(rootView, id);
      if (volunteerName == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned non-null, so every @NonNull field receives a
      // real view. The cast throws ClassCastException if the root is not a LinearLayout.
      return new ActivityMemberInfoBinding((LinearLayout) rootView, auditLayout, btnPass, btnReject, btnRemove, ratingBar, recyclerView, userGender, volunteerIcon, volunteerName);
    }
    // id still holds the last value assigned before the break. getResourceName converts it into a
    // name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
