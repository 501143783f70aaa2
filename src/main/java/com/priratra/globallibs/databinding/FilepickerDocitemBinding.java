/*
 * Binds the filepicker_docitem layout, which has the same view set as the audio item binding: a
 * LinearLayout root holding a checkbox container, a CheckBox, an ImageView, three TextViews and a
 * LinearLayout field fileDetailTv. The inflate overloads feed bind, which resolves seven children
 * in a fixed order and stops at the first absent one. llItemContainer and getRoot return the same
 * root object, so a change made through one shows through the other.
 */
package com.priratra.globallibs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priratra.globallibs.R;

public final class FilepickerDocitemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout chkContainer;

  @NonNull
  public final CheckBox chkFile;

  @NonNull
  public final TextView fileCtimeTv;

  @NonNull
  public final LinearLayout fileDetailTv;

  @NonNull
  public final TextView fileNameTv;

  @NonNull
  public final TextView fileSizeTv;

  @NonNull
  public final ImageView imgFile;

  /**
   * Filled by casting the root in bind, not by a child lookup.
   */
  @NonNull
  public final LinearLayout llItemContainer;

  private FilepickerDocitemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout chkContainer, @NonNull CheckBox chkFile,
      @NonNull TextView fileCtimeTv, @NonNull LinearLayout fileDetailTv,
      @NonNull TextView fileNameTv, @NonNull TextView fileSizeTv, @NonNull ImageView imgFile,
      @NonNull LinearLayout llItemContainer) {
    this.rootView = rootView;
    this.chkContainer = chkContainer;
    this.chkFile = chkFile;
    this.fileCtimeTv = fileCtimeTv;
    this.fileDetailTv = fileDetailTv;
    this.fileNameTv = fileNameTv;
    this.fileSizeTv = fileSizeTv;
    this.imgFile = imgFile;
    this.llItemContainer = llItemContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilepickerDocitemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilepickerDocitemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching makes the inflater return this layout's root even when parent is
    // given; parent then only supplies layout params.
    View root = inflater.inflate(R.layout.filepicker_docitem, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilepickerDocitemBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // id always holds the ID of the lookup in progress. For example, if only img_file is missing,
    // the six earlier lookups succeed, id becomes R.id.img_file, and the break sends control to
    // the message built below.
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

      id = R.id.file_ctime_tv;
      TextView fileCtimeTv = ViewBindings.findChildViewById(rootView, id);
      if (fileCtimeTv == null) {
        break missingId;
      }

      id = R.id.file_detail_tv;
      // The implicit cast here throws ClassCastException unless the file_detail_tv view is a
      // LinearLayout.
      LinearLayout fileDetailTv = ViewBindings.findChildViewById(rootView, id);
      if (fileDetailTv == null) {
        break missingId;
      }

      id = R.id.file_name_tv;
      TextView fileNameTv = ViewBindings.findChildViewById(rootView, id);
      if (fileNameTv == null) {
        break missingId;
      }

      id = R.id.file_size_tv;
      TextView fileSizeTv = ViewBindings.findChildViewById(rootView, id);
      if (fileSizeTv == null) {
        break missingId;
      }

      id = R.id.img_file;
      ImageView imgFile = ViewBindings.findChildViewById(rootView, id);
      if (imgFile == null) {
        break missingId;
      }

      // findChildViewById searches only below the root, never the root itself, so the container is
      // taken by casting rootView directly; it cannot trigger the missing-view error.
      LinearLayout llItemContainer = (LinearLayout) rootView;

      return new FilepickerDocitemBinding((LinearLayout) rootView, chkContainer, chkFile,
          fileCtimeTv, fileDetailTv, fileNameTv, fileSizeTv, imgFile, llItemContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
