/*
 * Holds the views of the dialog_trans_loading layout: a Lottie animation view and two TextViews
 * under a LinearLayout root. inflate produces the tree and bind resolves the three children in
 * order. bind throws a NullPointerException with the resource name of the first child it cannot
 * find, so every field of a returned instance is set.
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

import com.airbnb.lottie.LottieAnimationView;
import com.priratra.audio2txt.R;

public final class DialogTransLoadingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as LottieAnimationView, so a child with this ID but of another class fails the lookup's
   * assignment with ClassCastException instead of being reported missing.
   */
  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final TextView ok;

  @NonNull
  public final TextView title;

  /**
   * Private; called only from bind, once all three children have been found.
   */
  private DialogTransLoadingBinding(@NonNull LinearLayout rootView,
      @NonNull LottieAnimationView animationView, @NonNull TextView ok, @NonNull TextView title) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.ok = ok;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTransLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing no parent and false; the root is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTransLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attaching off returns the layout root itself; attaching is done by addView
    // below and requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_trans_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTransLoadingBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out so its ID can be reported.
    int id;
    // The order animation_view, ok, title decides which ID is named when several are absent; a
    // root with no children reports animation_view.
    missingId: {
      id = R.id.animation_view;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.ok;
      TextView ok = ViewBindings.findChildViewById(rootView, id);
      if (ok == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only with all three views found; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new DialogTransLoadingBinding((LinearLayout) rootView, animationView, ok, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
