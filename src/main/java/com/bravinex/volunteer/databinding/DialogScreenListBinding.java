/*
 * Binds dialog_screen_list so callers reach its reset and search buttons, close image and
 * container layout through typed fields. The inflate overloads create the tree and always pass it
 * to bind, which resolves the four children and refuses to build a holder when any is absent. bind
 * also works on a tree that is already inflated. The fields are final, and the holder stores
 * nothing else.
 */
package com.bravinex.volunteer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravinex.volunteer.R;

/**
 * Holds the views of dialog_screen_list. Only bind creates a holder, and it refuses to build one while a
 * bound child view is missing.
 */
public final class DialogScreenListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * btnReset and btnSearch are both Button, so only the ids and the constructor order keep them
   * apart.
   */
  @NonNull
  public final Button btnReset;

  @NonNull
  public final Button btnSearch;

  @NonNull
  public final ImageView close;

  /**
   * layout is a LinearLayout like the root but is a separate child found by id. The holder only
   * references it and adds nothing to it.
   */
  @NonNull
  public final LinearLayout layout;

  private DialogScreenListBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnReset,
      @NonNull Button btnSearch,
      @NonNull ImageView close,
      @NonNull LinearLayout layout) {
    this.rootView = rootView;
    this.btnReset = btnReset;
    this.btnSearch = btnSearch;
    this.close = close;
    this.layout = layout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the root that bind cast to LinearLayout.
    return rootView;
  }

  @NonNull
  public static DialogScreenListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's XML layout params are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogScreenListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.dialog_screen_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogScreenListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    missingId: {
      // Alphabetical order decides which id is reported. For example, if close and layout are both
      // missing, the exception names close.
      id = R.id.btnReset;
      Button btnReset = ViewBindings.findChildViewById(rootView, id);
      if (btnReset == null) {
        break missingId;
      }

      id = R.id.btnSearch;
      Button btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.layout;
      LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      // The two Button arguments and the two LinearLayout values, root and layout, would each
      // compile if swapped, so the order here must match the constructor.
      return new DialogScreenListBinding((LinearLayout) rootView, btnReset, btnSearch, close, layout);
    }
    // Only a break gets here. The message carries the missing id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
