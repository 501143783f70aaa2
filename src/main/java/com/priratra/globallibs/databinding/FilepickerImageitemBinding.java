/*
 * Binds the filepicker_imageitem layout: a LinearLayout root holding a LinearLayout container, a
 * CheckBox and an ImageView. bind looks up those three children in turn, either after inflate or
 * on an existing tree. It reuses the root as llItemContainer, so that field and getRoot return one
 * object.
 */
package com.priratra.globallibs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priratra.globallibs.R;

public final class FilepickerImageitemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout chkContainer;

  @NonNull
  public final CheckBox chkFile;

  @NonNull
  public final ImageView imgFile;

  @NonNull
  public final LinearLayout llItemContainer;

  private FilepickerImageitemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout chkContainer, @NonNull CheckBox chkFile, @NonNull ImageView imgFile,
      @NonNull LinearLayout llItemContainer) {
    this.rootView = rootView;
    this.chkContainer = chkContainer;
    this.chkFile = chkFile;
    this.imgFile = imgFile;
    this.llItemContainer = llItemContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilepickerImageitemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is left detached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilepickerImageitemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value the layout root. parent only shapes layout params, and
    // it must be non-null if attachToParent asks for the addView below.
    View root = inflater.inflate(R.layout.filepicker_imageitem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilepickerImageitemBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Lookups run chk_container, chk_file, img_file. If chk_file is missing, id is R.id.chk_file
    // when the block breaks, and img_file is never searched.
    missingId: {
      id = R.id.chk_container;
      LinearLayout chkContainer = ViewBindings.findChildViewById(rootView, id);
      if (chkContainer == null) {
        break missingId;
      }

      id = R.id.chk_file;
      CheckBox chkFile = ViewBindings.findChildViewById(rootView, id);
      if (chkFile == null) {
        break missingId;
      }

      id = R.id.img_file;
      ImageView imgFile = ViewBindings.findChildViewById(rootView, id);
      if (imgFile == null) {
        break missingId;
      }

      // Taken from the root rather than looked up, so it never causes the missing-view error; a
      // root that is not a LinearLayout throws ClassCastException.
      LinearLayout llItemContainer = (LinearLayout) rootView;

      return new FilepickerImageitemBinding((LinearLayout) rootView, chkContainer, chkFile, imgFile,
          llItemContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
