/*
 * Binds the dialog_fragment_emo layout: a LinearLayout root holding an ImageView and a
 * RecyclerView. bind looks both up by id and throws a NullPointerException naming the first one
 * that is missing. The inflate overloads inflate the layout unattached, add it to the parent only
 * on request, and then call bind.
 */
package com.priratra.audio2txt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priratra.audio2txt.R;

public final class DialogFragmentEmoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * finish is an ImageView; nothing in this class attaches a click listener to it or to any other
   * view.
   */
  @NonNull
  public final ImageView finish;

  @NonNull
  public final RecyclerView recycler;

  private DialogFragmentEmoBinding(@NonNull LinearLayout rootView, @NonNull ImageView finish,
      @NonNull RecyclerView recycler) {
    this.rootView = rootView;
    this.finish = finish;
    this.recycler = recycler;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentEmoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentEmoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching makes inflate return this layout's root, which bind then needs
    // as a LinearLayout.
    View root = inflater.inflate(R.layout.dialog_fragment_emo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentEmoBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.finish;
      ImageView finish = ViewBindings.findChildViewById(rootView, id);
      if (finish == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      // Reached only when both lookups returned non-null views, so the constructor never gets a
      // null argument.
      return new DialogFragmentEmoBinding((LinearLayout) rootView, finish, recycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
