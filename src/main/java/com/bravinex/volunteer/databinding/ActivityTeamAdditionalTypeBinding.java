/*
 * Holds the two buttons of activity_team_additional_type, btnActivity and btnHour, which bind
 * finds after inflation.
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
 * Holds the views of activity_team_additional_type. Only bind creates a holder, and it refuses to build one while a
 * bound child view is missing.
 */
public final class ActivityTeamAdditionalTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Both buttons are non-null in any holder bind returns, so click handlers can be set on them
   * without checks.
   */
  @NonNull
  public final Button btnActivity;

  @NonNull
  public final Button btnHour;

  private ActivityTeamAdditionalTypeBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnActivity,
      @NonNull Button btnHour) {
    this.rootView = rootView;
    this.btnActivity = btnActivity;
    this.btnHour = btnHour;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTeamAdditionalTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment: the holder's root starts out detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTeamAdditionalTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returning the inflated root rather than parent depends on attachToRoot being false in this
    // call; any requested attachment is done by addView below.
    View root = inflater.inflate(R.layout.activity_team_additional_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTeamAdditionalTypeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.btnActivity;
      Button btnActivity = ViewBindings.findChildViewById(rootView, id);
      if (btnActivity == null) {
        break missingId;
      }

      // Reached only when btnActivity was found; if btnHour is then missing, id now holds
      // R.id.btnHour and the error names it.
      id = R.id.btnHour;
      Button btnHour = ViewBindings.findChildViewById(rootView, id);
      if (btnHour == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails here with ClassCastException, after both lookups
      // succeeded.
      return new ActivityTeamAdditionalTypeBinding((LinearLayout) rootView, btnActivity, btnHour);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view raises NullPointerException, so a layout change that drops either id surfaces
    // at bind time, not later at first use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
