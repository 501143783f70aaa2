/*
 * Holds typed references to the views of the activity_privacy layout, so callers reach them
 * through final fields instead of repeated lookups. Callers either inflate the layout, which
 * passes the new tree to bind, or call bind directly on a tree they already have. bind looks up
 * each required child in a fixed order and only then builds the instance through the private
 * constructor. A view that cannot be found makes bind throw, so any instance that exists has
 * non-null references to all of its views.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priratra.globallibs.R;

/**
 * Immutable after construction: every field is final and is set once in the constructor.
 */
public final class ActivityPrivacyBinding implements ViewBinding {
  /**
   * Root of the bound tree; it is private and reachable only through getRoot, which the
   * ViewBinding interface requires.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView agree;

  @NonNull
  public final TextView disagree;

  @NonNull
  public final ImageView imgLogo;

  @NonNull
  public final TextView policyPrivacy;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final View statusBar;

  @NonNull
  public final RecyclerView textRecyclerView;

  @NonNull
  public final TextView txtAppname;

  @NonNull
  public final TextView userAgreement;

  /**
   * Only bind calls this constructor, and only after every lookup has succeeded, so in practice no
   * argument is null.
   */
  private ActivityPrivacyBinding(@NonNull LinearLayout rootView, @NonNull TextView agree,
      @NonNull TextView disagree, @NonNull ImageView imgLogo, @NonNull TextView policyPrivacy,
      @NonNull RecyclerView recyclerView, @NonNull View statusBar,
      @NonNull RecyclerView textRecyclerView, @NonNull TextView txtAppname,
      @NonNull TextView userAgreement) {
    this.rootView = rootView;
    this.agree = agree;
    this.disagree = disagree;
    this.imgLogo = imgLogo;
    this.policyPrivacy = policyPrivacy;
    this.recyclerView = recyclerView;
    this.statusBar = statusBar;
    this.textRecyclerView = textRecyclerView;
    this.txtAppname = txtAppname;
    this.userAgreement = userAgreement;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout parameters from a container and stays detached
    // until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrivacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so it can supply layout parameters; attach is false here because
    // attaching is done by hand just below.
    View root = inflater.inflate(R.layout.activity_privacy, parent, false);
    // When this flag is true the caller must also pass a parent, because a null parent fails at
    // addView with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrivacyBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its ID in id before searching, so a break leaves id naming exactly the
    // first view that was not found, and the views after it are never searched.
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

      id = R.id.img_logo;
      ImageView imgLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgLogo == null) {
        break missingId;
      }

      id = R.id.policy_privacy;
      TextView policyPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (policyPrivacy == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.statusBar;
      View statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.text_recyclerView;
      RecyclerView textRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (textRecyclerView == null) {
        break missingId;
      }

      id = R.id.txt_appname;
      TextView txtAppname = ViewBindings.findChildViewById(rootView, id);
      if (txtAppname == null) {
        break missingId;
      }

      id = R.id.user_agreement;
      TextView userAgreement = ViewBindings.findChildViewById(rootView, id);
      if (userAgreement == null) {
        break missingId;
      }

      // This cast expects the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here, after all the lookups have passed.
      return new ActivityPrivacyBinding((LinearLayout) rootView, agree, disagree, imgLogo,
          policyPrivacy, recyclerView, statusBar, textRecyclerView, txtAppname, userAgreement);
    }
    // Turns the numeric ID into its resource name so the message names the view; for example, a
    // break at user_agreement gives a name of the form package:id/user_agreement.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
