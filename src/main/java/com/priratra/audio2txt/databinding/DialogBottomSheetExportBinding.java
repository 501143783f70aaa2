/*
 * Binds the dialog_bottom_sheet_export layout to a LinearLayout root and two TextView fields,
 * which bind finds by id. Both inflate overloads inflate the layout and then call bind. If a view
 * is missing, bind throws a NullPointerException naming its id instead of returning a partial
 * binding.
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

import com.priratra.audio2txt.R;

public final class DialogBottomSheetExportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvExportAudio;

  @NonNull
  public final TextView tvExportText;

  private DialogBottomSheetExportBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvExportAudio, @NonNull TextView tvExportText) {
    this.rootView = rootView;
    this.tvExportAudio = tvExportAudio;
    this.tvExportText = tvExportText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomSheetExportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomSheetExportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is added to parent only after it is inflated unattached, so bind gets the layout
    // root. When attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.dialog_bottom_sheet_export, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomSheetExportBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // tv_export_audio is checked before tv_export_text, so if both are absent the message names
      // tv_export_audio.
      id = R.id.tv_export_audio;
      TextView tvExportAudio = ViewBindings.findChildViewById(rootView, id);
      if (tvExportAudio == null) {
        break missingId;
      }

      id = R.id.tv_export_text;
      TextView tvExportText = ViewBindings.findChildViewById(rootView, id);
      if (tvExportText == null) {
        break missingId;
      }

      return new DialogBottomSheetExportBinding((LinearLayout) rootView, tvExportAudio,
          tvExportText);
    }
    // getResourceName gives the id's full name in package:type/entry form for the message. An id
    // the resources don't know makes this call throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
