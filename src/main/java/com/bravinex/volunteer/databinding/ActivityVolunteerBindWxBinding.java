/*
 * Holds the views of the activity_volunteer_bind_wx layout: a LinearLayout root, the btnNext
 * button and two MyEditTextView fields, loginName and password. Construction goes only through
 * bind, reached directly or via either inflate overload. bind searches the root for each id in
 * turn and builds the holder once all three are found.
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
import com.bravinex.volunteer.ui.view.MyEditTextView;

/**
 * Holds the views of activity_volunteer_bind_wx. Only bind creates a holder, and it refuses to build one while a
 * bound child view is missing.
 */
public final class ActivityVolunteerBindWxBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final MyEditTextView loginName;

  @NonNull
  public final MyEditTextView password;

  private ActivityVolunteerBindWxBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnNext,
      @NonNull MyEditTextView loginName,
      @NonNull MyEditTextView password) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.loginName = loginName;
    this.password = password;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVolunteerBindWxBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument overload with a null parent, so no parent layout params
    // are applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVolunteerBindWxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_volunteer_bind_wx, parent, false);
    // Attaching here instead of through the inflater matters: inflate with attach true returns
    // parent rather than the new view, and bind needs the layout's own root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVolunteerBindWxBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.btnNext;
      Button btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.loginName;
      MyEditTextView loginName = ViewBindings.findChildViewById(rootView, id);
      if (loginName == null) {
        break missingId;
      }

      id = R.id.password;
      MyEditTextView password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      return new ActivityVolunteerBindWxBinding((LinearLayout) rootView, btnNext, loginName, password);
    }
    // Reached only after a break, never after the return, so id always names a lookup that came
    // back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
