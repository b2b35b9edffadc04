/*
 * Binds the scan-info screen layout, whose root is a RelativeLayout holding an app bar, buttons,
 * icons, three LinearLayout containers, a RecyclerView and a title. inflate builds the tree and
 * delegates to bind. bind looks up eleven children in a fixed order, breaks out at the first one
 * missing, and otherwise passes all of them with the root to the private constructor. Callers then
 * wire clicks and list content through the public fields, without needing to search the tree
 * themselves.
 */
package com.bravinex.volunteer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import com.bravinex.volunteer.R;

/**
 * Holds the views of view_module_scan_info. Only bind creates a holder, and it refuses to build one while a
 * bound child view is missing.
 */
public final class ViewModuleScanInfoBinding implements ViewBinding {
  /**
   * Unlike the row bindings, this root is a RelativeLayout, and getRoot returns it with that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout barLayout;

  /**
   * btn is typed TextView while btnCode and btnSign are Buttons, so the view under the btn id only
   * has to be a TextView.
   */
  @NonNull
  public final TextView btn;

  @NonNull
  public final ImageView btnBk;

  @NonNull
  public final Button btnCode;

  @NonNull
  public final Button btnSign;

  @NonNull
  public final LinearLayout codeLayout;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final ImageView menuScanCode;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout toolbarLayout;

  /**
   * Takes the eleven children in the same order bind finds them. Every argument has been checked
   * non-null before this call, so no field is ever null.
   */
  private ViewModuleScanInfoBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout barLayout,
      @NonNull TextView btn,
      @NonNull ImageView btnBk,
      @NonNull Button btnCode,
      @NonNull Button btnSign,
      @NonNull LinearLayout codeLayout,
      @NonNull LinearLayout layout,
      @NonNull ImageView menuScanCode,
      @NonNull RecyclerView recyclerView,
      @NonNull TextView title,
      @NonNull LinearLayout toolbarLayout) {
    this.rootView = rootView;
    this.barLayout = barLayout;
    this.btn = btn;
    this.btnBk = btnBk;
    this.btnCode = btnCode;
    this.btnSign = btnSign;
    this.codeLayout = codeLayout;
    this.layout = layout;
    this.menuScanCode = menuScanCode;
    this.recyclerView = recyclerView;
    this.title = title;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewModuleScanInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewModuleScanInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation; attachToParent then decides whether
    // addView adds the root, which needs a non-null parent.
    View root = inflater.inflate(R.layout.view_module_scan_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewModuleScanInfoBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    missingId: {
      // The lookups run barLayout, btn, btnBk, btnCode, btnSign, codeLayout, layout, menuScanCode,
      // recyclerView, title and toolbarLayout. With btnSign and title both absent, only btnSign is
      // reported, because the search stops there.
      id = R.id.barLayout;
      AppBarLayout barLayout = ViewBindings.findChildViewById(rootView, id);
      if (barLayout == null) {
        break missingId;
      }

      id = R.id.btn;
      TextView btn = ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      id = R.id.btnBk;
      ImageView btnBk = ViewBindings.findChildViewById(rootView, id);
      if (btnBk == null) {
        break missingId;
      }

      id = R.id.btnCode;
      // Assigning to Button makes the generic lookup cast, so a view of another class under
      // btnCode fails with ClassCastException instead of counting as missing.
      Button btnCode = ViewBindings.findChildViewById(rootView, id);
      if (btnCode == null) {
        break missingId;
      }

      id = R.id.btnSign;
      Button btnSign = ViewBindings.findChildViewById(rootView, id);
      if (btnSign == null) {
        break missingId;
      }

      id = R.id.codeLayout;
      LinearLayout codeLayout = ViewBindings.findChildViewById(rootView, id);
      if (codeLayout == null) {
        break missingId;
      }

      id = R.id.layout;
      LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.menuScanCode;
      ImageView menuScanCode = ViewBindings.findChildViewById(rootView, id);
      if (menuScanCode == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      // The lookup searches the whole tree under the root, so the RecyclerView can sit inside any
      // of the containers above.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbarLayout;
      LinearLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      // The cast requires the bound root itself to be a RelativeLayout; a root of any other type
      // throws ClassCastException after all eleven lookups have passed.
      return new ViewModuleScanInfoBinding((RelativeLayout) rootView, barLayout, btn, btnBk, btnCode, btnSign, codeLayout, layout, menuScanCode, recyclerView, title, toolbarLayout);
    }
    // id still holds the lookup that failed, and getResourceName turns it into a readable name for
    // the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
