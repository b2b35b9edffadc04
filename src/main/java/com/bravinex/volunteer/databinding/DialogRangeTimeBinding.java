/*
 * Gives typed access to dialog_range_time: a title, OK and close controls, and NumberPicker pairs
 * for the start and end of a range in year, month, date, hour and minute. The inflate overloads
 * build the tree and pass it to bind, which looks up all thirteen children and builds the holder
 * only when every one is present. The holder only references the pickers. It sets no values,
 * limits or links between the start and end of a range. All fields are final once the constructor
 * has run.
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
 * Holds the views of dialog_range_time. Only bind creates a holder, and it refuses to build one while a
 * bound child view is missing.
 */
public final class DialogRangeTimeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final Button btnOk;

  /**
   * The ten pickers come in End/Start pairs that share the NumberPicker type. Only the field name
   * shows which end of the range and which unit a picker controls.
   */
  @NonNull
  public final NumberPicker datePickerEnd;

  @NonNull
  public final NumberPicker datePickerStart;

  @NonNull
  public final NumberPicker hourPickerEnd;

  @NonNull
  public final NumberPicker hourPickerStart;

  @NonNull
  public final NumberPicker minutePickerEnd;

  @NonNull
  public final NumberPicker minutePickerStart;

  @NonNull
  public final NumberPicker monthPickerEnd;

  @NonNull
  public final NumberPicker monthPickerStart;

  @NonNull
  public final TextView title;

  @NonNull
  public final NumberPicker yearPickerEnd;

  @NonNull
  public final NumberPicker yearPickerStart;

  /**
   * Parameters follow the alphabetical order of the id names, with End before Start in each pair.
   * Ten parameters share the NumberPicker type, so a mismatched call still compiles and silently
   * wires a picker to the wrong field.
   */
  private DialogRangeTimeBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnClose,
      @NonNull Button btnOk,
      @NonNull NumberPicker datePickerEnd,
      @NonNull NumberPicker datePickerStart,
      @NonNull NumberPicker hourPickerEnd,
      @NonNull NumberPicker hourPickerStart,
      @NonNull NumberPicker minutePickerEnd,
      @NonNull NumberPicker minutePickerStart,
      @NonNull NumberPicker monthPickerEnd,
      @NonNull NumberPicker monthPickerStart,
      @NonNull TextView title,
      @NonNull NumberPicker yearPickerEnd,
      @NonNull NumberPicker yearPickerStart) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnOk = btnOk;
    this.datePickerEnd = datePickerEnd;
    this.datePickerStart = datePickerStart;
    this.hourPickerEnd = hourPickerEnd;
    this.hourPickerStart = hourPickerStart;
    this.minutePickerEnd = minutePickerEnd;
    this.minutePickerStart = minutePickerStart;
    this.monthPickerEnd = monthPickerEnd;
    this.monthPickerStart = monthPickerStart;
    this.title = title;
    this.yearPickerEnd = yearPickerEnd;
    this.yearPickerStart = yearPickerStart;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the root that bind cast to LinearLayout.
    return rootView;
  }

  @NonNull
  public static DialogRangeTimeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the root's XML layout params are ignored until the caller
    // adds the tree somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRangeTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can make layout params, while attachment waits for the
    // addView below. A true flag with a null parent throws there.
    View root = inflater.inflate(R.layout.dialog_range_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRangeTimeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    missingId: {
      // Thirteen lookups in alphabetical order. For example, if yearPickerStart is the only child
      // missing, the twelve before it succeed and the break leaves id at R.id.yearPickerStart.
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

      // A view under a picker id that is not a NumberPicker throws a ClassCastException on this
      // assignment, not the missing-view exception.
      id = R.id.datePickerEnd;
      NumberPicker datePickerEnd = ViewBindings.findChildViewById(rootView, id);
      if (datePickerEnd == null) {
        break missingId;
      }

      id = R.id.datePickerStart;
      NumberPicker datePickerStart = ViewBindings.findChildViewById(rootView, id);
      if (datePickerStart == null) {
        break missingId;
      }

      id = R.id.hourPickerEnd;
      NumberPicker hourPickerEnd = ViewBindings.findChildViewById(rootView, id);
      if (hourPickerEnd == null) {
        break missingId;
      }

      id = R.id.hourPickerStart;
      NumberPicker hourPickerStart = ViewBindings.findChildViewById(rootView, id);
      if (hourPickerStart == null) {
        break missingId;
      }

      id = R.id.minutePickerEnd;
      NumberPicker minutePickerEnd = ViewBindings.findChildViewById(rootView, id);
      if (minutePickerEnd == null) {
        break missingId;
      }

      id = R.id.minutePickerStart;
      NumberPicker minutePickerStart = ViewBindings.findChildViewById(rootView, id);
      if (minutePickerStart == null) {
        break missingId;
      }

      id = R.id.monthPickerEnd;
      NumberPicker monthPickerEnd = ViewBindings.findChildViewById(rootView, id);
      if (monthPickerEnd == null) {
        break missingId;
      }

      id = R.id.monthPickerStart;
      NumberPicker monthPickerStart = ViewBindings.findChildViewById(rootView, id);
      if (monthPickerStart == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.yearPickerEnd;
      NumberPicker yearPickerEnd = ViewBindings.findChildViewById(rootView, id);
      if (yearPickerEnd == null) {
        break missingId;
      }

      id = R.id.yearPickerStart;
      NumberPicker yearPickerStart = ViewBindings.findChildViewById(rootView, id);
      if (yearPickerStart == null) {
        break missingId;
      }

      // Argument order must match the constructor exactly, End before Start in each pair. The
      // compiler cannot catch a swap among the NumberPicker arguments.
      return new DialogRangeTimeBinding((LinearLayout) rootView, btnClose, btnOk, datePickerEnd, datePickerStart, hourPickerEnd, hourPickerStart, minutePickerEnd, minutePickerStart, monthPickerEnd, monthPickerStart, title, yearPickerEnd, yearPickerStart);
    }
    // id names the first child in alphabetical order that was absent, reported by its full
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
