/*
 * Wraps the fragment_user_volunteer_main layout, exposing its twenty child views as typed final
 * fields under a FrameLayout root. inflate builds the tree from the layout resource and always
 * hands its root to bind, while callers that inflated the tree themselves can call bind directly.
 * bind resolves every id in a fixed order and constructs the binding only when all twenty are
 * present; the first missing one ends the lookups with an exception naming that id. Once built,
 * the fields never change.
 */
package com.bravinex.volunteer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravinex.volunteer.R;

public final class FragmentUserVolunteerMainBinding implements ViewBinding {
  /**
   * Top of the tree, private and exposed only through getRoot; the children below are public.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView benCode;

  /**
   * Filled from the view with id bg_image, the only field here whose name differs from its id.
   */
  @NonNull
  public final ImageView bgImage;

  /**
   * Typed LinearLayout rather than a button class, so click handling goes through the View methods
   * a LinearLayout inherits; btnHourList has the same type.
   */
  @NonNull
  public final LinearLayout btnActivityList;

  @NonNull
  public final TextView btnBindWx;

  @NonNull
  public final ImageView btnCard;

  @NonNull
  public final ImageView btnCoupons;

  @NonNull
  public final TextView btnEditPassWord;

  @NonNull
  public final LinearLayout btnHourList;

  @NonNull
  public final ImageView btnIntegral;

  @NonNull
  public final Button btnLoginOut;

  @NonNull
  public final TextView historyActivityCount;

  @NonNull
  public final TextView historyServiceHour;

  /**
   * Plain View type, so any view class under the line id passes bind.
   */
  @NonNull
  public final View line;

  /**
   * bind only looks this RatingBar up; nothing in this class sets its rating.
   */
  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView serviceCount;

  @NonNull
  public final TextView serviceHour;

  @NonNull
  public final ImageView userGender;

  @NonNull
  public final ImageView userIcon;

  @NonNull
  public final TextView userName;

  /**
   * Reached only from bind after all lookups succeeded, so each argument is non-null when stored.
   */
  private FragmentUserVolunteerMainBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView benCode, @NonNull ImageView bgImage,
      @NonNull LinearLayout btnActivityList, @NonNull TextView btnBindWx,
      @NonNull ImageView btnCard, @NonNull ImageView btnCoupons,
      @NonNull TextView btnEditPassWord, @NonNull LinearLayout btnHourList,
      @NonNull ImageView btnIntegral, @NonNull Button btnLoginOut,
      @NonNull TextView historyActivityCount, @NonNull TextView historyServiceHour,
      @NonNull View line, @NonNull RatingBar ratingBar, @NonNull RecyclerView recyclerView,
      @NonNull TextView serviceCount, @NonNull TextView serviceHour, @NonNull ImageView userGender,
      @NonNull ImageView userIcon, @NonNull TextView userName) {
    this.rootView = rootView;
    this.benCode = benCode;
    this.bgImage = bgImage;
    this.btnActivityList = btnActivityList;
    this.btnBindWx = btnBindWx;
    this.btnCard = btnCard;
    this.btnCoupons = btnCoupons;
    this.btnEditPassWord = btnEditPassWord;
    this.btnHourList = btnHourList;
    this.btnIntegral = btnIntegral;
    this.btnLoginOut = btnLoginOut;
    this.historyActivityCount = historyActivityCount;
    this.historyServiceHour = historyServiceHour;
    this.line = line;
    this.ratingBar = ratingBar;
    this.recyclerView = recyclerView;
    this.serviceCount = serviceCount;
    this.serviceHour = serviceHour;
    this.userGender = userGender;
    this.userIcon = userIcon;
    this.userName = userName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserVolunteerMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserVolunteerMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters while attach stays false, so the result is always the
    // layout's own root, never the parent.
    View root = inflater.inflate(R.layout.fragment_user_volunteer_main, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserVolunteerMainBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Every failed lookup jumps to the end of this block, leaving id set to the id that failed so
    // the error below can name it.
    missingId: {
      id = R.id.benCode;
      // The generic lookup is cast to ImageView at this assignment, so a view of another class
      // under this id fails with ClassCastException, not the missing-view error.
      ImageView benCode = ViewBindings.findChildViewById(rootView, id);
      if (benCode == null) {
        break missingId;
      }

      // Order matters for the message: if both bg_image and ratingBar were missing, only bg_image
      // would be reported.
      id = R.id.bg_image;
      ImageView bgImage = ViewBindings.findChildViewById(rootView, id);
      if (bgImage == null) {
        break missingId;
      }

      id = R.id.btnActivityList;
      LinearLayout btnActivityList = ViewBindings.findChildViewById(rootView, id);
      if (btnActivityList == null) {
        break missingId;
      }

      id = R.id.btnBindWx;
      TextView btnBindWx = ViewBindings.findChildViewById(rootView, id);
      if (btnBindWx == null) {
        break missingId;
      }

      id = R.id.btnCard;
      ImageView btnCard = ViewBindings.findChildViewById(rootView, id);
      if (btnCard == null) {
        break missingId;
      }

      id = R.id.btnCoupons;
      ImageView btnCoupons = ViewBindings.findChildViewById(rootView, id);
      if (btnCoupons == null) {
        break missingId;
      }

      id = R.id.btnEditPassWord;
      TextView btnEditPassWord = ViewBindings.findChildViewById(rootView, id);
      if (btnEditPassWord == null) {
        break missingId;
      }

      id = R.id.btnHourList;
      LinearLayout btnHourList = ViewBindings.findChildViewById(rootView, id);
      if (btnHourList == null) {
        break missingId;
      }

      id = R.id.btnIntegral;
      ImageView btnIntegral = ViewBindings.findChildViewById(rootView, id);
      if (btnIntegral == null) {
        break missingId;
      }

      id = R.id.btnLoginOut;
      Button btnLoginOut = ViewBindings.findChildViewById(rootView, id);
      if (btnLoginOut == null) {
        break missingId;
      }

      id = R.id.historyActivityCount;
      TextView historyActivityCount = ViewBindings.findChildViewById(rootView, id);
      if (historyActivityCount == null) {
        break missingId;
      }

      id = R.id.historyServiceHour;
      TextView historyServiceHour = ViewBindings.findChildViewById(rootView, id);
      if (historyServiceHour == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.ratingBar;
      RatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.serviceCount;
      TextView serviceCount = ViewBindings.findChildViewById(rootView, id);
      if (serviceCount == null) {
        break missingId;
      }

      id = R.id.serviceHour;
      TextView serviceHour = ViewBindings.findChildViewById(rootView, id);
      if (serviceHour == null) {
        break missingId;
      }

      id = R.id.userGender;
      ImageView userGender = ViewBindings.findChildViewById(rootView, id);
      if (userGender == null) {
        break missingId;
      }

      id = R.id.userIcon;
      ImageView userIcon = ViewBindings.findChildViewById(rootView, id);
      if (userIcon == null) {
        break missingId;
      }

      id = R.id.userName;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      // The cast to FrameLayout means binding a tree whose root is another class throws
      // ClassCastException after all lookups pass.
      return new FragmentUserVolunteerMainBinding((FrameLayout) rootView, benCode, bgImage,
          btnActivityList, btnBindWx, btnCard, btnCoupons, btnEditPassWord, btnHourList,
          btnIntegral, btnLoginOut, historyActivityCount, historyServiceHour, line, ratingBar,
          recyclerView, serviceCount, serviceHour, userGender, userIcon, userName);
    }
    // getResourceName gives the package:type/entry form of the failing id; a missing serviceHour
    // yields a message ending in id/serviceHour.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null ensures a caller never gets a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
