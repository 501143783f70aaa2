/*
 * Binds the purchase_card layout. Inflate builds the tree, and bind looks up eight child views by
 * id and keeps them with the FrameLayout root in public final fields. The lookups run in a fixed
 * order, and the first one that fails ends the bind with an exception. As a result an instance
 * exists only when all eight views were found, and holders can read every field without null
 * checks.
 */
package com.priratra.audio2txt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priratra.audio2txt.R;

/**
 * View binding for purchase_card: one purchase offer with title, price, old price, discount badge,
 * buy button and selection mark. Every field is required, so bind throws rather than leaving one
 * null.
 */
public final class PurchaseCardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView buy;

  /**
   * Typed as Button, so the view bound to discount_sign must be a Button or a subclass of it.
   * Otherwise the assignment in bind fails with ClassCastException rather than with the
   * missing-view message.
   */
  @NonNull
  public final Button discountSign;

  @NonNull
  public final TextView oldPrice;

  @NonNull
  public final TextView price;

  @NonNull
  public final ImageView selectedSign;

  /**
   * Background switches between bg_time_buy and bg_time_buy_selected.
   */
  @NonNull
  public final ConstraintLayout skuContainer;

  @NonNull
  public final TextView textView23;

  @NonNull
  public final TextView title;

  private PurchaseCardBinding(@NonNull FrameLayout rootView, @NonNull TextView buy,
      @NonNull Button discountSign, @NonNull TextView oldPrice, @NonNull TextView price,
      @NonNull ImageView selectedSign, @NonNull ConstraintLayout skuContainer,
      @NonNull TextView textView23, @NonNull TextView title) {
    this.rootView = rootView;
    this.buy = buy;
    this.discountSign = discountSign;
    this.oldPrice = oldPrice;
    this.price = price;
    this.selectedSign = selectedSign;
    this.skuContainer = skuContainer;
    this.textView23 = textView23;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PurchaseCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PurchaseCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params to the inflated view, and addView attaches it. So
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.purchase_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PurchaseCardBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // id is set before each lookup, so after a break it holds the one that failed. For example, if
    // buy, discount_sign and old_price are found but price is not, the message names price and the
    // remaining four lookups never run.
    missingId: {
      id = R.id.buy;
      TextView buy = ViewBindings.findChildViewById(rootView, id);
      if (buy == null) {
        break missingId;
      }

      id = R.id.discount_sign;
      Button discountSign = ViewBindings.findChildViewById(rootView, id);
      if (discountSign == null) {
        break missingId;
      }

      id = R.id.old_price;
      TextView oldPrice = ViewBindings.findChildViewById(rootView, id);
      if (oldPrice == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.selected_sign;
      ImageView selectedSign = ViewBindings.findChildViewById(rootView, id);
      if (selectedSign == null) {
        break missingId;
      }

      id = R.id.sku_container;
      ConstraintLayout skuContainer = ViewBindings.findChildViewById(rootView, id);
      if (skuContainer == null) {
        break missingId;
      }

      id = R.id.textView23;
      TextView textView23 = ViewBindings.findChildViewById(rootView, id);
      if (textView23 == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root. Any other root type throws ClassCastException here,
      // after all eight lookups have succeeded.
      return new PurchaseCardBinding((FrameLayout) rootView, buy, discountSign, oldPrice, price,
          selectedSign, skuContainer, textView23, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
