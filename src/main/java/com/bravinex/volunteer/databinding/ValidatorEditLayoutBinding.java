/*
 * Resolves the five children of validator_edit_layout, an EditText, two ImageViews and two
 * TextViews, into final public fields under a LinearLayout root. A holder comes from bind, called
 * either directly on an existing tree or at the end of inflate. bind throws rather than returning
 * a partly filled holder. No field changes after construction, so a holder keeps pointing at the
 * views found at bind time.
 */
package com.bravinex.volunteer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravinex.volunteer.R;

/**
 * Holds the views of validator_edit_layout. Only bind creates a holder, and it refuses to build one while a
 * bound child view is missing.
 */
public final class ValidatorEditLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView clean;

  @NonNull
  public final EditText editText;

  @NonNull
  public final TextView errorHint;

  @NonNull
  public final TextView hint;

  @NonNull
  public final ImageView passwordImage;

  private ValidatorEditLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView clean,
      @NonNull EditText editText,
      @NonNull TextView errorHint,
      @NonNull TextView hint,
      @NonNull ImageView passwordImage) {
    this.rootView = rootView;
    this.clean = clean;
    this.editText = editText;
    this.errorHint = errorHint;
    this.hint = hint;
    this.passwordImage = passwordImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ValidatorEditLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent lets the inflater build layout params for the new root from the parent's type,
   * while adding the root is left to this method.
   */
  @NonNull
  public static ValidatorEditLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout's own root rather than parent, and
    // that root is what bind expects.
    View root = inflater.inflate(R.layout.validator_edit_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ValidatorEditLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    // id is reassigned before each lookup, so on break it holds exactly the id that failed; with
    // clean and editText found but errorHint missing, the message names errorHint.
    missingId: {
      id = R.id.clean;
      ImageView clean = ViewBindings.findChildViewById(rootView, id);
      if (clean == null) {
        break missingId;
      }

      id = R.id.editText;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.errorHint;
      TextView errorHint = ViewBindings.findChildViewById(rootView, id);
      if (errorHint == null) {
        break missingId;
      }

      id = R.id.hint;
      TextView hint = ViewBindings.findChildViewById(rootView, id);
      if (hint == null) {
        break missingId;
      }

      id = R.id.passwordImage;
      ImageView passwordImage = ViewBindings.findChildViewById(rootView, id);
      if (passwordImage == null) {
        break missingId;
      }

      return new ValidatorEditLayoutBinding((LinearLayout) rootView, clean, editText, errorHint, hint, passwordImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
