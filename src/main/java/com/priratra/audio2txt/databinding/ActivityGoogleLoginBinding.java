/*
 * Binds the google-login layout, whose root is a ConstraintLayout, to typed fields for six text
 * views, an image view and a radio button. inflate inflates unattached, adds the root to a parent
 * on request, and calls bind. bind resolves each child by id in declaration order and throws a
 * NullPointerException naming the first missing id. getRoot returns the root typed as
 * ConstraintLayout, so callers can use it without a cast.
 */
package com.priratra.audio2txt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priratra.audio2txt.R;

public final class ActivityGoogleLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView appName;

  /**
   * Typed as TextView, which a Button in the layout would also satisfy.
   */
  @NonNull
  public final TextView btnLoginWx;

  @NonNull
  public final ImageView imageView;

  /**
   * Declared as TextView, so the view under img_phone must be a TextView or a subclass, or the
   * generic lookup's result fails to cast.
   */
  @NonNull
  public final TextView imgPhone;

  @NonNull
  public final RadioButton rbLoginPage;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView tvPrivacyPolicy;

  @NonNull
  public final TextView tvUserAgreement;

  /**
   * Private. bind is the only caller.
   */
  private ActivityGoogleLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView appName, @NonNull TextView btnLoginWx, @NonNull ImageView imageView,
      @NonNull TextView imgPhone, @NonNull RadioButton rbLoginPage, @NonNull TextView textView,
      @NonNull TextView tvPrivacyPolicy, @NonNull TextView tvUserAgreement) {
    this.rootView = rootView;
    this.appName = appName;
    this.btnLoginWx = btnLoginWx;
    this.imageView = imageView;
    this.imgPhone = imgPhone;
    this.rbLoginPage = rbLoginPage;
    this.textView = textView;
    this.tvPrivacyPolicy = tvPrivacyPolicy;
    this.tvUserAgreement = tvUserAgreement;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGoogleLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGoogleLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and adding the root afterwards keeps parent-derived
    // layout params, and it still lets a null parent through when attachToParent is false.
    View root = inflater.inflate(R.layout.activity_google_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGoogleLoginBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // id always holds the lookup in progress, so a break reports the first missing view in this
    // order.
    missingId: {
      id = R.id.app_name;
      TextView appName = ViewBindings.findChildViewById(rootView, id);
      if (appName == null) {
        break missingId;
      }

      id = R.id.btnLoginWx;
      TextView btnLoginWx = ViewBindings.findChildViewById(rootView, id);
      if (btnLoginWx == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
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

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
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

      // The root is cast to ConstraintLayout, which throws ClassCastException for any other root.
      // The six TextViews must stay in constructor order, since swapping two of them would compile
      // unnoticed.
      return new ActivityGoogleLoginBinding((ConstraintLayout) rootView, appName, btnLoginWx,
          imageView, imgPhone, rbLoginPage, textView, tvPrivacyPolicy, tvUserAgreement);
    }
    // The resource name includes package and type, which makes the message unambiguous.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
