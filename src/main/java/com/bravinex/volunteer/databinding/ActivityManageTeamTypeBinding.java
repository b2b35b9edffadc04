/*
 * Binds the activity_manage_team_type tree to nine views in three parallel groups: LinearLayouts
 * btn1 to btn3, ImageViews icon1 to icon3 and TextViews title1 to title3. The numbered names keep
 * each group indexed the same way, so btn2, icon2 and title2 are meant to be read together.
 * Inflation always ends in bind, which fills all nine final fields at once or throws.
 */
package com.bravinex.volunteer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravinex.volunteer.R;

/**
 * Holds the views of activity_manage_team_type. Only bind creates a holder, and it refuses to build one while a
 * bound child view is missing.
 */
public final class ActivityManageTeamTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * btn1 to btn3 are typed as LinearLayout, not Button, so the layouts themselves are what callers
   * reach through these fields.
   */
  @NonNull
  public final LinearLayout btn1;

  @NonNull
  public final LinearLayout btn2;

  @NonNull
  public final LinearLayout btn3;

  @NonNull
  public final ImageView icon1;

  @NonNull
  public final ImageView icon2;

  @NonNull
  public final ImageView icon3;

  @NonNull
  public final TextView title1;

  @NonNull
  public final TextView title2;

  @NonNull
  public final TextView title3;

  private ActivityManageTeamTypeBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout btn1,
      @NonNull LinearLayout btn2,
      @NonNull LinearLayout btn3,
      @NonNull ImageView icon1,
      @NonNull ImageView icon2,
      @NonNull ImageView icon3,
      @NonNull TextView title1,
      @NonNull TextView title2,
      @NonNull TextView title3) {
    this.rootView = rootView;
    this.btn1 = btn1;
    this.btn2 = btn2;
    this.btn3 = btn3;
    this.icon1 = icon1;
    this.icon2 = icon2;
    this.icon3 = icon3;
    this.title1 = title1;
    this.title2 = title2;
    this.title3 = title3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityManageTeamTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityManageTeamTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so a parent passed in only shapes layout params until the
    // optional addView.
    View root = inflater.inflate(R.layout.activity_manage_team_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityManageTeamTypeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    missingId: {
      // The checks go by group, first all btns, then all icons, then all titles. If btn3 and icon1
      // were both absent, only btn3 would be reported, because the first failed check ends the
      // block.
      id = R.id.btn1;
      LinearLayout btn1 = ViewBindings.findChildViewById(rootView, id);
      if (btn1 == null) {
        break missingId;
      }

      id = R.id.btn2;
      LinearLayout btn2 = ViewBindings.findChildViewById(rootView, id);
      if (btn2 == null) {
        break missingId;
      }

      id = R.id.btn3;
      LinearLayout btn3 = ViewBindings.findChildViewById(rootView, id);
      if (btn3 == null) {
        break missingId;
      }

      id = R.id.icon1;
      ImageView icon1 = ViewBindings.findChildViewById(rootView, id);
      if (icon1 == null) {
        break missingId;
      }

      id = R.id.icon2;
      ImageView icon2 = ViewBindings.findChildViewById(rootView, id);
      if (icon2 == null) {
        break missingId;
      }

      id = R.id.icon3;
      ImageView icon3 = ViewBindings.findChildViewById(rootView, id);
      if (icon3 == null) {
        break missingId;
      }

      id = R.id.title1;
      TextView title1 = ViewBindings.findChildViewById(rootView, id);
      if (title1 == null) {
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

      // The root is cast to LinearLayout only after all nine children exist, so a wrong root type
      // surfaces as ClassCastException rather than as a missing-view error.
      return new ActivityManageTeamTypeBinding((LinearLayout) rootView, btn1, btn2, btn3, icon1, icon2, icon3, title1, title2, title3);
    }
    // Turns the failing int id into its resource name, such as the entry for title2 when only that
    // view is absent, and wraps it in a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
