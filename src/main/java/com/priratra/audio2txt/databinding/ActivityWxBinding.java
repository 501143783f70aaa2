/*
 * Binds the activity_wx layout. inflate builds the tree and passes its root to bind, which looks
 * up the status bar view and then the toolbar, returning a binding only if both exist. A missing
 * view ends in a NullPointerException naming its resource ID, and the root must be a
 * ConstraintLayout for the final cast.
 */
package com.priratra.audio2txt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priratra.audio2txt.R;

public final class ActivityWxBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed only as View, so callers get the base View API for this child.
   */
  @NonNull
  public final View statusBar;

  @NonNull
  public final Toolbar toolbarBindingMobilePhone;

  private ActivityWxBinding(@NonNull ConstraintLayout rootView, @NonNull View statusBar,
      @NonNull Toolbar toolbarBindingMobilePhone) {
    this.rootView = rootView;
    this.statusBar = statusBar;
    this.toolbarBindingMobilePhone = toolbarBindingMobilePhone;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_wx, parent, false);
    // Requires a non-null parent when true, since the view is added here rather than by the
    // inflater.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWxBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to report the first missing view.
    int id;
    missingId: {
      id = R.id.statusBar;
      View statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.toolbar_binding_mobile_phone;
      Toolbar toolbarBindingMobilePhone = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBindingMobilePhone == null) {
        break missingId;
      }

      return new ActivityWxBinding((ConstraintLayout) rootView, statusBar,
          toolbarBindingMobilePhone);
    }
    // Reached only by a break. id then holds whichever of the two IDs was not found, for example
    // R.id.toolbar_binding_mobile_phone when only the status bar exists.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
