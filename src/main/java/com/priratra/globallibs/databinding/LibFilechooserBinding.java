/*
 * Binds the lib_filechooser layout: a LinearLayout root with a close image and three LinearLayout
 * entries, llChooser0 to llChooser2. The inflate overloads create the tree and hand it to bind.
 * bind resolves the four children in order and returns a binding only when all exist; otherwise it
 * throws with the resource name of the first gap.
 */
package com.priratra.globallibs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priratra.globallibs.R;

public final class LibFilechooserBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgClose;

  /**
   * The three choosers are distinct views found by separate ids; their digits belong only to the
   * id names and are not used as an index here.
   */
  @NonNull
  public final LinearLayout llChooser0;

  @NonNull
  public final LinearLayout llChooser1;

  @NonNull
  public final LinearLayout llChooser2;

  private LibFilechooserBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgClose,
      @NonNull LinearLayout llChooser0, @NonNull LinearLayout llChooser1,
      @NonNull LinearLayout llChooser2) {
    this.rootView = rootView;
    this.imgClose = imgClose;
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
  public static LibFilechooserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LibFilechooserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; the root is added to it just when attachToParent is
    // true, so parent must then be non-null.
    View root = inflater.inflate(R.layout.lib_filechooser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LibFilechooserBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The order is img_close, then ll_chooser0, 1 and 2; if both ll_chooser1 and ll_chooser2 are
      // missing, the message names ll_chooser1.
      id = R.id.img_close;
      ImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.ll_chooser0;
      // The lookup result is assigned to LinearLayout, so a view with this id of another class
      // fails with ClassCastException rather than the missing-view NullPointerException.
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

      // The root cast requires a LinearLayout; any other root type throws ClassCastException.
      return new LibFilechooserBinding((LinearLayout) rootView, imgClose, llChooser0, llChooser1,
          llChooser2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
