/*
 * Wraps the merchant coupon list item, whose root ConstraintLayout is exposed both as the root and
 * as mainLayout, alongside twenty-six child views found by ID. These include two ConstraintLayout
 * Groups and the numbered button and title variants. The inflate overloads create the layout and
 * hand its root to bind. bind checks the children in declaration order, and it either builds the
 * instance or throws with the resource name of the first absent ID. The fields are then used
 * directly by callers and never refreshed.
 */
package com.bravinex.volunteer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravinex.volunteer.R;

/**
 * All fields are final and are assigned only through the private constructor, which bind alone
 * invokes.
 */
public final class ViewModuleRecyclerItemCouponsMerchantsBinding implements ViewBinding {
  /**
   * This field is private and returned by getRoot with the narrower ConstraintLayout type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView browseCount;

  @NonNull
  public final Button btnCouponsInfo;

  /**
   * The suffixes 2 and 3 are distinct IDs, so btnCouponsInfo, btnCouponsInfo2 and btnCouponsInfo3
   * are separate views that must be configured one by one. The same applies to the Receive buttons
   * and the titles.
   */
  @NonNull
  public final Button btnCouponsInfo2;

  @NonNull
  public final Button btnCouponsInfo3;

  @NonNull
  public final Button btnCouponsReceive;

  @NonNull
  public final Button btnCouponsReceive2;

  @NonNull
  public final Button btnCouponsReceive3;

  @NonNull
  public final Button btnToUse;

  @NonNull
  public final TextView couponsClassification;

  @NonNull
  public final TextView couponsCount;

  @NonNull
  public final ImageView couponsIcon;

  @NonNull
  public final TextView couponsReceivedCount;

  @NonNull
  public final TextView couponsTitle;

  @NonNull
  public final TextView couponsType;

  @NonNull
  public final ImageView icon;

  /**
   * Setting visibility on a ConstraintLayout Group applies it to the views the Group references.
   * This lets layout2 and layout3 show or hide their member views together.
   */
  @NonNull
  public final Group layout2;

  @NonNull
  public final Group layout3;

  @NonNull
  public final View line1;

  /**
   * The dividers in this layout are line1, line3 and line4, unlike the plain coupon item's line1
   * to line3. Code shared between the two bindings therefore cannot address a line2 here.
   */
  @NonNull
  public final View line3;

  @NonNull
  public final View line4;

  /**
   * This is the same object as rootView and as the result of getRoot.
   */
  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final TextView merchantInfo;

  @NonNull
  public final TextView merchantTitle;

  @NonNull
  public final TextView receiveConditions;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView title2;

  @NonNull
  public final TextView title3;

  /**
   * The constructor stores the references without checking them; bind has already rejected nulls.
   */
  private ViewModuleRecyclerItemCouponsMerchantsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView browseCount, @NonNull Button btnCouponsInfo,
      @NonNull Button btnCouponsInfo2, @NonNull Button btnCouponsInfo3,
      @NonNull Button btnCouponsReceive, @NonNull Button btnCouponsReceive2,
      @NonNull Button btnCouponsReceive3, @NonNull Button btnToUse,
      @NonNull TextView couponsClassification, @NonNull TextView couponsCount,
      @NonNull ImageView couponsIcon, @NonNull TextView couponsReceivedCount,
      @NonNull TextView couponsTitle, @NonNull TextView couponsType, @NonNull ImageView icon,
      @NonNull Group layout2, @NonNull Group layout3, @NonNull View line1, @NonNull View line3,
      @NonNull View line4, @NonNull ConstraintLayout mainLayout, @NonNull TextView merchantInfo,
      @NonNull TextView merchantTitle, @NonNull TextView receiveConditions, @NonNull TextView time,
      @NonNull TextView title2, @NonNull TextView title3) {
    this.rootView = rootView;
    this.browseCount = browseCount;
    this.btnCouponsInfo = btnCouponsInfo;
    this.btnCouponsInfo2 = btnCouponsInfo2;
    this.btnCouponsInfo3 = btnCouponsInfo3;
    this.btnCouponsReceive = btnCouponsReceive;
    this.btnCouponsReceive2 = btnCouponsReceive2;
    this.btnCouponsReceive3 = btnCouponsReceive3;
    this.btnToUse = btnToUse;
    this.couponsClassification = couponsClassification;
    this.couponsCount = couponsCount;
    this.couponsIcon = couponsIcon;
    this.couponsReceivedCount = couponsReceivedCount;
    this.couponsTitle = couponsTitle;
    this.couponsType = couponsType;
    this.icon = icon;
    this.layout2 = layout2;
    this.layout3 = layout3;
    this.line1 = line1;
    this.line3 = line3;
    this.line4 = line4;
    this.mainLayout = mainLayout;
    this.merchantInfo = merchantInfo;
    this.merchantTitle = merchantTitle;
    this.receiveConditions = receiveConditions;
    this.time = time;
    this.title2 = title2;
    this.title3 = title3;
  }

  /**
   * Returns the inflated item root, or whatever view was passed to bind.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * This overload passes no parent, so the root's layout_ attributes are not turned into
   * LayoutParams until the view is added to a container.
   */
  @NonNull
  public static ViewModuleRecyclerItemCouponsMerchantsBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewModuleRecyclerItemCouponsMerchantsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so inflate returns the item root rather than the parent, while a
    // non-null parent still supplies LayoutParams.
    View root = inflater.inflate(R.layout.view_module_recycler_item_coupons_merchants, parent, false
    );
    // A true attachToParent together with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookup order decides which ID is reported when several are missing: it is the first one
   * reached in the sequence below.
   */
  @NonNull
  public static ViewModuleRecyclerItemCouponsMerchantsBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned just before every lookup, so after a break it names the view that was not
    // found.
    missingId: {
      id = R.id.browseCount;
      TextView browseCount = ViewBindings.findChildViewById(rootView, id);
      if (browseCount == null) {
        break missingId;
      }

      id = R.id.btnCouponsInfo;
      Button btnCouponsInfo = ViewBindings.findChildViewById(rootView, id);
      if (btnCouponsInfo == null) {
        break missingId;
      }

      id = R.id.btnCouponsInfo2;
      Button btnCouponsInfo2 = ViewBindings.findChildViewById(rootView, id);
      if (btnCouponsInfo2 == null) {
        break missingId;
      }

      id = R.id.btnCouponsInfo3;
      Button btnCouponsInfo3 = ViewBindings.findChildViewById(rootView, id);
      if (btnCouponsInfo3 == null) {
        break missingId;
      }

      id = R.id.btnCouponsReceive;
      Button btnCouponsReceive = ViewBindings.findChildViewById(rootView, id);
      if (btnCouponsReceive == null) {
        break missingId;
      }

      id = R.id.btnCouponsReceive2;
      Button btnCouponsReceive2 = ViewBindings.findChildViewById(rootView, id);
      if (btnCouponsReceive2 == null) {
        break missingId;
      }

      id = R.id.btnCouponsReceive3;
      Button btnCouponsReceive3 = ViewBindings.findChildViewById(rootView, id);
      if (btnCouponsReceive3 == null) {
        break missingId;
      }

      id = R.id.btnToUse;
      Button btnToUse = ViewBindings.findChildViewById(rootView, id);
      if (btnToUse == null) {
        break missingId;
      }

      id = R.id.couponsClassification;
      TextView couponsClassification = ViewBindings.findChildViewById(rootView, id);
      if (couponsClassification == null) {
        break missingId;
      }

      id = R.id.couponsCount;
      TextView couponsCount = ViewBindings.findChildViewById(rootView, id);
      if (couponsCount == null) {
        break missingId;
      }

      id = R.id.couponsIcon;
      ImageView couponsIcon = ViewBindings.findChildViewById(rootView, id);
      if (couponsIcon == null) {
        break missingId;
      }

      id = R.id.couponsReceivedCount;
      TextView couponsReceivedCount = ViewBindings.findChildViewById(rootView, id);
      if (couponsReceivedCount == null) {
        break missingId;
      }

      id = R.id.couponsTitle;
      TextView couponsTitle = ViewBindings.findChildViewById(rootView, id);
      if (couponsTitle == null) {
        break missingId;
      }

      id = R.id.couponsType;
      TextView couponsType = ViewBindings.findChildViewById(rootView, id);
      if (couponsType == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // Groups are resolved like ordinary views, and a missing Group fails bind exactly like a
      // missing button.
      id = R.id.layout2;
      Group layout2 = ViewBindings.findChildViewById(rootView, id);
      if (layout2 == null) {
        break missingId;
      }

      id = R.id.layout3;
      Group layout3 = ViewBindings.findChildViewById(rootView, id);
      if (layout3 == null) {
        break missingId;
      }

      id = R.id.line1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line3;
      View line3 = ViewBindings.findChildViewById(rootView, id);
      if (line3 == null) {
        break missingId;
      }

      id = R.id.line4;
      View line4 = ViewBindings.findChildViewById(rootView, id);
      if (line4 == null) {
        break missingId;
      }

      // mainLayout comes from rootView itself rather than from an ID lookup, so it can never
      // trigger the missing-ID path. A root that is not a ConstraintLayout throws
      // ClassCastException here, before merchantInfo and the lookups after it are attempted.
      ConstraintLayout mainLayout = (ConstraintLayout) rootView;

      id = R.id.merchantInfo;
      TextView merchantInfo = ViewBindings.findChildViewById(rootView, id);
      if (merchantInfo == null) {
        break missingId;
      }

      id = R.id.merchantTitle;
      TextView merchantTitle = ViewBindings.findChildViewById(rootView, id);
      if (merchantTitle == null) {
        break missingId;
      }

      id = R.id.receiveConditions;
      TextView receiveConditions = ViewBindings.findChildViewById(rootView, id);
      if (receiveConditions == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.title2;
      TextView title2 = ViewBindings.findChildViewById(rootView, id);
      if (title2 == null) {
        break missingId;
      }

      id = R.id.title3;
      TextView title3 = ViewBindings.findChildViewById(rootView, id);
      if (title3 == null) {
        break missingId;
      }

      // The first argument and mainLayout are the same reference, so getRoot() and mainLayout
      // return one view.
      return new ViewModuleRecyclerItemCouponsMerchantsBinding((ConstraintLayout) rootView,
          browseCount, btnCouponsInfo, btnCouponsInfo2, btnCouponsInfo3, btnCouponsReceive,
          btnCouponsReceive2, btnCouponsReceive3, btnToUse, couponsClassification, couponsCount,
          couponsIcon, couponsReceivedCount, couponsTitle, couponsType, icon, layout2, layout3,
          line1, line3, line4, mainLayout, merchantInfo, merchantTitle, receiveConditions, time,
          title2, title3);
    }
    // Example: if layout3 is the first view not found, the message reads "Missing required view
    // with ID: " followed by a name of the form package:id/layout3.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
