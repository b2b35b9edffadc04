/*
 * Wraps the fragment_main_tab_code layout, whose root is a LinearLayout, without looking up any
 * children. inflate builds the tree, and bind only checks and casts the root.
 */
package com.bravinex.volunteer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bravinex.volunteer.R;

/**
 * Carries only its root, a LinearLayout, because bind looks up no child views of fragment_main_tab_code.
 */
public final class FragmentMainTabCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private FragmentMainTabCodeBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainTabCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainTabCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_main_tab_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainTabCodeBinding bind(@NonNull View rootView) {
    // @NonNull is only an annotation and is not enforced at run time, so this explicit check makes
    // a null root fail at once with the parameter name as its message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root that is not a LinearLayout throws ClassCastException here.
    return new FragmentMainTabCodeBinding((LinearLayout) rootView);
  }
}
