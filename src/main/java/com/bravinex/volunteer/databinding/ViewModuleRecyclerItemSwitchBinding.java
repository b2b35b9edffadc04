/*
 * Gives typed access to the views of the switch row layout. Either inflate overload inflates the
 * layout and passes the new root to bind. bind looks up the must text, the ValidatorSwitchLayout
 * and the title text under that root, in that order, and hands all four views to the private
 * constructor. The holder then keeps final references, so callers read the child views directly
 * instead of searching the tree on every use.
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
import com.bravinex.volunteer.ui.view.validator.view.ValidatorSwitchLayout;

/**
 * Holds the views of view_module_recycler_item_switch. Only bind creates a holder, and it refuses to build one while a
 * bound child view is missing.
 */
public final class ViewModuleRecyclerItemSwitchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView must;

  @NonNull
  public final ValidatorSwitchLayout switchView;

  @NonNull
  public final TextView title;

  /**
   * Only bind reaches this constructor, and only after each lookup came back non-null, so every
   * field of a built holder refers to a real view.
   */
  private ViewModuleRecyclerItemSwitchBinding(@NonNull LinearLayout rootView,
      @NonNull TextView must,
      @NonNull ValidatorSwitchLayout switchView,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.must = must;
    this.switchView = switchView;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewModuleRecyclerItemSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewModuleRecyclerItemSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only so the root gets layout params from it, with attach
    // kept false; the addView below attaches it when asked. Passing attachToParent true therefore
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.view_module_recycler_item_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewModuleRecyclerItemSwitchBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.must;
      TextView must = ViewBindings.findChildViewById(rootView, id);
      if (must == null) {
        break missingId;
      }

      id = R.id.switchView;
      ValidatorSwitchLayout switchView = ViewBindings.findChildViewById(rootView, id);
      if (switchView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ViewModuleRecyclerItemSwitchBinding((LinearLayout) rootView, must, switchView, title);
    }
    // Turns the int id left by the break into its resource name for the message. If switchView and
    // title are both absent, the name reported is switchView's, because the search stops at the
    // first gap.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
