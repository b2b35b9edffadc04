/*
 * Provides typed fields for the activity_volunteer_info_edit layout, whose LinearLayout root
 * contains a back ImageView, an edit TextView, an inner LinearLayout and a NestedScrollView. The
 * inflate overloads create the tree from that layout, then bind. bind looks up the four children
 * in order and returns the holder only when all exist.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravinex.volunteer.R;

public final class ActivityVolunteerInfoEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnBk;

  @NonNull
  public final TextView btnEdit;

  /**
   * layout is a LinearLayout distinct from the root, which is also a LinearLayout; getRoot and
   * this field point at different views.
   */
  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final NestedScrollView scrollView;

  private ActivityVolunteerInfoEditBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnBk, @NonNull TextView btnEdit, @NonNull LinearLayout layout,
      @NonNull NestedScrollView scrollView) {
    this.rootView = rootView;
    this.btnBk = btnBk;
    this.btnEdit = btnEdit;
    this.layout = layout;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVolunteerInfoEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVolunteerInfoEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params for the root even when attachToParent is false; it is
    // added to the parent only in the branch below.
    View root = inflater.inflate(R.layout.activity_volunteer_info_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVolunteerInfoEditBinding bind(@NonNull View rootView) {
    int id;
    // On the first null lookup, control leaves this block with id naming that view. For example, a
    // missing btnEdit stops before layout and scrollView are searched.
    missingId: {
      id = R.id.btnBk;
      ImageView btnBk = ViewBindings.findChildViewById(rootView, id);
      if (btnBk == null) {
        break missingId;
      }

      id = R.id.btnEdit;
      TextView btnEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnEdit == null) {
        break missingId;
      }

      id = R.id.layout;
      LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast, independent of which children were found.
      return new ActivityVolunteerInfoEditBinding((LinearLayout) rootView, btnBk, btnEdit, layout,
          scrollView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
