/*
 * Exposes the pass, reject and sign buttons and the list of activity_team_audit_activity_info as
 * typed fields. inflate creates the view tree and hands it to bind, which resolves the four ids in
 * order and constructs the holder only after every lookup succeeds.
 */
package com.bravinex.volunteer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravinex.volunteer.R;

/**
 * Holds the views of activity_team_audit_activity_info. Only bind creates a holder, and it refuses to build one while a
 * bound child view is missing.
 */
public final class ActivityTeamAuditActivityInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * btnPass, btnReject and btnSign share the Button type, so a layout that swaps two of these ids
   * still binds without error.
   */
  @NonNull
  public final Button btnPass;

  @NonNull
  public final Button btnReject;

  @NonNull
  public final Button btnSign;

  @NonNull
  public final RecyclerView recyclerView;

  private ActivityTeamAuditActivityInfoBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnPass,
      @NonNull Button btnReject,
      @NonNull Button btnSign,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.btnPass = btnPass;
    this.btnReject = btnReject;
    this.btnSign = btnSign;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the root given to the constructor, not a copy and not a new lookup.
    return rootView;
  }

  @NonNull
  public static ActivityTeamAuditActivityInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // With null as parent, attachToParent must stay false, and this overload always passes false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTeamAuditActivityInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When given, the parent only supplies LayoutParams here; whether the view joins it is decided
    // by attachToParent on the next lines.
    View root = inflater.inflate(R.layout.activity_team_audit_activity_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTeamAuditActivityInfoBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    missingId: {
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

      id = R.id.btnSign;
      Button btnSign = ViewBindings.findChildViewById(rootView, id);
      if (btnSign == null) {
        break missingId;
      }

      // recyclerView is checked last, so when both a button and the list are missing the reported
      // id is the button's.
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new ActivityTeamAuditActivityInfoBinding((LinearLayout) rootView, btnPass, btnReject, btnSign, recyclerView);
    }
    // Every break follows an assignment to id, so the name resolved here is always that of the
    // lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
