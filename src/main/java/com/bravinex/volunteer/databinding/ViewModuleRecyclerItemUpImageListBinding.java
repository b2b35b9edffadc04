/*
 * Binds the image-list upload row layout: a LinearLayout root holding a ValidatorImageListLayout
 * and must and title TextViews. inflate produces the tree and passes the root to bind. bind looks
 * up the list view, then must, then title, and builds the holder once all three are found.
 * Otherwise it throws an exception naming the first id it could not find.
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
import com.bravinex.volunteer.ui.view.validator.view.ValidatorImageListLayout;

/**
 * Holds the views of view_module_recycler_item_up_image_list. Only bind creates a holder, and it refuses to build one while a
 * bound child view is missing.
 */
public final class ViewModuleRecyclerItemUpImageListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Uses the imageLayout id but is typed as ValidatorImageListLayout, so the layout must place
   * that class under this id.
   */
  @NonNull
  public final ValidatorImageListLayout imageLayout;

  @NonNull
  public final TextView must;

  @NonNull
  public final TextView title;

  private ViewModuleRecyclerItemUpImageListBinding(@NonNull LinearLayout rootView,
      @NonNull ValidatorImageListLayout imageLayout,
      @NonNull TextView must,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.imageLayout = imageLayout;
    this.must = must;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewModuleRecyclerItemUpImageListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewModuleRecyclerItemUpImageListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets matching layout params; when attachToParent is
    // true, addView attaches the root afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.view_module_recycler_item_up_image_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewModuleRecyclerItemUpImageListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.imageLayout;
      // findChildViewById is generic, so a view found under this id but of another class fails
      // with ClassCastException at this assignment rather than reading as missing.
      ValidatorImageListLayout imageLayout = ViewBindings.findChildViewById(rootView, id);
      if (imageLayout == null) {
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

      // The root cast to LinearLayout must hold for the bound view itself, apart from the children
      // found above.
      return new ViewModuleRecyclerItemUpImageListBinding((LinearLayout) rootView, imageLayout, must, title);
    }
    // The name comes from the id set just before the failed lookup, so the message points at that
    // one view and skips any later ones that may also be absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
