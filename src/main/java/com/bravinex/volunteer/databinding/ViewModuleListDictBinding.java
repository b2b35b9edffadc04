/*
 * Binds view_module_list_dict, a LinearLayout root holding a ListView, a FrameLayout and a
 * TextView, to a holder of final fields. inflate builds the tree and may add it to a parent. bind
 * then finds listView, loading and title in that order. Any missing child stops bind with a
 * NullPointerException naming its resource, so a returned holder always has all three.
 */
package com.bravinex.volunteer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravinex.volunteer.R;

/**
 * Holds the views of view_module_list_dict. Only bind creates a holder, and it refuses to build one while a
 * bound child view is missing.
 */
public final class ViewModuleListDictBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView listView;

  @NonNull
  public final FrameLayout loading;

  @NonNull
  public final TextView title;

  private ViewModuleListDictBinding(@NonNull LinearLayout rootView,
      @NonNull ListView listView,
      @NonNull FrameLayout loading,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.listView = listView;
    this.loading = loading;
    this.title = title;
  }

  /**
   * Gives back the exact view that was passed to bind.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewModuleListDictBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, since the attach step calls
   * parent.addView.
   */
  @NonNull
  public static ViewModuleListDictBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_module_list_dict, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewModuleListDictBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    // If listView and loading are found but title is not, the break leaves id at R.id.title.
    missingId: {
      id = R.id.listView;
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.loading;
      FrameLayout loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The constructor takes the views in lookup order: listView, loading, title.
      return new ViewModuleListDictBinding((LinearLayout) rootView, listView, loading, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
