/*
 * Wraps the fragment_forgot_password2 layout, a LinearLayout root with a next button, six text
 * views and two MyEditTextView fields under verificationEmailCode and verificationPhoneCode.
 * inflate creates the tree from the resource and passes the root to bind. bind resolves all nine
 * children by id in a fixed order and stops at the first one missing; the holder keeps them in
 * final fields that callers read directly.
 */
package com.bravinex.volunteer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravinex.volunteer.R;
import com.bravinex.volunteer.ui.view.MyEditTextView;

/**
 * Holds the views of fragment_forgot_password2. Only bind creates a holder, and it refuses to build one while a
 * bound child view is missing.
 */
public final class FragmentForgotPassword2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final TextView email;

  @NonNull
  public final TextView phone;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  @NonNull
  public final TextView title1;

  @NonNull
  public final TextView title2;

  @NonNull
  public final MyEditTextView verificationEmailCode;

  @NonNull
  public final MyEditTextView verificationPhoneCode;

  private FragmentForgotPassword2Binding(@NonNull LinearLayout rootView,
      @NonNull Button btnNext,
      @NonNull TextView email,
      @NonNull TextView phone,
      @NonNull TextView text1,
      @NonNull TextView text2,
      @NonNull TextView title1,
      @NonNull TextView title2,
      @NonNull MyEditTextView verificationEmailCode,
      @NonNull MyEditTextView verificationPhoneCode) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.email = email;
    this.phone = phone;
    this.text1 = text1;
    this.text2 = text2;
    this.title1 = title1;
    this.title2 = title2;
    this.verificationEmailCode = verificationEmailCode;
    this.verificationPhoneCode = verificationPhoneCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentForgotPassword2Binding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the root gets no layout params from a parent and
    // is not added anywhere; the caller places getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentForgotPassword2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout params. attachToRoot is false so the inflated root comes
    // back, and addView below attaches it when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_forgot_password2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentForgotPassword2Binding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.btnNext;
      Button btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.email;
      TextView email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.phone;
      // R.id values are shared across the app's layouts. The phone id finds a TextView in this
      // tree, while the login binding finds a MyEditTextView under the same id in its own.
      TextView phone = ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.text1;
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.text2;
      TextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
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

      id = R.id.verificationEmailCode;
      // A view under this id of another type throws ClassCastException on this assignment instead
      // of leading to the missing-view message.
      MyEditTextView verificationEmailCode = ViewBindings.findChildViewById(rootView, id);
      if (verificationEmailCode == null) {
        break missingId;
      }

      id = R.id.verificationPhoneCode;
      MyEditTextView verificationPhoneCode = ViewBindings.findChildViewById(rootView, id);
      if (verificationPhoneCode == null) {
        break missingId;
      }

      // rootView must be a LinearLayout for this cast to succeed; the cast runs only after all
      // nine children are found.
      return new FragmentForgotPassword2Binding((LinearLayout) rootView, btnNext, email, phone, text1, text2, title1, title2, verificationEmailCode, verificationPhoneCode);
    }
    // Suppose btnNext through title2 are present and verificationEmailCode is absent. Then id
    // still holds R.id.verificationEmailCode, and getResourceName gives its package:id/entry name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
