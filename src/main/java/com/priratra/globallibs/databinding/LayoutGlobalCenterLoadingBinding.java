/*
 * Binds the layout_global_center_loading layout, whose root LinearLayout is itself the only named
 * view. bind therefore needs no child lookups; it checks the argument and casts the root. getRoot
 * and llGlobalCenterLoading both return that same object.
 */
package com.priratra.globallibs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.priratra.globallibs.R;

public final class LayoutGlobalCenterLoadingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llGlobalCenterLoading;

  private LayoutGlobalCenterLoadingBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llGlobalCenterLoading) {
    this.rootView = rootView;
    this.llGlobalCenterLoading = llGlobalCenterLoading;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGlobalCenterLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutGlobalCenterLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; pass a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.layout_global_center_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGlobalCenterLoadingBinding bind(@NonNull View rootView) {
    // The @NonNull annotation is not enforced at run time, so a null argument is rejected here
    // with an exception naming it.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The named view is the root itself, so this cast and the one below refer to one object; a
    // root that is not a LinearLayout throws ClassCastException.
    LinearLayout llGlobalCenterLoading = (LinearLayout) rootView;

    return new LayoutGlobalCenterLoadingBinding((LinearLayout) rootView, llGlobalCenterLoading);
  }
}
