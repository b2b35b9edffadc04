/*
 * Wraps the fragment_forgot_password3 layout, a LinearLayout root with a next button and two
 * MyEditTextView fields under password1 and password2. inflate builds the tree from the resource
 * and hands its root to bind, which finds the three children by id and returns a holder only when
 * all exist.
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
 * Holds the views of fragment_forgot_password3. Only bind creates a holder, and it refuses to build one while a
 * bound child view is missing.
 */
public final class FragmentForgotPassword3Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final MyEditTextView password1;

  @NonNull
  public final MyEditTextView password2;

  private FragmentForgotPassword3Binding(@NonNull LinearLayout rootView,
      @NonNull Button btnNext,
      @NonNull MyEditTextView password1,
      @NonNull MyEditTextView password2) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.password1 = password1;
    this.password2 = password2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentForgotPassword3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentForgotPassword3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given so the root gets layout params that suit it, but attachToRoot is false
    // so the root itself is returned. A true attachToParent then attaches it through addView and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_forgot_password3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentForgotPassword3Binding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    missingId: {
      // btnNext is looked up first, so if it and either password field are both missing, only
      // btnNext is named in the message.
      id = R.id.btnNext;
      Button btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.password1;
      MyEditTextView password1 = ViewBindings.findChildViewById(rootView, id);
      if (password1 == null) {
        break missingId;
      }

      id = R.id.password2;
      MyEditTextView password2 = ViewBindings.findChildViewById(rootView, id);
      if (password2 == null) {
        break missingId;
      }

      // The cast runs after the three lookups, so a root that is not a LinearLayout fails with
      // ClassCastException even when the children exist.
      return new FragmentForgotPassword3Binding((LinearLayout) rootView, btnNext, password1, password2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
