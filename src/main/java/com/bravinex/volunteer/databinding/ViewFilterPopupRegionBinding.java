/*
 * Binds a region filter popup: a close label, a submit label, a RecyclerView under the id tab and
 * a ViewPager2, all under a ConstraintLayout root. bind resolves four children by id in order and
 * throws naming the first absent one. The loading field is not looked up but is the root itself.
 * Both inflate overloads end in bind, so the same checks apply whichever way the binding is made.
 */
package com.bravinex.volunteer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.bravinex.volunteer.R;

public final class ViewFilterPopupRegionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView close;

  /**
   * Refers to the same ConstraintLayout as getRoot, since bind assigns the cast root here instead
   * of searching for a child.
   */
  @NonNull
  public final ConstraintLayout loading;

  @NonNull
  public final TextView submit;

  @NonNull
  public final RecyclerView tab;

  @NonNull
  public final ViewPager2 viewPage;

  private ViewFilterPopupRegionBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView close, @NonNull ConstraintLayout loading, @NonNull TextView submit,
      @NonNull RecyclerView tab, @NonNull ViewPager2 viewPage) {
    this.rootView = rootView;
    this.close = close;
    this.loading = loading;
    this.submit = submit;
    this.tab = tab;
    this.viewPage = viewPage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFilterPopupRegionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFilterPopupRegionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against the parent for layout params but not attached, so attachment is decided by
    // the flag below.
    View root = inflater.inflate(R.layout.view_filter_popup_region, parent, false);
    // parent must be non-null when this flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFilterPopupRegionBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    // Lookups run close, submit, tab, viewPage; loading is filled from the root between close and
    // submit without a lookup, so it can never be the id reported missing.
    missingId: {
      id = R.id.close;
      TextView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException at this cast, before
      // submit is looked up.
      ConstraintLayout loading = (ConstraintLayout) rootView;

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

      id = R.id.viewPage;
      ViewPager2 viewPage = ViewBindings.findChildViewById(rootView, id);
      if (viewPage == null) {
        break missingId;
      }

      return new ViewFilterPopupRegionBinding((ConstraintLayout) rootView, close, loading, submit,
          tab, viewPage);
    }
    // getResourceName turns the failing id into its package-qualified name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
