/*
 * Binds the fragment_google_buy_vip layout, exposing three LinearLayout containers (monthly,
 * quarterly and yearly) and seven text views for prices and the policy and agreement labels.
 * inflate inflates the layout under an optional parent and passes the root to bind. bind resolves
 * all ten children in a fixed order and constructs the binding only when every one exists. A
 * missing child stops the lookup and produces a NullPointerException whose message names that
 * child's resource id, so a returned binding never has null fields.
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

public final class FragmentGoogleBuyVipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Unlike most fields here, monthly, quarterly and yearly are typed as LinearLayout, so the
   * matching views in the layout must be LinearLayouts.
   */
  @NonNull
  public final LinearLayout monthly;

  @NonNull
  public final TextView monthlyPrice;

  @NonNull
  public final TextView privacyPolicy;

  @NonNull
  public final LinearLayout quarterly;

  @NonNull
  public final TextView quarterlyPrice;

  @NonNull
  public final TextView quarterlyPricePerMonthly;

  @NonNull
  public final TextView userAgreement;

  @NonNull
  public final LinearLayout yearly;

  @NonNull
  public final TextView yearlyPrice;

  @NonNull
  public final TextView yearlyPricePerMonthly;

  /**
   * Private, so instances come only from bind, after all ten children have been found.
   */
  private FragmentGoogleBuyVipBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout monthly,
      @NonNull TextView monthlyPrice, @NonNull TextView privacyPolicy,
      @NonNull LinearLayout quarterly, @NonNull TextView quarterlyPrice,
      @NonNull TextView quarterlyPricePerMonthly, @NonNull TextView userAgreement,
      @NonNull LinearLayout yearly, @NonNull TextView yearlyPrice,
      @NonNull TextView yearlyPricePerMonthly) {
    this.rootView = rootView;
    this.monthly = monthly;
    this.monthlyPrice = monthlyPrice;
    this.privacyPolicy = privacyPolicy;
    this.quarterly = quarterly;
    this.quarterlyPrice = quarterlyPrice;
    this.quarterlyPricePerMonthly = quarterlyPricePerMonthly;
    this.userAgreement = userAgreement;
    this.yearly = yearly;
    this.yearlyPrice = yearlyPrice;
    this.yearlyPricePerMonthly = yearlyPricePerMonthly;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGoogleBuyVipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGoogleBuyVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching the root, so the returned view is the root itself.
    // attachToParent then adds it by hand, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_google_buy_vip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGoogleBuyVipBinding bind(@NonNull View rootView) {
    // Looks up each required child view; breaks out with the id of the first one missing.
    int id;
    // The order of lookups decides which id is reported. If quarterly and yearly are both missing,
    // the error names quarterly because it is checked first, and yearly is never looked up.
    missingId: {
      id = R.id.monthly;
      // The generic lookup casts to the assigned type, so a view with this id that is not a
      // LinearLayout throws ClassCastException rather than failing the null check.
      LinearLayout monthly = ViewBindings.findChildViewById(rootView, id);
      if (monthly == null) {
        break missingId;
      }

      id = R.id.monthlyPrice;
      TextView monthlyPrice = ViewBindings.findChildViewById(rootView, id);
      if (monthlyPrice == null) {
        break missingId;
      }

      id = R.id.privacyPolicy;
      TextView privacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicy == null) {
        break missingId;
      }

      id = R.id.quarterly;
      LinearLayout quarterly = ViewBindings.findChildViewById(rootView, id);
      if (quarterly == null) {
        break missingId;
      }

      id = R.id.quarterlyPrice;
      TextView quarterlyPrice = ViewBindings.findChildViewById(rootView, id);
      if (quarterlyPrice == null) {
        break missingId;
      }

      id = R.id.quarterlyPricePerMonthly;
      TextView quarterlyPricePerMonthly = ViewBindings.findChildViewById(rootView, id);
      if (quarterlyPricePerMonthly == null) {
        break missingId;
      }

      id = R.id.userAgreement;
      TextView userAgreement = ViewBindings.findChildViewById(rootView, id);
      if (userAgreement == null) {
        break missingId;
      }

      id = R.id.yearly;
      LinearLayout yearly = ViewBindings.findChildViewById(rootView, id);
      if (yearly == null) {
        break missingId;
      }

      id = R.id.yearlyPrice;
      TextView yearlyPrice = ViewBindings.findChildViewById(rootView, id);
      if (yearlyPrice == null) {
        break missingId;
      }

      id = R.id.yearlyPricePerMonthly;
      TextView yearlyPricePerMonthly = ViewBindings.findChildViewById(rootView, id);
      if (yearlyPricePerMonthly == null) {
        break missingId;
      }

      // All ten children are non-null at this point. The root must be a LinearLayout for the cast
      // to succeed.
      return new FragmentGoogleBuyVipBinding((LinearLayout) rootView, monthly, monthlyPrice,
          privacyPolicy, quarterly, quarterlyPrice, quarterlyPricePerMonthly, userAgreement, yearly,
          yearlyPrice, yearlyPricePerMonthly);
    }
    // id holds the last attempted lookup, which is the one that returned null, so the message
    // points at the exact missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
