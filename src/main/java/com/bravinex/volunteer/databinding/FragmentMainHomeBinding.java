/*
 * Turns the fragment_main_home layout into an object with one typed field per required view.
 * Either inflate overload builds the view tree and hands its root to bind. bind looks up six
 * children by id in a fixed order and sets the fields once. The fields and the root never change
 * after construction, so a caller can keep the holder as long as the views live. A missing child
 * stops construction with an exception that names its resource.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.bravinex.volunteer.R;
import com.bravinex.volunteer.ui.view.MyEditTextView;

/**
 * Holds the views of fragment_main_home. Only bind creates a holder, and it refuses to build one while a
 * bound child view is missing.
 */
public final class FragmentMainHomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSearch;

  @NonNull
  public final ImageView code;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView regionName;

  @NonNull
  public final MyEditTextView search;

  @NonNull
  public final SmartRefreshLayout swipeRefresh;

  private FragmentMainHomeBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnSearch,
      @NonNull ImageView code,
      @NonNull RecyclerView recyclerView,
      @NonNull TextView regionName,
      @NonNull MyEditTextView search,
      @NonNull SmartRefreshLayout swipeRefresh) {
    this.rootView = rootView;
    this.btnSearch = btnSearch;
    this.code = code;
    this.recyclerView = recyclerView;
    this.regionName = regionName;
    this.search = search;
    this.swipeRefresh = swipeRefresh;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout that bind received, so its static type is narrower than the
    // View that the interface declares.
    return rootView;
  }

  @NonNull
  public static FragmentMainHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a parent, and because attachToParent
    // is false nothing is added anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. A given parent only supplies layout params, and addView
    // below does the attaching. This way bind always receives the inflated root itself and not the
    // parent.
    View root = inflater.inflate(R.layout.fragment_main_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainHomeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    // Each step sets id before it searches, so after a break id holds the first missing view in
    // this order. If both btnSearch and code are absent, the message names btnSearch.
    missingId: {
      id = R.id.btnSearch;
      Button btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.code;
      ImageView code = ViewBindings.findChildViewById(rootView, id);
      if (code == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.regionName;
      TextView regionName = ViewBindings.findChildViewById(rootView, id);
      if (regionName == null) {
        break missingId;
      }

      id = R.id.search;
      MyEditTextView search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      SmartRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout, and any other root type fails here
      // with ClassCastException.
      return new FragmentMainHomeBinding((LinearLayout) rootView, btnSearch, code, recyclerView, regionName, search, swipeRefresh);
    }
    // getResourceName yields the full package:type/entry name, which is easier to trace in the
    // message than the raw int.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
