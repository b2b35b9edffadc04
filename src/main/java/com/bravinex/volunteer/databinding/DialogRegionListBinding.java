/*
 * Binds dialog_region_list so callers hold typed references to its close image, divider, loading
 * overlay, submit text, tab list, title and paged content. The inflate overloads create the tree
 * and always go through bind, which resolves the seven children and builds the holder only when
 * every one is found. Any caller holding an inflated tree can call bind as well. The references
 * are final and are set in the constructor alone.
 */
package com.bravinex.volunteer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.bravinex.volunteer.R;

/**
 * Holds the views of dialog_region_list. Only bind creates a holder, and it refuses to build one while a
 * bound child view is missing.
 */
public final class DialogRegionListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView close;

  /**
   * Typed as plain View, so any widget carrying the id line satisfies this lookup.
   */
  @NonNull
  public final View line;

  /**
   * loading must be a FrameLayout. Another view type under this id fails the assignment in bind
   * with a ClassCastException.
   */
  @NonNull
  public final FrameLayout loading;

  @NonNull
  public final TextView submit;

  /**
   * tab is a RecyclerView, and the paged content below is a ViewPager2. The holder only stores
   * them and sets up neither.
   */
  @NonNull
  public final RecyclerView tab;

  @NonNull
  public final TextView title;

  @NonNull
  public final ViewPager2 viewPage;

  private DialogRegionListBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView close,
      @NonNull View line,
      @NonNull FrameLayout loading,
      @NonNull TextView submit,
      @NonNull RecyclerView tab,
      @NonNull TextView title,
      @NonNull ViewPager2 viewPage) {
    this.rootView = rootView;
    this.close = close;
    this.line = line;
    this.loading = loading;
    this.submit = submit;
    this.tab = tab;
    this.title = title;
    this.viewPage = viewPage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Gives the root cast to LinearLayout by bind.
    return rootView;
  }

  @NonNull
  public static DialogRegionListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the inflated root keeps no layout params from the XML.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRegionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent for layout params, but attachment happens only through the
    // addView below. That call needs a non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.dialog_region_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRegionListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    missingId: {
      // Children are checked in alphabetical order. For example, if loading and viewPage are both
      // missing, the break happens at loading and viewPage is never looked up.
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.loading;
      FrameLayout loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.submit;
      TextView submit = ViewBindings.findChildViewById(rootView, id);
      if (submit == null) {
        break missingId;
      }

      id = R.id.tab;
      RecyclerView tab = ViewBindings.findChildViewById(rootView, id);
      if (tab == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.viewPage;
      ViewPager2 viewPage = ViewBindings.findChildViewById(rootView, id);
      if (viewPage == null) {
        break missingId;
      }

      // submit and title are both TextView, so swapping them in this call would still compile.
      return new DialogRegionListBinding((LinearLayout) rootView, close, line, loading, submit, tab, title, viewPage);
    }
    // Reached only after a break. The exception reports the missing id by resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
