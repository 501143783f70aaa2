/*
 * Binds the fragment_google_buy_time layout, exposing eleven required text views under a
 * LinearLayout root. The fields come in sets that share the suffixes 10, 30 and 50, each set with
 * a buy, an hours and a price view, plus privacyPolicy and userAgreement. Both inflate overloads
 * inflate the layout and delegate to bind, which callers may also use directly on an existing
 * root. bind checks the children in a fixed order and returns a binding only when all eleven are
 * found. Otherwise it throws a NullPointerException naming the first id, in that order, that is
 * absent.
 */
package com.priratra.audio2txt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priratra.audio2txt.R;

public final class FragmentGoogleBuyTimeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView buy10;

  @NonNull
  public final TextView buy30;

  @NonNull
  public final TextView buy50;

  @NonNull
  public final TextView hours10;

  @NonNull
  public final TextView hours30;

  @NonNull
  public final TextView hours50;

  @NonNull
  public final TextView price10;

  @NonNull
  public final TextView price30;

  @NonNull
  public final TextView price50;

  @NonNull
  public final TextView privacyPolicy;

  @NonNull
  public final TextView userAgreement;

  /**
   * Private, so only bind creates instances, and every instance holds all eleven views, with none
   * null.
   */
  private FragmentGoogleBuyTimeBinding(@NonNull LinearLayout rootView, @NonNull TextView buy10,
      @NonNull TextView buy30, @NonNull TextView buy50, @NonNull TextView hours10,
      @NonNull TextView hours30, @NonNull TextView hours50, @NonNull TextView price10,
      @NonNull TextView price30, @NonNull TextView price50, @NonNull TextView privacyPolicy,
      @NonNull TextView userAgreement) {
    this.rootView = rootView;
    this.buy10 = buy10;
    this.buy30 = buy30;
    this.buy50 = buy50;
    this.hours10 = hours10;
    this.hours30 = hours30;
    this.hours50 = hours50;
    this.price10 = price10;
    this.price30 = price30;
    this.price50 = price50;
    this.privacyPolicy = privacyPolicy;
    this.userAgreement = userAgreement;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGoogleBuyTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGoogleBuyTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can compute layout params. The root is attached by
    // addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_google_buy_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGoogleBuyTimeBinding bind(@NonNull View rootView) {
    // Looks up each required child view; breaks out with the id of the first one missing.
    int id;
    // Lookups stop at the first miss, so only one missing id is ever reported. If price30 and
    // userAgreement are both absent, the message names price30, because it is checked first.
    missingId: {
      id = R.id.buy10;
      // Each lookup searches the root's descendants. A view with a matching id but of a
      // non-TextView type throws ClassCastException on assignment.
      TextView buy10 = ViewBindings.findChildViewById(rootView, id);
      if (buy10 == null) {
        break missingId;
      }

      id = R.id.buy30;
      TextView buy30 = ViewBindings.findChildViewById(rootView, id);
      if (buy30 == null) {
        break missingId;
      }

      id = R.id.buy50;
      TextView buy50 = ViewBindings.findChildViewById(rootView, id);
      if (buy50 == null) {
        break missingId;
      }

      id = R.id.hours10;
      TextView hours10 = ViewBindings.findChildViewById(rootView, id);
      if (hours10 == null) {
        break missingId;
      }

      id = R.id.hours30;
      TextView hours30 = ViewBindings.findChildViewById(rootView, id);
      if (hours30 == null) {
        break missingId;
      }

      id = R.id.hours50;
      TextView hours50 = ViewBindings.findChildViewById(rootView, id);
      if (hours50 == null) {
        break missingId;
      }

      id = R.id.price10;
      TextView price10 = ViewBindings.findChildViewById(rootView, id);
      if (price10 == null) {
        break missingId;
      }

      id = R.id.price30;
      TextView price30 = ViewBindings.findChildViewById(rootView, id);
      if (price30 == null) {
        break missingId;
      }

      id = R.id.price50;
      TextView price50 = ViewBindings.findChildViewById(rootView, id);
      if (price50 == null) {
        break missingId;
      }

      id = R.id.privacyPolicy;
      TextView privacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicy == null) {
        break missingId;
      }

      id = R.id.userAgreement;
      TextView userAgreement = ViewBindings.findChildViewById(rootView, id);
      if (userAgreement == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException after all lookups
      // succeed.
      return new FragmentGoogleBuyTimeBinding((LinearLayout) rootView, buy10, buy30, buy50, hours10,
          hours30, hours50, price10, price30, price50, privacyPolicy, userAgreement);
    }
    // id keeps the value of the failed lookup; getResourceName turns it into a package:id/entry
    // string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
