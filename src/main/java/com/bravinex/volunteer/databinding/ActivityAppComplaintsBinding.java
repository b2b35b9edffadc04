/*
 * Binds activity_app_complaints' root LinearLayout, an inner LinearLayout named layout and a
 * submit text view. inflate attaches the root itself, never through the inflater, and then relies
 * on bind. bind resolves layout first and submit second, and it builds the holder only if both
 * exist. A missing id surfaces as a NullPointerException carrying its resource name.
 */
package com.bravinex.volunteer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravinex.volunteer.R;

/**
 * Holds the views of activity_app_complaints. Only bind creates a holder, and it refuses to build one while a
 * bound child view is missing.
 */
public final class ActivityAppComplaintsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A child LinearLayout distinct from rootView, found by R.id.layout.
   */
  @NonNull
  public final LinearLayout layout;

  /**
   * Typed as TextView, not Button, so any TextView subclass at R.id.submit satisfies bind.
   */
  @NonNull
  public final TextView submit;

  private ActivityAppComplaintsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layout,
      @NonNull TextView submit) {
    this.rootView = rootView;
    this.layout = layout;
    this.submit = submit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAppComplaintsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppComplaintsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach off, the inflater returns the layout root, not parent.
    View root = inflater.inflate(R.layout.activity_app_complaints, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws here before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppComplaintsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.layout;
      LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.submit;
      TextView submit = ViewBindings.findChildViewById(rootView, id);
      if (submit == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ActivityAppComplaintsBinding((LinearLayout) rootView, layout, submit);
    }
    // id still holds the value of the failed lookup, e.g. R.id.submit when layout was found but
    // submit was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
