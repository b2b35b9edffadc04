/*
 * Gives typed access to the activity_main tree: the root LinearLayout, an ImageView, a
 * MyBottomNavigationView and a ViewPager2. The one-argument inflate forwards to the three-argument
 * one. That overload inflates the layout unattached, adds it to a parent on request and hands the
 * root to bind. bind looks up each child by id inside that root and either returns a fully filled
 * binding or throws.
 */
package com.bravinex.volunteer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.bravinex.library.ui.view.MyBottomNavigationView;
import com.bravinex.volunteer.R;

/**
 * Holds the views of activity_main. Only bind creates a holder, and it refuses to build one while a
 * bound child view is missing.
 */
public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView mainCode;

  @NonNull
  public final MyBottomNavigationView navView;

  @NonNull
  public final ViewPager2 viewPage;

  private ActivityMainBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView mainCode,
      @NonNull MyBottomNavigationView navView,
      @NonNull ViewPager2 viewPage) {
    this.rootView = rootView;
    this.mainCode = mainCode;
    this.navView = navView;
    this.viewPage = viewPage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // The return type is narrowed to LinearLayout, so callers get the concrete root without
    // casting.
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the root comes back detached and without layout params
    // from any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and calling addView separately keeps bind working on the
    // layout's own root, not on the parent.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    missingId: {
      // The lookup order decides which id is reported when several views are absent. If mainCode
      // is found but navView is not, id holds R.id.navView at the break, and the exception names
      // that entry.
      id = R.id.mainCode;
      ImageView mainCode = ViewBindings.findChildViewById(rootView, id);
      if (mainCode == null) {
        break missingId;
      }

      id = R.id.navView;
      MyBottomNavigationView navView = ViewBindings.findChildViewById(rootView, id);
      if (navView == null) {
        break missingId;
      }

      id = R.id.viewPage;
      ViewPager2 viewPage = ViewBindings.findChildViewById(rootView, id);
      if (viewPage == null) {
        break missingId;
      }

      // Reached only after all three lookups return non-null. The cast throws ClassCastException
      // if the layout's root is not a LinearLayout.
      return new ActivityMainBinding((LinearLayout) rootView, mainCode, navView, viewPage);
    }
    // getResourceName turns the int id into its package:type/entry name, so the message can be
    // read without looking up the number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
