/*
 * Wraps dialog_version so callers get typed access to a button, text views for content, progress
 * and version, a progress bar and two nested LinearLayouts. inflate builds the tree and hands it
 * to bind. bind checks each child id in declaration order and either constructs the holder or
 * throws with the name of the absent id. Instances share nothing; each holds only the references
 * found in its own tree.
 */
package com.bravinex.volunteer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravinex.volunteer.R;

/**
 * Holds the views of dialog_version. Only bind creates a holder, and it refuses to build one while a
 * bound child view is missing.
 */
public final class DialogVersionBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind requires this root to be a LinearLayout, so a different root element
   * fails at the cast, after all the child lookups have succeeded.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btn;

  @NonNull
  public final TextView content;

  @NonNull
  public final LinearLayout layout1;

  @NonNull
  public final LinearLayout layout2;

  @NonNull
  public final TextView progress;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView version;

  private DialogVersionBinding(@NonNull LinearLayout rootView,
      @NonNull Button btn,
      @NonNull TextView content,
      @NonNull LinearLayout layout1,
      @NonNull LinearLayout layout2,
      @NonNull TextView progress,
      @NonNull ProgressBar progressBar,
      @NonNull TextView version) {
    this.rootView = rootView;
    this.btn = btn;
    this.content = content;
    this.layout1 = layout1;
    this.layout2 = layout2;
    this.progress = progress;
    this.progressBar = progressBar;
    this.version = version;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVersionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVersionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only for layout params, with attach forced to false; the
    // real attach is the addView below. It runs only when attachToParent is true, and it needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.dialog_version, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVersionBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    missingId: {
      // id is assigned before every lookup so the throw below can name the failing view. If
      // content and version are both absent, the message names content, since content is checked
      // first.
      id = R.id.btn;
      Button btn = ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.layout1;
      LinearLayout layout1 = ViewBindings.findChildViewById(rootView, id);
      if (layout1 == null) {
        break missingId;
      }

      id = R.id.layout2;
      LinearLayout layout2 = ViewBindings.findChildViewById(rootView, id);
      if (layout2 == null) {
        break missingId;
      }

      id = R.id.progress;
      TextView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.version;
      TextView version = ViewBindings.findChildViewById(rootView, id);
      if (version == null) {
        break missingId;
      }

      return new DialogVersionBinding((LinearLayout) rootView, btn, content, layout1, layout2, progress, progressBar, version);
    }
    // Builds the message from the resource name, e.g. "Missing required view with ID:
    // com.bravinex.volunteer:id/progressBar" when the progress bar is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
