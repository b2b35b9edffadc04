/*
 * Wraps fragment_card_type_list_info: next and up buttons, a hint text view and an inner layout
 * under a LinearLayout root. inflate creates the tree and passes it to bind. bind checks btnNext,
 * btnUp, hint and layout in that order and constructs the holder only when all are found.
 */
package com.bravinex.volunteer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravinex.volunteer.R;

/**
 * Holds the views of fragment_card_type_list_info. Only bind creates a holder, and it refuses to build one while a
 * bound child view is missing.
 */
public final class FragmentCardTypeListInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final Button btnUp;

  @NonNull
  public final TextView hint;

  @NonNull
  public final LinearLayout layout;

  /**
   * Receives only references bind has confirmed, so each public field is non-null after
   * construction.
   */
  private FragmentCardTypeListInfoBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnNext,
      @NonNull Button btnUp,
      @NonNull TextView hint,
      @NonNull LinearLayout layout) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.btnUp = btnUp;
    this.hint = hint;
    this.layout = layout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCardTypeListInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCardTypeListInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater takes layout params from parent but never attaches. The addView below attaches
    // only when attachToParent is true, and throws a NullPointerException then if parent is null.
    View root = inflater.inflate(R.layout.fragment_card_type_list_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCardTypeListInfoBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    missingId: {
      // Because id is updated before each lookup, the first failure wins: with hint and layout
      // both missing, the message names hint.
      id = R.id.btnNext;
      Button btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btnUp;
      Button btnUp = ViewBindings.findChildViewById(rootView, id);
      if (btnUp == null) {
        break missingId;
      }

      id = R.id.hint;
      TextView hint = ViewBindings.findChildViewById(rootView, id);
      if (hint == null) {
        break missingId;
      }

      id = R.id.layout;
      LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed; another root type throws
      // ClassCastException.
      return new FragmentCardTypeListInfoBinding((LinearLayout) rootView, btnNext, btnUp, hint, layout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
