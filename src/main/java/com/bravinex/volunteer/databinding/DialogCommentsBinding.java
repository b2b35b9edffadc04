/*
 * Holds the views of dialog_comments: a LinearLayout root containing btn, a CommentsEditText
 * editText, an imageLayout container and an upImage image. inflate creates the layout, optionally
 * adds it to a parent, then calls bind. bind walks the four ids in field order and returns a
 * holder only once each resolves to a view. Any absent id stops the walk and turns into an
 * exception naming that id.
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

import com.bravinex.library.ui.view.CommentsEditText;
import com.bravinex.volunteer.R;

/**
 * Holds the views of dialog_comments. Only bind creates a holder, and it refuses to build one while a
 * bound child view is missing.
 */
public final class DialogCommentsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btn;

  @NonNull
  public final CommentsEditText editText;

  @NonNull
  public final LinearLayout imageLayout;

  @NonNull
  public final ImageView upImage;

  private DialogCommentsBinding(@NonNull LinearLayout rootView,
      @NonNull Button btn,
      @NonNull CommentsEditText editText,
      @NonNull LinearLayout imageLayout,
      @NonNull ImageView upImage) {
    this.rootView = rootView;
    this.btn = btn;
    this.editText = editText;
    this.imageLayout = imageLayout;
    this.upImage = upImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCommentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCommentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but attach false yields the layout's own root with layout params
    // suited to parent. Attach true would return parent instead, and the bind call below needs the
    // layout's root.
    View root = inflater.inflate(R.layout.dialog_comments, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCommentsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    // id is reassigned before every lookup so it always tracks the current view; after a break it
    // is the one lookup that came back null.
    missingId: {
      id = R.id.btn;
      Button btn = ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      id = R.id.editText;
      CommentsEditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.imageLayout;
      LinearLayout imageLayout = ViewBindings.findChildViewById(rootView, id);
      if (imageLayout == null) {
        break missingId;
      }

      id = R.id.upImage;
      ImageView upImage = ViewBindings.findChildViewById(rootView, id);
      if (upImage == null) {
        break missingId;
      }

      // All four children are non-null here; the cast throws ClassCastException for any root that
      // is not a LinearLayout.
      return new DialogCommentsBinding((LinearLayout) rootView, btn, editText, imageLayout, upImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
