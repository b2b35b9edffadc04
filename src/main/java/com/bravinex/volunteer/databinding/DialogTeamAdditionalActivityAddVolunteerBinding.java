/*
 * Gives typed access to dialog_team_additional_activity_add_volunteer: an add button and two
 * MyEditTextView fields, code and name. Both inflate overloads build the tree and go through bind,
 * which checks the three children in order and builds the holder only when all exist. bind can
 * also take a tree inflated elsewhere. The references are final and set once.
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
import com.bravinex.volunteer.ui.view.MyEditTextView;

/**
 * Holds the views of dialog_team_additional_activity_add_volunteer. Only bind creates a holder, and it refuses to build one while a
 * bound child view is missing.
 */
public final class DialogTeamAdditionalActivityAddVolunteerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAdd;

  /**
   * code and name share the type MyEditTextView, so swapping them in the constructor call would
   * compile and silently exchange the two fields.
   */
  @NonNull
  public final MyEditTextView code;

  @NonNull
  public final MyEditTextView name;

  private DialogTeamAdditionalActivityAddVolunteerBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnAdd,
      @NonNull MyEditTextView code,
      @NonNull MyEditTextView name) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.code = code;
    this.name = name;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the root that bind cast to LinearLayout.
    return rootView;
  }

  @NonNull
  public static DialogTeamAdditionalActivityAddVolunteerBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root keeps no XML layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTeamAdditionalActivityAddVolunteerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The flag alone decides attachment, and a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_team_additional_activity_add_volunteer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTeamAdditionalActivityAddVolunteerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    missingId: {
      // Lookups run btnAdd, code, name. For example, if name is the only missing child, the first
      // two succeed and the break leaves id at R.id.name.
      id = R.id.btnAdd;
      Button btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.code;
      // A view under this id that is not a MyEditTextView fails here with a ClassCastException,
      // not the missing-view exception.
      MyEditTextView code = ViewBindings.findChildViewById(rootView, id);
      if (code == null) {
        break missingId;
      }

      id = R.id.name;
      MyEditTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // The cast to LinearLayout is the last point that can fail once all three children are
      // found.
      return new DialogTeamAdditionalActivityAddVolunteerBinding((LinearLayout) rootView, btnAdd, code, name);
    }
    // id names the first absent child and is reported by its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
