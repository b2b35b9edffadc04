/*
 * Maps validator_select_layout onto a holder with a LinearLayout root, three TextViews and one
 * ImageView. The field named editText is a TextView, matching the type bind looks up for that id.
 * Both inflate overloads end in bind. bind resolves editText, errorHint, right and value in order,
 * then either returns a full holder or throws NullPointerException naming the first missing one.
 */
package com.bravinex.volunteer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravinex.volunteer.R;

/**
 * Holds the views of validator_select_layout. Only bind creates a holder, and it refuses to build one while a
 * bound child view is missing.
 */
public final class ValidatorSelectLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as TextView, so EditText-only methods are not reachable through this field without a
   * cast.
   */
  @NonNull
  public final TextView editText;

  @NonNull
  public final TextView errorHint;

  @NonNull
  public final ImageView right;

  @NonNull
  public final TextView value;

  private ValidatorSelectLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView editText,
      @NonNull TextView errorHint,
      @NonNull ImageView right,
      @NonNull TextView value) {
    this.rootView = rootView;
    this.editText = editText;
    this.errorHint = errorHint;
    this.right = right;
    this.value = value;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ValidatorSelectLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form that leaves the new tree without a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ValidatorSelectLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.validator_select_layout, parent, false);
    if (attachToParent) {
      // Runs only after inflation, so that bind below always receives the layout's root and never
      // the parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ValidatorSelectLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.editText;
      TextView editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.errorHint;
      TextView errorHint = ViewBindings.findChildViewById(rootView, id);
      if (errorHint == null) {
        break missingId;
      }

      id = R.id.right;
      ImageView right = ViewBindings.findChildViewById(rootView, id);
      if (right == null) {
        break missingId;
      }

      id = R.id.value;
      TextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      // All four lookups passed, and the holder keeps these exact view instances.
      return new ValidatorSelectLayoutBinding((LinearLayout) rootView, editText, errorHint, right, value);
    }
    // A tree with editText and errorHint but no right leaves id at R.id.right, and its resource
    // name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
