/*
 * Wraps the fragment_college_info_play_details layout, whose root is a LinearLayout with three
 * text views under the ids introduce, presenter and title. Both inflate overloads build the view
 * tree from the layout resource and pass its root to bind. bind looks up each child by id and
 * stores it beside the root in final fields, so callers reach the views through these fields and
 * getRoot.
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
 * Holds the views of fragment_college_info_play_details. Only bind creates a holder, and it refuses to build one while a
 * bound child view is missing.
 */
public final class FragmentCollegeInfoPlayDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView introduce;

  @NonNull
  public final TextView presenter;

  @NonNull
  public final TextView title;

  private FragmentCollegeInfoPlayDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView introduce,
      @NonNull TextView presenter,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.introduce = introduce;
    this.presenter = presenter;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCollegeInfoPlayDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCollegeInfoPlayDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can create layout params that suit it. attachToRoot
    // stays false so the inflated root, not the parent, is returned. Attaching is done by the
    // explicit addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_college_info_play_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCollegeInfoPlayDetailsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    missingId: {
      // id is reassigned before each lookup so that after a break it still holds the failing id;
      // if introduce is found but presenter is not, the message names presenter.
      id = R.id.introduce;
      TextView introduce = ViewBindings.findChildViewById(rootView, id);
      if (introduce == null) {
        break missingId;
      }

      id = R.id.presenter;
      TextView presenter = ViewBindings.findChildViewById(rootView, id);
      if (presenter == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new FragmentCollegeInfoPlayDetailsBinding((LinearLayout) rootView, introduce, presenter, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
