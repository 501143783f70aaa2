/*
 * Gives typed access to a layout made of a LinearLayout root with four LinearLayout children:
 * ll_cancel and three numbered ll_chooser entries. Callers either inflate the layout, which
 * delegates to bind, or pass an existing root to bind directly. bind resolves all four ids in a
 * fixed order and only builds the binding once every one of them is present.
 */
package com.priratra.globallibs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priratra.globallibs.R;

public final class QwFilechooserBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llCancel;

  @NonNull
  public final LinearLayout llChooser0;

  @NonNull
  public final LinearLayout llChooser1;

  @NonNull
  public final LinearLayout llChooser2;

  private QwFilechooserBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llCancel,
      @NonNull LinearLayout llChooser0, @NonNull LinearLayout llChooser1,
      @NonNull LinearLayout llChooser2) {
    this.rootView = rootView;
    this.llCancel = llCancel;
    this.llChooser0 = llChooser0;
    this.llChooser1 = llChooser1;
    this.llChooser2 = llChooser2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QwFilechooserBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the inflated root detached and without layout params taken from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QwFilechooserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.qw_filechooser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QwFilechooserBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view so it can be reported by name.
    int id;
    missingId: {
      // Lookups run cancel, chooser0, chooser1, chooser2; if, say, ll_chooser1 is absent, id still
      // holds R.id.ll_chooser1 at the break, so the message names that entry even though the first
      // two were found.
      id = R.id.ll_cancel;
      LinearLayout llCancel = ViewBindings.findChildViewById(rootView, id);
      if (llCancel == null) {
        break missingId;
      }

      id = R.id.ll_chooser0;
      LinearLayout llChooser0 = ViewBindings.findChildViewById(rootView, id);
      if (llChooser0 == null) {
        break missingId;
      }

      id = R.id.ll_chooser1;
      LinearLayout llChooser1 = ViewBindings.findChildViewById(rootView, id);
      if (llChooser1 == null) {
        break missingId;
      }

      id = R.id.ll_chooser2;
      LinearLayout llChooser2 = ViewBindings.findChildViewById(rootView, id);
      if (llChooser2 == null) {
        break missingId;
      }

      return new QwFilechooserBinding((LinearLayout) rootView, llCancel, llChooser0, llChooser1,
          llChooser2);
    }
    // getResourceName turns the numeric id into its package-qualified resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
