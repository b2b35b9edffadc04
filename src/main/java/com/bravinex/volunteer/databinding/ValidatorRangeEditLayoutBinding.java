/*
 * Gives typed access to validator_range_edit_layout, whose LinearLayout root holds two EditTexts
 * and one TextView. Views come from inflate, which creates the tree and passes its root to bind,
 * or from bind on an already built tree. bind tries editText1, editText2 and errorHint in that
 * order and builds no holder if any is absent.
 */
package com.bravinex.volunteer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravinex.volunteer.R;

/**
 * Holds the views of validator_range_edit_layout. Only bind creates a holder, and it refuses to build one while a
 * bound child view is missing.
 */
public final class ValidatorRangeEditLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText editText1;

  @NonNull
  public final EditText editText2;

  @NonNull
  public final TextView errorHint;

  private ValidatorRangeEditLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull EditText editText1,
      @NonNull EditText editText2,
      @NonNull TextView errorHint) {
    this.rootView = rootView;
    this.editText1 = editText1;
    this.editText2 = editText2;
    this.errorHint = errorHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ValidatorRangeEditLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Returns a holder whose root is either standalone or, with attachToParent true, already added
   * to parent as its last child.
   */
  @NonNull
  public static ValidatorRangeEditLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.validator_range_edit_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ValidatorRangeEditLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    // Order decides the reported id: if both edit texts are missing, the exception names editText1
    // only.
    missingId: {
      id = R.id.editText1;
      EditText editText1 = ViewBindings.findChildViewById(rootView, id);
      if (editText1 == null) {
        break missingId;
      }

      id = R.id.editText2;
      EditText editText2 = ViewBindings.findChildViewById(rootView, id);
      if (editText2 == null) {
        break missingId;
      }

      id = R.id.errorHint;
      TextView errorHint = ViewBindings.findChildViewById(rootView, id);
      if (errorHint == null) {
        break missingId;
      }

      // All three lookups succeeded here; a root that is not a LinearLayout still fails at the
      // cast.
      return new ValidatorRangeEditLayoutBinding((LinearLayout) rootView, editText1, editText2, errorHint);
    }
    // Turns the failing id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
