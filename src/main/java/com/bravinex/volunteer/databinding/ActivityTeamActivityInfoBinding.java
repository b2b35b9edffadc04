/*
 * Collects the twelve named views of activity_team_activity_info, including an app bar, action
 * buttons, a code image with its layout, share icons and a list, behind one typed holder rooted at
 * a RelativeLayout. inflate produces the view tree and bind walks the ids in a fixed order,
 * stopping at the first one not found; only when all twelve are present does it call the
 * constructor, so code holding a holder can use every field without null checks. The holder only
 * keeps references and never changes the views.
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
 * Holds the views of activity_team_activity_info. Only bind creates a holder, and it refuses to build one while a
 * bound child view is missing.
 */
public final class ActivityTeamActivityInfoBinding implements ViewBinding {
  /**
   * Kept private; getRoot returns it as a RelativeLayout, matching the cast in bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout barLayout;

  /**
   * btnAudit is bound as a TextView, and btnBk, code, share and shareIcon as ImageView, so the
   * layout may declare those ids with any subclass of these types.
   */
  @NonNull
  public final TextView btnAudit;

  @NonNull
  public final ImageView btnBk;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final Button btnReject;

  @NonNull
  public final Button btnSign;

  @NonNull
  public final ImageView code;

  @NonNull
  public final LinearLayout codeLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ImageView share;

  @NonNull
  public final ImageView shareIcon;

  @NonNull
  public final LinearLayout toolbarLayout;

  /**
   * Stores its arguments as given without checks of its own; the non-null guarantee on every field
   * rests entirely on bind.
   */
  private ActivityTeamActivityInfoBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout barLayout,
      @NonNull TextView btnAudit,
      @NonNull ImageView btnBk,
      @NonNull Button btnOk,
      @NonNull Button btnReject,
      @NonNull Button btnSign,
      @NonNull ImageView code,
      @NonNull LinearLayout codeLayout,
      @NonNull RecyclerView recyclerView,
      @NonNull ImageView share,
      @NonNull ImageView shareIcon,
      @NonNull LinearLayout toolbarLayout) {
    this.rootView = rootView;
    this.barLayout = barLayout;
    this.btnAudit = btnAudit;
    this.btnBk = btnBk;
    this.btnOk = btnOk;
    this.btnReject = btnReject;
    this.btnSign = btnSign;
    this.code = code;
    this.codeLayout = codeLayout;
    this.recyclerView = recyclerView;
    this.share = share;
    this.shareIcon = shareIcon;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTeamActivityInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, returning a holder whose root has no parent
    // yet.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTeamActivityInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false because with true the inflater returns parent instead of the
    // inflated root, and bind must receive the root itself.
    View root = inflater.inflate(R.layout.activity_team_activity_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTeamActivityInfoBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    missingId: {
      // Lookups run in the same order as the fields; a layout missing both btnOk and toolbarLayout
      // reports btnOk, since the break happens at the first null.
      id = R.id.barLayout;
      AppBarLayout barLayout = ViewBindings.findChildViewById(rootView, id);
      if (barLayout == null) {
        break missingId;
      }

      id = R.id.btnAudit;
      TextView btnAudit = ViewBindings.findChildViewById(rootView, id);
      if (btnAudit == null) {
        break missingId;
      }

      id = R.id.btnBk;
      ImageView btnBk = ViewBindings.findChildViewById(rootView, id);
      if (btnBk == null) {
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

      id = R.id.btnSign;
      Button btnSign = ViewBindings.findChildViewById(rootView, id);
      if (btnSign == null) {
        break missingId;
      }

      id = R.id.code;
      ImageView code = ViewBindings.findChildViewById(rootView, id);
      if (code == null) {
        break missingId;
      }

      id = R.id.codeLayout;
      LinearLayout codeLayout = ViewBindings.findChildViewById(rootView, id);
      if (codeLayout == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.share;
      ImageView share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      id = R.id.shareIcon;
      ImageView shareIcon = ViewBindings.findChildViewById(rootView, id);
      if (shareIcon == null) {
        break missingId;
      }

      id = R.id.toolbarLayout;
      LinearLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      // The lookups above never check the root's own type, so a layout whose root is another
      // ViewGroup passes every id check and then throws ClassCastException at this cast.
      return new ActivityTeamActivityInfoBinding((RelativeLayout) rootView, barLayout, btnAudit, btnBk, btnOk, btnReject, btnSign, code, codeLayout, recyclerView, share, shareIcon, toolbarLayout);
    }
    // Only a break reaches here, with id still holding the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
