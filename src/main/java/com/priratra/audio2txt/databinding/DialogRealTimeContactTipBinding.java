/*
 * Inflates or wraps the contact-tip dialog layout and returns a holder whose fields point at its
 * two views. Both inflate overloads end in bind. bind looks up ok and then tip under the given
 * root and builds the holder only when both are found; otherwise it throws with the resource name
 * of the missing id.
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

/**
 * View binding for dialog_real_time_contact_tip: the tip text and an OK button.
 */
public final class DialogRealTimeContactTipBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView ok;

  /**
   * Its text comes from the layout; the dialog turns the contact-support phrase in it into a link.
   */
  @NonNull
  public final TextView tip;

  /**
   * Private, so an instance only comes from bind after every required view was found.
   */
  private DialogRealTimeContactTipBinding(@NonNull FrameLayout rootView, @NonNull TextView ok,
      @NonNull TextView tip) {
    this.rootView = rootView;
    this.ok = ok;
    this.tip = tip;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRealTimeContactTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRealTimeContactTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the parent's layout params shape the root
    // without adding it; adding then follows the flag, and a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_real_time_contact_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRealTimeContactTipBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.ok;
      TextView ok = ViewBindings.findChildViewById(rootView, id);
      if (ok == null) {
        break missingId;
      }

      id = R.id.tip;
      TextView tip = ViewBindings.findChildViewById(rootView, id);
      if (tip == null) {
        break missingId;
      }

      // The layout's root must be a FrameLayout; any other root type throws ClassCastException
      // here.
      return new DialogRealTimeContactTipBinding((FrameLayout) rootView, ok, tip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
