/*
 * Binds the dialog_export_audio layout, whose root is a ConstraintLayout, to three ImageView and
 * three TextView fields. bind looks up the six ids in order and either builds the instance or
 * throws a NullPointerException with the resource name of the first missing id. The inflate
 * overloads inflate the layout unattached, add it to the parent only when asked, and then call
 * bind.
 */
package com.priratra.audio2txt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priratra.audio2txt.R;

public final class DialogExportAudioBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * imageView25, textView14, textView19 and textView20 are required like the other views: a layout
   * that lacks any of them makes bind throw.
   */
  @NonNull
  public final ImageView imageView25;

  @NonNull
  public final ImageView imgExit;

  @NonNull
  public final ImageView imgExportAudio;

  @NonNull
  public final TextView textView14;

  @NonNull
  public final TextView textView19;

  @NonNull
  public final TextView textView20;

  /**
   * The constructor is private, and bind calls it only with views it has already checked for null.
   */
  private DialogExportAudioBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageView25, @NonNull ImageView imgExit,
      @NonNull ImageView imgExportAudio, @NonNull TextView textView14,
      @NonNull TextView textView19, @NonNull TextView textView20) {
    this.rootView = rootView;
    this.imageView25 = imageView25;
    this.imgExit = imgExit;
    this.imgExportAudio = imgExportAudio;
    this.textView14 = textView14;
    this.textView19 = textView19;
    this.textView20 = textView20;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogExportAudioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogExportAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When parent is non-null and attachToParent is false, parent still supplies the root's
    // LayoutParams, but the root stays detached until addView.
    View root = inflater.inflate(R.layout.dialog_export_audio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogExportAudioBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.imageView25;
      ImageView imageView25 = ViewBindings.findChildViewById(rootView, id);
      if (imageView25 == null) {
        break missingId;
      }

      id = R.id.img_exit;
      ImageView imgExit = ViewBindings.findChildViewById(rootView, id);
      if (imgExit == null) {
        break missingId;
      }

      id = R.id.img_export_audio;
      ImageView imgExportAudio = ViewBindings.findChildViewById(rootView, id);
      if (imgExportAudio == null) {
        break missingId;
      }

      id = R.id.textView14;
      TextView textView14 = ViewBindings.findChildViewById(rootView, id);
      if (textView14 == null) {
        break missingId;
      }

      id = R.id.textView19;
      TextView textView19 = ViewBindings.findChildViewById(rootView, id);
      if (textView19 == null) {
        break missingId;
      }

      id = R.id.textView20;
      TextView textView20 = ViewBindings.findChildViewById(rootView, id);
      if (textView20 == null) {
        break missingId;
      }

      // The cast to ConstraintLayout matches the declared root type; any other root type throws
      // ClassCastException.
      return new DialogExportAudioBinding((ConstraintLayout) rootView, imageView25, imgExit,
          imgExportAudio, textView14, textView19, textView20);
    }
    // For example, if img_exit is the first missing view, id holds R.id.img_exit and the message
    // ends with its full name in package:id/img_exit form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
