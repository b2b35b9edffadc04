/*
 * Collects the views of validator_image_list_layout into one holder: an ImageView, a nested
 * LinearLayout and two TextViews under a LinearLayout root. Callers get a holder from inflate,
 * which builds the tree and may attach it to a parent, or from bind on a tree they already have.
 * Either way bind runs last and feeds the private constructor.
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
 * Holds the views of validator_image_list_layout. Only bind creates a holder, and it refuses to build one while a
 * bound child view is missing.
 */
public final class ValidatorImageListLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView addImage;

  @NonNull
  public final TextView errorHint;

  @NonNull
  public final LinearLayout imageLayout;

  @NonNull
  public final TextView value;

  /**
   * Only bind calls this, after checking every argument for null.
   */
  private ValidatorImageListLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView addImage,
      @NonNull TextView errorHint,
      @NonNull LinearLayout imageLayout,
      @NonNull TextView value) {
    this.rootView = rootView;
    this.addImage = addImage;
    this.errorHint = errorHint;
    this.imageLayout = imageLayout;
    this.value = value;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ValidatorImageListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ValidatorImageListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is not attached yet; attachment, if requested, happens next through addView, and
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.validator_image_list_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ValidatorImageListLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    // When addImage is missing, the block is left at the first check with id set to R.id.addImage,
    // and the later ids are never tried.
    missingId: {
      id = R.id.addImage;
      ImageView addImage = ViewBindings.findChildViewById(rootView, id);
      if (addImage == null) {
        break missingId;
      }

      id = R.id.errorHint;
      TextView errorHint = ViewBindings.findChildViewById(rootView, id);
      if (errorHint == null) {
        break missingId;
      }

      id = R.id.imageLayout;
      LinearLayout imageLayout = ViewBindings.findChildViewById(rootView, id);
      if (imageLayout == null) {
        break missingId;
      }

      id = R.id.value;
      TextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      return new ValidatorImageListLayoutBinding((LinearLayout) rootView, addImage, errorHint, imageLayout, value);
    }
    // Reaching this line means the block exited through a break, never through the return.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
