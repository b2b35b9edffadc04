/*
 * Wraps the fragment_forgot_password1 layout, a LinearLayout root with a next button, a title text
 * and two MyEditTextView fields under userName and verificationCode. inflate builds the tree from
 * the resource and delegates to bind, which finds the four children by id and returns a holder
 * only when all of them exist.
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
 * Holds the views of fragment_forgot_password1. Only bind creates a holder, and it refuses to build one while a
 * bound child view is missing.
 */
public final class FragmentForgotPassword1Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final TextView title1;

  @NonNull
  public final MyEditTextView userName;

  @NonNull
  public final MyEditTextView verificationCode;

  private FragmentForgotPassword1Binding(@NonNull LinearLayout rootView,
      @NonNull Button btnNext,
      @NonNull TextView title1,
      @NonNull MyEditTextView userName,
      @NonNull MyEditTextView verificationCode) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.title1 = title1;
    this.userName = userName;
    this.verificationCode = verificationCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentForgotPassword1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentForgotPassword1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_forgot_password1, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly. The
    // one-argument inflate always passes false, so it never reaches this call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentForgotPassword1Binding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.btnNext;
      Button btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.title1;
      TextView title1 = ViewBindings.findChildViewById(rootView, id);
      if (title1 == null) {
        break missingId;
      }

      id = R.id.userName;
      // The type is checked only through the cast on assignment: a view under R.id.userName that
      // is not a MyEditTextView throws ClassCastException rather than yielding null.
      MyEditTextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.verificationCode;
      MyEditTextView verificationCode = ViewBindings.findChildViewById(rootView, id);
      if (verificationCode == null) {
        break missingId;
      }

      // This is the only construction path, reached only after all four lookups succeed, so every
      // field of a returned holder is non-null.
      return new FragmentForgotPassword1Binding((LinearLayout) rootView, btnNext, title1, userName, verificationCode);
    }
    // id here is the last value assigned before the break. With btnNext and title1 present but
    // userName absent, the name resolved is that of R.id.userName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
