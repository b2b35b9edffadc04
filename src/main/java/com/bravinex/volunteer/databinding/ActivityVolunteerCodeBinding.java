/*
 * Provides typed access to activity_volunteer_code, whose LinearLayout root holds imageCode,
 * imageIcon, ratingBar, userGender and userName. Both inflate overloads go through bind, which
 * resolves each child under the root in field order. Only when all five are found does it call the
 * private constructor, and the resulting holder keeps the views in final public fields.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravinex.volunteer.R;

/**
 * Holds the views of activity_volunteer_code. Only bind creates a holder, and it refuses to build one while a
 * bound child view is missing.
 */
public final class ActivityVolunteerCodeBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the ViewBinding return type to
   * LinearLayout so callers need no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageCode;

  @NonNull
  public final ImageView imageIcon;

  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final ImageView userGender;

  @NonNull
  public final TextView userName;

  private ActivityVolunteerCodeBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageCode,
      @NonNull ImageView imageIcon,
      @NonNull RatingBar ratingBar,
      @NonNull ImageView userGender,
      @NonNull TextView userName) {
    this.rootView = rootView;
    this.imageCode = imageCode;
    this.imageIcon = imageIcon;
    this.ratingBar = ratingBar;
    this.userGender = userGender;
    this.userName = userName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVolunteerCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): no layout params from a parent and no attach,
    // so the caller decides where the root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVolunteerCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_volunteer_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVolunteerCodeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    // The labeled block lets one throw statement serve all five checks; each break jumps past the
    // return to the code after the block.
    missingId: {
      id = R.id.imageCode;
      ImageView imageCode = ViewBindings.findChildViewById(rootView, id);
      if (imageCode == null) {
        break missingId;
      }

      id = R.id.imageIcon;
      ImageView imageIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageIcon == null) {
        break missingId;
      }

      id = R.id.ratingBar;
      RatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.userGender;
      ImageView userGender = ViewBindings.findChildViewById(rootView, id);
      if (userGender == null) {
        break missingId;
      }

      id = R.id.userName;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after all five children are confirmed.
      return new ActivityVolunteerCodeBinding((LinearLayout) rootView, imageCode, imageIcon, ratingBar, userGender, userName);
    }
    // For a missing ratingBar, the first two lookups succeed and id is R.id.ratingBar at the
    // break. The message then ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
