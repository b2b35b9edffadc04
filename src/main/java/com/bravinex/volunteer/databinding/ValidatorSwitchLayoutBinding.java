/*
 * Wraps the inflated validator switch layout and hands out typed references to its three child
 * views, so callers skip repeated id lookups. Both inflate overloads funnel into bind, which
 * checks each required child in turn and throws an exception naming the first absent id. getRoot
 * then returns the LinearLayout that bind received.
 */
package com.bravinex.volunteer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravinex.volunteer.R;

public final class ValidatorSwitchLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView errorHint;

  @NonNull
  public final Switch switchBtn;

  @NonNull
  public final TextView value;

  private ValidatorSwitchLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView errorHint, @NonNull Switch switchBtn, @NonNull TextView value) {
    this.rootView = rootView;
    this.errorHint = errorHint;
    this.switchBtn = switchBtn;
    this.value = value;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ValidatorSwitchLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ValidatorSwitchLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent with attach set to false lets the parent supply layout params,
    // while the flag below still decides whether the view is attached.
    View root = inflater.inflate(R.layout.validator_switch_layout, parent, false);
    // When attachToParent is true the parent must be non-null, since addView is called on it
    // directly; the one-argument overload always passes false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ValidatorSwitchLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    // Children are checked in the order errorHint, switchBtn, value, and id is updated before each
    // lookup, so if both switchBtn and value are absent the exception names switchBtn.
    missingId: {
      id = R.id.errorHint;
      TextView errorHint = ViewBindings.findChildViewById(rootView, id);
      if (errorHint == null) {
        break missingId;
      }

      id = R.id.switchBtn;
      Switch switchBtn = ViewBindings.findChildViewById(rootView, id);
      if (switchBtn == null) {
        break missingId;
      }

      id = R.id.value;
      TextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new ValidatorSwitchLayoutBinding((LinearLayout) rootView, errorHint, switchBtn, value);
    }
    // getResourceName yields the full package:type/entry name, so the message ends in something
    // like id/value rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
