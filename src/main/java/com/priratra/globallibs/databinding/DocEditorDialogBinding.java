/*
 * Binds the doc_editor_dialog layout, a LinearLayout root with two TextViews named cancel and
 * quit. inflate hands the new tree to bind, which looks up both children and fails before
 * construction if either one is absent.
 */
package com.priratra.globallibs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priratra.globallibs.R;

public final class DocEditorDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView quit;

  private DocEditorDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView cancel,
      @NonNull TextView quit) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.quit = quit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocEditorDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocEditorDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns this layout's root; attachment, if
    // requested, follows by hand and then needs a non-null parent.
    View root = inflater.inflate(R.layout.doc_editor_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocEditorDialogBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // There are only two lookups. If cancel is missing, id stays R.id.cancel and quit is never
    // searched; if only quit is missing, the message names quit.
    missingId: {
      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.quit;
      TextView quit = ViewBindings.findChildViewById(rootView, id);
      if (quit == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new DocEditorDialogBinding((LinearLayout) rootView, cancel, quit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
