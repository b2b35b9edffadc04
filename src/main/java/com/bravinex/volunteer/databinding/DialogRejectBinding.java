/*
 * Holds the views of dialog_reject: a submit button, a close image and a text entry of the app's
 * MyEditTextContentView type. The inflate overloads create the tree and pass it to bind, which
 * checks every child and builds the holder only when all are found. bind can also take a tree
 * inflated elsewhere. The three references stay fixed after construction.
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
import com.bravinex.volunteer.ui.view.MyEditTextContentView;

/**
 * Holds the views of dialog_reject. Only bind creates a holder, and it refuses to build one while a
 * bound child view is missing.
 */
public final class DialogRejectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btn;

  @NonNull
  public final ImageView btnClose;

  /**
   * Typed as MyEditTextContentView, so a view of another type under the id edit makes bind throw a
   * ClassCastException.
   */
  @NonNull
  public final MyEditTextContentView edit;

  private DialogRejectBinding(@NonNull LinearLayout rootView,
      @NonNull Button btn,
      @NonNull ImageView btnClose,
      @NonNull MyEditTextContentView edit) {
    this.rootView = rootView;
    this.btn = btn;
    this.btnClose = btnClose;
    this.edit = edit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the root that bind cast to LinearLayout.
    return rootView;
  }

  @NonNull
  public static DialogRejectBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout params are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRejectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the addView below, which throws if the flag is true and parent is
    // null.
    View root = inflater.inflate(R.layout.dialog_reject, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRejectBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    missingId: {
      // Checks run btn, btnClose, edit. For example, if btn is present and both others are
      // missing, the message names btnClose.
      id = R.id.btn;
      Button btn = ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      id = R.id.btnClose;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.edit;
      MyEditTextContentView edit = ViewBindings.findChildViewById(rootView, id);
      if (edit == null) {
        break missingId;
      }

      // Every lookup succeeded, so only a root that is not a LinearLayout can still fail, through
      // the cast.
      return new DialogRejectBinding((LinearLayout) rootView, btn, btnClose, edit);
    }
    // id holds the lookup that returned null, turned into its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
