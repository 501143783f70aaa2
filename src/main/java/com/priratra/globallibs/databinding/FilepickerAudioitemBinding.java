/*
 * Binds the filepicker_audioitem layout, whose LinearLayout root holds a checkbox container, a
 * CheckBox, an ImageView, three TextViews and a LinearLayout named fileDetailTv. inflate creates
 * the tree and passes it to bind, which looks up seven children in turn and aborts at the first
 * one it cannot find. The root is exposed twice, through getRoot and through llItemContainer, and
 * both refer to the same object.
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

public final class FilepickerAudioitemBinding implements ViewBinding {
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
   * Same object as rootView; bind fills it from the root itself rather than from a child lookup.
   */
  @NonNull
  public final LinearLayout llItemContainer;

  private FilepickerAudioitemBinding(@NonNull LinearLayout rootView,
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
  public static FilepickerAudioitemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilepickerAudioitemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching here keeps the returned view the layout root; parent only shapes its layout
    // params.
    View root = inflater.inflate(R.layout.filepicker_audioitem, parent, false);
    // If attachToParent is true, parent must be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilepickerAudioitemBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // The seven lookups run in field order. A null result breaks out with id naming that view, so
    // later views are not searched. For example, with chk_container and chk_file present but
    // file_ctime_tv absent, the message names file_ctime_tv even if img_file is also absent.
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
      // The view with ID file_detail_tv must be a LinearLayout, or the implicit cast on this
      // assignment throws ClassCastException.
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

      // Taken from the root itself rather than searched for, so it can never cause the
      // missing-view error; the cast throws ClassCastException for a root that is not a
      // LinearLayout.
      LinearLayout llItemContainer = (LinearLayout) rootView;

      return new FilepickerAudioitemBinding((LinearLayout) rootView, chkContainer, chkFile,
          fileCtimeTv, fileDetailTv, fileNameTv, fileSizeTv, imgFile, llItemContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
