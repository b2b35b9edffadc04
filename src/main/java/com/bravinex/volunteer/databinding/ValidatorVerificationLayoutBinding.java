/*
 * Gives typed access to the verification validator layout: an edit field of the app's own text
 * view type, an error hint and a verification button. Callers get an instance from either inflate
 * overload or from bind on an already inflated root. Every path ends in bind, which finds each
 * child by id and fails fast when one is missing.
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

public final class ValidatorVerificationLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as MyEditTextView, so a layout whose edit child is a different class makes bind throw
   * ClassCastException rather than return null.
   */
  @NonNull
  public final MyEditTextView edit;

  @NonNull
  public final TextView errorHint;

  @NonNull
  public final Button verificationBtn;

  private ValidatorVerificationLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull MyEditTextView edit, @NonNull TextView errorHint, @NonNull Button verificationBtn) {
    this.rootView = rootView;
    this.edit = edit;
    this.errorHint = errorHint;
    this.verificationBtn = verificationBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ValidatorVerificationLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ValidatorVerificationLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; attaching happens below, so both overloads
    // share one bind call.
    View root = inflater.inflate(R.layout.validator_verification_layout, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ValidatorVerificationLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    // Lookup order is edit, errorHint, verificationBtn; the labelled block lets any failed lookup
    // jump to the error path with id still holding the id that failed.
    missingId: {
      id = R.id.edit;
      MyEditTextView edit = ViewBindings.findChildViewById(rootView, id);
      if (edit == null) {
        break missingId;
      }

      id = R.id.errorHint;
      TextView errorHint = ViewBindings.findChildViewById(rootView, id);
      if (errorHint == null) {
        break missingId;
      }

      id = R.id.verificationBtn;
      Button verificationBtn = ViewBindings.findChildViewById(rootView, id);
      if (verificationBtn == null) {
        break missingId;
      }

      return new ValidatorVerificationLayoutBinding((LinearLayout) rootView, edit, errorHint,
          verificationBtn);
    }
    // Resolves the numeric id to its resource name, so the message shows, for example,
    // id/errorHint instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
