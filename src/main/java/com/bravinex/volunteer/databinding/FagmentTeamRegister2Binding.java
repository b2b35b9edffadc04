/*
 * Wraps fagment_team_register2: a content text view, an inner layout and next/up buttons under a
 * LinearLayout root. inflate creates the tree and passes it to bind. bind finds content, layout,
 * btnNext and btnUp in that order and builds the holder only when all four are present. Otherwise
 * it throws with the name of the first absent id.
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

/**
 * Holds the views of fagment_team_register2. Only bind creates a holder, and it refuses to build one while a
 * bound child view is missing.
 */
public final class FagmentTeamRegister2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView content;

  /**
   * Found by id under the root, so it is a different view from rootView even though both are
   * LinearLayouts.
   */
  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final Button btnUp;

  private FagmentTeamRegister2Binding(@NonNull LinearLayout rootView,
      @NonNull TextView content,
      @NonNull LinearLayout layout,
      @NonNull Button btnNext,
      @NonNull Button btnUp) {
    this.rootView = rootView;
    this.content = content;
    this.layout = layout;
    this.btnNext = btnNext;
    this.btnUp = btnUp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FagmentTeamRegister2Binding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root is created with no container layout params and stays unattached;
    // the caller adds it where needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FagmentTeamRegister2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is forced to false so the inflater only takes layout params from parent. The
    // conditional addView then attaches, which needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fagment_team_register2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FagmentTeamRegister2Binding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.layout;
      LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.btnNext;
      Button btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      // If only btnUp is missing, the three earlier lookups succeed and id ends at R.id.btnUp, so
      // the message ends in "id/btnUp".
      id = R.id.btnUp;
      Button btnUp = ViewBindings.findChildViewById(rootView, id);
      if (btnUp == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast; any other root type throws
      // ClassCastException.
      return new FagmentTeamRegister2Binding((LinearLayout) rootView, content, layout, btnNext, btnUp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
