/*
 * Binds the activity_webview layout, exposing the MyWebView and the FrameLayout that contains it.
 * inflate builds the tree and forwards it to bind. bind looks up only the web view by ID and
 * reuses the root for webViewLayout.
 */
package com.bravinex.volunteer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravinex.volunteer.R;
import com.bravinex.volunteer.ui.view.MyWebView;

public final class ActivityWebviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MyWebView webView;

  /**
   * webViewLayout refers to the same object as rootView.
   */
  @NonNull
  public final FrameLayout webViewLayout;

  private ActivityWebviewBinding(@NonNull FrameLayout rootView, @NonNull MyWebView webView,
      @NonNull FrameLayout webViewLayout) {
    this.rootView = rootView;
    this.webView = webView;
    this.webViewLayout = webViewLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // findChildViewById searches below the given root, not the root itself, so webView is the
      // only view resolved by ID here.
      id = R.id.webView;
      MyWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The root view itself is the web view container.
      FrameLayout webViewLayout = (FrameLayout) rootView;

      // rootView and webViewLayout receive the same FrameLayout, so getRoot() and webViewLayout
      // are interchangeable.
      return new ActivityWebviewBinding((FrameLayout) rootView, webView, webViewLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
