/*
 * Wraps the h5_dialog layout, a LinearLayout holding an image, a heading text and a WebView, so
 * callers reach these views through typed fields instead of repeated id lookups. Either inflate
 * overload builds the view tree and hands it to bind. bind looks up each required child in a fixed
 * order and throws at once if any is absent, so a returned binding has every field set.
 */
package com.priratra.globallibs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priratra.globallibs.R;

public final class H5DialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgLogDialog;

  @NonNull
  public final TextView tvHead;

  @NonNull
  public final WebView webView;

  private H5DialogBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgLogDialog,
      @NonNull TextView tvHead, @NonNull WebView webView) {
    this.rootView = rootView;
    this.imgLogDialog = imgLogDialog;
    this.tvHead = tvHead;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static H5DialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static H5DialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent without attaching lets the parent supply layout params for the root's XML
    // layout attributes. Attaching is then done by hand, so the method binds the inflated root and
    // not the parent that inflate(..., true) would return. A true attachToParent needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.h5_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static H5DialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.img_log_dialog;
      ImageView imgLogDialog = ViewBindings.findChildViewById(rootView, id);
      if (imgLogDialog == null) {
        break missingId;
      }

      id = R.id.tv_head;
      TextView tvHead = ViewBindings.findChildViewById(rootView, id);
      if (tvHead == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new H5DialogBinding((LinearLayout) rootView, imgLogDialog, tvHead, webView);
    }
    // Turns the numeric id into its resource name, so the message says which view the layout
    // lacks; for example, a missing web view gives a name ending in "id/webView".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
