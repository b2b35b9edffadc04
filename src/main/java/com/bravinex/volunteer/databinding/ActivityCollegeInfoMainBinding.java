/*
 * Wraps an inflated activity_college_info_main tree in one object whose public fields point at six
 * child views, so callers reach them without looking each one up again. Control always runs from
 * inflate to bind to the private constructor. bind is also the entry point when the tree was
 * inflated elsewhere. The holder keeps only the references taken at bind time, and getRoot returns
 * the top RelativeLayout for the caller to show or attach.
 */
package com.bravinex.volunteer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravinex.volunteer.R;

/**
 * Holds the views of activity_college_info_main. Only bind creates a holder, and it refuses to build one while a
 * bound child view is missing.
 */
public final class ActivityCollegeInfoMainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnBk;

  @NonNull
  public final TextView content;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView tag;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout toolbarLayout;

  private ActivityCollegeInfoMainBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView btnBk,
      @NonNull TextView content,
      @NonNull ImageView icon,
      @NonNull TextView tag,
      @NonNull TextView title,
      @NonNull LinearLayout toolbarLayout) {
    this.rootView = rootView;
    this.btnBk = btnBk;
    this.content = content;
    this.icon = icon;
    this.tag = tag;
    this.title = title;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same object that was passed to bind, typed as RelativeLayout rather than the
    // plain View that ViewBinding declares.
    return rootView;
  }

  @NonNull
  public static ActivityCollegeInfoMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCollegeInfoMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false while still passing parent lets the parent supply layout
    // params without adding the view. It also makes inflate return the layout root instead of the
    // parent, which is what bind must receive.
    View root = inflater.inflate(R.layout.activity_college_info_main, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, so parent must then be non-null or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCollegeInfoMainBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.btnBk;
      ImageView btnBk = ViewBindings.findChildViewById(rootView, id);
      if (btnBk == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.tag;
      TextView tag = ViewBindings.findChildViewById(rootView, id);
      if (tag == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbarLayout;
      LinearLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      return new ActivityCollegeInfoMainBinding((RelativeLayout) rootView, btnBk, content, icon, tag, title, toolbarLayout);
    }
    // Turns the numeric id into a name of the form package:id/entry. If only content is absent,
    // the exception message ends in ":id/content".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
