/*
 * Binds one card_duration_purchase_item: a FrameLayout root with four TextView children. bind
 * looks them up in the order buy_now, discount, real_price, title. It returns a binding when all
 * are present and otherwise throws a NullPointerException naming the first absent ID. Both inflate
 * overloads end in bind, so they share its checks.
 */
package com.priratra.audio2txt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priratra.audio2txt.R;

public final class CardDurationPurchaseItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * All four children are TextViews. A view under any of these IDs that is not a TextView fails
   * the typed assignment in bind with a ClassCastException.
   */
  @NonNull
  public final TextView buyNow;

  @NonNull
  public final TextView discount;

  @NonNull
  public final TextView realPrice;

  @NonNull
  public final TextView title;

  private CardDurationPurchaseItemBinding(@NonNull FrameLayout rootView,
      @NonNull TextView buyNow, @NonNull TextView discount, @NonNull TextView realPrice,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.buyNow = buyNow;
    this.discount = discount;
    this.realPrice = realPrice;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardDurationPurchaseItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardDurationPurchaseItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the optional addView below is the only place the view joins
    // parent.
    View root = inflater.inflate(R.layout.card_duration_purchase_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardDurationPurchaseItemBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to report the first missing view.
    int id;
    missingId: {
      id = R.id.buy_now;
      TextView buyNow = ViewBindings.findChildViewById(rootView, id);
      if (buyNow == null) {
        break missingId;
      }

      id = R.id.discount;
      TextView discount = ViewBindings.findChildViewById(rootView, id);
      if (discount == null) {
        break missingId;
      }

      id = R.id.real_price;
      TextView realPrice = ViewBindings.findChildViewById(rootView, id);
      if (realPrice == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new CardDurationPurchaseItemBinding((FrameLayout) rootView, buyNow, discount,
          realPrice, title);
    }
    // For example, a tree lacking real_price stops on that lookup, so title is never checked and
    // the message names real_price.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
