/*
 * Binds the dialog_audio_edit layout, whose FrameLayout root holds a LinearLayout, three text
 * views and an EditText. bind fetches the five children in order (back, tv_cancel, tv_ok,
 * txt_input, txt_title) and constructs the binding only when each one is found. A missing view
 * stops the sequence with a NullPointerException naming its resource ID. inflate builds the tree,
 * optionally attaches it, then delegates to bind.
 */
package com.priratra.audio2txt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priratra.audio2txt.R;

public final class DialogAudioEditBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout back;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvOk;

  /**
   * Typed EditText, so the view under R.id.txt_input must be one for bind's assignment to succeed.
   */
  @NonNull
  public final EditText txtInput;

  @NonNull
  public final TextView txtTitle;

  /**
   * Private, so every instance has passed bind's checks and holds no null views.
   */
  private DialogAudioEditBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout back,
      @NonNull TextView tvCancel, @NonNull TextView tvOk, @NonNull EditText txtInput,
      @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.back = back;
    this.tvCancel = tvCancel;
    this.tvOk = tvOk;
    this.txtInput = txtInput;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAudioEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAudioEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_audio_edit, parent, false);
    // With attachToParent true, a null parent cannot be used, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAudioEditBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to report the first missing view.
    int id;
    missingId: {
      id = R.id.back;
      LinearLayout back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_ok;
      TextView tvOk = ViewBindings.findChildViewById(rootView, id);
      if (tvOk == null) {
        break missingId;
      }

      id = R.id.txt_input;
      EditText txtInput = ViewBindings.findChildViewById(rootView, id);
      if (txtInput == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The root cast to FrameLayout comes last, after all five lookups have succeeded.
      return new DialogAudioEditBinding((FrameLayout) rootView, back, tvCancel, tvOk, txtInput,
          txtTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
