/*
 * Gives typed access to dialog_appraise: a LinearLayout root with a Button btn, a
 * MyEditTextContentView edit and a RatingBar. inflate builds the view tree and passes its root to
 * bind. bind resolves btn, edit and ratingBar in that order and builds the holder only when all
 * are present, so callers never see a null field.
 */
package com.bravinex.volunteer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravinex.volunteer.R;
import com.bravinex.volunteer.ui.view.MyEditTextContentView;

/**
 * Holds the views of dialog_appraise. Only bind creates a holder, and it refuses to build one while a
 * bound child view is missing.
 */
public final class DialogAppraiseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btn;

  @NonNull
  public final MyEditTextContentView edit;

  @NonNull
  public final RatingBar ratingBar;

  private DialogAppraiseBinding(@NonNull LinearLayout rootView,
      @NonNull Button btn,
      @NonNull MyEditTextContentView edit,
      @NonNull RatingBar ratingBar) {
    this.rootView = rootView;
    this.btn = btn;
    this.edit = edit;
    this.ratingBar = ratingBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAppraiseBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach: the root comes back detached, for example to be given to a dialog
    // as its content view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAppraiseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_appraise, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAppraiseBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.btn;
      Button btn = ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      id = R.id.edit;
      // The lookup's generic result takes the variable's type. A view with id edit of another
      // class therefore throws ClassCastException here instead of reaching the missing-view path.
      MyEditTextContentView edit = ViewBindings.findChildViewById(rootView, id);
      if (edit == null) {
        break missingId;
      }

      id = R.id.ratingBar;
      RatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      return new DialogAppraiseBinding((LinearLayout) rootView, btn, edit, ratingBar);
    }
    // With btn found but edit missing, id is R.id.edit at the break and the exception text names
    // that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
