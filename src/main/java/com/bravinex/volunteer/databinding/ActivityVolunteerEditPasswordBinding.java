/*
 * Gives typed access to the activity_volunteer_edit_password layout, whose FrameLayout root holds
 * a button, a LinearLayout, two TextViews and three MyEditTextView inputs. inflate builds the tree
 * from the layout and calls bind. bind resolves the seven children in field order, then hands them
 * to the private constructor. If any child is missing, bind throws a NullPointerException naming
 * the first absent resource instead of returning a partly filled binding.
 */
package com.bravinex.volunteer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravinex.volunteer.R;
import com.bravinex.volunteer.ui.view.MyEditTextView;

public final class ActivityVolunteerEditPasswordBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final LinearLayout codeLayout;

  @NonNull
  public final TextView content;

  /**
   * passwordNew1, passwordNew2 and passwordOld share one type, so only their IDs tell them apart;
   * swapping IDs in the layout would silently swap the fields.
   */
  @NonNull
  public final MyEditTextView passwordNew1;

  @NonNull
  public final MyEditTextView passwordNew2;

  @NonNull
  public final MyEditTextView passwordOld;

  @NonNull
  public final TextView tag;

  private ActivityVolunteerEditPasswordBinding(@NonNull FrameLayout rootView,
      @NonNull Button btnNext, @NonNull LinearLayout codeLayout, @NonNull TextView content,
      @NonNull MyEditTextView passwordNew1, @NonNull MyEditTextView passwordNew2,
      @NonNull MyEditTextView passwordOld, @NonNull TextView tag) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.codeLayout = codeLayout;
    this.content = content;
    this.passwordNew1 = passwordNew1;
    this.passwordNew2 = passwordNew2;
    this.passwordOld = passwordOld;
    this.tag = tag;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVolunteerEditPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVolunteerEditPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params of the parent's
    // type; the explicit addView then attaches it only when asked.
    View root = inflater.inflate(R.layout.activity_volunteer_edit_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVolunteerEditPasswordBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID being searched. For example, a layout lacking content but having
    // btnNext and codeLayout leaves id at R.id.content when the block is exited.
    missingId: {
      id = R.id.btnNext;
      Button btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.codeLayout;
      LinearLayout codeLayout = ViewBindings.findChildViewById(rootView, id);
      if (codeLayout == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // The three password inputs are looked up new1, new2, then old, following field order rather
      // than any order in the layout.
      id = R.id.passwordNew1;
      MyEditTextView passwordNew1 = ViewBindings.findChildViewById(rootView, id);
      if (passwordNew1 == null) {
        break missingId;
      }

      id = R.id.passwordNew2;
      MyEditTextView passwordNew2 = ViewBindings.findChildViewById(rootView, id);
      if (passwordNew2 == null) {
        break missingId;
      }

      id = R.id.passwordOld;
      MyEditTextView passwordOld = ViewBindings.findChildViewById(rootView, id);
      if (passwordOld == null) {
        break missingId;
      }

      id = R.id.tag;
      TextView tag = ViewBindings.findChildViewById(rootView, id);
      if (tag == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so this class can only bind trees whose top view is a
      // FrameLayout.
      return new ActivityVolunteerEditPasswordBinding((FrameLayout) rootView, btnNext, codeLayout,
          content, passwordNew1, passwordNew2, passwordOld, tag);
    }
    // getResourceName converts the numeric ID into its package:type/entry name so the exception
    // text is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
