/*
 * Wraps fagment_team_register1: three radio buttons and a next button beneath a LinearLayout root.
 * The path is inflate, then bind, then the constructor. bind checks radio1, radio2, radio3 and
 * then btnNext, and the first absent one stops construction with its resource name in the
 * exception. The binding neither groups the radio buttons nor tracks which one is checked; callers
 * read that from the RadioButton fields.
 */
package com.bravinex.volunteer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravinex.volunteer.R;

/**
 * Holds the views of fagment_team_register1. Only bind creates a holder, and it refuses to build one while a
 * bound child view is missing.
 */
public final class FagmentTeamRegister1Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioButton radio1;

  @NonNull
  public final RadioButton radio2;

  @NonNull
  public final RadioButton radio3;

  @NonNull
  public final Button btnNext;

  private FagmentTeamRegister1Binding(@NonNull LinearLayout rootView,
      @NonNull RadioButton radio1,
      @NonNull RadioButton radio2,
      @NonNull RadioButton radio3,
      @NonNull Button btnNext) {
    this.rootView = rootView;
    this.radio1 = radio1;
    this.radio2 = radio2;
    this.radio3 = radio3;
    this.btnNext = btnNext;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FagmentTeamRegister1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FagmentTeamRegister1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, because attach is passed as false; attaching
    // happens through addView below. That call needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fagment_team_register1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FagmentTeamRegister1Binding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    missingId: {
      // Order matters for the report: if both radio2 and btnNext are absent, id is left at
      // R.id.radio2, so the message names radio2.
      id = R.id.radio1;
      RadioButton radio1 = ViewBindings.findChildViewById(rootView, id);
      if (radio1 == null) {
        break missingId;
      }

      id = R.id.radio2;
      RadioButton radio2 = ViewBindings.findChildViewById(rootView, id);
      if (radio2 == null) {
        break missingId;
      }

      id = R.id.radio3;
      RadioButton radio3 = ViewBindings.findChildViewById(rootView, id);
      if (radio3 == null) {
        break missingId;
      }

      id = R.id.btnNext;
      Button btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      // Casting the root requires fagment_team_register1's top element to be a LinearLayout;
      // otherwise this throws ClassCastException.
      return new FagmentTeamRegister1Binding((LinearLayout) rootView, radio1, radio2, radio3, btnNext);
    }
    // The numeric id becomes a name such as "com.bravinex.volunteer:id/radio3" before it is added
    // to the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
