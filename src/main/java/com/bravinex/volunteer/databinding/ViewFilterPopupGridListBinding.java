/*
 * Gives typed handles to a popup layout holding a close label, a grid of items and a submit label
 * inside a ConstraintLayout root. Inflate builds the views, optionally attaches them and calls
 * bind. bind resolves the three children by id and raises an exception naming the first one not
 * found. Callers that inflated the layout themselves can call bind directly.
 */
package com.bravinex.volunteer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravinex.volunteer.R;

public final class ViewFilterPopupGridListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView close;

  /**
   * Holds a GridView under the id listView; a child with this id of another class makes bind throw
   * ClassCastException.
   */
  @NonNull
  public final GridView listView;

  @NonNull
  public final TextView submit;

  private ViewFilterPopupGridListBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView close, @NonNull GridView listView, @NonNull TextView submit) {
    this.rootView = rootView;
    this.close = close;
    this.listView = listView;
    this.submit = submit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFilterPopupGridListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFilterPopupGridListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but attach false lets the root pick up the parent's layout params
    // without being added yet.
    View root = inflater.inflate(R.layout.view_filter_popup_grid_list, parent, false);
    // parent must be non-null here; with the one-argument inflate this branch never runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFilterPopupGridListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    // Lookups run close, listView, submit; id is set before each, so the first absent view decides
    // the message, e.g. a layout lacking listView and submit reports listView.
    missingId: {
      id = R.id.close;
      TextView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.listView;
      GridView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.submit;
      TextView submit = ViewBindings.findChildViewById(rootView, id);
      if (submit == null) {
        break missingId;
      }

      return new ViewFilterPopupGridListBinding((ConstraintLayout) rootView, close, listView,
          submit);
    }
    // Turns the numeric id into its package-qualified resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
