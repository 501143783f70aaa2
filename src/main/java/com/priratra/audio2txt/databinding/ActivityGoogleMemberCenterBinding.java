/*
 * Turns the activity_google_member_center layout into typed view references. inflate builds the
 * view tree and hands its root to bind. bind looks up each child by id in a fixed order and calls
 * the private constructor only after that, so an instance exists only once all ten child views
 * were found. The root is not looked up but cast to LinearLayout, and getRoot hands it back for
 * setContentView or a parent to use. The fields are final and never change after construction.
 */
package com.priratra.audio2txt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.priratra.audio2txt.R;

/**
 * View binding for activity_google_member_center: a status bar spacer, a back button, a
 * feature-description pager with three page dots, and the member/duration purchase tabs over the
 * purchase pager. Every field is required, so bind throws rather than leaving one null.
 */
public final class ActivityGoogleMemberCenterBinding implements ViewBinding {
  /**
   * Private so callers reach it only through getRoot, whose LinearLayout return type narrows the
   * View promised by ViewBinding and spares callers a cast.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Page dots of describe; only the dot of the current page is enabled.
   */
  @NonNull
  public final View bot1;

  @NonNull
  public final View bot2;

  @NonNull
  public final View bot3;

  @NonNull
  public final ViewPager2 describe;

  @NonNull
  public final TextView duration;

  @NonNull
  public final FrameLayout imgBack;

  /**
   * Tabs member and duration show the chosen purchase page through their selected state.
   */
  @NonNull
  public final TextView member;

  @NonNull
  public final ViewPager2 purchase;

  @NonNull
  public final View statusBar;

  /**
   * Container of the member and duration tabs; hidden when only one purchase page exists.
   */
  @NonNull
  public final LinearLayout vipOrTime;

  /**
   * Private because bind is its only caller, and bind passes only views it has already checked for
   * null.
   */
  private ActivityGoogleMemberCenterBinding(@NonNull LinearLayout rootView, @NonNull View bot1,
      @NonNull View bot2, @NonNull View bot3, @NonNull ViewPager2 describe,
      @NonNull TextView duration, @NonNull FrameLayout imgBack, @NonNull TextView member,
      @NonNull ViewPager2 purchase, @NonNull View statusBar, @NonNull LinearLayout vipOrTime) {
    this.rootView = rootView;
    this.bot1 = bot1;
    this.bot2 = bot2;
    this.bot3 = bot3;
    this.describe = describe;
    this.duration = duration;
    this.imgBack = imgBack;
    this.member = member;
    this.purchase = purchase;
    this.statusBar = statusBar;
    this.vipOrTime = vipOrTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGoogleMemberCenterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGoogleMemberCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, because with true LayoutInflater returns the parent
    // rather than the new root. Passing parent still lets the root's layout attributes be resolved
    // against it, and the root is attached by hand below, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_google_member_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGoogleMemberCenterBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Each step stores its id in id before searching, so a break leaves id naming the missing
    // view: with bot1 found and bot2 absent, id is R.id.bot2 when control leaves the block.
    missingId: {
      id = R.id.bot1;
      View bot1 = ViewBindings.findChildViewById(rootView, id);
      if (bot1 == null) {
        break missingId;
      }

      id = R.id.bot2;
      View bot2 = ViewBindings.findChildViewById(rootView, id);
      if (bot2 == null) {
        break missingId;
      }

      id = R.id.bot3;
      View bot3 = ViewBindings.findChildViewById(rootView, id);
      if (bot3 == null) {
        break missingId;
      }

      id = R.id.describe;
      ViewPager2 describe = ViewBindings.findChildViewById(rootView, id);
      if (describe == null) {
        break missingId;
      }

      id = R.id.duration;
      TextView duration = ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      id = R.id.imgBack;
      FrameLayout imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.member;
      TextView member = ViewBindings.findChildViewById(rootView, id);
      if (member == null) {
        break missingId;
      }

      id = R.id.purchase;
      ViewPager2 purchase = ViewBindings.findChildViewById(rootView, id);
      if (purchase == null) {
        break missingId;
      }

      id = R.id.statusBar;
      View statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.vipOrTime;
      LinearLayout vipOrTime = ViewBindings.findChildViewById(rootView, id);
      if (vipOrTime == null) {
        break missingId;
      }

      // The root itself is never looked up, so if the layout's root is not a LinearLayout this
      // cast throws ClassCastException even though every child was found.
      return new ActivityGoogleMemberCenterBinding((LinearLayout) rootView, bot1, bot2, bot3,
          describe, duration, imgBack, member, purchase, statusBar, vipOrTime);
    }
    // Reached only through a break. getResourceName turns the int id into its package:type/entry
    // form, so the message names the view as written in the XML rather than as a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
