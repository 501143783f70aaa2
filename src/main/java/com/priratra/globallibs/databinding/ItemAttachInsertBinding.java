/*
 * Binds the item_attach_insert layout, a LinearLayout row with a file name text, an icon and a
 * delete image, and exposes them as final typed fields. The inflate overloads build the row and
 * pass it to bind. bind resolves the three children in declaration order and throws, naming the
 * first one missing, so a returned binding always has every field set.
 */
package com.priratra.globallibs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priratra.globallibs.R;

public final class ItemAttachInsertBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView fileNameTv;

  @NonNull
  public final ImageView imgDel;

  @NonNull
  public final ImageView imgIcon;

  private ItemAttachInsertBinding(@NonNull LinearLayout rootView, @NonNull TextView fileNameTv,
      @NonNull ImageView imgDel, @NonNull ImageView imgIcon) {
    this.rootView = rootView;
    this.fileNameTv = fileNameTv;
    this.imgDel = imgDel;
    this.imgIcon = imgIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAttachInsertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAttachInsertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to supply layout params for the row's root; the row is attached only
    // when attachToParent is true, and then parent must not be null.
    View root = inflater.inflate(R.layout.item_attach_insert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAttachInsertBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run file_name_tv, img_del, img_icon in that order; when several are missing, only
      // the first in this order is reported.
      id = R.id.file_name_tv;
      TextView fileNameTv = ViewBindings.findChildViewById(rootView, id);
      if (fileNameTv == null) {
        break missingId;
      }

      id = R.id.img_del;
      ImageView imgDel = ViewBindings.findChildViewById(rootView, id);
      if (imgDel == null) {
        break missingId;
      }

      id = R.id.img_icon;
      ImageView imgIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgIcon == null) {
        break missingId;
      }

      // Requires the root to be a LinearLayout, otherwise the cast throws ClassCastException.
      return new ItemAttachInsertBinding((LinearLayout) rootView, fileNameTv, imgDel, imgIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
