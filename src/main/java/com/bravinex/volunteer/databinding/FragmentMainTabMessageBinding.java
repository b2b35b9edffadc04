/*
 * Binds fragment_main_tab_message into one holder of five typed children plus its LinearLayout
 * root. inflate creates the view tree and passes it to bind. bind resolves image1, messageClear,
 * messageCount, recyclerView and refreshLayout in that order and stops at the first absent one.
 * Unlike the home and found holders, the list here is typed as SwipeRecyclerView, and the refresh
 * container is looked up under refreshLayout rather than swipeRefresh.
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

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import com.bravinex.volunteer.R;

/**
 * Holds the views of fragment_main_tab_message. Only bind creates a holder, and it refuses to build one while a
 * bound child view is missing.
 */
public final class FragmentMainTabMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView image1;

  @NonNull
  public final TextView messageClear;

  @NonNull
  public final TextView messageCount;

  /**
   * Declared as SwipeRecyclerView, so in this layout the view with id recyclerView must be of that
   * class. Otherwise assigning the lookup result fails with ClassCastException.
   */
  @NonNull
  public final SwipeRecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  private FragmentMainTabMessageBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView image1,
      @NonNull TextView messageClear,
      @NonNull TextView messageCount,
      @NonNull SwipeRecyclerView recyclerView,
      @NonNull SmartRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.image1 = image1;
    this.messageClear = messageClear;
    this.messageCount = messageCount;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainTabMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainTabMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; addView below does it when asked, so bind always sees the
    // inflated root.
    View root = inflater.inflate(R.layout.fragment_main_tab_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainTabMessageBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    // The fixed lookup order decides the error. If image1 and messageCount are both missing, only
    // image1 is reported.
    missingId: {
      id = R.id.image1;
      ImageView image1 = ViewBindings.findChildViewById(rootView, id);
      if (image1 == null) {
        break missingId;
      }

      id = R.id.messageClear;
      TextView messageClear = ViewBindings.findChildViewById(rootView, id);
      if (messageClear == null) {
        break missingId;
      }

      id = R.id.messageCount;
      TextView messageCount = ViewBindings.findChildViewById(rootView, id);
      if (messageCount == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      SwipeRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // This is reached only when all five lookups succeeded, and the root itself must cast to
      // LinearLayout.
      return new FragmentMainTabMessageBinding((LinearLayout) rootView, image1, messageClear, messageCount, recyclerView, refreshLayout);
    }
    // getResourceName converts the id into its package:type/entry name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
