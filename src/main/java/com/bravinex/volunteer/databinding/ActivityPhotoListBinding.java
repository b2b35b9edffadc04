/*
 * Binds the activity_photo_list tree, a LinearLayout root holding an ImageView download, a
 * TextView pageTitle and a ViewPager2 viewPage. The inflate overloads build the tree and pass its
 * root to bind. bind looks up the three children in that order and either returns the filled
 * holder or throws naming the first absent id.
 */
package com.bravinex.volunteer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.bravinex.volunteer.R;

/**
 * Holds the views of activity_photo_list. Only bind creates a holder, and it refuses to build one while a
 * bound child view is missing.
 */
public final class ActivityPhotoListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView download;

  @NonNull
  public final TextView pageTitle;

  /**
   * viewPage is only located by this binding. Its adapter is not set here.
   */
  @NonNull
  public final ViewPager2 viewPage;

  private ActivityPhotoListBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView download,
      @NonNull TextView pageTitle,
      @NonNull ViewPager2 viewPage) {
    this.rootView = rootView;
    this.download = download;
    this.pageTitle = pageTitle;
    this.viewPage = viewPage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhotoListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhotoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated detached, and any parent only supplies layout params. The optional
    // addView below then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_photo_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhotoListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    missingId: {
      // Lookup order is download, pageTitle, viewPage. If download is present but pageTitle is
      // absent, id ends as R.id.pageTitle.
      id = R.id.download;
      ImageView download = ViewBindings.findChildViewById(rootView, id);
      if (download == null) {
        break missingId;
      }

      id = R.id.pageTitle;
      TextView pageTitle = ViewBindings.findChildViewById(rootView, id);
      if (pageTitle == null) {
        break missingId;
      }

      id = R.id.viewPage;
      ViewPager2 viewPage = ViewBindings.findChildViewById(rootView, id);
      if (viewPage == null) {
        break missingId;
      }

      // All three lookups succeeded. The cast throws ClassCastException if the layout root is not
      // a LinearLayout.
      return new ActivityPhotoListBinding((LinearLayout) rootView, download, pageTitle, viewPage);
    }
    // getResourceName converts the failing int id into its name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
