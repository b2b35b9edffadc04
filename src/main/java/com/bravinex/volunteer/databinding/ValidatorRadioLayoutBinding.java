/*
 * Wraps validator_radio_layout, a LinearLayout root holding a RadioGroup and two TextViews, in a
 * typed holder. inflate turns the layout resource into views. bind maps three child ids to fields,
 * checking errorHint, radioGroup and value in that order. A missing child ends bind with a
 * NullPointerException that names it, so a holder only exists when the layout matches.
 */
package com.bravinex.volunteer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravinex.volunteer.R;

/**
 * Holds the views of validator_radio_layout. Only bind creates a holder, and it refuses to build one while a
 * bound child view is missing.
 */
public final class ValidatorRadioLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView errorHint;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final TextView value;

  private ValidatorRadioLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView errorHint,
      @NonNull RadioGroup radioGroup,
      @NonNull TextView value) {
    this.rootView = rootView;
    this.errorHint = errorHint;
    this.radioGroup = radioGroup;
    this.value = value;
  }

  /**
   * Returns the LinearLayout passed to bind, typed narrower than the View that ViewBinding
   * declares.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ValidatorRadioLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater creates no layout params for the root from its layout_
    // attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ValidatorRadioLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.validator_radio_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ValidatorRadioLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.errorHint;
      TextView errorHint = ViewBindings.findChildViewById(rootView, id);
      if (errorHint == null) {
        break missingId;
      }

      id = R.id.radioGroup;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.value;
      TextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      return new ValidatorRadioLayoutBinding((LinearLayout) rootView, errorHint, radioGroup, value);
    }
    // For a layout without a radioGroup child, id is R.id.radioGroup here and the message ends
    // with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
