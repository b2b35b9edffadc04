/*
 * Wraps the inflated dialog_dict_select_multiple layout so callers reach its close image, OK
 * button and recycler list through typed fields instead of repeated id lookups. Both inflate
 * overloads build the view tree and pass it to bind, which finds each child by id and then builds
 * the holder. A caller can also call bind directly on a tree that is already inflated. The holder
 * keeps no state beyond these final references, which are fixed at construction.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravinex.volunteer.R;

/**
 * Holds the views of dialog_dict_select_multiple. Only bind creates a holder, and it refuses to build one while a
 * bound child view is missing.
 */
public final class DialogDictSelectMultipleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final RecyclerView recyclerView;

  private DialogDictSelectMultipleBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnClose,
      @NonNull Button btnOk,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnOk = btnOk;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns LinearLayout rather than plain View, which is possible because bind has already cast
    // the root to that type.
    return rootView;
  }

  @NonNull
  public static DialogDictSelectMultipleBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attach false gives a detached root, and its layout params from the XML
    // are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDictSelectMultipleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed while attach stays false, so the inflater can make layout params from
    // the parent and the addView below alone decides attachment. If attachToParent is true, the
    // parent must not be null, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.dialog_dict_select_multiple, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDictSelectMultipleBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    missingId: {
      // Ids are checked in alphabetical order, so when several are missing the message names only
      // the first. For example, if btnOk and recyclerView are both absent, id holds R.id.btnOk
      // when the break runs.
      id = R.id.btnClose;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnOk;
      Button btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // This cast throws a ClassCastException if the tree's root is not a LinearLayout, even when
      // all three children were found.
      return new DialogDictSelectMultipleBinding((LinearLayout) rootView, btnClose, btnOk, recyclerView);
    }
    // Reached only through a break. id still holds the id of the failed lookup, and it is turned
    // into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
