/*
 * Maps dialog_pay_duration to typed fields. inflate builds the tree and passes its root to bind,
 * which looks up ten child views in a fixed order and calls the private constructor only when all
 * are found. The root is cast to LinearLayout and returned by getRoot. Snake-case ids map to
 * camel-case fields, so cl_sku_1 becomes clSku1 and img_weixin becomes imgWeixin. bind finds the
 * tiles by id only and does not check the child order that the tile comment relies on.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priratra.audio2txt.R;

/**
 * View binding for dialog_pay_duration: the remaining time, three duration tiles, the Alipay and
 * WeChat choices and the pay button. Every field is required, so bind throws rather than leaving
 * one null.
 */
public final class DialogPayDurationBinding implements ViewBinding {
  /**
   * Private, and getRoot returns it typed as LinearLayout so callers need no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clPayAlipay;

  @NonNull
  public final ConstraintLayout clPayWeixin;

  /**
   * Tiles clSku1, clSku2 and clSku3 are read by child index: child 1 is the price TextView and
   * child 2 the hours TextView, so each tile needs at least three children in that order.
   */
  @NonNull
  public final ConstraintLayout clSku1;

  @NonNull
  public final ConstraintLayout clSku2;

  @NonNull
  public final ConstraintLayout clSku3;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView duration;

  @NonNull
  public final ImageView imgAlipay;

  @NonNull
  public final ImageView imgWeixin;

  @NonNull
  public final TextView pay;

  /**
   * Only bind calls this, passing views it has already checked for null.
   */
  private DialogPayDurationBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clPayAlipay, @NonNull ConstraintLayout clPayWeixin,
      @NonNull ConstraintLayout clSku1, @NonNull ConstraintLayout clSku2,
      @NonNull ConstraintLayout clSku3, @NonNull ImageView close, @NonNull TextView duration,
      @NonNull ImageView imgAlipay, @NonNull ImageView imgWeixin, @NonNull TextView pay) {
    this.rootView = rootView;
    this.clPayAlipay = clPayAlipay;
    this.clPayWeixin = clPayWeixin;
    this.clSku1 = clSku1;
    this.clSku2 = clSku2;
    this.clSku3 = clSku3;
    this.close = close;
    this.duration = duration;
    this.imgAlipay = imgAlipay;
    this.imgWeixin = imgWeixin;
    this.pay = pay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPayDurationBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root is inflated detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPayDurationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the call returns the new root rather than the parent. With
    // attachToParent true the root is added to the parent by hand, so the parent must be non-null.
    View root = inflater.inflate(R.layout.dialog_pay_duration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPayDurationBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // id is updated before every lookup. If cl_pay_alipay and cl_pay_weixin are found but cl_sku_1
    // is missing, the break leaves id at R.id.cl_sku_1 and the later views are not searched.
    missingId: {
      id = R.id.cl_pay_alipay;
      ConstraintLayout clPayAlipay = ViewBindings.findChildViewById(rootView, id);
      if (clPayAlipay == null) {
        break missingId;
      }

      id = R.id.cl_pay_weixin;
      ConstraintLayout clPayWeixin = ViewBindings.findChildViewById(rootView, id);
      if (clPayWeixin == null) {
        break missingId;
      }

      id = R.id.cl_sku_1;
      ConstraintLayout clSku1 = ViewBindings.findChildViewById(rootView, id);
      if (clSku1 == null) {
        break missingId;
      }

      id = R.id.cl_sku_2;
      ConstraintLayout clSku2 = ViewBindings.findChildViewById(rootView, id);
      if (clSku2 == null) {
        break missingId;
      }

      id = R.id.cl_sku_3;
      ConstraintLayout clSku3 = ViewBindings.findChildViewById(rootView, id);
      if (clSku3 == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.duration;
      TextView duration = ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      id = R.id.img_alipay;
      ImageView imgAlipay = ViewBindings.findChildViewById(rootView, id);
      if (imgAlipay == null) {
        break missingId;
      }

      id = R.id.img_weixin;
      ImageView imgWeixin = ViewBindings.findChildViewById(rootView, id);
      if (imgWeixin == null) {
        break missingId;
      }

      id = R.id.pay;
      TextView pay = ViewBindings.findChildViewById(rootView, id);
      if (pay == null) {
        break missingId;
      }

      // Throws ClassCastException here if the layout root is not a LinearLayout.
      return new DialogPayDurationBinding((LinearLayout) rootView, clPayAlipay, clPayWeixin, clSku1,
          clSku2, clSku3, close, duration, imgAlipay, imgWeixin, pay);
    }
    // Reached only through a break. The message carries the package:type/entry name, for example
    // ending in id/cl_sku_1 in the case above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
