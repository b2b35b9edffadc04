/*
 * Binds activity_card_agreement's root LinearLayout to an accept button and a reject button.
 * inflate adds the root to parent itself when asked and then calls bind. bind looks up btnOk and
 * then btnReject, building the holder only if both are found. Otherwise it throws a
 * NullPointerException with the missing id's resource name.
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
 * Holds the views of activity_card_agreement. Only bind creates a holder, and it refuses to build one while a
 * bound child view is missing.
 */
public final class ActivityCardAgreementBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnOk;

  /**
   * Like btnOk, must resolve to a Button at its id or bind fails.
   */
  @NonNull
  public final Button btnReject;

  private ActivityCardAgreementBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnOk,
      @NonNull Button btnReject) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.btnReject = btnReject;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCardAgreementBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached root with no parent to supply LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCardAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach here, so it returns the layout's root and not parent.
    View root = inflater.inflate(R.layout.activity_card_agreement, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCardAgreementBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.btnOk;
      Button btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      // Looked up only after btnOk was found.
      id = R.id.btnReject;
      Button btnReject = ViewBindings.findChildViewById(rootView, id);
      if (btnReject == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ActivityCardAgreementBinding((LinearLayout) rootView, btnOk, btnReject);
    }
    // After a break, id names the button that was absent, e.g. R.id.btnReject when only btnOk
    // exists.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
