/*
 * Wraps fragment_card_apply_credit_investigation: four buttons, a check box, a HandwritingView
 * from the app's ui.view package, an inner layout and an open text view, all under a LinearLayout
 * root. inflate creates the tree and passes it to bind. bind looks up the eight ids in a fixed
 * order and either builds the holder or throws with the name of the first absent one. The binding
 * only stores references; it keeps no drawing or checked state of its own.
 */
package com.bravinex.volunteer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravinex.volunteer.R;
import com.bravinex.volunteer.ui.view.HandwritingView;

/**
 * Holds the views of fragment_card_apply_credit_investigation. Only bind creates a holder, and it refuses to build one while a
 * bound child view is missing.
 */
public final class FragmentCardApplyCreditInvestigationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnClear;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final Button btnRevocation;

  @NonNull
  public final Button btnUp;

  @NonNull
  public final CheckBox checkBox;

  /**
   * Fetched with the same generic lookup as the stock widgets, so the view with this id must be a
   * HandwritingView or a subclass. Otherwise the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final HandwritingView drawingView;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final TextView open;

  private FragmentCardApplyCreditInvestigationBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnClear,
      @NonNull Button btnNext,
      @NonNull Button btnRevocation,
      @NonNull Button btnUp,
      @NonNull CheckBox checkBox,
      @NonNull HandwritingView drawingView,
      @NonNull LinearLayout layout,
      @NonNull TextView open) {
    this.rootView = rootView;
    this.btnClear = btnClear;
    this.btnNext = btnNext;
    this.btnRevocation = btnRevocation;
    this.btnUp = btnUp;
    this.checkBox = checkBox;
    this.drawingView = drawingView;
    this.layout = layout;
    this.open = open;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCardApplyCreditInvestigationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCardApplyCreditInvestigationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the addView below does the attaching when
    // asked, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_card_apply_credit_investigation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCardApplyCreditInvestigationBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    missingId: {
      // Lookups run in the order listed. If btnUp and open are both absent, id stops at
      // R.id.btnUp, and that is the name in the message.
      id = R.id.btnClear;
      Button btnClear = ViewBindings.findChildViewById(rootView, id);
      if (btnClear == null) {
        break missingId;
      }

      id = R.id.btnNext;
      Button btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btnRevocation;
      Button btnRevocation = ViewBindings.findChildViewById(rootView, id);
      if (btnRevocation == null) {
        break missingId;
      }

      id = R.id.btnUp;
      Button btnUp = ViewBindings.findChildViewById(rootView, id);
      if (btnUp == null) {
        break missingId;
      }

      id = R.id.checkBox;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.drawingView;
      HandwritingView drawingView = ViewBindings.findChildViewById(rootView, id);
      if (drawingView == null) {
        break missingId;
      }

      id = R.id.layout;
      LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.open;
      TextView open = ViewBindings.findChildViewById(rootView, id);
      if (open == null) {
        break missingId;
      }

      // All eight children were found by this point; the root cast still needs a LinearLayout top
      // element.
      return new FragmentCardApplyCreditInvestigationBinding((LinearLayout) rootView, btnClear, btnNext, btnRevocation, btnUp, checkBox, drawingView, layout, open);
    }
    // Produces text like "Missing required view with ID: com.bravinex.volunteer:id/drawingView"
    // from the id left by the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
