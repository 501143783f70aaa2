/*
 * Inflates or wraps the real-time tip dialog layout and exposes its cancel, ok and time views.
 * Both inflate overloads end in bind, which finds the views in that order and returns a holder
 * only when all three exist; otherwise it throws with the first missing id.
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
 * View binding for dialog_real_time_tip: the remaining real-time minutes with cancel and OK buttons.
 */
public final class DialogRealTimeTipBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView ok;

  @NonNull
  public final TextView time;

  private DialogRealTimeTipBinding(@NonNull FrameLayout rootView, @NonNull TextView cancel,
      @NonNull TextView ok, @NonNull TextView time) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.ok = ok;
    this.time = time;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRealTimeTipBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a container and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRealTimeTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_real_time_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRealTimeTipBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Each step sets id before its lookup, so a break leaves id on the one that failed: if cancel
    // and ok are found but time is not, the message names time.
    missingId: {
      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.ok;
      TextView ok = ViewBindings.findChildViewById(rootView, id);
      if (ok == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      return new DialogRealTimeTipBinding((FrameLayout) rootView, cancel, ok, time);
    }
    // getResourceName turns the integer id into a package:type/entry name, for example one ending
    // in :id/time, for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
