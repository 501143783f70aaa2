/*
 * Wraps the dialog_retention layout in an object whose fields point at its seven named child
 * views. inflate builds the tree and delegates to bind, which resolves each child and stops at the
 * first one that is absent. Otherwise bind hands everything to the private constructor. The
 * resulting object keeps the views only by reference and adds no behaviour of its own.
 */
package com.priratra.audio2txt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priratra.audio2txt.R;

public final class DialogRetentionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout alipay;

  @NonNull
  public final ImageView alipaySelect;

  @NonNull
  public final ImageView close;

  @NonNull
  public final LinearLayout linearLayout4;

  /**
   * Declared as plain View, so callers get only View methods on it unless they cast.
   */
  @NonNull
  public final View pay;

  @NonNull
  public final LinearLayout wxpay;

  @NonNull
  public final ImageView wxpaySelect;

  private DialogRetentionBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout alipay,
      @NonNull ImageView alipaySelect, @NonNull ImageView close,
      @NonNull LinearLayout linearLayout4, @NonNull View pay, @NonNull LinearLayout wxpay,
      @NonNull ImageView wxpaySelect) {
    this.rootView = rootView;
    this.alipay = alipay;
    this.alipaySelect = alipaySelect;
    this.close = close;
    this.linearLayout4 = linearLayout4;
    this.pay = pay;
    this.wxpay = wxpay;
    this.wxpaySelect = wxpaySelect;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRetentionBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRetentionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps LayoutInflater from returning the parent instead of the layout root;
    // addView then attaches only when asked, and in that case needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_retention, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRetentionBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out so its ID can be reported.
    int id;
    // The checks run in constructor-argument order, so when several children are absent the first
    // in that order is the one named.
    missingId: {
      id = R.id.alipay;
      LinearLayout alipay = ViewBindings.findChildViewById(rootView, id);
      if (alipay == null) {
        break missingId;
      }

      // The resource ID is alipay_select while the field is alipaySelect; the lookup goes by the
      // R.id name.
      id = R.id.alipay_select;
      ImageView alipaySelect = ViewBindings.findChildViewById(rootView, id);
      if (alipaySelect == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.linearLayout4;
      LinearLayout linearLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout4 == null) {
        break missingId;
      }

      id = R.id.pay;
      View pay = ViewBindings.findChildViewById(rootView, id);
      if (pay == null) {
        break missingId;
      }

      id = R.id.wxpay;
      LinearLayout wxpay = ViewBindings.findChildViewById(rootView, id);
      if (wxpay == null) {
        break missingId;
      }

      id = R.id.wxpay_select;
      ImageView wxpaySelect = ViewBindings.findChildViewById(rootView, id);
      if (wxpaySelect == null) {
        break missingId;
      }

      // Only reached when every lookup succeeded; a root that is not a LinearLayout fails here
      // with ClassCastException rather than at lookup time.
      return new DialogRetentionBinding((LinearLayout) rootView, alipay, alipaySelect, close,
          linearLayout4, pay, wxpay, wxpaySelect);
    }
    // If the root has no children or is not a ViewGroup, the first lookup already fails, so alipay
    // is the name reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
