/*
 * Inflates the dialog_audio_import layout and keeps its FrameLayout root and six required child
 * views as public final fields. Callers get an instance through either inflate overload, both of
 * which end in bind, or call bind directly on a view tree inflated elsewhere. bind finds every
 * view by id and throws a NullPointerException naming the first one that is absent, so a returned
 * instance never has a null field.
 */
package com.priratra.audio2txt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priratra.audio2txt.R;

public final class DialogAudioImportBinding implements ViewBinding {
  /**
   * The root of the inflated tree; getRoot returns it so the caller can show the whole layout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout back;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final FrameLayout close;

  @NonNull
  public final TextView ok;

  @NonNull
  public final TextView tip;

  @NonNull
  public final TextView title;

  private DialogAudioImportBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout back,
      @NonNull TextView cancel, @NonNull FrameLayout close, @NonNull TextView ok,
      @NonNull TextView tip, @NonNull TextView title) {
    this.rootView = rootView;
    this.back = back;
    this.cancel = cancel;
    this.close = close;
    this.ok = ok;
    this.tip = tip;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAudioImportBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes are not turned into LayoutParams, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAudioImportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and added afterwards, so root stays this layout's own root
    // and bind receives it rather than the parent. When attachToParent is true, parent must not be
    // null, because addView is called on it.
    View root = inflater.inflate(R.layout.dialog_audio_import, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAudioImportBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.back;
      LinearLayout back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.close;
      FrameLayout close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.ok;
      TextView ok = ViewBindings.findChildViewById(rootView, id);
      if (ok == null) {
        break missingId;
      }

      id = R.id.tip;
      TextView tip = ViewBindings.findChildViewById(rootView, id);
      if (tip == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast expects the layout's root element to be a FrameLayout; any other root type throws
      // ClassCastException here.
      return new DialogAudioImportBinding((FrameLayout) rootView, back, cancel, close, ok, tip,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
