/*
 * Wraps the activity_content_info layout. bind finds five child views by ID under a
 * ConstraintLayout root, stores them in final fields and throws for the first absent one, while
 * the inflate overloads create the tree and forward its root to bind.
 */
package com.bravinex.volunteer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravinex.volunteer.R;
import com.bravinex.volunteer.ui.view.MyWebView;

public final class ActivityContentInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView categoryName;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView title;

  @NonNull
  public final FrameLayout videoLayout;

  @NonNull
  public final MyWebView webView;

  /**
   * Called only from bind, with arguments in the same order as these parameters; the three
   * TextViews here could be swapped without a compile error.
   */
  private ActivityContentInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView categoryName, @NonNull TextView time, @NonNull TextView title,
      @NonNull FrameLayout videoLayout, @NonNull MyWebView webView) {
    this.rootView = rootView;
    this.categoryName = categoryName;
    this.time = time;
    this.title = title;
    this.videoLayout = videoLayout;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityContentInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null because addView is called on it. The root is
   * added after inflation so that inflate returns the root itself rather than the parent.
   */
  @NonNull
  public static ActivityContentInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_content_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityContentInfoBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its ID is reported in the exception below.
    int id;
    // If categoryName and time are found but title is not, the break leaves id at R.id.title, and
    // the lookups of videoLayout and webView never run.
    missingId: {
      id = R.id.categoryName;
      TextView categoryName = ViewBindings.findChildViewById(rootView, id);
      if (categoryName == null) {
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

      id = R.id.videoLayout;
      FrameLayout videoLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoLayout == null) {
        break missingId;
      }

      id = R.id.webView;
      // webView is looked up as MyWebView, so a view of another class under this ID fails the cast
      // at this assignment.
      MyWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new ActivityContentInfoBinding((ConstraintLayout) rootView, categoryName, time, title,
          videoLayout, webView);
    }
    // Reports the resource name rather than the raw integer, e.g. "com.bravinex.volunteer:id/webView".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
