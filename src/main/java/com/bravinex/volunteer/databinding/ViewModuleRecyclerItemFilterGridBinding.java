/*
 * Binds the filter grid item, a FrameLayout root with one TextView called title. inflate creates
 * the layout and calls bind, which returns the pair or throws if title is absent.
 */
package com.bravinex.volunteer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravinex.volunteer.R;

/**
 * Both fields are final and are set only through bind.
 */
public final class ViewModuleRecyclerItemFilterGridBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView title;

  private ViewModuleRecyclerItemFilterGridBinding(@NonNull FrameLayout rootView,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewModuleRecyclerItemFilterGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null for addView. The inflate call itself never
   * attaches, so it returns the FrameLayout root.
   */
  @NonNull
  public static ViewModuleRecyclerItemFilterGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_module_recycler_item_filter_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * This is the only lookup. If title is not found, the break leaves id equal to R.id.title for
   * the error message.
   */
  @NonNull
  public static ViewModuleRecyclerItemFilterGridBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The FrameLayout cast runs only after title is found, so a root of another type throws
      // ClassCastException.
      return new ViewModuleRecyclerItemFilterGridBinding((FrameLayout) rootView, title);
    }
    // getResourceName gives a name of the form package:id/title, which is appended to the message
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
