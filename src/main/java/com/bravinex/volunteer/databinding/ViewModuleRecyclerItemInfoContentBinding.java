/*
 * Maps the content and title text views of view_module_recycler_item_info_content onto typed
 * fields. Both inflate overloads end in bind, which looks up content first and title second. bind
 * throws for the first one missing, or otherwise calls the private constructor. The root must be a
 * LinearLayout for the cast in bind to succeed.
 */
package com.bravinex.volunteer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravinex.volunteer.R;

/**
 * Holds the views of view_module_recycler_item_info_content. Only bind creates a holder, and it refuses to build one while a
 * bound child view is missing.
 */
public final class ViewModuleRecyclerItemInfoContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Filled from R.id.content. bind rejects the tree before construction if no view carries that
   * id.
   */
  @NonNull
  public final TextView content;

  @NonNull
  public final TextView title;

  private ViewModuleRecyclerItemInfoContentBinding(@NonNull LinearLayout rootView,
      @NonNull TextView content,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.content = content;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewModuleRecyclerItemInfoContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached and without container layout params, because no parent is given.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewModuleRecyclerItemInfoContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout params during inflation. Attachment is a separate addView
    // call, which throws NullPointerException for a null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_module_recycler_item_info_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewModuleRecyclerItemInfoContentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.content;
      // content is looked up before title, so a tree missing both reports R.id.content.
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Both text views are non-null here. The cast throws ClassCastException for a
      // non-LinearLayout root.
      return new ViewModuleRecyclerItemInfoContentBinding((LinearLayout) rootView, content, title);
    }
    // Example: content found and title absent leaves id at R.id.title, which getResourceName turns
    // into the full name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
