/*
 * Binds the activity_register_success tree, a LinearLayout root with a single Button btn, to a
 * typed holder. Both inflate overloads end in bind, which requires btn to exist before the holder
 * is built.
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

/**
 * Holds the views of activity_register_success. Only bind creates a holder, and it refuses to build one while a
 * bound child view is missing.
 */
public final class ActivityRegisterSuccessBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The one child view this binding exposes, found by id btn under the root.
   */
  @NonNull
  public final Button btn;

  private ActivityRegisterSuccessBinding(@NonNull LinearLayout rootView,
      @NonNull Button btn) {
    this.rootView = rootView;
    this.btn = btn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegisterSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegisterSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so bind gets the layout root rather than the parent. The addView
    // below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_register_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegisterSuccessBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    missingId: {
      // With only one lookup, a failure here always reports R.id.btn.
      id = R.id.btn;
      Button btn = ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      // Reached only when btn was found. The cast throws ClassCastException if the root is not a
      // LinearLayout.
      return new ActivityRegisterSuccessBinding((LinearLayout) rootView, btn);
    }
    // getResourceName turns R.id.btn into its resource name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
