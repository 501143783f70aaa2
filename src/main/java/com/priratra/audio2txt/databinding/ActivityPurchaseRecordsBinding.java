/*
 * Wraps the activity_purchase_records layout, exposing its img_back FrameLayout, the
 * rc_purchase_records RecyclerView, a status bar view and two text views as final fields.
 * Inflation and binding meet in bind, which finds the five children in order, throws with the
 * first missing ID, and otherwise casts the root to LinearLayout and builds the binding.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priratra.audio2txt.R;

public final class ActivityPurchaseRecordsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout imgBack;

  /**
   * Only the RecyclerView itself is bound; this binding sets neither its adapter nor its layout
   * manager.
   */
  @NonNull
  public final RecyclerView rcPurchaseRecords;

  @NonNull
  public final View statusBar;

  @NonNull
  public final TextView surplus;

  @NonNull
  public final TextView textView22;

  /**
   * Called only from bind, once every child has been found.
   */
  private ActivityPurchaseRecordsBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout imgBack, @NonNull RecyclerView rcPurchaseRecords,
      @NonNull View statusBar, @NonNull TextView surplus, @NonNull TextView textView22) {
    this.rootView = rootView;
    this.imgBack = imgBack;
    this.rcPurchaseRecords = rcPurchaseRecords;
    this.statusBar = statusBar;
    this.surplus = surplus;
    this.textView22 = textView22;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPurchaseRecordsBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's XML layout parameters are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPurchaseRecordsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that root is the LinearLayout itself rather than the parent; when
    // attachToParent is true, the parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.activity_purchase_records, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPurchaseRecordsBinding bind(@NonNull View rootView) {
    // Looks up each required child view and stops at the first one that is missing.
    int id;
    // Worked case: if surplus is absent, img_back, rc_purchase_records and statusBar are found,
    // the break leaves id at R.id.surplus, textView22 is never looked up, and the thrown message
    // carries the surplus resource name.
    missingId: {
      id = R.id.img_back;
      FrameLayout imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.rc_purchase_records;
      RecyclerView rcPurchaseRecords = ViewBindings.findChildViewById(rootView, id);
      if (rcPurchaseRecords == null) {
        break missingId;
      }

      id = R.id.statusBar;
      View statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.surplus;
      TextView surplus = ViewBindings.findChildViewById(rootView, id);
      if (surplus == null) {
        break missingId;
      }

      id = R.id.textView22;
      TextView textView22 = ViewBindings.findChildViewById(rootView, id);
      if (textView22 == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed; a root that is not a LinearLayout fails here
      // with ClassCastException.
      return new ActivityPurchaseRecordsBinding((LinearLayout) rootView, imgBack, rcPurchaseRecords,
          statusBar, surplus, textView22);
    }
    // id still holds the ID that failed, and getResourceName gives its package:type/entry name for
    // the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
