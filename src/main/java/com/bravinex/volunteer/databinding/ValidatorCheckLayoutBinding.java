/*
 * Wraps a validator_check_layout view tree, a LinearLayout root with one CheckBox and three
 * TextViews, in a holder of typed references. Both inflate overloads funnel into bind. bind looks
 * up each child id under the root in a fixed order and hands the found views to the private
 * constructor. After construction the references never change, so callers read the public fields
 * instead of searching the tree again.
 */
package com.bravinex.volunteer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravinex.volunteer.R;

/**
 * Holds the views of validator_check_layout. Only bind creates a holder, and it refuses to build one while a
 * bound child view is missing.
 */
public final class ValidatorCheckLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final TextView errorHint;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView value;

  /**
   * Receives views that bind has already checked for null, and bind is its only caller, so every
   * public field is non-null once set.
   */
  private ValidatorCheckLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox checkBox,
      @NonNull TextView errorHint,
      @NonNull TextView title,
      @NonNull TextView value) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.errorHint = errorHint;
    this.title = title;
    this.value = value;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ValidatorCheckLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the inflater makes no layout params for the new root and the
    // tree stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ValidatorCheckLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, because inflate would otherwise return parent
    // instead of the new root, and bind needs the root; parent still shapes the root's layout
    // params.
    View root = inflater.inflate(R.layout.validator_check_layout, parent, false);
    // With attachToParent true, parent must be non-null, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ValidatorCheckLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.checkBox;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.errorHint;
      TextView errorHint = ViewBindings.findChildViewById(rootView, id);
      if (errorHint == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.value;
      TextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      return new ValidatorCheckLayoutBinding((LinearLayout) rootView, checkBox, errorHint, title, value);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
