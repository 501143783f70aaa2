/*
 * Gives typed access to the tree inflated from R.layout.fragment_member_purchase, whose
 * LinearLayout root holds three required views. inflate builds the tree and optionally attaches
 * it, then bind looks up btnTrial, continue_to_trail and per_month in that order. Either a fully
 * populated binding or a NullPointerException naming the first missing id results.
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

import com.priratra.audio2txt.R;

/**
 * Final fields fixed by the private constructor, so every reference is non-null for the binding's
 * lifetime.
 */
public final class FragmentMemberPurchaseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout btnTrial;

  @NonNull
  public final TextView continueToTrail;

  @NonNull
  public final TextView perMonth;

  private FragmentMemberPurchaseBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout btnTrial, @NonNull TextView continueToTrail,
      @NonNull TextView perMonth) {
    this.rootView = rootView;
    this.btnTrial = btnTrial;
    this.continueToTrail = continueToTrail;
    this.perMonth = perMonth;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMemberPurchaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMemberPurchaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false gives the root layout params from that parent;
    // attaching is left to the next line, which requires a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_member_purchase, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMemberPurchaseBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing id is reported below.
    int id;
    // A break leaves id set to the failed lookup. For example, if per_month is absent, the message
    // names com.priratra.audio2txt:id/per_month.
    missingId: {
      id = R.id.btnTrial;
      // btnTrial is typed FrameLayout, so a view of another class under that id throws
      // ClassCastException instead of being reported as missing.
      FrameLayout btnTrial = ViewBindings.findChildViewById(rootView, id);
      if (btnTrial == null) {
        break missingId;
      }

      id = R.id.continue_to_trail;
      TextView continueToTrail = ViewBindings.findChildViewById(rootView, id);
      if (continueToTrail == null) {
        break missingId;
      }

      id = R.id.per_month;
      TextView perMonth = ViewBindings.findChildViewById(rootView, id);
      if (perMonth == null) {
        break missingId;
      }

      // The root must be a LinearLayout, otherwise this cast throws after all lookups have
      // succeeded.
      return new FragmentMemberPurchaseBinding((LinearLayout) rootView, btnTrial, continueToTrail,
          perMonth);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
