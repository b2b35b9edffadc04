/*
 * Binds the activity_member_management_main tree, whose root is a FrameLayout, to fourteen typed
 * children. These include layouts, buttons, image views, text views, a RadioGroup, a
 * MyEditTextView and a ViewPager2. The three-argument inflate creates the tree without attaching
 * it, adds it to a parent on request and passes the root to bind. bind runs fourteen lookups in
 * field order and returns a binding only when all succeed, so no field is ever null. Apart from
 * getRoot, everything is exposed as public final fields set once in the private constructor.
 */
package com.bravinex.volunteer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.bravinex.volunteer.R;
import com.bravinex.volunteer.ui.view.MyEditTextView;

/**
 * Holds the views of activity_member_management_main. Only bind creates a holder, and it refuses to build one while a
 * bound child view is missing.
 */
public final class ActivityMemberManagementMainBinding implements ViewBinding {
  /**
   * The root is a FrameLayout here, unlike the LinearLayout roots of most other bindings in this
   * package, and getRoot returns that type.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout allLayout;

  /**
   * btnAll is typed TextView, not Button. Callers get only TextView methods through this field.
   */
  @NonNull
  public final TextView btnAll;

  @NonNull
  public final ImageView btnBk;

  @NonNull
  public final Button btnCheckAll;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final Button btnReject;

  @NonNull
  public final Button btnRemove;

  @NonNull
  public final Button btnSearch;

  /**
   * checkAll is an ImageView, while btnCheckAll above is a Button. The two are separate views with
   * separate ids.
   */
  @NonNull
  public final ImageView checkAll;

  @NonNull
  public final TextView memberCount;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final MyEditTextView search;

  @NonNull
  public final LinearLayout toolbarLayout;

  @NonNull
  public final ViewPager2 viewPage;

  private ActivityMemberManagementMainBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout allLayout,
      @NonNull TextView btnAll,
      @NonNull ImageView btnBk,
      @NonNull Button btnCheckAll,
      @NonNull Button btnOk,
      @NonNull Button btnReject,
      @NonNull Button btnRemove,
      @NonNull Button btnSearch,
      @NonNull ImageView checkAll,
      @NonNull TextView memberCount,
      @NonNull RadioGroup radioGroup,
      @NonNull MyEditTextView search,
      @NonNull LinearLayout toolbarLayout,
      @NonNull ViewPager2 viewPage) {
    this.rootView = rootView;
    this.allLayout = allLayout;
    this.btnAll = btnAll;
    this.btnBk = btnBk;
    this.btnCheckAll = btnCheckAll;
    this.btnOk = btnOk;
    this.btnReject = btnReject;
    this.btnRemove = btnRemove;
    this.btnSearch = btnSearch;
    this.checkAll = checkAll;
    this.memberCount = memberCount;
    this.radioGroup = radioGroup;
    this.search = search;
    this.toolbarLayout = toolbarLayout;
    this.viewPage = viewPage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMemberManagementMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMemberManagementMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the view itself. That keeps the returned root the layout's
    // FrameLayout even when a parent is supplied for layout params.
    View root = inflater.inflate(R.layout.activity_member_management_main, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMemberManagementMainBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    missingId: {
      // The fourteen checks follow the field order, from allLayout to viewPage. If btnOk and
      // radioGroup are both absent, the first failed check ends the block, so only btnOk is named.
      id = R.id.allLayout;
      LinearLayout allLayout = ViewBindings.findChildViewById(rootView, id);
      if (allLayout == null) {
        break missingId;
      }

      id = R.id.btnAll;
      TextView btnAll = ViewBindings.findChildViewById(rootView, id);
      if (btnAll == null) {
        break missingId;
      }

      id = R.id.btnBk;
      ImageView btnBk = ViewBindings.findChildViewById(rootView, id);
      if (btnBk == null) {
        break missingId;
      }

      id = R.id.btnCheckAll;
      Button btnCheckAll = ViewBindings.findChildViewById(rootView, id);
      if (btnCheckAll == null) {
        break missingId;
      }

      id = R.id.btnOk;
      Button btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.btnReject;
      Button btnReject = ViewBindings.findChildViewById(rootView, id);
      if (btnReject == null) {
        break missingId;
      }

      id = R.id.btnRemove;
      Button btnRemove = ViewBindings.findChildViewById(rootView, id);
      if (btnRemove == null) {
        break missingId;
      }

      id = R.id.btnSearch;
      Button btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.checkAll;
      ImageView checkAll = ViewBindings.findChildViewById(rootView, id);
      if (checkAll == null) {
        break missingId;
      }

      id = R.id.memberCount;
      TextView memberCount = ViewBindings.findChildViewById(rootView, id);
      if (memberCount == null) {
        break missingId;
      }

      id = R.id.radioGroup;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.search;
      // search is looked up as MyEditTextView. findChildViewById returns the view cast to the
      // requested type, so a different widget type under this id fails with ClassCastException
      // instead of ending the block.
      MyEditTextView search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      id = R.id.toolbarLayout;
      LinearLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      id = R.id.viewPage;
      ViewPager2 viewPage = ViewBindings.findChildViewById(rootView, id);
      if (viewPage == null) {
        break missingId;
      }

      // Reached only after all fourteen lookups succeed. The root cast throws ClassCastException
      // if the layout root is not a FrameLayout.
      return new ActivityMemberManagementMainBinding((FrameLayout) rootView, allLayout, btnAll, btnBk, btnCheckAll, btnOk, btnReject, btnRemove, btnSearch, checkAll, memberCount, radioGroup, search, toolbarLayout, viewPage);
    }
    // Resolves the failing id to its resource name and throws NullPointerException with it. For
    // example, a layout missing memberCount yields a message ending in that entry's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
