/*
 * Binds activity_app_info's root LinearLayout to three buttons and a version text view. inflate
 * inflates with attach off, optionally adds the root to parent, then calls bind. bind resolves
 * btnCancel, btnTs, btnVersion and version in that order and stops at the first absent one. It
 * then throws a NullPointerException naming that id, so a holder exists only with all four views
 * present.
 */
package com.bravinex.volunteer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravinex.volunteer.R;

/**
 * Holds the views of activity_app_info. Only bind creates a holder, and it refuses to build one while a
 * bound child view is missing.
 */
public final class ActivityAppInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each Button field must find a Button, or a subclass, at its id, else the assignment in bind
   * throws ClassCastException.
   */
  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnTs;

  @NonNull
  public final Button btnVersion;

  @NonNull
  public final TextView version;

  private ActivityAppInfoBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnCancel,
      @NonNull Button btnTs,
      @NonNull Button btnVersion,
      @NonNull TextView version) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnTs = btnTs;
    this.btnVersion = btnVersion;
    this.version = version;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAppInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attach, giving a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays off so the returned view is the layout root that bind casts.
    View root = inflater.inflate(R.layout.activity_app_info, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppInfoBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.btnCancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnTs;
      Button btnTs = ViewBindings.findChildViewById(rootView, id);
      if (btnTs == null) {
        break missingId;
      }

      // Reached only when btnCancel and btnTs were both found.
      id = R.id.btnVersion;
      Button btnVersion = ViewBindings.findChildViewById(rootView, id);
      if (btnVersion == null) {
        break missingId;
      }

      id = R.id.version;
      TextView version = ViewBindings.findChildViewById(rootView, id);
      if (version == null) {
        break missingId;
      }

      // Casting requires the layout root to be a LinearLayout.
      return new ActivityAppInfoBinding((LinearLayout) rootView, btnCancel, btnTs, btnVersion, version);
    }
    // Example: btnCancel, btnTs and btnVersion present but version absent leaves id at
    // R.id.version, whose resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
