/*
 * Holds typed references to the views of the fragment_user_manage_main layout, so callers reach
 * each child through a final field instead of their own id lookups. Callers either inflate the
 * layout through one of the two inflate methods, which both end in bind, or pass a root they
 * inflated elsewhere straight to bind. bind looks up every required child by resource id in a
 * fixed order and builds the object only once all of them are found. If one is missing, it aborts
 * with an exception that names the first missing id. After construction the fields never change,
 * and getRoot returns the FrameLayout that the layout's root must be.
 */
package com.bravinex.volunteer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravinex.volunteer.R;

/**
 * Instances come only from bind, since the constructor is private; implementing ViewBinding lets
 * generic code reach the root through getRoot.
 */
public final class FragmentUserManageMainBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private and exposed through getRoot; bind fills it by
   * casting the view it was given to FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each xCount field here has a matching xCountTitle field; the two are looked up separately, so
   * a layout missing either one fails bind.
   */
  @NonNull
  public final TextView activityAuditsCount;

  @NonNull
  public final TextView activityAuditsCountTitle;

  @NonNull
  public final TextView activityCount;

  @NonNull
  public final TextView activityCountTitle;

  @NonNull
  public final TextView activityHourCount;

  @NonNull
  public final TextView activityHourCountTitle;

  @NonNull
  public final ImageView bgImage;

  @NonNull
  public final TextView btnEditPassWord;

  @NonNull
  public final TextView btnLoginOut;

  @NonNull
  public final TextView btnUserInfo;

  /**
   * Group is a ConstraintLayout helper whose visibility is applied to every view it references, so
   * setting count1 or count2 changes all of its members at once.
   */
  @NonNull
  public final Group count1;

  @NonNull
  public final Group count2;

  @NonNull
  public final TextView demandCount;

  @NonNull
  public final TextView demandCountTitle;

  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final CardView layout1;

  /**
   * These are held as plain View because nothing more specific is needed to reference them; they
   * are still required, and bind fails if any is absent.
   */
  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final View line3;

  @NonNull
  public final View line4;

  @NonNull
  public final View line5;

  @NonNull
  public final View line6;

  @NonNull
  public final View line7;

  @NonNull
  public final TextView loginTime;

  /**
   * Only the view is bound; no adapter or layout manager is set here, so the caller must attach
   * both before any items can show.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView serviceHour;

  @NonNull
  public final TextView serviceHourTitle;

  @NonNull
  public final TextView teamAuthCount;

  @NonNull
  public final TextView teamAuthCountTitle;

  @NonNull
  public final TextView teamCount;

  @NonNull
  public final TextView teamCountTitle;

  @NonNull
  public final TextView teamRegisterCount;

  @NonNull
  public final TextView teamRegisterCountTitle;

  @NonNull
  public final ImageView userIcon;

  @NonNull
  public final TextView userName;

  @NonNull
  public final TextView volunteerCount;

  @NonNull
  public final TextView volunteerCountTitle;

  @NonNull
  public final TextView wishCount;

  @NonNull
  public final TextView wishCountTitle;

  /**
   * Private so that every instance comes from bind, which has already checked each argument for
   * null; the constructor only stores the references.
   */
  private FragmentUserManageMainBinding(@NonNull FrameLayout rootView,
      @NonNull TextView activityAuditsCount, @NonNull TextView activityAuditsCountTitle,
      @NonNull TextView activityCount, @NonNull TextView activityCountTitle,
      @NonNull TextView activityHourCount, @NonNull TextView activityHourCountTitle,
      @NonNull ImageView bgImage, @NonNull TextView btnEditPassWord, @NonNull TextView btnLoginOut,
      @NonNull TextView btnUserInfo, @NonNull Group count1, @NonNull Group count2,
      @NonNull TextView demandCount, @NonNull TextView demandCountTitle,
      @NonNull ConstraintLayout layout, @NonNull CardView layout1, @NonNull View line1,
      @NonNull View line2, @NonNull View line3, @NonNull View line4, @NonNull View line5,
      @NonNull View line6, @NonNull View line7, @NonNull TextView loginTime,
      @NonNull RecyclerView recyclerView, @NonNull TextView serviceHour,
      @NonNull TextView serviceHourTitle, @NonNull TextView teamAuthCount,
      @NonNull TextView teamAuthCountTitle, @NonNull TextView teamCount,
      @NonNull TextView teamCountTitle, @NonNull TextView teamRegisterCount,
      @NonNull TextView teamRegisterCountTitle, @NonNull ImageView userIcon,
      @NonNull TextView userName, @NonNull TextView volunteerCount,
      @NonNull TextView volunteerCountTitle, @NonNull TextView wishCount,
      @NonNull TextView wishCountTitle) {
    this.rootView = rootView;
    this.activityAuditsCount = activityAuditsCount;
    this.activityAuditsCountTitle = activityAuditsCountTitle;
    this.activityCount = activityCount;
    this.activityCountTitle = activityCountTitle;
    this.activityHourCount = activityHourCount;
    this.activityHourCountTitle = activityHourCountTitle;
    this.bgImage = bgImage;
    this.btnEditPassWord = btnEditPassWord;
    this.btnLoginOut = btnLoginOut;
    this.btnUserInfo = btnUserInfo;
    this.count1 = count1;
    this.count2 = count2;
    this.demandCount = demandCount;
    this.demandCountTitle = demandCountTitle;
    this.layout = layout;
    this.layout1 = layout1;
    this.line1 = line1;
    this.line2 = line2;
    this.line3 = line3;
    this.line4 = line4;
    this.line5 = line5;
    this.line6 = line6;
    this.line7 = line7;
    this.loginTime = loginTime;
    this.recyclerView = recyclerView;
    this.serviceHour = serviceHour;
    this.serviceHourTitle = serviceHourTitle;
    this.teamAuthCount = teamAuthCount;
    this.teamAuthCountTitle = teamAuthCountTitle;
    this.teamCount = teamCount;
    this.teamCountTitle = teamCountTitle;
    this.teamRegisterCount = teamRegisterCount;
    this.teamRegisterCountTitle = teamRegisterCountTitle;
    this.userIcon = userIcon;
    this.userName = userName;
    this.volunteerCount = volunteerCount;
    this.volunteerCountTitle = volunteerCountTitle;
    this.wishCount = wishCount;
    this.wishCountTitle = wishCountTitle;
  }

  /**
   * Returns the same FrameLayout that bind was given, on every call.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root's layout attributes get no
   * parent-built layout params until something adds the root to a parent.
   */
  @NonNull
  public static FragmentUserManageMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserManageMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build layout params from the parent for
    // the root's layout attributes, while still returning the inflated root itself rather than the
    // parent, which bind needs.
    View root = inflater.inflate(R.layout.fragment_user_manage_main, parent, false);
    // Attaching is done by hand after inflation; attachToParent true with a null parent fails here
    // at parent.addView.
    if (attachToParent) {
      parent.addView(root);
    }
    // When attaching was requested, the root is already in parent before bind runs, so a missing
    // id still throws after the view has been added.
    return bind(root);
  }

  /**
   * Inflates nothing itself; it works on any root that contains all the required ids, such as a
   * view inflated elsewhere from the same layout.
   */
  @NonNull
  public static FragmentUserManageMainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every lookup sits inside this labelled block: a missing view breaks out to the code after
    // the block, while success returns from inside it, so that code runs only on failure. id is
    // set before each lookup so that after a break it still holds the id that was not found.
    missingId: {
      // Lookups run in field order, and when several views are missing only the first is reported.
      // For example, if bg_image and loginTime are both absent but every earlier view exists, the
      // break happens at bg_image and the message names that id.
      id = R.id.activityAuditsCount;
      // findChildViewById returns null when no view under rootView carries this id. The return
      // type is inferred from the declared TextView, so a view of another class under this id
      // throws ClassCastException here rather than giving null.
      TextView activityAuditsCount = ViewBindings.findChildViewById(rootView, id);
      if (activityAuditsCount == null) {
        break missingId;
      }

      id = R.id.activityAuditsCountTitle;
      TextView activityAuditsCountTitle = ViewBindings.findChildViewById(rootView, id);
      if (activityAuditsCountTitle == null) {
        break missingId;
      }

      id = R.id.activityCount;
      TextView activityCount = ViewBindings.findChildViewById(rootView, id);
      if (activityCount == null) {
        break missingId;
      }

      id = R.id.activityCountTitle;
      TextView activityCountTitle = ViewBindings.findChildViewById(rootView, id);
      if (activityCountTitle == null) {
        break missingId;
      }

      id = R.id.activityHourCount;
      TextView activityHourCount = ViewBindings.findChildViewById(rootView, id);
      if (activityHourCount == null) {
        break missingId;
      }

      id = R.id.activityHourCountTitle;
      TextView activityHourCountTitle = ViewBindings.findChildViewById(rootView, id);
      if (activityHourCountTitle == null) {
        break missingId;
      }

      // The resource id is bg_image while the field is bgImage; renaming the id in the layout
      // means changing this line as well.
      id = R.id.bg_image;
      ImageView bgImage = ViewBindings.findChildViewById(rootView, id);
      if (bgImage == null) {
        break missingId;
      }

      id = R.id.btnEditPassWord;
      TextView btnEditPassWord = ViewBindings.findChildViewById(rootView, id);
      if (btnEditPassWord == null) {
        break missingId;
      }

      id = R.id.btnLoginOut;
      TextView btnLoginOut = ViewBindings.findChildViewById(rootView, id);
      if (btnLoginOut == null) {
        break missingId;
      }

      id = R.id.btnUserInfo;
      TextView btnUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (btnUserInfo == null) {
        break missingId;
      }

      id = R.id.count1;
      Group count1 = ViewBindings.findChildViewById(rootView, id);
      if (count1 == null) {
        break missingId;
      }

      id = R.id.count2;
      Group count2 = ViewBindings.findChildViewById(rootView, id);
      if (count2 == null) {
        break missingId;
      }

      id = R.id.demandCount;
      TextView demandCount = ViewBindings.findChildViewById(rootView, id);
      if (demandCount == null) {
        break missingId;
      }

      id = R.id.demandCountTitle;
      TextView demandCountTitle = ViewBindings.findChildViewById(rootView, id);
      if (demandCountTitle == null) {
        break missingId;
      }

      id = R.id.layout;
      ConstraintLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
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

      id = R.id.line5;
      View line5 = ViewBindings.findChildViewById(rootView, id);
      if (line5 == null) {
        break missingId;
      }

      id = R.id.line6;
      View line6 = ViewBindings.findChildViewById(rootView, id);
      if (line6 == null) {
        break missingId;
      }

      id = R.id.line7;
      View line7 = ViewBindings.findChildViewById(rootView, id);
      if (line7 == null) {
        break missingId;
      }

      id = R.id.loginTime;
      TextView loginTime = ViewBindings.findChildViewById(rootView, id);
      if (loginTime == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.serviceHour;
      TextView serviceHour = ViewBindings.findChildViewById(rootView, id);
      if (serviceHour == null) {
        break missingId;
      }

      id = R.id.serviceHourTitle;
      TextView serviceHourTitle = ViewBindings.findChildViewById(rootView, id);
      if (serviceHourTitle == null) {
        break missingId;
      }

      id = R.id.teamAuthCount;
      TextView teamAuthCount = ViewBindings.findChildViewById(rootView, id);
      if (teamAuthCount == null) {
        break missingId;
      }

      id = R.id.teamAuthCountTitle;
      TextView teamAuthCountTitle = ViewBindings.findChildViewById(rootView, id);
      if (teamAuthCountTitle == null) {
        break missingId;
      }

      id = R.id.teamCount;
      TextView teamCount = ViewBindings.findChildViewById(rootView, id);
      if (teamCount == null) {
        break missingId;
      }

      id = R.id.teamCountTitle;
      TextView teamCountTitle = ViewBindings.findChildViewById(rootView, id);
      if (teamCountTitle == null) {
        break missingId;
      }

      id = R.id.teamRegisterCount;
      TextView teamRegisterCount = ViewBindings.findChildViewById(rootView, id);
      if (teamRegisterCount == null) {
        break missingId;
      }

      id = R.id.teamRegisterCountTitle;
      TextView teamRegisterCountTitle = ViewBindings.findChildViewById(rootView, id);
      if (teamRegisterCountTitle == null) {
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

      id = R.id.volunteerCount;
      TextView volunteerCount = ViewBindings.findChildViewById(rootView, id);
      if (volunteerCount == null) {
        break missingId;
      }

      id = R.id.volunteerCountTitle;
      TextView volunteerCountTitle = ViewBindings.findChildViewById(rootView, id);
      if (volunteerCountTitle == null) {
        break missingId;
      }

      id = R.id.wishCount;
      TextView wishCount = ViewBindings.findChildViewById(rootView, id);
      if (wishCount == null) {
        break missingId;
      }

      id = R.id.wishCountTitle;
      TextView wishCountTitle = ViewBindings.findChildViewById(rootView, id);
      if (wishCountTitle == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a FrameLayout; any other root type makes this line
      // throw ClassCastException even when every child was found.
      return new FragmentUserManageMainBinding((FrameLayout) rootView, activityAuditsCount,
          activityAuditsCountTitle, activityCount, activityCountTitle, activityHourCount,
          activityHourCountTitle, bgImage, btnEditPassWord, btnLoginOut, btnUserInfo, count1,
          count2, demandCount, demandCountTitle, layout, layout1, line1, line2, line3, line4, line5,
          line6, line7, loginTime, recyclerView, serviceHour, serviceHourTitle, teamAuthCount,
          teamAuthCountTitle, teamCount, teamCountTitle, teamRegisterCount, teamRegisterCountTitle,
          userIcon, userName, volunteerCount, volunteerCountTitle, wishCount, wishCountTitle);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // shows which layout id was missing.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as a NullPointerException even though its cause is a missing view, so a
    // caller that catches another exception type will not handle it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
