/*
 * Wraps the fragment_user_team_main layout so callers reach its child views through typed final
 * fields instead of repeated id lookups. Callers either call inflate, which builds the view tree
 * from the layout resource and passes its root to bind, or call bind directly on a tree they
 * inflated themselves. bind looks up all twenty-two child ids in a fixed order and calls the
 * private constructor only once every one is found, so a returned binding never holds a null
 * field. getRoot hands back the FrameLayout the tree hangs from.
 */
package com.bravinex.volunteer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravinex.volunteer.R;

public final class FragmentUserTeamMainBinding implements ViewBinding {
  /**
   * Top of the inflated tree; it stays private and is reached only through getRoot, while the
   * child views below are public.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView benCode;

  /**
   * Filled from the view whose id is bg_image, the only field in this class whose name differs
   * from its id.
   */
  @NonNull
  public final ImageView bgImage;

  @NonNull
  public final RelativeLayout btnActivityAdd;

  @NonNull
  public final TextView btnActivityList;

  @NonNull
  public final TextView btnBindWx;

  @NonNull
  public final TextView btnEditPassWord;

  @NonNull
  public final Button btnLoginOut;

  @NonNull
  public final RelativeLayout btnService;

  @NonNull
  public final TextView btnTeamInfo;

  @NonNull
  public final RelativeLayout btnTraining;

  @NonNull
  public final CardView layout1;

  /**
   * Typed as plain View, so any view class under the line1 or line2 id is accepted, and callers
   * get only View methods without a cast.
   */
  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  /**
   * bind only looks this list up; nothing in this class sets its adapter or layout manager.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView teamActivityCount;

  @NonNull
  public final TextView teamHourCount;

  @NonNull
  public final TextView teamPCount;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  @NonNull
  public final TextView text3;

  @NonNull
  public final ImageView userIcon;

  @NonNull
  public final TextView userName;

  private FragmentUserTeamMainBinding(@NonNull FrameLayout rootView, @NonNull ImageView benCode,
      @NonNull ImageView bgImage, @NonNull RelativeLayout btnActivityAdd,
      @NonNull TextView btnActivityList, @NonNull TextView btnBindWx,
      @NonNull TextView btnEditPassWord, @NonNull Button btnLoginOut,
      @NonNull RelativeLayout btnService, @NonNull TextView btnTeamInfo,
      @NonNull RelativeLayout btnTraining, @NonNull CardView layout1, @NonNull View line1,
      @NonNull View line2, @NonNull RecyclerView recyclerView, @NonNull TextView teamActivityCount,
      @NonNull TextView teamHourCount, @NonNull TextView teamPCount, @NonNull TextView text1,
      @NonNull TextView text2, @NonNull TextView text3, @NonNull ImageView userIcon,
      @NonNull TextView userName) {
    this.rootView = rootView;
    this.benCode = benCode;
    this.bgImage = bgImage;
    this.btnActivityAdd = btnActivityAdd;
    this.btnActivityList = btnActivityList;
    this.btnBindWx = btnBindWx;
    this.btnEditPassWord = btnEditPassWord;
    this.btnLoginOut = btnLoginOut;
    this.btnService = btnService;
    this.btnTeamInfo = btnTeamInfo;
    this.btnTraining = btnTraining;
    this.layout1 = layout1;
    this.line1 = line1;
    this.line2 = line2;
    this.recyclerView = recyclerView;
    this.teamActivityCount = teamActivityCount;
    this.teamHourCount = teamHourCount;
    this.teamPCount = teamPCount;
    this.text1 = text1;
    this.text2 = text2;
    this.text3 = text3;
    this.userIcon = userIcon;
    this.userName = userName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserTeamMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserTeamMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the parent build layout parameters for the
    // root without adding it, and the returned view is always the layout's own root rather than
    // the parent.
    View root = inflater.inflate(R.layout.fragment_user_team_main, parent, false);
    // When attachToParent is true the parent must not be null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserTeamMainBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // The labeled block gives one exit: a found view falls through to the next lookup, while a
    // missing one skips the constructor call and reaches the error code with id still holding the
    // failing id.
    missingId: {
      id = R.id.benCode;
      // findChildViewById is generic, so its result is cast to ImageView at this assignment; a
      // view of another class under this id throws ClassCastException here instead of the
      // missing-view error.
      ImageView benCode = ViewBindings.findChildViewById(rootView, id);
      if (benCode == null) {
        break missingId;
      }

      // Because lookups run in this order, if both bg_image and userName were absent, the error
      // would name bg_image.
      id = R.id.bg_image;
      ImageView bgImage = ViewBindings.findChildViewById(rootView, id);
      if (bgImage == null) {
        break missingId;
      }

      id = R.id.btnActivityAdd;
      RelativeLayout btnActivityAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnActivityAdd == null) {
        break missingId;
      }

      id = R.id.btnActivityList;
      TextView btnActivityList = ViewBindings.findChildViewById(rootView, id);
      if (btnActivityList == null) {
        break missingId;
      }

      id = R.id.btnBindWx;
      TextView btnBindWx = ViewBindings.findChildViewById(rootView, id);
      if (btnBindWx == null) {
        break missingId;
      }

      id = R.id.btnEditPassWord;
      TextView btnEditPassWord = ViewBindings.findChildViewById(rootView, id);
      if (btnEditPassWord == null) {
        break missingId;
      }

      id = R.id.btnLoginOut;
      Button btnLoginOut = ViewBindings.findChildViewById(rootView, id);
      if (btnLoginOut == null) {
        break missingId;
      }

      id = R.id.btnService;
      RelativeLayout btnService = ViewBindings.findChildViewById(rootView, id);
      if (btnService == null) {
        break missingId;
      }

      id = R.id.btnTeamInfo;
      TextView btnTeamInfo = ViewBindings.findChildViewById(rootView, id);
      if (btnTeamInfo == null) {
        break missingId;
      }

      id = R.id.btnTraining;
      RelativeLayout btnTraining = ViewBindings.findChildViewById(rootView, id);
      if (btnTraining == null) {
        break missingId;
      }

      id = R.id.layout1;
      CardView layout1 = ViewBindings.findChildViewById(rootView, id);
      if (layout1 == null) {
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

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.teamActivityCount;
      TextView teamActivityCount = ViewBindings.findChildViewById(rootView, id);
      if (teamActivityCount == null) {
        break missingId;
      }

      id = R.id.teamHourCount;
      TextView teamHourCount = ViewBindings.findChildViewById(rootView, id);
      if (teamHourCount == null) {
        break missingId;
      }

      id = R.id.teamPCount;
      TextView teamPCount = ViewBindings.findChildViewById(rootView, id);
      if (teamPCount == null) {
        break missingId;
      }

      id = R.id.text1;
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.text2;
      TextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      id = R.id.text3;
      TextView text3 = ViewBindings.findChildViewById(rootView, id);
      if (text3 == null) {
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

      // The root is cast to FrameLayout, so binding a tree whose root is another class throws
      // ClassCastException even after every child was found.
      return new FragmentUserTeamMainBinding((FrameLayout) rootView, benCode, bgImage,
          btnActivityAdd, btnActivityList, btnBindWx, btnEditPassWord, btnLoginOut, btnService,
          btnTeamInfo, btnTraining, layout1, line1, line2, recyclerView, teamActivityCount,
          teamHourCount, teamPCount, text1, text2, text3, userIcon, userName);
    }
    // getResourceName turns the numeric id into its package:type/entry form so the message names
    // the view; a missing userIcon gives a message ending in id/userIcon.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as an exception rather than a null return, so no caller ever receives a
    // partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
