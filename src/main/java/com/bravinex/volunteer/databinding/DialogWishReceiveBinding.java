/*
 * Wraps dialog_wish_receive, whose only bound child is the btnPass button under a LinearLayout
 * root. inflate produces the tree, bind verifies btnPass exists, and the private constructor
 * stores both references.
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
 * Holds the views of dialog_wish_receive. Only bind creates a holder, and it refuses to build one while a
 * bound child view is missing.
 */
public final class DialogWishReceiveBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnPass;

  private DialogWishReceiveBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnPass) {
    this.rootView = rootView;
    this.btnPass = btnPass;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWishReceiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWishReceiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false so that the parent only supplies layout params. The
    // addView below attaches the view and throws a NullPointerException if attachToParent is true
    // while parent is null.
    View root = inflater.inflate(R.layout.dialog_wish_receive, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWishReceiveBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.btnPass;
      Button btnPass = ViewBindings.findChildViewById(rootView, id);
      if (btnPass == null) {
        break missingId;
      }

      // With a single required child, reaching this line means btnPass was found; the cast still
      // needs a LinearLayout root.
      return new DialogWishReceiveBinding((LinearLayout) rootView, btnPass);
    }
    // If btnPass is absent, id still holds R.id.btnPass, so the message ends in "id/btnPass".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
