/*
 * Inflates or wraps one mix/splice list row and exposes its add-audio slot, delete button and file
 * name as typed fields. Both inflate overloads end in bind. bind looks up add_audio, del and
 * file_name under the root in that order and throws naming the first missing id.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priratra.audio2txt.R;

/**
 * View binding for mix_splice_item: a file row (name and delete button) or, in its place, the
 * add-audio slot. Every field is required, so bind throws rather than leaving one null.
 */
public final class MixSpliceItemBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the given root to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout addAudio;

  @NonNull
  public final ImageView del;

  @NonNull
  public final TextView fileName;

  private MixSpliceItemBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout addAudio,
      @NonNull ImageView del, @NonNull TextView fileName) {
    this.rootView = rootView;
    this.addAudio = addAudio;
    this.del = del;
    this.fileName = fileName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MixSpliceItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MixSpliceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attaching follows attachToParent, which needs a
    // non-null parent when true.
    View root = inflater.inflate(R.layout.mix_splice_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MixSpliceItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // All three views are required in every row, whichever of the file row and the add-audio slot
    // is showing, since a lookup finds a view regardless of its visibility.
    missingId: {
      id = R.id.add_audio;
      LinearLayout addAudio = ViewBindings.findChildViewById(rootView, id);
      if (addAudio == null) {
        break missingId;
      }

      id = R.id.del;
      ImageView del = ViewBindings.findChildViewById(rootView, id);
      if (del == null) {
        break missingId;
      }

      id = R.id.file_name;
      TextView fileName = ViewBindings.findChildViewById(rootView, id);
      if (fileName == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new MixSpliceItemBinding((ConstraintLayout) rootView, addAudio, del, fileName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
