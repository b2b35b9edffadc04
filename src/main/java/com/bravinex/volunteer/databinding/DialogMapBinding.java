/*
 * Binds dialog_map so callers get typed access to its map view, search box, search and OK buttons,
 * result list and address row. The inflate overloads create the tree and hand it to bind, the
 * single place that looks up all seven children and builds the holder. bind checks every child
 * before the constructor runs, so a holder exists only when all seven are present. The fields are
 * final and are set once.
 */
package com.bravinex.volunteer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.amap.api.maps.MapView;

import com.bravinex.volunteer.R;
import com.bravinex.volunteer.ui.view.MyEditTextView;

/**
 * Holds the views of dialog_map. Only bind creates a holder, and it refuses to build one while a
 * bound child view is missing.
 */
public final class DialogMapBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView address;

  @NonNull
  public final LinearLayout addressLayout;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final Button btnSearch;

  @NonNull
  public final ListView listView;

  /**
   * A view with this id that is not this map view type makes the lookup assignment in bind throw a
   * ClassCastException, not the missing-view exception.
   */
  @NonNull
  public final MapView mapView;

  /**
   * Typed as the app's MyEditTextView, so a plain EditText under the id search would fail the cast
   * in bind.
   */
  @NonNull
  public final MyEditTextView search;

  private DialogMapBinding(@NonNull LinearLayout rootView,
      @NonNull TextView address,
      @NonNull LinearLayout addressLayout,
      @NonNull Button btnOk,
      @NonNull Button btnSearch,
      @NonNull ListView listView,
      @NonNull MapView mapView,
      @NonNull MyEditTextView search) {
    this.rootView = rootView;
    this.address = address;
    this.addressLayout = addressLayout;
    this.btnOk = btnOk;
    this.btnSearch = btnSearch;
    this.listView = listView;
    this.mapView = mapView;
    this.search = search;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same root that bind was given, cast to LinearLayout.
    return rootView;
  }

  @NonNull
  public static DialogMapBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root's XML layout params are dropped and the caller attaches the tree
    // later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, because addView is called on it directly.
    View root = inflater.inflate(R.layout.dialog_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMapBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    missingId: {
      // The seven lookups run in alphabetical order of id name. For example, if only search is
      // absent, the six before it succeed and the break leaves id at R.id.search.
      id = R.id.address;
      TextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.addressLayout;
      // addressLayout must be a LinearLayout. Another type under this id throws a
      // ClassCastException on assignment.
      LinearLayout addressLayout = ViewBindings.findChildViewById(rootView, id);
      if (addressLayout == null) {
        break missingId;
      }

      id = R.id.btnOk;
      Button btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.btnSearch;
      Button btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.listView;
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.mapView;
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.search;
      MyEditTextView search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      // Argument order follows the constructor's parameters. addressLayout and the root are both
      // LinearLayout, and btnOk and btnSearch are both Button, so a swap of either pair would
      // still compile.
      return new DialogMapBinding((LinearLayout) rootView, address, addressLayout, btnOk, btnSearch, listView, mapView, search);
    }
    // Only a break gets here. id names the first absent child, and its full resource name goes
    // into the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
