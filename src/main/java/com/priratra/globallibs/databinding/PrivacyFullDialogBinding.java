/*
 * Builds the privacy_full_dialog view tree under a LinearLayout root and exposes six descendants
 * as final fields, a RecyclerView among them. inflate hands the new root to bind, which resolves
 * each id in order and returns an instance only if none is missing. The RecyclerView is returned
 * as found; this class sets no adapter or layout manager on it.
 */
package com.priratra.globallibs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priratra.globallibs.R;

public final class PrivacyFullDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView agree;

  @NonNull
  public final TextView disagree;

  @NonNull
  public final TextView policyPrivacy;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView userAgreement;

  @NonNull
  public final TextView yonghu;

  private PrivacyFullDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView agree,
      @NonNull TextView disagree, @NonNull TextView policyPrivacy,
      @NonNull RecyclerView recyclerView, @NonNull TextView userAgreement,
      @NonNull TextView yonghu) {
    this.rootView = rootView;
    this.agree = agree;
    this.disagree = disagree;
    this.policyPrivacy = policyPrivacy;
    this.recyclerView = recyclerView;
    this.userAgreement = userAgreement;
    this.yonghu = yonghu;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrivacyFullDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater returns the layout root because attachToRoot is false, and parent only supplies
   * layout params. When attachToParent is true, addView attaches the root and parent must be
   * non-null.
   */
  @NonNull
  public static PrivacyFullDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.privacy_full_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrivacyFullDialogBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view; id then holds its resource id.
    int id;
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

      id = R.id.policy_privacy;
      TextView policyPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (policyPrivacy == null) {
        break missingId;
      }

      // The view with this id has to be a RecyclerView; a different type fails with
      // ClassCastException on this assignment.
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.user_agreement;
      TextView userAgreement = ViewBindings.findChildViewById(rootView, id);
      if (userAgreement == null) {
        break missingId;
      }

      id = R.id.yonghu;
      TextView yonghu = ViewBindings.findChildViewById(rootView, id);
      if (yonghu == null) {
        break missingId;
      }

      // Reached after all six lookups succeed; the cast requires the layout root to be a
      // LinearLayout.
      return new PrivacyFullDialogBinding((LinearLayout) rootView, agree, disagree, policyPrivacy,
          recyclerView, userAgreement, yonghu);
    }
    // If policy_privacy is the first absent id, agree and disagree have passed and the message
    // ends with the resource name of policy_privacy.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
