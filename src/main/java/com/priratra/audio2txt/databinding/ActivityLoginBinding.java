/*
 * Maps activity_login to typed fields. inflate builds the tree and hands the root to bind, which
 * looks up five child views in a fixed order and builds the binding only when all are found,
 * casting the root to ConstraintLayout. getRoot returns that root, and the fields never change
 * after construction.
 */
package com.priratra.audio2txt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priratra.audio2txt.R;

/**
 * View binding for activity_login: the WeChat and phone login buttons, the agreement radio button
 * and the two policy links. Every field is required, so bind throws rather than leaving one null.
 */
public final class ActivityLoginBinding implements ViewBinding {
  /**
   * Exposed through getRoot, whose ConstraintLayout return type narrows ViewBinding's View so
   * callers need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnLoginWx;

  @NonNull
  public final TextView imgPhone;

  /**
   * Agreement check; LoginActivity toggles it by hand on every click.
   */
  @NonNull
  public final RadioButton rbLoginPage;

  @NonNull
  public final TextView tvPrivacyPolicy;

  @NonNull
  public final TextView tvUserAgreement;

  private ActivityLoginBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnLoginWx,
      @NonNull TextView imgPhone, @NonNull RadioButton rbLoginPage,
      @NonNull TextView tvPrivacyPolicy, @NonNull TextView tvUserAgreement) {
    this.rootView = rootView;
    this.btnLoginWx = btnLoginWx;
    this.imgPhone = imgPhone;
    this.rbLoginPage = rbLoginPage;
    this.tvPrivacyPolicy = tvPrivacyPolicy;
    this.tvUserAgreement = tvUserAgreement;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is inflated detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false here keeps the return value the new root rather than the parent. Attachment happens by
    // hand afterwards, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // id is set before each lookup, so after a break it holds the missing view: with btnLoginWx
    // and img_phone found but rb_login_page missing, the message names rb_login_page. The lookup
    // order therefore decides which missing view gets reported.
    missingId: {
      id = R.id.btnLoginWx;
      TextView btnLoginWx = ViewBindings.findChildViewById(rootView, id);
      if (btnLoginWx == null) {
        break missingId;
      }

      id = R.id.img_phone;
      TextView imgPhone = ViewBindings.findChildViewById(rootView, id);
      if (imgPhone == null) {
        break missingId;
      }

      id = R.id.rb_login_page;
      RadioButton rbLoginPage = ViewBindings.findChildViewById(rootView, id);
      if (rbLoginPage == null) {
        break missingId;
      }

      id = R.id.tv_privacy_policy;
      TextView tvPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.tv_user_agreement;
      TextView tvUserAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvUserAgreement == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a ConstraintLayout.
      return new ActivityLoginBinding((ConstraintLayout) rootView, btnLoginWx, imgPhone,
          rbLoginPage, tvPrivacyPolicy, tvUserAgreement);
    }
    // Reached only after a break, and getResourceName gives the package:type/entry name of the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
