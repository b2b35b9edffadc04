/*
 * Wraps the fragment_main_footer layout, a LinearLayout root holding a text view under all, a
 * RecyclerView under listView and a FrameLayout under loadingLayout. inflate builds the tree and
 * passes its root to bind, which finds the three children by id and builds the holder only when
 * all exist.
 */
package com.bravinex.volunteer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravinex.volunteer.R;

/**
 * Holds the views of fragment_main_footer. Only bind creates a holder, and it refuses to build one while a
 * bound child view is missing.
 */
public final class FragmentMainFooterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView all;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final FrameLayout loadingLayout;

  private FragmentMainFooterBinding(@NonNull LinearLayout rootView,
      @NonNull TextView all,
      @NonNull RecyclerView listView,
      @NonNull FrameLayout loadingLayout) {
    this.rootView = rootView;
    this.all = all;
    this.listView = listView;
    this.loadingLayout = loadingLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainFooterBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching: the root gets no layout params from a container until one adds
    // it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_main_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainFooterBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.all;
      TextView all = ViewBindings.findChildViewById(rootView, id);
      if (all == null) {
        break missingId;
      }

      id = R.id.listView;
      // The assignment casts the found view, so a view under R.id.listView that is not a
      // RecyclerView throws ClassCastException rather than the missing-view exception.
      RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.loadingLayout;
      FrameLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      return new FragmentMainFooterBinding((LinearLayout) rootView, all, listView, loadingLayout);
    }
    // id holds the last id tried. With all and listView found but loadingLayout absent,
    // getResourceName yields the loadingLayout entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
