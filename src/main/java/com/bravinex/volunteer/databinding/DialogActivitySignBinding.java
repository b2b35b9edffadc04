/*
 * Wraps the dialog_activity_sign layout in a holder built only by bind: a LinearLayout root with a
 * btnClose image, a code image and a title text. inflate turns the layout resource into views and
 * forwards the root. So the holder is the same whether it came from inflate or from bind on a root
 * the caller already inflated.
 */
package com.bravinex.volunteer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravinex.volunteer.R;

/**
 * Holds the views of dialog_activity_sign. Only bind creates a holder, and it refuses to build one while a
 * bound child view is missing.
 */
public final class DialogActivitySignBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final ImageView code;

  @NonNull
  public final TextView title;

  private DialogActivitySignBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnClose,
      @NonNull ImageView code,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.code = code;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogActivitySignBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogActivitySignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. The view is not attached here because inflate with
    // attach true would return parent instead of the dialog root that bind expects.
    View root = inflater.inflate(R.layout.dialog_activity_sign, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogActivitySignBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    // Checks run btnClose, code, title. Control reaches the return only when all three are
    // non-null; otherwise it leaves the block with id set to the failing view.
    missingId: {
      id = R.id.btnClose;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.code;
      ImageView code = ViewBindings.findChildViewById(rootView, id);
      if (code == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new DialogActivitySignBinding((LinearLayout) rootView, btnClose, code, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
