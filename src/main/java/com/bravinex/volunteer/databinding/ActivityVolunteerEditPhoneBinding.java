/*
 * Wraps the activity_volunteer_edit_phone layout: a FrameLayout root with btnNext, a codeLayout
 * LinearLayout and three MyEditTextView inputs for code and the old and new phone values. inflate
 * builds the tree and delegates to bind. bind finds each child by ID, builds the holder, or throws
 * naming the first absent ID.
 */
package com.bravinex.volunteer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravinex.volunteer.R;
import com.bravinex.volunteer.ui.view.MyEditTextView;

public final class ActivityVolunteerEditPhoneBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnNext;

  /**
   * code, phoneNew and phoneOld are all MyEditTextView, so the field name is the only distinction
   * between them.
   */
  @NonNull
  public final MyEditTextView code;

  @NonNull
  public final LinearLayout codeLayout;

  @NonNull
  public final MyEditTextView phoneNew;

  @NonNull
  public final MyEditTextView phoneOld;

  private ActivityVolunteerEditPhoneBinding(@NonNull FrameLayout rootView, @NonNull Button btnNext,
      @NonNull MyEditTextView code, @NonNull LinearLayout codeLayout,
      @NonNull MyEditTextView phoneNew, @NonNull MyEditTextView phoneOld) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.code = code;
    this.codeLayout = codeLayout;
    this.phoneNew = phoneNew;
    this.phoneOld = phoneOld;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVolunteerEditPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVolunteerEditPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand after inflating rather than passed to the inflater, which
    // keeps the returned root the layout's own top view.
    View root = inflater.inflate(R.layout.activity_volunteer_edit_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVolunteerEditPhoneBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path with id still set
    // to the view that was not found. If code resolves but codeLayout is missing, the message
    // reports codeLayout.
    missingId: {
      id = R.id.btnNext;
      Button btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.code;
      MyEditTextView code = ViewBindings.findChildViewById(rootView, id);
      if (code == null) {
        break missingId;
      }

      id = R.id.codeLayout;
      LinearLayout codeLayout = ViewBindings.findChildViewById(rootView, id);
      if (codeLayout == null) {
        break missingId;
      }

      id = R.id.phoneNew;
      MyEditTextView phoneNew = ViewBindings.findChildViewById(rootView, id);
      if (phoneNew == null) {
        break missingId;
      }

      id = R.id.phoneOld;
      MyEditTextView phoneOld = ViewBindings.findChildViewById(rootView, id);
      if (phoneOld == null) {
        break missingId;
      }

      // All five children were found by this point, but the cast still fails if the layout root is
      // not a FrameLayout.
      return new ActivityVolunteerEditPhoneBinding((FrameLayout) rootView, btnNext, code,
          codeLayout, phoneNew, phoneOld);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
