/*
 * Binds dialog_team_select_multiple_tree so callers reach its close image, OK and search texts,
 * loading overlay, two recycler lists, search box and title through typed fields. The inflate
 * overloads create the tree and always go through bind, which resolves the eight children and
 * builds the holder only when every one is found. A caller holding an already inflated tree may
 * call bind directly. The fields are final and are set in the constructor only.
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

import com.bravinex.volunteer.R;
import com.bravinex.volunteer.ui.view.MyEditTextView;

/**
 * Holds the views of dialog_team_select_multiple_tree. Only bind creates a holder, and it refuses to build one while a
 * bound child view is missing.
 */
public final class DialogTeamSelectMultipleTreeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnClose;

  /**
   * btnOk and btnSearch are typed as TextView, so any TextView subclass, such as a Button,
   * satisfies these lookups.
   */
  @NonNull
  public final TextView btnOk;

  @NonNull
  public final TextView btnSearch;

  @NonNull
  public final FrameLayout loadingLayout;

  /**
   * recyclerView and tabList are both RecyclerView. Only the field names show which list is the
   * tab strip, and the holder sets up neither.
   */
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * search must be the app's MyEditTextView, or the assignment in bind throws a
   * ClassCastException.
   */
  @NonNull
  public final MyEditTextView search;

  @NonNull
  public final RecyclerView tabList;

  @NonNull
  public final TextView title;

  private DialogTeamSelectMultipleTreeBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnClose,
      @NonNull TextView btnOk,
      @NonNull TextView btnSearch,
      @NonNull FrameLayout loadingLayout,
      @NonNull RecyclerView recyclerView,
      @NonNull MyEditTextView search,
      @NonNull RecyclerView tabList,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnOk = btnOk;
    this.btnSearch = btnSearch;
    this.loadingLayout = loadingLayout;
    this.recyclerView = recyclerView;
    this.search = search;
    this.tabList = tabList;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the root cast to LinearLayout by bind.
    return rootView;
  }

  @NonNull
  public static DialogTeamSelectMultipleTreeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the root's layout params from the XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTeamSelectMultipleTreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lets the inflater create layout params. The manual addView attaches only when
    // asked and needs a non-null parent in that case.
    View root = inflater.inflate(R.layout.dialog_team_select_multiple_tree, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTeamSelectMultipleTreeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    missingId: {
      // Eight lookups in alphabetical order of id name. For example, if loadingLayout and title
      // are both missing, the break leaves id at R.id.loadingLayout, and the lookups after it are
      // skipped.
      id = R.id.btnClose;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      // Declared as TextView to match the field, so a Button under this id is accepted here,
      // unlike the dialogs whose btnOk field is typed Button.
      id = R.id.btnOk;
      TextView btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.btnSearch;
      TextView btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.loadingLayout;
      FrameLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.search;
      MyEditTextView search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      id = R.id.tabList;
      RecyclerView tabList = ViewBindings.findChildViewById(rootView, id);
      if (tabList == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Three TextView and two RecyclerView arguments share types, so a reordering among them
      // would compile and wire views to the wrong fields. The order must follow the constructor.
      return new DialogTeamSelectMultipleTreeBinding((LinearLayout) rootView, btnClose, btnOk, btnSearch, loadingLayout,
          recyclerView, search, tabList, title);
    }
    // Reached only through a break. id holds the failed lookup, reported by its full resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
