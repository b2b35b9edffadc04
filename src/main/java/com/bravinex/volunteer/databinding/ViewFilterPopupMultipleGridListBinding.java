/*
 * Exposes the close label, a LinearLayout container and the submit label of a
 * ConstraintLayout-rooted popup. Either inflate overload builds the tree and passes its root to
 * bind. bind finds the three children in a fixed order and throws naming the first missing one;
 * the root stays available through getRoot.
 */
package com.bravinex.volunteer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravinex.volunteer.R;

public final class ViewFilterPopupMultipleGridListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView close;

  /**
   * Typed as LinearLayout; if the layout's child with this id is a different class, bind throws
   * ClassCastException.
   */
  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final TextView submit;

  private ViewFilterPopupMultipleGridListBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView close, @NonNull LinearLayout layout, @NonNull TextView submit) {
    this.rootView = rootView;
    this.close = close;
    this.layout = layout;
    this.submit = submit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFilterPopupMultipleGridListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFilterPopupMultipleGridListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params during inflation; addView below attaches when
    // requested.
    View root = inflater.inflate(R.layout.view_filter_popup_multiple_grid_list, parent, false);
    // Requires a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFilterPopupMultipleGridListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    // Checks close, then layout, then submit; because id is reassigned before each lookup, a
    // missing layout reports layout even if submit is also absent.
    missingId: {
      id = R.id.close;
      TextView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.layout;
      LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.submit;
      TextView submit = ViewBindings.findChildViewById(rootView, id);
      if (submit == null) {
        break missingId;
      }

      return new ViewFilterPopupMultipleGridListBinding((ConstraintLayout) rootView, close, layout,
          submit);
    }
    // The numeric id is converted to its full resource name, such as one ending in id/submit, for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
