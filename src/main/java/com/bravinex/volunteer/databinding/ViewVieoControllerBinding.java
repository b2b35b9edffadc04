/*
 * Binds the controls of the view_vieo_controller layout to typed fields, so callers can reach them
 * without calling findViewById. Both inflate overloads inflate the layout without attaching it,
 * add the root to the given parent if asked, and then hand the root to bind. bind looks up 25
 * child views by id in a fixed order. If every one is present, it passes them and the root, cast
 * to FrameLayout, to the private constructor; the first absent id stops the lookups and is
 * reported in a NullPointerException. The resulting object holds only these references.
 */
package com.bravinex.volunteer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravinex.volunteer.R;

public final class ViewVieoControllerBinding implements ViewBinding {
  /**
   * The same view object that bind received, cast to FrameLayout; if the layout's root is some
   * other class, the cast in bind throws ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Every public field is final and set once from a non-null lookup in bind, so on any constructed
   * binding none is null and each points into the tree under rootView.
   */
  @NonNull
  public final ImageView controllerBtnBack;

  @NonNull
  public final LinearLayout controllerBtnNetwork;

  @NonNull
  public final ImageView controllerBtnPlay;

  @NonNull
  public final TextView controllerBtnReplay;

  @NonNull
  public final TextView controllerBtnRetry;

  @NonNull
  public final ImageView controllerBtnRotating;

  @NonNull
  public final TextView controllerCurrentTime;

  @NonNull
  public final TextView controllerEndTime;

  @NonNull
  public final ImageView controllerImageBg;

  @NonNull
  public final ImageView controllerImageIcon;

  @NonNull
  public final LinearLayout controllerLayoutBottom;

  @NonNull
  public final LinearLayout controllerLayoutCompleted;

  @NonNull
  public final LinearLayout controllerLayoutError;

  @NonNull
  public final LinearLayout controllerLayoutLoading;

  @NonNull
  public final LinearLayout controllerLayoutNetwork;

  @NonNull
  public final LinearLayout controllerLayoutSliding;

  @NonNull
  public final LinearLayout controllerLayoutTop;

  @NonNull
  public final TextView controllerLive;

  @NonNull
  public final TextView controllerLoad;

  @NonNull
  public final ProgressBar controllerMaxProgressbar;

  @NonNull
  public final SeekBar controllerSeekBar;

  @NonNull
  public final ProgressBar controllerSlidingProgressbar;

  @NonNull
  public final TextView controllerSlidingText;

  @NonNull
  public final TextView controllerTextError;

  @NonNull
  public final TextView controllerTitle;

  /**
   * Private, so instances come only from bind; it stores the references as given and checks
   * nothing, relying on bind having already rejected null lookups.
   */
  private ViewVieoControllerBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView controllerBtnBack, @NonNull LinearLayout controllerBtnNetwork,
      @NonNull ImageView controllerBtnPlay, @NonNull TextView controllerBtnReplay,
      @NonNull TextView controllerBtnRetry, @NonNull ImageView controllerBtnRotating,
      @NonNull TextView controllerCurrentTime, @NonNull TextView controllerEndTime,
      @NonNull ImageView controllerImageBg, @NonNull ImageView controllerImageIcon,
      @NonNull LinearLayout controllerLayoutBottom,
      @NonNull LinearLayout controllerLayoutCompleted, @NonNull LinearLayout controllerLayoutError,
      @NonNull LinearLayout controllerLayoutLoading, @NonNull LinearLayout controllerLayoutNetwork,
      @NonNull LinearLayout controllerLayoutSliding, @NonNull LinearLayout controllerLayoutTop,
      @NonNull TextView controllerLive, @NonNull TextView controllerLoad,
      @NonNull ProgressBar controllerMaxProgressbar, @NonNull SeekBar controllerSeekBar,
      @NonNull ProgressBar controllerSlidingProgressbar, @NonNull TextView controllerSlidingText,
      @NonNull TextView controllerTextError, @NonNull TextView controllerTitle) {
    this.rootView = rootView;
    this.controllerBtnBack = controllerBtnBack;
    this.controllerBtnNetwork = controllerBtnNetwork;
    this.controllerBtnPlay = controllerBtnPlay;
    this.controllerBtnReplay = controllerBtnReplay;
    this.controllerBtnRetry = controllerBtnRetry;
    this.controllerBtnRotating = controllerBtnRotating;
    this.controllerCurrentTime = controllerCurrentTime;
    this.controllerEndTime = controllerEndTime;
    this.controllerImageBg = controllerImageBg;
    this.controllerImageIcon = controllerImageIcon;
    this.controllerLayoutBottom = controllerLayoutBottom;
    this.controllerLayoutCompleted = controllerLayoutCompleted;
    this.controllerLayoutError = controllerLayoutError;
    this.controllerLayoutLoading = controllerLayoutLoading;
    this.controllerLayoutNetwork = controllerLayoutNetwork;
    this.controllerLayoutSliding = controllerLayoutSliding;
    this.controllerLayoutTop = controllerLayoutTop;
    this.controllerLive = controllerLive;
    this.controllerLoad = controllerLoad;
    this.controllerMaxProgressbar = controllerMaxProgressbar;
    this.controllerSeekBar = controllerSeekBar;
    this.controllerSlidingProgressbar = controllerSlidingProgressbar;
    this.controllerSlidingText = controllerSlidingText;
    this.controllerTextError = controllerTextError;
    this.controllerTitle = controllerTitle;
  }

  /**
   * Returns the root passed to bind, which is the freshly inflated layout root when reached
   * through inflate; callers place the whole controller in their hierarchy through this view.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attach, so the root comes back detached, and with no
   * parent the inflater does not turn the root tag's layout attributes into layout params.
   */
  @NonNull
  public static ViewVieoControllerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewVieoControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching, because inflate with true returns the parent instead of
    // the inflated root, and bind must receive the root; attaching is done by hand below.
    View root = inflater.inflate(R.layout.view_vieo_controller, parent, false);
    // A true attachToParent with a null parent throws NullPointerException at addView, so a parent
    // is required whenever attaching is requested.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup goes through ViewBindings.findChildViewById, which searches below rootView, and
   * assigns the result to a typed local; a found view of a different class fails with
   * ClassCastException at that assignment rather than taking the break.
   */
  @NonNull
  public static ViewVieoControllerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // The labelled block makes every failed lookup jump past the return straight to the throw
    // below, with id still holding the id that was not found.
    missingId: {
      // Lookups run in this order and stop at the first null, so if both controller_btn_back and
      // controller_title were absent, only controller_btn_back would be reported.
      id = R.id.controller_btn_back;
      ImageView controllerBtnBack = ViewBindings.findChildViewById(rootView, id);
      if (controllerBtnBack == null) {
        break missingId;
      }

      id = R.id.controller_btn_network;
      LinearLayout controllerBtnNetwork = ViewBindings.findChildViewById(rootView, id);
      if (controllerBtnNetwork == null) {
        break missingId;
      }

      id = R.id.controller_btn_play;
      ImageView controllerBtnPlay = ViewBindings.findChildViewById(rootView, id);
      if (controllerBtnPlay == null) {
        break missingId;
      }

      id = R.id.controller_btn_replay;
      TextView controllerBtnReplay = ViewBindings.findChildViewById(rootView, id);
      if (controllerBtnReplay == null) {
        break missingId;
      }

      id = R.id.controller_btn_retry;
      TextView controllerBtnRetry = ViewBindings.findChildViewById(rootView, id);
      if (controllerBtnRetry == null) {
        break missingId;
      }

      id = R.id.controller_btn_rotating;
      ImageView controllerBtnRotating = ViewBindings.findChildViewById(rootView, id);
      if (controllerBtnRotating == null) {
        break missingId;
      }

      // Ids keep the layout's own casing, such as controller_currentTime, while the matching field
      // is controllerCurrentTime.
      id = R.id.controller_currentTime;
      TextView controllerCurrentTime = ViewBindings.findChildViewById(rootView, id);
      if (controllerCurrentTime == null) {
        break missingId;
      }

      id = R.id.controller_endTime;
      TextView controllerEndTime = ViewBindings.findChildViewById(rootView, id);
      if (controllerEndTime == null) {
        break missingId;
      }

      id = R.id.controller_image_bg;
      ImageView controllerImageBg = ViewBindings.findChildViewById(rootView, id);
      if (controllerImageBg == null) {
        break missingId;
      }

      id = R.id.controller_image_icon;
      ImageView controllerImageIcon = ViewBindings.findChildViewById(rootView, id);
      if (controllerImageIcon == null) {
        break missingId;
      }

      id = R.id.controller_layout_bottom;
      LinearLayout controllerLayoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (controllerLayoutBottom == null) {
        break missingId;
      }

      id = R.id.controller_layout_completed;
      LinearLayout controllerLayoutCompleted = ViewBindings.findChildViewById(rootView, id);
      if (controllerLayoutCompleted == null) {
        break missingId;
      }

      id = R.id.controller_layout_error;
      LinearLayout controllerLayoutError = ViewBindings.findChildViewById(rootView, id);
      if (controllerLayoutError == null) {
        break missingId;
      }

      // Only presence is checked; a view that is found but hidden or gone still binds normally.
      id = R.id.controller_layout_loading;
      LinearLayout controllerLayoutLoading = ViewBindings.findChildViewById(rootView, id);
      if (controllerLayoutLoading == null) {
        break missingId;
      }

      id = R.id.controller_layout_network;
      LinearLayout controllerLayoutNetwork = ViewBindings.findChildViewById(rootView, id);
      if (controllerLayoutNetwork == null) {
        break missingId;
      }

      id = R.id.controller_layout_sliding;
      LinearLayout controllerLayoutSliding = ViewBindings.findChildViewById(rootView, id);
      if (controllerLayoutSliding == null) {
        break missingId;
      }

      id = R.id.controller_layout_top;
      LinearLayout controllerLayoutTop = ViewBindings.findChildViewById(rootView, id);
      if (controllerLayoutTop == null) {
        break missingId;
      }

      id = R.id.controller_live;
      TextView controllerLive = ViewBindings.findChildViewById(rootView, id);
      if (controllerLive == null) {
        break missingId;
      }

      id = R.id.controller_load;
      TextView controllerLoad = ViewBindings.findChildViewById(rootView, id);
      if (controllerLoad == null) {
        break missingId;
      }

      id = R.id.controller_max_progressbar;
      ProgressBar controllerMaxProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (controllerMaxProgressbar == null) {
        break missingId;
      }

      id = R.id.controller_seekBar;
      SeekBar controllerSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (controllerSeekBar == null) {
        break missingId;
      }

      id = R.id.controller_sliding_progressbar;
      ProgressBar controllerSlidingProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (controllerSlidingProgressbar == null) {
        break missingId;
      }

      id = R.id.controller_sliding_text;
      TextView controllerSlidingText = ViewBindings.findChildViewById(rootView, id);
      if (controllerSlidingText == null) {
        break missingId;
      }

      id = R.id.controller_text_error;
      TextView controllerTextError = ViewBindings.findChildViewById(rootView, id);
      if (controllerTextError == null) {
        break missingId;
      }

      id = R.id.controller_title;
      TextView controllerTitle = ViewBindings.findChildViewById(rootView, id);
      if (controllerTitle == null) {
        break missingId;
      }

      // Reached only when all 25 lookups returned views; the root is cast here, after the
      // searches, so a wrong root type surfaces only when every child is present.
      return new ViewVieoControllerBinding((FrameLayout) rootView, controllerBtnBack,
          controllerBtnNetwork, controllerBtnPlay, controllerBtnReplay, controllerBtnRetry,
          controllerBtnRotating, controllerCurrentTime, controllerEndTime, controllerImageBg,
          controllerImageIcon, controllerLayoutBottom, controllerLayoutCompleted,
          controllerLayoutError, controllerLayoutLoading, controllerLayoutNetwork,
          controllerLayoutSliding, controllerLayoutTop, controllerLive, controllerLoad,
          controllerMaxProgressbar, controllerSeekBar, controllerSlidingProgressbar,
          controllerSlidingText, controllerTextError, controllerTitle);
    }
    // Reached only through a break. The resource name has the form package:type/entry, for example
    // com.bravinex.volunteer:id/controller_title, so the message names the first view that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so it propagates through both inflate overloads to their caller
    // without a throws clause.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
