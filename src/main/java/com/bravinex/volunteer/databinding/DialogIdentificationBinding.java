/*
 * Turns an inflated dialog_identification tree into a holder with typed references to its OK
 * button, image and title text. The inflate overloads create the tree and always go through bind,
 * so every holder has passed the same three checks. A caller that already has the tree calls bind
 * itself. After construction the fields never change.
 */
package com.bravinex.volunteer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravinex.volunteer.R;

/**
 * Holds the views of dialog_identification. Only bind creates a holder, and it refuses to build one while a
 * bound child view is missing.
 */
public final class DialogIdentificationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView title;

  private DialogIdentificationBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnOk,
      @NonNull ImageView image,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.image = image;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Gives the root that bind cast to LinearLayout, typed as such, so callers can pass it
    // straight to code that expects that layout.
    return rootView;
  }

  @NonNull
  public static DialogIdentificationBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with no parent and no attachment, so the root gets
    // no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogIdentificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and then adding manually leaves attachment to the flag alone. A
    // true flag with a null parent fails in addView.
    View root = inflater.inflate(R.layout.dialog_identification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogIdentificationBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    missingId: {
      // If btnOk is present but image is missing, the break leaves id at R.id.image, and title is
      // never looked up.
      id = R.id.btnOk;
      Button btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // All three lookups succeeded, so every constructor argument is non-null. The only failure
      // left here is a root that is not a LinearLayout.
      return new DialogIdentificationBinding((LinearLayout) rootView, btnOk, image, title);
    }
    // The message carries the full resource name of the missing id, not its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
