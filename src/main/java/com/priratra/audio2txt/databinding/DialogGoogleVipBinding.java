/*
 * Maps dialog_google_vip to typed fields. inflate builds the tree and passes its root to bind,
 * which looks up seven child views in a fixed order, including the Banner from com.youth.banner,
 * and builds the binding only when all are found. The root is cast to LinearLayout and returned by
 * getRoot.
 */
package com.priratra.audio2txt.databinding;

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
import androidx.viewpager2.widget.ViewPager2;

import com.priratra.audio2txt.R;
import com.youth.banner.Banner;

/**
 * View binding for dialog_google_vip: a close button, the image banner, the subscription/time tabs,
 * the purchase pager and the buy button. Every field is required, so bind throws rather than
 * leaving one null.
 */
public final class DialogGoogleVipBinding implements ViewBinding {
  /**
   * Private, and getRoot returns it typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Banner banner;

  @NonNull
  public final TextView buy;

  @NonNull
  public final ImageView close;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final TextView timeTable;

  /**
   * Container of the vipTable and timeTable tabs; hidden for non-VIP users.
   */
  @NonNull
  public final LinearLayout vipOrTime;

  /**
   * Tabs vipTable and timeTable show the current page through their selected state.
   */
  @NonNull
  public final TextView vipTable;

  /**
   * Only bind calls this, after checking each view for null.
   */
  private DialogGoogleVipBinding(@NonNull LinearLayout rootView, @NonNull Banner banner,
      @NonNull TextView buy, @NonNull ImageView close, @NonNull ViewPager2 pager,
      @NonNull TextView timeTable, @NonNull LinearLayout vipOrTime, @NonNull TextView vipTable) {
    this.rootView = rootView;
    this.banner = banner;
    this.buy = buy;
    this.close = close;
    this.pager = pager;
    this.timeTable = timeTable;
    this.vipOrTime = vipOrTime;
    this.vipTable = vipTable;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGoogleVipBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is inflated detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGoogleVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the call returns the new root, not the parent. Attaching follows
    // by hand and then needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_google_vip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGoogleVipBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // The lookups run in alphabetical order of id, and that order decides which id is reported.
    // With banner, buy and close present but pager missing, the message names pager even if later
    // views are missing too.
    missingId: {
      id = R.id.banner;
      Banner banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.buy;
      TextView buy = ViewBindings.findChildViewById(rootView, id);
      if (buy == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.timeTable;
      TextView timeTable = ViewBindings.findChildViewById(rootView, id);
      if (timeTable == null) {
        break missingId;
      }

      id = R.id.vipOrTime;
      LinearLayout vipOrTime = ViewBindings.findChildViewById(rootView, id);
      if (vipOrTime == null) {
        break missingId;
      }

      id = R.id.vipTable;
      TextView vipTable = ViewBindings.findChildViewById(rootView, id);
      if (vipTable == null) {
        break missingId;
      }

      // Throws ClassCastException here if the layout root is not a LinearLayout, even though every
      // child was already found by then.
      return new DialogGoogleVipBinding((LinearLayout) rootView, banner, buy, close, pager,
          timeTable, vipOrTime, vipTable);
    }
    // Reached only through a break, and getResourceName converts the int id into its
    // package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
