/*
 * Binds the login_china_dialog layout, a ConstraintLayout holding an AgreeUserAgreement view, a
 * back FrameLayout and three text views, including btnLogin and toPhoneLogin. Inflation goes
 * through bind, which checks the five children in declaration order and throws with the first
 * missing id. A caller holding a binding can therefore use all fields without null checks.
 * AgreeUserAgreement comes from this library's ui.view package and is found by id like any
 * platform view.
 */
package com.priratra.globallibs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priratra.globallibs.R;
import com.priratra.globallibs.ui.view.AgreeUserAgreement;

public final class LoginChinaDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The lookup matches only by id; the assignment in bind then casts the found view to
   * AgreeUserAgreement, so a view of another class with this id throws ClassCastException.
   */
  @NonNull
  public final AgreeUserAgreement agreeUserAgreement;

  @NonNull
  public final FrameLayout back;

  @NonNull
  public final TextView btnLogin;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView toPhoneLogin;

  private LoginChinaDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull AgreeUserAgreement agreeUserAgreement, @NonNull FrameLayout back,
      @NonNull TextView btnLogin, @NonNull TextView textView3, @NonNull TextView toPhoneLogin) {
    this.rootView = rootView;
    this.agreeUserAgreement = agreeUserAgreement;
    this.back = back;
    this.btnLogin = btnLogin;
    this.textView3 = textView3;
    this.toPhoneLogin = toPhoneLogin;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginChinaDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginChinaDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent for layout params only; the root is added to parent just when
    // attachToParent is true, so parent must then be non-null.
    View root = inflater.inflate(R.layout.login_china_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginChinaDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Checks run agreeUserAgreement, back, btn_login, textView3, to_phone_login; the first null
      // stops the rest, so no later view is looked up after a failure.
      id = R.id.agreeUserAgreement;
      AgreeUserAgreement agreeUserAgreement = ViewBindings.findChildViewById(rootView, id);
      if (agreeUserAgreement == null) {
        break missingId;
      }

      id = R.id.back;
      FrameLayout back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.btn_login;
      // btn_login is a TextView in this layout, while LoginGlobalDialogBinding casts the same id
      // to an ImageView; each binding casts to its own type.
      TextView btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.to_phone_login;
      TextView toPhoneLogin = ViewBindings.findChildViewById(rootView, id);
      if (toPhoneLogin == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; other root types throw ClassCastException.
      return new LoginChinaDialogBinding((ConstraintLayout) rootView, agreeUserAgreement, back,
          btnLogin, textView3, toPhoneLogin);
    }
    // For example, a missing to_phone_login gives a message ending in "id/to_phone_login".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
