/*
 * Exposes the ValidatorSelectLayout, the must label and the title of a
 * view_module_recycler_item_select tree as final fields. inflate builds and optionally attaches
 * the tree, then calls bind. bind checks editView, must and title in order, so any holder it
 * returns has all three set. The root has to be a LinearLayout.
 */
package com.bravinex.volunteer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravinex.volunteer.R;
import com.bravinex.volunteer.ui.view.validator.view.ValidatorSelectLayout;

/**
 * Holds the views of view_module_recycler_item_select. Only bind creates a holder, and it refuses to build one while a
 * bound child view is missing.
 */
public final class ViewModuleRecyclerItemSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Named editView but typed as ValidatorSelectLayout, so the view under R.id.editView in this
   * layout must be that type.
   */
  @NonNull
  public final ValidatorSelectLayout editView;

  @NonNull
  public final TextView must;

  @NonNull
  public final TextView title;

  private ViewModuleRecyclerItemSelectBinding(@NonNull LinearLayout rootView,
      @NonNull ValidatorSelectLayout editView,
      @NonNull TextView must,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.editView = editView;
    this.must = must;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewModuleRecyclerItemSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attachment, leaving the root detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewModuleRecyclerItemSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater only takes layout params from parent. Attachment is a separate step, and it
    // throws NullPointerException if parent is null while attachToParent is true.
    View root = inflater.inflate(R.layout.view_module_recycler_item_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewModuleRecyclerItemSelectBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.editView;
      // editView is checked first, so it is the reported id whenever it is missing, whatever the
      // state of must and title.
      ValidatorSelectLayout editView = ViewBindings.findChildViewById(rootView, id);
      if (editView == null) {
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

      // Reached only after all three lookups return views. The cast throws ClassCastException for
      // a root that is not a LinearLayout.
      return new ViewModuleRecyclerItemSelectBinding((LinearLayout) rootView, editView, must, title);
    }
    // Example: editView and must are found but title is absent, so the message carries
    // R.id.title's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
