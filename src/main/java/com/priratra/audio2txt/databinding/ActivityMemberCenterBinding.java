/*
 * Maps activity_member_center to typed fields. inflate builds the view tree and passes its root to
 * bind, which looks up seven child views in a fixed order and calls the private constructor only
 * when every lookup succeeds. The root is cast to LinearLayout and returned unchanged by getRoot.
 * Field names follow the XML ids, so tv_subscribe_illusrate becomes tvSubscribeIllusrate and
 * vip_or_time becomes vipOrTime, and renaming an id renames its field.
 */
package com.priratra.audio2txt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priratra.audio2txt.R;

/**
 * View binding for activity_member_center: the member/time purchase switch above a container
 * that receives the purchase fragment. Every field is required, so bind throws rather than leaving
 * one null.
 */
public final class ActivityMemberCenterBinding implements ViewBinding {
  /**
   * Private, and getRoot's LinearLayout return type narrows ViewBinding's View so callers need no
   * cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnMemberBuy;

  @NonNull
  public final Button btnTimeBuy;

  @NonNull
  public final FrameLayout imgBack;

  /**
   * Empty container; the purchase fragment is added or replaced into it by id.
   */
  @NonNull
  public final FrameLayout memberFragment;

  @NonNull
  public final View statusBar;

  @NonNull
  public final TextView tvSubscribeIllusrate;

  /**
   * Holds the btnMemberBuy and btnTimeBuy switch; hidden when only one purchase kind applies.
   */
  @NonNull
  public final LinearLayout vipOrTime;

  /**
   * Only bind calls this, with views it has already checked for null.
   */
  private ActivityMemberCenterBinding(@NonNull LinearLayout rootView, @NonNull Button btnMemberBuy,
      @NonNull Button btnTimeBuy, @NonNull FrameLayout imgBack, @NonNull FrameLayout memberFragment,
      @NonNull View statusBar, @NonNull TextView tvSubscribeIllusrate,
      @NonNull LinearLayout vipOrTime) {
    this.rootView = rootView;
    this.btnMemberBuy = btnMemberBuy;
    this.btnTimeBuy = btnTimeBuy;
    this.imgBack = imgBack;
    this.memberFragment = memberFragment;
    this.statusBar = statusBar;
    this.tvSubscribeIllusrate = tvSubscribeIllusrate;
    this.vipOrTime = vipOrTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMemberCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMemberCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the new root comes back rather than the parent. The
    // parent still supplies layout params, and attaching follows by hand, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_member_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMemberCenterBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Each step sets id before searching. So when btnMemberBuy and btnTimeBuy are found but
    // imgBack is missing, control leaves the block with id equal to R.id.imgBack and the later
    // views are not searched.
    missingId: {
      id = R.id.btnMemberBuy;
      Button btnMemberBuy = ViewBindings.findChildViewById(rootView, id);
      if (btnMemberBuy == null) {
        break missingId;
      }

      id = R.id.btnTimeBuy;
      Button btnTimeBuy = ViewBindings.findChildViewById(rootView, id);
      if (btnTimeBuy == null) {
        break missingId;
      }

      id = R.id.imgBack;
      FrameLayout imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.memberFragment;
      FrameLayout memberFragment = ViewBindings.findChildViewById(rootView, id);
      if (memberFragment == null) {
        break missingId;
      }

      id = R.id.statusBar;
      View statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.tv_subscribe_illusrate;
      TextView tvSubscribeIllusrate = ViewBindings.findChildViewById(rootView, id);
      if (tvSubscribeIllusrate == null) {
        break missingId;
      }

      id = R.id.vip_or_time;
      LinearLayout vipOrTime = ViewBindings.findChildViewById(rootView, id);
      if (vipOrTime == null) {
        break missingId;
      }

      // Throws ClassCastException here if the layout root is not a LinearLayout.
      return new ActivityMemberCenterBinding((LinearLayout) rootView, btnMemberBuy, btnTimeBuy,
          imgBack, memberFragment, statusBar, tvSubscribeIllusrate, vipOrTime);
    }
    // Only reached by a break. The resource name has the package:type/entry form, for example
    // ending in id/vip_or_time when the last lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
