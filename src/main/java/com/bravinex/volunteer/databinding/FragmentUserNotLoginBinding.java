/*
 * Binds the fragment_user_not_login layout to typed, final fields so callers reach its eleven
 * child views without id lookups of their own. Both inflate methods inflate the layout and hand
 * the root to bind, and bind also accepts a root inflated elsewhere. bind resolves each child by
 * id in field order and builds the object only when all are found; otherwise it throws, naming the
 * first missing id.
 */
package com.bravinex.volunteer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

public final class FragmentUserNotLoginBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView bgImage;

  @NonNull
  public final ImageView btnCoupons;

  @NonNull
  public final ImageView btnIntegral;

  /**
   * btnLogin is a TextView while btnRegister is a Button. Each field type must match the widget
   * class used in the layout, or the lookup in bind throws ClassCastException.
   */
  @NonNull
  public final TextView btnLogin;

  @NonNull
  public final Button btnRegister;

  @NonNull
  public final ImageView image2;

  @NonNull
  public final LinearLayout layout1;

  @NonNull
  public final LinearLayout layout2;

  @NonNull
  public final LinearLayout layout3;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ImageView userIcon;

  private FragmentUserNotLoginBinding(@NonNull FrameLayout rootView, @NonNull ImageView bgImage,
      @NonNull ImageView btnCoupons, @NonNull ImageView btnIntegral, @NonNull TextView btnLogin,
      @NonNull Button btnRegister, @NonNull ImageView image2, @NonNull LinearLayout layout1,
      @NonNull LinearLayout layout2, @NonNull LinearLayout layout3,
      @NonNull RecyclerView recyclerView, @NonNull ImageView userIcon) {
    this.rootView = rootView;
    this.bgImage = bgImage;
    this.btnCoupons = btnCoupons;
    this.btnIntegral = btnIntegral;
    this.btnLogin = btnLogin;
    this.btnRegister = btnRegister;
    this.image2 = image2;
    this.layout1 = layout1;
    this.layout2 = layout2;
    this.layout3 = layout3;
    this.recyclerView = recyclerView;
    this.userIcon = userIcon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserNotLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout attributes get no parent-built layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserNotLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so layout params can be built. Attaching is done by hand below, and
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_user_not_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserNotLoginBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A missing view breaks out of this block, and the code after it handles only failure; at that
    // point id holds the id of the first lookup that returned null.
    missingId: {
      id = R.id.bg_image;
      ImageView bgImage = ViewBindings.findChildViewById(rootView, id);
      if (bgImage == null) {
        break missingId;
      }

      id = R.id.btnCoupons;
      ImageView btnCoupons = ViewBindings.findChildViewById(rootView, id);
      if (btnCoupons == null) {
        break missingId;
      }

      id = R.id.btnIntegral;
      ImageView btnIntegral = ViewBindings.findChildViewById(rootView, id);
      if (btnIntegral == null) {
        break missingId;
      }

      id = R.id.btnLogin;
      TextView btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.btnRegister;
      Button btnRegister = ViewBindings.findChildViewById(rootView, id);
      if (btnRegister == null) {
        break missingId;
      }

      id = R.id.image2;
      ImageView image2 = ViewBindings.findChildViewById(rootView, id);
      if (image2 == null) {
        break missingId;
      }

      id = R.id.layout1;
      LinearLayout layout1 = ViewBindings.findChildViewById(rootView, id);
      if (layout1 == null) {
        break missingId;
      }

      id = R.id.layout2;
      LinearLayout layout2 = ViewBindings.findChildViewById(rootView, id);
      if (layout2 == null) {
        break missingId;
      }

      id = R.id.layout3;
      LinearLayout layout3 = ViewBindings.findChildViewById(rootView, id);
      if (layout3 == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.userIcon;
      ImageView userIcon = ViewBindings.findChildViewById(rootView, id);
      if (userIcon == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeed; the cast requires the layout's root to be a
      // FrameLayout.
      return new FragmentUserNotLoginBinding((FrameLayout) rootView, bgImage, btnCoupons,
          btnIntegral, btnLogin, btnRegister, image2, layout1, layout2, layout3, recyclerView,
          userIcon);
    }
    // Resolves the numeric id to its resource name for the message. For example, a layout lacking
    // btnRegister, but having every earlier view, reports the btnRegister id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
