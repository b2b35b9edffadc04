/*
 * Wraps the dialog_time layout so callers reach its close and OK controls, two text views and five
 * number pickers (ids year, month, date, hour, minute) through typed fields instead of repeated
 * lookups. Control runs from inflate to bind to the private constructor. inflate builds the view
 * tree. bind looks up each child by id in a fixed order and either returns a filled holder or
 * throws, naming the first id it could not find. The holder keeps nothing beyond these view
 * references.
 */
package com.bravinex.volunteer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravinex.volunteer.R;

/**
 * Holds the views of dialog_time. Only bind creates a holder, and it refuses to build one while a
 * bound child view is missing.
 */
public final class DialogTimeBinding implements ViewBinding {
  /**
   * The same view object handed to bind, cast to LinearLayout; getRoot returns it unchanged.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final NumberPicker datePicker;

  @NonNull
  public final NumberPicker hourPicker;

  @NonNull
  public final NumberPicker minutePicker;

  @NonNull
  public final NumberPicker monthPicker;

  @NonNull
  public final TextView tag;

  @NonNull
  public final TextView title;

  @NonNull
  public final NumberPicker yearPicker;

  /**
   * Stores only references that bind has already checked, so every public field is non-null once
   * construction finishes.
   */
  private DialogTimeBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnClose,
      @NonNull Button btnOk,
      @NonNull NumberPicker datePicker,
      @NonNull NumberPicker hourPicker,
      @NonNull NumberPicker minutePicker,
      @NonNull NumberPicker monthPicker,
      @NonNull TextView tag,
      @NonNull TextView title,
      @NonNull NumberPicker yearPicker) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnOk = btnOk;
    this.datePicker = datePicker;
    this.hourPicker = hourPicker;
    this.minutePicker = minutePicker;
    this.monthPicker = monthPicker;
    this.tag = tag;
    this.title = title;
    this.yearPicker = yearPicker;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTimeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false here even when the caller asked to attach, so the parent
    // only supplies layout params; the attaching is done by addView on the next line. If
    // attachToParent is true while parent is null, addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.dialog_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTimeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    missingId: {
      // Each id is stored before its lookup, so after a break id still holds the one that came
      // back null. When several are missing, the earliest in this order is the one reported.
      id = R.id.btnClose;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnOk;
      Button btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.datePicker;
      NumberPicker datePicker = ViewBindings.findChildViewById(rootView, id);
      if (datePicker == null) {
        break missingId;
      }

      id = R.id.hourPicker;
      NumberPicker hourPicker = ViewBindings.findChildViewById(rootView, id);
      if (hourPicker == null) {
        break missingId;
      }

      id = R.id.minutePicker;
      NumberPicker minutePicker = ViewBindings.findChildViewById(rootView, id);
      if (minutePicker == null) {
        break missingId;
      }

      id = R.id.monthPicker;
      NumberPicker monthPicker = ViewBindings.findChildViewById(rootView, id);
      if (monthPicker == null) {
        break missingId;
      }

      id = R.id.tag;
      TextView tag = ViewBindings.findChildViewById(rootView, id);
      if (tag == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.yearPicker;
      NumberPicker yearPicker = ViewBindings.findChildViewById(rootView, id);
      if (yearPicker == null) {
        break missingId;
      }

      // The cast requires dialog_time's root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new DialogTimeBinding((LinearLayout) rootView, btnClose, btnOk, datePicker, hourPicker, minutePicker, monthPicker, tag, title, yearPicker);
    }
    // Turns the numeric id into its resource name for the message. For example, a missing OK
    // button gives "Missing required view with ID: com.bravinex.volunteer:id/btnOk".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
