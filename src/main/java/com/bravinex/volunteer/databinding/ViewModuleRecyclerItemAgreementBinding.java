/*
 * Wraps a view_module_recycler_item_agreement tree whose root is a ValidatorCheckLayout and looks
 * up no child views. The inflate overloads feed bind, and bind only checks for null and casts the
 * root. A root of any other type throws ClassCastException.
 */
package com.bravinex.volunteer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bravinex.volunteer.R;
import com.bravinex.volunteer.ui.view.validator.view.ValidatorCheckLayout;

/**
 * Carries only its root, a ValidatorCheckLayout, because bind looks up no child views of view_module_recycler_item_agreement.
 */
public final class ViewModuleRecyclerItemAgreementBinding implements ViewBinding {
  @NonNull
  private final ValidatorCheckLayout rootView;

  private ViewModuleRecyclerItemAgreementBinding(@NonNull ValidatorCheckLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ValidatorCheckLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewModuleRecyclerItemAgreementBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment, so the caller decides where the root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewModuleRecyclerItemAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. Attaching with a true flag and a null parent throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.view_module_recycler_item_agreement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewModuleRecyclerItemAgreementBinding bind(@NonNull View rootView) {
    // @NonNull is not enforced at run time, so this check makes a null root fail at once with the
    // message "rootView" rather than at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ViewModuleRecyclerItemAgreementBinding((ValidatorCheckLayout) rootView);
  }
}
