/*
 * Inflates or wraps the bottom sheet layout and exposes its title, close button and action entries
 * as typed fields. Both inflate overloads end in bind. bind looks up nine views under the root in
 * field order and builds the holder only if all are found; otherwise a single throw names the
 * first missing id.
 */
package com.priratra.audio2txt.databinding;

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

import com.priratra.audio2txt.R;

/**
 * View binding for main_bottom_sheet_dialog: the audio title, a close button and the audio actions.
 * Every field is required, so bind throws rather than leaving one null.
 */
public final class MainBottomSheetDialogBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the given root to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The actions from clip to toText are all TextViews, and imgExit is the only ImageView; each is
   * required and must keep that class in the layout.
   */
  @NonNull
  public final TextView clip;

  @NonNull
  public final TextView delete;

  @NonNull
  public final TextView exportAudio;

  @NonNull
  public final TextView exportText;

  @NonNull
  public final ImageView imgExit;

  @NonNull
  public final TextView rename;

  @NonNull
  public final TextView splice;

  @NonNull
  public final TextView toText;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private; argument order matches bind's lookups, so adding an action means editing the fields,
   * this signature and bind together.
   */
  private MainBottomSheetDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView clip,
      @NonNull TextView delete, @NonNull TextView exportAudio, @NonNull TextView exportText,
      @NonNull ImageView imgExit, @NonNull TextView rename, @NonNull TextView splice,
      @NonNull TextView toText, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clip = clip;
    this.delete = delete;
    this.exportAudio = exportAudio;
    this.exportText = exportText;
    this.imgExit = imgExit;
    this.rename = rename;
    this.splice = splice;
    this.toText = toText;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root gets no container layout params and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attaching follows attachToParent, which then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.main_bottom_sheet_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainBottomSheetDialogBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Each step sets id before its lookup, so a break leaves id on the failed view: with clip and
    // delete found but export_audio missing, the throw names export_audio.
    missingId: {
      id = R.id.clip;
      TextView clip = ViewBindings.findChildViewById(rootView, id);
      if (clip == null) {
        break missingId;
      }

      id = R.id.delete;
      TextView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      // Ids with underscores, such as export_audio, export_text, img_exit, to_text and tv_title,
      // map to camelCase fields.
      id = R.id.export_audio;
      TextView exportAudio = ViewBindings.findChildViewById(rootView, id);
      if (exportAudio == null) {
        break missingId;
      }

      id = R.id.export_text;
      TextView exportText = ViewBindings.findChildViewById(rootView, id);
      if (exportText == null) {
        break missingId;
      }

      id = R.id.img_exit;
      ImageView imgExit = ViewBindings.findChildViewById(rootView, id);
      if (imgExit == null) {
        break missingId;
      }

      id = R.id.rename;
      TextView rename = ViewBindings.findChildViewById(rootView, id);
      if (rename == null) {
        break missingId;
      }

      id = R.id.splice;
      TextView splice = ViewBindings.findChildViewById(rootView, id);
      if (splice == null) {
        break missingId;
      }

      id = R.id.to_text;
      TextView toText = ViewBindings.findChildViewById(rootView, id);
      if (toText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new MainBottomSheetDialogBinding((LinearLayout) rootView, clip, delete, exportAudio,
          exportText, imgExit, rename, splice, toText, tvTitle);
    }
    // getResourceName gives a package:type/entry name for the id left by the last lookup tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
