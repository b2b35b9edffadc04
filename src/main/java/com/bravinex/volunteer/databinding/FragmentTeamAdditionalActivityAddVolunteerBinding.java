/*
 * Binds fragment_team_additional_activity_add_volunteer, a LinearLayout root that holds a next
 * button, a radio group and a ViewPager2. inflate builds the tree without attaching it and routes
 * the root through bind. bind requires all three children before it builds the holder. The fields
 * are final and set once, so a holder always refers to the same view instances.
 */
package com.bravinex.volunteer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.bravinex.volunteer.R;

/**
 * Holds the views of fragment_team_additional_activity_add_volunteer. Only bind creates a holder, and it refuses to build one while a
 * bound child view is missing.
 */
public final class FragmentTeamAdditionalActivityAddVolunteerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final ViewPager2 viewPage;

  private FragmentTeamAdditionalActivityAddVolunteerBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnNext,
      @NonNull RadioGroup radioGroup,
      @NonNull ViewPager2 viewPage) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.radioGroup = radioGroup;
    this.viewPage = viewPage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTeamAdditionalActivityAddVolunteerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTeamAdditionalActivityAddVolunteerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives the root layout params from that parent and leaves the
    // attaching to the step below.
    View root = inflater.inflate(R.layout.fragment_team_additional_activity_add_volunteer, parent, false);
    if (attachToParent) {
      // With attachToParent true, the root is appended as the parent's last child.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTeamAdditionalActivityAddVolunteerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    // The checks run btnNext, radioGroup, viewPage. Whatever id is left in id after a break is the
    // one reported.
    missingId: {
      id = R.id.btnNext;
      Button btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.radioGroup;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.viewPage;
      ViewPager2 viewPage = ViewBindings.findChildViewById(rootView, id);
      if (viewPage == null) {
        break missingId;
      }

      // A root other than a LinearLayout fails this cast with ClassCastException.
      return new FragmentTeamAdditionalActivityAddVolunteerBinding((LinearLayout) rootView, btnNext, radioGroup, viewPage);
    }
    // The message carries the resource name rather than the raw int.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
