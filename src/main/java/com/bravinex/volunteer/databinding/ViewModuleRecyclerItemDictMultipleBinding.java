/*
 * Binds the multiple-choice dictionary item, a LinearLayout root holding a CheckBox and a TextView
 * found by ID. The root is also exposed as image. inflate creates the layout and calls bind, which
 * either returns the three references or throws with the name of the missing ID.
 */
package com.bravinex.volunteer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravinex.volunteer.R;

/**
 * All fields are final and are set only by the private constructor through bind.
 */
public final class ViewModuleRecyclerItemDictMultipleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox check;

  /**
   * image is the root LinearLayout itself, so image and getRoot() return the same object.
   */
  @NonNull
  public final LinearLayout image;

  @NonNull
  public final TextView name;

  private ViewModuleRecyclerItemDictMultipleBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox check, @NonNull LinearLayout image, @NonNull TextView name) {
    this.rootView = rootView;
    this.check = check;
    this.image = image;
    this.name = name;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewModuleRecyclerItemDictMultipleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must not be null, because addView is called on it. Inflating
   * with attachToRoot false keeps the returned view the item root.
   */
  @NonNull
  public static ViewModuleRecyclerItemDictMultipleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_module_recycler_item_dict_multiple, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewModuleRecyclerItemDictMultipleBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order is check, then name, and the first one missing is the one reported.
    missingId: {
      id = R.id.check;
      CheckBox check = ViewBindings.findChildViewById(rootView, id);
      if (check == null) {
        break missingId;
      }

      // This field is taken from rootView by a cast, not by a lookup, so it cannot be missing. A
      // root that is not a LinearLayout throws ClassCastException here, before name is looked up.
      LinearLayout image = (LinearLayout) rootView;

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      return new ViewModuleRecyclerItemDictMultipleBinding((LinearLayout) rootView, check, image,
          name);
    }
    // For example, if name is absent, id still holds R.id.name, and the message ends with a name
    // of the form package:id/name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
