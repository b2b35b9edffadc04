/*
 * Binds the editable form row: a ConstraintLayout root with a ValidatorEditLayout, a LinearLayout
 * and two TextViews, all found by ID. The inflate overloads create the view and then call bind.
 * bind checks editView, layout1, must and title in that order, and it throws with the name of the
 * first one absent.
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
import com.bravinex.volunteer.ui.view.validator.view.ValidatorEditLayout;

/**
 * The instance is immutable once created, because its fields are final and only bind reaches the
 * private constructor.
 */
public final class ViewModuleRecyclerItemEditBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * findChildViewById is generic, so the result is cast to ValidatorEditLayout at assignment. A
   * view with this ID but another class throws ClassCastException instead of returning null.
   */
  @NonNull
  public final ValidatorEditLayout editView;

  @NonNull
  public final LinearLayout layout1;

  @NonNull
  public final TextView must;

  @NonNull
  public final TextView title;

  private ViewModuleRecyclerItemEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull ValidatorEditLayout editView, @NonNull LinearLayout layout1,
      @NonNull TextView must, @NonNull TextView title) {
    this.rootView = rootView;
    this.editView = editView;
    this.layout1 = layout1;
    this.must = must;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewModuleRecyclerItemEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent with attachToRoot false lets the inflater build LayoutParams but keeps the
   * returned view the item root. A true attachToParent requires a non-null parent.
   */
  @NonNull
  public static ViewModuleRecyclerItemEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_module_recycler_item_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must carry all four IDs and be a ConstraintLayout. A missing ID gives
   * NullPointerException, and a wrong root type gives ClassCastException at the final cast.
   */
  @NonNull
  public static ViewModuleRecyclerItemEditBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup first stores its ID in id, so the break leaves the failing ID for the message
    // below.
    missingId: {
      id = R.id.editView;
      ValidatorEditLayout editView = ViewBindings.findChildViewById(rootView, id);
      if (editView == null) {
        break missingId;
      }

      id = R.id.layout1;
      LinearLayout layout1 = ViewBindings.findChildViewById(rootView, id);
      if (layout1 == null) {
        break missingId;
      }

      id = R.id.must;
      TextView must = ViewBindings.findChildViewById(rootView, id);
      if (must == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast happens only after all four views are found.
      return new ViewModuleRecyclerItemEditBinding((ConstraintLayout) rootView, editView, layout1,
          must, title);
    }
    // Example: if must is missing but editView and layout1 exist, the message ends with a name of
    // the form package:id/must.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
