/*
 * Builds the privacy_confirm_dialog view tree under a LinearLayout root and keeps six descendant
 * views in final fields, including the link_container group and two link text views. inflate
 * delegates to bind, which finds each id in order and returns a new instance only when every one
 * resolves.
 */
package com.priratra.globallibs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priratra.globallibs.R;

public final class PrivacyConfirmDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView agree;

  @NonNull
  public final TextView disagree;

  @NonNull
  public final LinearLayout linkContainer;

  @NonNull
  public final TextView policyPrivacy;

  @NonNull
  public final TextView policyPrivacyLink;

  @NonNull
  public final TextView userAgreementLink;

  private PrivacyConfirmDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView agree,
      @NonNull TextView disagree, @NonNull LinearLayout linkContainer,
      @NonNull TextView policyPrivacy, @NonNull TextView policyPrivacyLink,
      @NonNull TextView userAgreementLink) {
    this.rootView = rootView;
    this.agree = agree;
    this.disagree = disagree;
    this.linkContainer = linkContainer;
    this.policyPrivacy = policyPrivacy;
    this.policyPrivacyLink = policyPrivacyLink;
    this.userAgreementLink = userAgreementLink;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrivacyConfirmDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is told not to attach, so it returns the layout root, and an optional parent only
   * provides layout params. addView attaches the root when attachToParent is true, which needs a
   * non-null parent.
   */
  @NonNull
  public static PrivacyConfirmDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.privacy_confirm_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrivacyConfirmDialogBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view; id then holds its resource id.
    int id;
    // The order is agree, disagree, link_container, policy_privacy, policy_privacy_link,
    // user_agreement_link; the first absent one ends the search and is the only one reported.
    missingId: {
      id = R.id.agree;
      TextView agree = ViewBindings.findChildViewById(rootView, id);
      if (agree == null) {
        break missingId;
      }

      id = R.id.disagree;
      TextView disagree = ViewBindings.findChildViewById(rootView, id);
      if (disagree == null) {
        break missingId;
      }

      id = R.id.link_container;
      LinearLayout linkContainer = ViewBindings.findChildViewById(rootView, id);
      if (linkContainer == null) {
        break missingId;
      }

      id = R.id.policy_privacy;
      TextView policyPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (policyPrivacy == null) {
        break missingId;
      }

      id = R.id.policy_privacy_link;
      TextView policyPrivacyLink = ViewBindings.findChildViewById(rootView, id);
      if (policyPrivacyLink == null) {
        break missingId;
      }

      id = R.id.user_agreement_link;
      TextView userAgreementLink = ViewBindings.findChildViewById(rootView, id);
      if (userAgreementLink == null) {
        break missingId;
      }

      // The cast needs the layout root to be a LinearLayout; any other type throws
      // ClassCastException.
      return new PrivacyConfirmDialogBinding((LinearLayout) rootView, agree, disagree, linkContainer,
          policyPrivacy, policyPrivacyLink, userAgreementLink);
    }
    // With agree and disagree present but link_container absent, the break happens at the third
    // lookup and getResourceName turns R.id.link_container into its package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
