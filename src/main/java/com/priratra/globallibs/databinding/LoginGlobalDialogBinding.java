/*
 * Binds the login_global_dialog layout: a ConstraintLayout with an AgreeUserAgreement view, a back
 * FrameLayout, an ImageView held as btnLogin, textView3 and a toEmailLogin text. inflate builds
 * the tree and passes it to bind. bind finds the five children in that order and throws, naming
 * the first one missing, so each field of a returned binding refers to a view inside the root.
 */
package com.priratra.globallibs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priratra.globallibs.R;
import com.priratra.globallibs.ui.view.AgreeUserAgreement;

public final class LoginGlobalDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AgreeUserAgreement agreeUserAgreement;

  @NonNull
  public final FrameLayout back;

  /**
   * Unlike in LoginChinaDialogBinding and LoginEmailDialogBinding, btnLogin here is an ImageView,
   * so code shared across those bindings cannot treat this field as a TextView.
   */
  @NonNull
  public final ImageView btnLogin;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView toEmailLogin;

  private LoginGlobalDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull AgreeUserAgreement agreeUserAgreement, @NonNull FrameLayout back,
      @NonNull ImageView btnLogin, @NonNull TextView textView3, @NonNull TextView toEmailLogin) {
    this.rootView = rootView;
    this.agreeUserAgreement = agreeUserAgreement;
    this.back = back;
    this.btnLogin = btnLogin;
    this.textView3 = textView3;
    this.toEmailLogin = toEmailLogin;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginGlobalDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginGlobalDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent gives the root its layout params without attaching it; attaching
    // follows only when attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.login_global_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginGlobalDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The first null lookup exits the block with id on that view; for example, a missing back
      // view yields a message ending in "id/back", even if later views are also missing.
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
      // If the view with id btn_login is not an ImageView, this assignment throws
      // ClassCastException instead of the missing-view exception.
      ImageView btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.to_email_login;
      TextView toEmailLogin = ViewBindings.findChildViewById(rootView, id);
      if (toEmailLogin == null) {
        break missingId;
      }

      // The root cast requires a ConstraintLayout; any other root type throws ClassCastException.
      return new LoginGlobalDialogBinding((ConstraintLayout) rootView, agreeUserAgreement, back,
          btnLogin, textView3, toEmailLogin);
    }
    // id always holds one of the R.id values assigned above before any break, so getResourceName
    // is given an id declared in this library's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
