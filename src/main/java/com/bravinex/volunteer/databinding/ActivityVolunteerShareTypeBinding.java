/*
 * Wraps the activity_volunteer_share_type layout in typed fields: two LinearLayout buttons and
 * three title/hint TextView pairs under a ConstraintLayout root. inflate builds the tree from the
 * layout and passes it to bind. bind resolves the eight children in field order. A returned
 * binding therefore has every field set, and a missing child throws a NullPointerException that
 * names its resource.
 */
package com.bravinex.volunteer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravinex.volunteer.R;

public final class ActivityVolunteerShareTypeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * btnDemand and btnShare are LinearLayouts, not Buttons, so click handling is set on the
   * container view.
   */
  @NonNull
  public final LinearLayout btnDemand;

  @NonNull
  public final LinearLayout btnShare;

  /**
   * The hint and title fields are numbered without a suffix for the first, so hint and title pair
   * with hint2/title2 and hint3/title3 by position only.
   */
  @NonNull
  public final TextView hint;

  @NonNull
  public final TextView hint2;

  @NonNull
  public final TextView hint3;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView title2;

  @NonNull
  public final TextView title3;

  private ActivityVolunteerShareTypeBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout btnDemand, @NonNull LinearLayout btnShare, @NonNull TextView hint,
      @NonNull TextView hint2, @NonNull TextView hint3, @NonNull TextView title,
      @NonNull TextView title2, @NonNull TextView title3) {
    this.rootView = rootView;
    this.btnDemand = btnDemand;
    this.btnShare = btnShare;
    this.hint = hint;
    this.hint2 = hint2;
    this.hint3 = hint3;
    this.title = title;
    this.title2 = title2;
    this.title3 = title3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVolunteerShareTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVolunteerShareTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false gives the root layout params from parent while
    // leaving attachment to the explicit addView.
    View root = inflater.inflate(R.layout.activity_volunteer_share_type, parent, false);
    // This branch calls addView on parent, which must then not be null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVolunteerShareTypeBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order is btnDemand, btnShare, the hints, then the titles. If, for example, hint2
    // is absent, the message names hint2 even when later views such as title3 are also missing.
    missingId: {
      id = R.id.btnDemand;
      LinearLayout btnDemand = ViewBindings.findChildViewById(rootView, id);
      if (btnDemand == null) {
        break missingId;
      }

      id = R.id.btnShare;
      LinearLayout btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.hint;
      TextView hint = ViewBindings.findChildViewById(rootView, id);
      if (hint == null) {
        break missingId;
      }

      id = R.id.hint2;
      TextView hint2 = ViewBindings.findChildViewById(rootView, id);
      if (hint2 == null) {
        break missingId;
      }

      id = R.id.hint3;
      TextView hint3 = ViewBindings.findChildViewById(rootView, id);
      if (hint3 == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title2;
      TextView title2 = ViewBindings.findChildViewById(rootView, id);
      if (title2 == null) {
        break missingId;
      }

      id = R.id.title3;
      TextView title3 = ViewBindings.findChildViewById(rootView, id);
      if (title3 == null) {
        break missingId;
      }

      // The ConstraintLayout cast is the last check; a root of any other type fails here after all
      // eight lookups succeed.
      return new ActivityVolunteerShareTypeBinding((ConstraintLayout) rootView, btnDemand, btnShare,
          hint, hint2, hint3, title, title2, title3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
