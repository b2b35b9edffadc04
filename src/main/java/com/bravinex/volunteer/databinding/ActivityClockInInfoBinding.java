/*
 * Binds activity_clock_in_info's root LinearLayout to activity fields, a content text, two inner
 * LinearLayouts, a time text, and a user icon and name. inflate inflates without attaching,
 * optionally adds the root to parent, then hands it to bind. bind resolves nine ids in a fixed
 * order and builds the holder only when all exist. Otherwise it throws a NullPointerException
 * carrying the first missing id's resource name.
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
 * Holds the views of activity_clock_in_info. Only bind creates a holder, and it refuses to build one while a
 * bound child view is missing.
 */
public final class ActivityClockInInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView activityAddress;

  /**
   * ImageView fields need an ImageView or subclass at their ids, otherwise the assignment in bind
   * throws ClassCastException.
   */
  @NonNull
  public final ImageView activityCover;

  @NonNull
  public final TextView activityTitle;

  @NonNull
  public final TextView content;

  /**
   * imageLayout and layout are separate child LinearLayouts, each required, and distinct from
   * rootView.
   */
  @NonNull
  public final LinearLayout imageLayout;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final TextView time;

  @NonNull
  public final ImageView userIcon;

  @NonNull
  public final TextView userName;

  /**
   * Private, so instances come only from bind, after all nine lookups have succeeded.
   */
  private ActivityClockInInfoBinding(@NonNull LinearLayout rootView,
      @NonNull TextView activityAddress,
      @NonNull ImageView activityCover,
      @NonNull TextView activityTitle,
      @NonNull TextView content,
      @NonNull LinearLayout imageLayout,
      @NonNull LinearLayout layout,
      @NonNull TextView time,
      @NonNull ImageView userIcon,
      @NonNull TextView userName) {
    this.rootView = rootView;
    this.activityAddress = activityAddress;
    this.activityCover = activityCover;
    this.activityTitle = activityTitle;
    this.content = content;
    this.imageLayout = imageLayout;
    this.layout = layout;
    this.time = time;
    this.userIcon = userIcon;
    this.userName = userName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityClockInInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a root with no parent and no LayoutParams from one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityClockInInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach off makes the inflater return the layout root that bind casts.
    View root = inflater.inflate(R.layout.activity_clock_in_info, parent, false);
    if (attachToParent) {
      // Callers passing attachToParent true must also pass a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityClockInInfoBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    // The check order is activityAddress, activityCover, activityTitle, content, imageLayout,
    // layout, time, userIcon, userName. A gap skips every later lookup.
    missingId: {
      id = R.id.activityAddress;
      TextView activityAddress = ViewBindings.findChildViewById(rootView, id);
      if (activityAddress == null) {
        break missingId;
      }

      id = R.id.activityCover;
      ImageView activityCover = ViewBindings.findChildViewById(rootView, id);
      if (activityCover == null) {
        break missingId;
      }

      id = R.id.activityTitle;
      TextView activityTitle = ViewBindings.findChildViewById(rootView, id);
      if (activityTitle == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // Reached only after the three activity views and content were found.
      id = R.id.imageLayout;
      LinearLayout imageLayout = ViewBindings.findChildViewById(rootView, id);
      if (imageLayout == null) {
        break missingId;
      }

      id = R.id.layout;
      LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      // The two user views are checked last.
      id = R.id.userIcon;
      ImageView userIcon = ViewBindings.findChildViewById(rootView, id);
      if (userIcon == null) {
        break missingId;
      }

      id = R.id.userName;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      // Arguments follow constructor order. The root must be a LinearLayout or the cast throws
      // ClassCastException.
      return new ActivityClockInInfoBinding((LinearLayout) rootView, activityAddress, activityCover, activityTitle, content, imageLayout, layout, time, userIcon, userName);
    }
    // Example: everything present except userIcon leaves id at R.id.userIcon, and userName is
    // never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
