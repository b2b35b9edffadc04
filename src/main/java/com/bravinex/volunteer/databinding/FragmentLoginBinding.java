/*
 * Wraps the fragment_login layout, the largest of these holders: a LinearLayout root with five
 * buttons, three check boxes, a radio group with two radio buttons, four MyEditTextView fields,
 * four linear layouts, four text views and a plain View under line. inflate builds the tree from
 * the resource and delegates to bind. bind resolves all twenty-four children by id in a fixed
 * order and gives up at the first missing one. Only then does it build the holder, whose final
 * fields callers use in place of id lookups.
 */
package com.bravinex.volunteer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravinex.volunteer.R;
import com.bravinex.volunteer.ui.view.MyEditTextView;

/**
 * Holds the views of fragment_login. Only bind creates a holder, and it refuses to build one while a
 * bound child view is missing.
 */
public final class FragmentLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final Button btnRegister;

  @NonNull
  public final Button btnSelectAccount;

  @NonNull
  public final Button btnSelectWx;

  @NonNull
  public final Button btnWxLogin;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final TextView forgotPassword;

  @NonNull
  public final LinearLayout layout4;

  @NonNull
  public final LinearLayout layout5;

  /**
   * Typed as plain View, so the lookup for line accepts any kind of view under that id.
   */
  @NonNull
  public final View line;

  @NonNull
  public final LinearLayout loginLayout1;

  @NonNull
  public final LinearLayout loginLayout2;

  @NonNull
  public final MyEditTextView password;

  @NonNull
  public final MyEditTextView phone;

  @NonNull
  public final CheckBox privacyCheckBox;

  @NonNull
  public final CheckBox privacyCheckBox2;

  @NonNull
  public final TextView privacyTitle1;

  @NonNull
  public final TextView privacyTitle2;

  @NonNull
  public final RadioButton radio1;

  @NonNull
  public final RadioButton radio2;

  /**
   * radioGroup, radio1 and radio2 are each found by id from the root; bind does not check that the
   * radio buttons sit inside the group.
   */
  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final TextView text2;

  @NonNull
  public final MyEditTextView userName;

  @NonNull
  public final MyEditTextView verification;

  /**
   * Arguments arrive in the same order as the lookups in bind. Many share a type, so swapping two
   * Buttons, CheckBoxes or MyEditTextViews in the call would compile yet bind the wrong views.
   */
  private FragmentLoginBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnLogin,
      @NonNull Button btnRegister,
      @NonNull Button btnSelectAccount,
      @NonNull Button btnSelectWx,
      @NonNull Button btnWxLogin,
      @NonNull CheckBox checkbox,
      @NonNull TextView forgotPassword,
      @NonNull LinearLayout layout4,
      @NonNull LinearLayout layout5,
      @NonNull View line,
      @NonNull LinearLayout loginLayout1,
      @NonNull LinearLayout loginLayout2,
      @NonNull MyEditTextView password,
      @NonNull MyEditTextView phone,
      @NonNull CheckBox privacyCheckBox,
      @NonNull CheckBox privacyCheckBox2,
      @NonNull TextView privacyTitle1,
      @NonNull TextView privacyTitle2,
      @NonNull RadioButton radio1,
      @NonNull RadioButton radio2,
      @NonNull RadioGroup radioGroup,
      @NonNull TextView text2,
      @NonNull MyEditTextView userName,
      @NonNull MyEditTextView verification) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.btnRegister = btnRegister;
    this.btnSelectAccount = btnSelectAccount;
    this.btnSelectWx = btnSelectWx;
    this.btnWxLogin = btnWxLogin;
    this.checkbox = checkbox;
    this.forgotPassword = forgotPassword;
    this.layout4 = layout4;
    this.layout5 = layout5;
    this.line = line;
    this.loginLayout1 = loginLayout1;
    this.loginLayout2 = loginLayout2;
    this.password = password;
    this.phone = phone;
    this.privacyCheckBox = privacyCheckBox;
    this.privacyCheckBox2 = privacyCheckBox2;
    this.privacyTitle1 = privacyTitle1;
    this.privacyTitle2 = privacyTitle2;
    this.radio1 = radio1;
    this.radio2 = radio2;
    this.radioGroup = radioGroup;
    this.text2 = text2;
    this.userName = userName;
    this.verification = verification;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and false, the root gets no layout params from a parent and is not
    // attached; whoever adds getRoot to a container supplies them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when attachToParent is true, so the inflated root rather
    // than the parent is returned and can be handed to bind. The explicit addView then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    missingId: {
      // Each id is stored before its lookup so that a break leaves the failing id behind. With the
      // first five buttons found and checkbox missing, the exception names R.id.checkbox.
      id = R.id.btnLogin;
      Button btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.btnRegister;
      Button btnRegister = ViewBindings.findChildViewById(rootView, id);
      if (btnRegister == null) {
        break missingId;
      }

      id = R.id.btnSelectAccount;
      Button btnSelectAccount = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectAccount == null) {
        break missingId;
      }

      id = R.id.btnSelectWx;
      Button btnSelectWx = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectWx == null) {
        break missingId;
      }

      id = R.id.btnWxLogin;
      Button btnWxLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnWxLogin == null) {
        break missingId;
      }

      id = R.id.checkbox;
      CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.forgotPassword;
      TextView forgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (forgotPassword == null) {
        break missingId;
      }

      id = R.id.layout4;
      LinearLayout layout4 = ViewBindings.findChildViewById(rootView, id);
      if (layout4 == null) {
        break missingId;
      }

      id = R.id.layout5;
      LinearLayout layout5 = ViewBindings.findChildViewById(rootView, id);
      if (layout5 == null) {
        break missingId;
      }

      id = R.id.line;
      // With the View type no cast can fail, so this step breaks out only when nothing under
      // R.id.line exists.
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.loginLayout1;
      LinearLayout loginLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (loginLayout1 == null) {
        break missingId;
      }

      id = R.id.loginLayout2;
      LinearLayout loginLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (loginLayout2 == null) {
        break missingId;
      }

      id = R.id.password;
      MyEditTextView password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.phone;
      // R.id values are app-wide. This tree holds a MyEditTextView under phone, while the
      // fragment_forgot_password2 binding finds a TextView under the same id.
      MyEditTextView phone = ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.privacyCheckBox;
      CheckBox privacyCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (privacyCheckBox == null) {
        break missingId;
      }

      id = R.id.privacyCheckBox2;
      CheckBox privacyCheckBox2 = ViewBindings.findChildViewById(rootView, id);
      if (privacyCheckBox2 == null) {
        break missingId;
      }

      id = R.id.privacyTitle1;
      TextView privacyTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (privacyTitle1 == null) {
        break missingId;
      }

      id = R.id.privacyTitle2;
      TextView privacyTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (privacyTitle2 == null) {
        break missingId;
      }

      id = R.id.radio1;
      RadioButton radio1 = ViewBindings.findChildViewById(rootView, id);
      if (radio1 == null) {
        break missingId;
      }

      id = R.id.radio2;
      RadioButton radio2 = ViewBindings.findChildViewById(rootView, id);
      if (radio2 == null) {
        break missingId;
      }

      id = R.id.radioGroup;
      // A view under R.id.radioGroup that is not a RadioGroup throws ClassCastException at this
      // assignment, not the missing-view exception.
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.text2;
      TextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      id = R.id.userName;
      MyEditTextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.verification;
      // verification is the last lookup, so it is reported only when all twenty-three earlier
      // children are present.
      MyEditTextView verification = ViewBindings.findChildViewById(rootView, id);
      if (verification == null) {
        break missingId;
      }

      // The LinearLayout cast comes after all twenty-four lookups, so a root of another type fails
      // with ClassCastException only once every child is found.
      return new FragmentLoginBinding((LinearLayout) rootView, btnLogin, btnRegister, btnSelectAccount, btnSelectWx, btnWxLogin, checkbox, forgotPassword, layout4, layout5, line, loginLayout1, loginLayout2, password, phone, privacyCheckBox, privacyCheckBox2, privacyTitle1, privacyTitle2, radio1, radio2, radioGroup, text2, userName, verification);
    }
    // getResourceName maps the int id to a package:id/entry name, so the message shows the id name
    // as written in the layout, for example ending in id/privacyTitle2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
