/*
 * Binds the activity_revoke_privacy_policy layout: inflate creates the view tree and hands it to
 * bind, which looks up each required view and wraps them together with the LinearLayout root in an
 * immutable instance. If any view is absent, bind throws instead of returning a partly filled
 * binding.
 */
package com.priratra.globallibs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priratra.globallibs.R;

public final class ActivityRevokePrivacyPolicyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final View bar;

  @NonNull
  public final TextView confirm;

  @NonNull
  public final TextView msg;

  @NonNull
  public final TextView tip;

  /**
   * Private, so every instance comes from bind with all of its lookups already checked.
   */
  private ActivityRevokePrivacyPolicyBinding(@NonNull LinearLayout rootView, @NonNull ImageView back,
      @NonNull View bar, @NonNull TextView confirm, @NonNull TextView msg, @NonNull TextView tip) {
    this.rootView = rootView;
    this.back = back;
    this.bar = bar;
    this.confirm = confirm;
    this.msg = msg;
    this.tip = tip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRevokePrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRevokePrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the root is added at most once, either by the addView below or
    // later by the caller.
    View root = inflater.inflate(R.layout.activity_revoke_privacy_policy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRevokePrivacyPolicyBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run from back to tip; the first one that returns null ends the block and leaves its
    // ID in id for the error message.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.bar;
      View bar = ViewBindings.findChildViewById(rootView, id);
      if (bar == null) {
        break missingId;
      }

      id = R.id.confirm;
      TextView confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.msg;
      TextView msg = ViewBindings.findChildViewById(rootView, id);
      if (msg == null) {
        break missingId;
      }

      id = R.id.tip;
      TextView tip = ViewBindings.findChildViewById(rootView, id);
      if (tip == null) {
        break missingId;
      }

      // The root is cast rather than looked up, because the layout's root must be a LinearLayout
      // for this to succeed.
      return new ActivityRevokePrivacyPolicyBinding((LinearLayout) rootView, back, bar, confirm,
          msg, tip);
    }
    // A break at msg, for example, produces a message ending in a name of the form package:id/msg,
    // which identifies the missing view by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
