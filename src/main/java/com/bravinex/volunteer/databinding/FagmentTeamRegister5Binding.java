/*
 * Wraps fagment_team_register5: submit and up buttons plus an inner layout under a LinearLayout
 * root. inflate builds the tree. bind finds btnSubmit, btnUp and layout in that order and then
 * constructs the holder. A missing id stops the chain with a NullPointerException that names it.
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
 * Holds the views of fagment_team_register5. Only bind creates a holder, and it refuses to build one while a
 * bound child view is missing.
 */
public final class FagmentTeamRegister5Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final Button btnUp;

  @NonNull
  public final LinearLayout layout;

  private FagmentTeamRegister5Binding(@NonNull LinearLayout rootView,
      @NonNull Button btnSubmit,
      @NonNull Button btnUp,
      @NonNull LinearLayout layout) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.btnUp = btnUp;
    this.layout = layout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FagmentTeamRegister5Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root gets no container layout params and is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FagmentTeamRegister5Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps attaching under this method's control through
    // addView. A true attachToParent with a null parent fails at that call.
    View root = inflater.inflate(R.layout.fagment_team_register5, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FagmentTeamRegister5Binding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    missingId: {
      // id is set before each lookup, so a break leaves it on the failing view. If btnSubmit and
      // layout are both missing, the message names btnSubmit, since it is checked first.
      id = R.id.btnSubmit;
      Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.btnUp;
      Button btnUp = ViewBindings.findChildViewById(rootView, id);
      if (btnUp == null) {
        break missingId;
      }

      id = R.id.layout;
      LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      return new FagmentTeamRegister5Binding((LinearLayout) rootView, btnSubmit, btnUp, layout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
