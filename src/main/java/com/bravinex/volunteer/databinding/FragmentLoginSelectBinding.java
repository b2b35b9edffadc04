/*
 * Wraps the fragment_login_select layout, a LinearLayout root with three buttons under btnRegion,
 * btnTeam and btnVolunteer. inflate builds the tree from the resource and passes its root to bind,
 * which finds the buttons by id and returns a holder only when all three exist.
 */
package com.bravinex.volunteer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravinex.volunteer.R;

/**
 * Holds the views of fragment_login_select. Only bind creates a holder, and it refuses to build one while a
 * bound child view is missing.
 */
public final class FragmentLoginSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnRegion;

  @NonNull
  public final Button btnTeam;

  @NonNull
  public final Button btnVolunteer;

  private FragmentLoginSelectBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnRegion,
      @NonNull Button btnTeam,
      @NonNull Button btnVolunteer) {
    this.rootView = rootView;
    this.btnRegion = btnRegion;
    this.btnTeam = btnTeam;
    this.btnVolunteer = btnVolunteer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout params for that parent while
    // still returning the root itself. attachToParent true then adds it with addView, which needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.fragment_login_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginSelectBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    missingId: {
      // btnRegion is checked first and btnVolunteer last, so with btnTeam and btnVolunteer both
      // missing the message names only btnTeam.
      id = R.id.btnRegion;
      Button btnRegion = ViewBindings.findChildViewById(rootView, id);
      if (btnRegion == null) {
        break missingId;
      }

      id = R.id.btnTeam;
      Button btnTeam = ViewBindings.findChildViewById(rootView, id);
      if (btnTeam == null) {
        break missingId;
      }

      id = R.id.btnVolunteer;
      Button btnVolunteer = ViewBindings.findChildViewById(rootView, id);
      if (btnVolunteer == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after the three buttons
      // have been found.
      return new FragmentLoginSelectBinding((LinearLayout) rootView, btnRegion, btnTeam, btnVolunteer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
