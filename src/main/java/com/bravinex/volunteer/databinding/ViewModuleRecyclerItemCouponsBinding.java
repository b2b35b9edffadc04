/*
 * Turns the coupon list item layout into one object that holds typed references to its root
 * ConstraintLayout and nineteen child views. Both inflate overloads inflate the layout and pass
 * the root to bind. bind looks up each child by ID in a fixed order. It either returns a fully
 * populated instance or throws with the name of the first ID it could not find. Callers then read
 * the public final fields directly, and nothing is looked up again after bind returns.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravinex.volunteer.R;

/**
 * The instance is immutable, because every field is final and is set once by the private
 * constructor, which only bind calls.
 */
public final class ViewModuleRecyclerItemCouponsBinding implements ViewBinding {
  /**
   * This field is private and exposed through getRoot, so callers get the ConstraintLayout type
   * rather than the plain View that the ViewBinding interface declares.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView GqTag;

  @NonNull
  public final TextView browseCount;

  @NonNull
  public final Button btnCouponsInfo;

  @NonNull
  public final Button btnCouponsReceive;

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

  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final View line3;

  @NonNull
  public final TextView merchantInfo;

  @NonNull
  public final TextView merchantTitle;

  @NonNull
  public final TextView receiveConditions;

  @NonNull
  public final TextView time;

  /**
   * The constructor only stores references; the null checks happen earlier in bind.
   */
  private ViewModuleRecyclerItemCouponsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView GqTag, @NonNull TextView browseCount, @NonNull Button btnCouponsInfo,
      @NonNull Button btnCouponsReceive, @NonNull Button btnToUse,
      @NonNull TextView couponsClassification, @NonNull TextView couponsCount,
      @NonNull ImageView couponsIcon, @NonNull TextView couponsReceivedCount,
      @NonNull TextView couponsTitle, @NonNull TextView couponsType, @NonNull ImageView icon,
      @NonNull View line1, @NonNull View line2, @NonNull View line3, @NonNull TextView merchantInfo,
      @NonNull TextView merchantTitle, @NonNull TextView receiveConditions, @NonNull TextView time) {
    this.rootView = rootView;
    this.GqTag = GqTag;
    this.browseCount = browseCount;
    this.btnCouponsInfo = btnCouponsInfo;
    this.btnCouponsReceive = btnCouponsReceive;
    this.btnToUse = btnToUse;
    this.couponsClassification = couponsClassification;
    this.couponsCount = couponsCount;
    this.couponsIcon = couponsIcon;
    this.couponsReceivedCount = couponsReceivedCount;
    this.couponsTitle = couponsTitle;
    this.couponsType = couponsType;
    this.icon = icon;
    this.line1 = line1;
    this.line2 = line2;
    this.line3 = line3;
    this.merchantInfo = merchantInfo;
    this.merchantTitle = merchantTitle;
    this.receiveConditions = receiveConditions;
    this.time = time;
  }

  /**
   * Returns the view that was passed to bind, which after inflate is the item's own root and not
   * the parent.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has nothing to build LayoutParams from, so the root's layout_
   * attributes from the XML are not applied until the caller adds the view somewhere.
   */
  @NonNull
  public static ViewModuleRecyclerItemCouponsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewModuleRecyclerItemCouponsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attachToParent is true. Passing parent still lets the
    // inflater build matching LayoutParams, and false makes inflate return the item root instead
    // of the parent, which is what bind needs.
    View root = inflater.inflate(R.layout.view_module_recycler_item_coupons, parent, false);
    // The view is attached here by hand. If attachToParent is true and parent is null, addView
    // throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the root of this layout: the lookups need its IDs, and the final cast needs a
   * ConstraintLayout root.
   */
  @NonNull
  public static ViewModuleRecyclerItemCouponsBinding bind(@NonNull View rootView) {
    int id;
    // A break out of this labeled block is the only way to reach the error path, and at that
    // moment id holds the lookup that failed. Example: if GqTag and browseCount are found but
    // btnCouponsInfo is not, id equals R.id.btnCouponsInfo when the break runs.
    missingId: {
      id = R.id.GqTag;
      ImageView GqTag = ViewBindings.findChildViewById(rootView, id);
      if (GqTag == null) {
        break missingId;
      }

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

      id = R.id.btnCouponsReceive;
      Button btnCouponsReceive = ViewBindings.findChildViewById(rootView, id);
      if (btnCouponsReceive == null) {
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

      id = R.id.line1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line2;
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.line3;
      View line3 = ViewBindings.findChildViewById(rootView, id);
      if (line3 == null) {
        break missingId;
      }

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

      // The cast runs only after all nineteen lookups succeed, so a root of the wrong type fails
      // with ClassCastException rather than with the missing-ID message.
      return new ViewModuleRecyclerItemCouponsBinding((ConstraintLayout) rootView, GqTag,
          browseCount, btnCouponsInfo, btnCouponsReceive, btnToUse, couponsClassification,
          couponsCount, couponsIcon, couponsReceivedCount, couponsTitle, couponsType, icon, line1,
          line2, line3, merchantInfo, merchantTitle, receiveConditions, time);
    }
    // getResourceName turns the numeric ID back into a name of the form package:id/btnCouponsInfo
    // for the case above, so the message names the view instead of showing an integer. The local
    // string shares its name with the label, which Java allows because labels live in a separate
    // namespace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
