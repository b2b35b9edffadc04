/*
 * Builds a holder for validator_image_layout, whose LinearLayout root carries seven required
 * children: two ImageViews, a nested LinearLayout and four TextViews. inflate creates the tree
 * from the layout resource and, if asked, adds it to a parent before handing the root to bind.
 * bind looks each child up by id and stops at the first absence with a NullPointerException.
 * Otherwise it passes all seven views to the private constructor in a fixed argument order.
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
 * Holds the views of validator_image_layout. Only bind creates a holder, and it refuses to build one while a
 * bound child view is missing.
 */
public final class ValidatorImageLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView delete;

  @NonNull
  public final LinearLayout downLayout;

  @NonNull
  public final TextView downTitle;

  @NonNull
  public final TextView errorHint;

  @NonNull
  public final TextView hint;

  @NonNull
  public final ImageView upImage;

  @NonNull
  public final TextView value;

  private ValidatorImageLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView delete,
      @NonNull LinearLayout downLayout,
      @NonNull TextView downTitle,
      @NonNull TextView errorHint,
      @NonNull TextView hint,
      @NonNull ImageView upImage,
      @NonNull TextView value) {
    this.rootView = rootView;
    this.delete = delete;
    this.downLayout = downLayout;
    this.downTitle = downTitle;
    this.errorHint = errorHint;
    this.hint = hint;
    this.upImage = upImage;
    this.value = value;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ValidatorImageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attachment, so the returned root has no parent
    // until a caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ValidatorImageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.validator_image_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ValidatorImageLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    // With seven lookups, any single missing child aborts the whole bind, and the views found
    // before it are dropped.
    missingId: {
      id = R.id.delete;
      ImageView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.downLayout;
      LinearLayout downLayout = ViewBindings.findChildViewById(rootView, id);
      if (downLayout == null) {
        break missingId;
      }

      id = R.id.downTitle;
      TextView downTitle = ViewBindings.findChildViewById(rootView, id);
      if (downTitle == null) {
        break missingId;
      }

      id = R.id.errorHint;
      TextView errorHint = ViewBindings.findChildViewById(rootView, id);
      if (errorHint == null) {
        break missingId;
      }

      id = R.id.hint;
      TextView hint = ViewBindings.findChildViewById(rootView, id);
      if (hint == null) {
        break missingId;
      }

      id = R.id.upImage;
      ImageView upImage = ViewBindings.findChildViewById(rootView, id);
      if (upImage == null) {
        break missingId;
      }

      id = R.id.value;
      TextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      // Constructor arguments follow the lookup order, so adding a child means a matching field,
      // parameter, lookup and argument.
      return new ValidatorImageLayoutBinding((LinearLayout) rootView, delete, downLayout, downTitle, errorHint, hint, upImage, value);
    }
    // For a missing upImage, id is R.id.upImage at this point and its resource name ends the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
