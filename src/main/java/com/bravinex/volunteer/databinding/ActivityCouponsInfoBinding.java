/*
 * Binds the activity_coupons_info layout to twenty-three typed views under a LinearLayout root.
 * inflate creates the tree without attaching it, optionally adds it to a parent and passes the
 * root to bind. bind resolves every ID in alphabetical order, stops at the first one that is
 * absent, and only then constructs the binding. Because the constructor is private and bind is its
 * only caller, an instance always holds a non-null reference in every field, each set once.
 */
package com.bravinex.volunteer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravinex.library.ui.view.FlowLayout;
import com.bravinex.volunteer.R;

public final class ActivityCouponsInfoBinding implements ViewBinding {
  /**
   * The root here is a LinearLayout, not a ConstraintLayout as in the other bindings, so getRoot
   * and the cast in bind use that type; changing the layout's root element means changing both.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnGo;

  @NonNull
  public final Button btnReceive;

  @NonNull
  public final ImageView codeImage;

  @NonNull
  public final CardView codeLayout;

  @NonNull
  public final TextView couponsClassification;

  @NonNull
  public final TextView couponsCode;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView image2;

  @NonNull
  public final ImageView image3;

  @NonNull
  public final FlowLayout layout;

  @NonNull
  public final TextView merchantAddress;

  @NonNull
  public final TextView merchantContent;

  @NonNull
  public final ImageView merchantIcon;

  @NonNull
  public final Button merchantInfo;

  @NonNull
  public final TextView merchantPhone;

  @NonNull
  public final TextView merchantText;

  @NonNull
  public final TextView merchantTitle;

  @NonNull
  public final TextView receiveConditions;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView textCopy;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView title;

  @NonNull
  public final WebView webView;

  /**
   * Takes the twenty-three views by position. There are twelve TextView parameters and five
   * ImageViews, so a reordered argument list in bind would still compile but put views in the
   * wrong fields.
   */
  private ActivityCouponsInfoBinding(@NonNull LinearLayout rootView, @NonNull Button btnGo,
      @NonNull Button btnReceive, @NonNull ImageView codeImage, @NonNull CardView codeLayout,
      @NonNull TextView couponsClassification, @NonNull TextView couponsCode,
      @NonNull ImageView image, @NonNull ImageView image2, @NonNull ImageView image3,
      @NonNull FlowLayout layout, @NonNull TextView merchantAddress,
      @NonNull TextView merchantContent, @NonNull ImageView merchantIcon,
      @NonNull Button merchantInfo, @NonNull TextView merchantPhone, @NonNull TextView merchantText,
      @NonNull TextView merchantTitle, @NonNull TextView receiveConditions, @NonNull TextView text1,
      @NonNull TextView textCopy, @NonNull TextView time, @NonNull TextView title,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.btnGo = btnGo;
    this.btnReceive = btnReceive;
    this.codeImage = codeImage;
    this.codeLayout = codeLayout;
    this.couponsClassification = couponsClassification;
    this.couponsCode = couponsCode;
    this.image = image;
    this.image2 = image2;
    this.image3 = image3;
    this.layout = layout;
    this.merchantAddress = merchantAddress;
    this.merchantContent = merchantContent;
    this.merchantIcon = merchantIcon;
    this.merchantInfo = merchantInfo;
    this.merchantPhone = merchantPhone;
    this.merchantText = merchantText;
    this.merchantTitle = merchantTitle;
    this.receiveConditions = receiveConditions;
    this.text1 = text1;
    this.textCopy = textCopy;
    this.time = time;
    this.title = title;
    this.webView = webView;
  }

  /**
   * Returns the exact view object that bind received, typed as LinearLayout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to inflate(inflater, null, false): the root has no parent and gets no layout params
   * from one.
   */
  @NonNull
  public static ActivityCouponsInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent while attachToRoot is false lets the inflater build layout params for the root
   * without adding it. The root is added afterwards so that inflate returns the root, not the
   * parent. parent must be non-null whenever attachToParent is true.
   */
  @NonNull
  public static ActivityCouponsInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_coupons_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Fails with NullPointerException for the first absent ID. It fails with ClassCastException if
   * rootView is not a LinearLayout, or if a found view's class does not match its variable.
   */
  @NonNull
  public static ActivityCouponsInfoBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its ID is reported in the exception below.
    int id;
    // With twenty-three lookups, the reported ID depends on order. If image2 and title are both
    // missing, the break at image2 fires first, id stays R.id.image2, and title is never searched.
    missingId: {
      id = R.id.btnGo;
      Button btnGo = ViewBindings.findChildViewById(rootView, id);
      if (btnGo == null) {
        break missingId;
      }

      id = R.id.btnReceive;
      Button btnReceive = ViewBindings.findChildViewById(rootView, id);
      if (btnReceive == null) {
        break missingId;
      }

      id = R.id.codeImage;
      ImageView codeImage = ViewBindings.findChildViewById(rootView, id);
      if (codeImage == null) {
        break missingId;
      }

      id = R.id.codeLayout;
      // CardView comes from androidx.cardview, so the layout must use CardView or a subclass for
      // this ID, or the assignment throws ClassCastException.
      CardView codeLayout = ViewBindings.findChildViewById(rootView, id);
      if (codeLayout == null) {
        break missingId;
      }

      id = R.id.couponsClassification;
      TextView couponsClassification = ViewBindings.findChildViewById(rootView, id);
      if (couponsClassification == null) {
        break missingId;
      }

      id = R.id.couponsCode;
      TextView couponsCode = ViewBindings.findChildViewById(rootView, id);
      if (couponsCode == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.image2;
      ImageView image2 = ViewBindings.findChildViewById(rootView, id);
      if (image2 == null) {
        break missingId;
      }

      id = R.id.image3;
      ImageView image3 = ViewBindings.findChildViewById(rootView, id);
      if (image3 == null) {
        break missingId;
      }

      id = R.id.layout;
      // This lookup expects FlowLayout, not a framework layout; an element with ID layout of
      // another class fails the cast here instead of yielding null.
      FlowLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.merchantAddress;
      TextView merchantAddress = ViewBindings.findChildViewById(rootView, id);
      if (merchantAddress == null) {
        break missingId;
      }

      id = R.id.merchantContent;
      TextView merchantContent = ViewBindings.findChildViewById(rootView, id);
      if (merchantContent == null) {
        break missingId;
      }

      id = R.id.merchantIcon;
      ImageView merchantIcon = ViewBindings.findChildViewById(rootView, id);
      if (merchantIcon == null) {
        break missingId;
      }

      id = R.id.merchantInfo;
      Button merchantInfo = ViewBindings.findChildViewById(rootView, id);
      if (merchantInfo == null) {
        break missingId;
      }

      id = R.id.merchantPhone;
      TextView merchantPhone = ViewBindings.findChildViewById(rootView, id);
      if (merchantPhone == null) {
        break missingId;
      }

      id = R.id.merchantText;
      TextView merchantText = ViewBindings.findChildViewById(rootView, id);
      if (merchantText == null) {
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

      id = R.id.text1;
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.textCopy;
      TextView textCopy = ViewBindings.findChildViewById(rootView, id);
      if (textCopy == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.webView;
      // This binding uses the framework WebView type, so any WebView subclass under this ID
      // satisfies the lookup.
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // Reached only after all twenty-three lookups succeed; the argument order must follow the
      // constructor's parameter list.
      return new ActivityCouponsInfoBinding((LinearLayout) rootView, btnGo, btnReceive, codeImage,
          codeLayout, couponsClassification, couponsCode, image, image2, image3, layout,
          merchantAddress, merchantContent, merchantIcon, merchantInfo, merchantPhone, merchantText,
          merchantTitle, receiveConditions, text1, textCopy, time, title, webView);
    }
    // getResourceName turns the integer ID into a readable name for the message, e.g.
    // "com.bravinex.volunteer:id/couponsCode".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
