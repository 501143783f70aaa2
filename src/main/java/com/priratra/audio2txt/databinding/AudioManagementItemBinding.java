/*
 * Binds one audio_management_item row. bind looks up seven child views by ID, takes the root
 * itself as the item container, and builds the binding only if every lookup returns a view.
 * inflate is the usual entry point, while bind alone serves a tree that was already inflated. Any
 * missing child stops the sequence and raises a NullPointerException naming its resource ID.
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

public final class AudioManagementItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View bottomBorder;

  @NonNull
  public final ImageView checkbox;

  @NonNull
  public final ImageView imgIsTranscription;

  @NonNull
  public final ImageView imgMore;

  /**
   * Refers to the same object as rootView; bind fills both from the root view passed in.
   */
  @NonNull
  public final LinearLayout lvItemAudio;

  @NonNull
  public final TextView tvInformation;

  @NonNull
  public final TextView tvSize;

  @NonNull
  public final TextView tvTitle;

  private AudioManagementItemBinding(@NonNull LinearLayout rootView,
      @NonNull View bottomBorder, @NonNull ImageView checkbox,
      @NonNull ImageView imgIsTranscription, @NonNull ImageView imgMore,
      @NonNull LinearLayout lvItemAudio, @NonNull TextView tvInformation, @NonNull TextView tvSize,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.bottomBorder = bottomBorder;
    this.checkbox = checkbox;
    this.imgIsTranscription = imgIsTranscription;
    this.imgMore = imgMore;
    this.lvItemAudio = lvItemAudio;
    this.tvInformation = tvInformation;
    this.tvSize = tvSize;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AudioManagementItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AudioManagementItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching happens below when attachToParent is
    // true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.audio_management_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AudioManagementItemBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to report the first missing view.
    int id;
    // Because id is set before each lookup, a missing img_is_transcription leaves id at
    // R.id.img_is_transcription when the break happens. The message below then names that view,
    // not the one checked before it.
    missingId: {
      id = R.id.bottomBorder;
      View bottomBorder = ViewBindings.findChildViewById(rootView, id);
      if (bottomBorder == null) {
        break missingId;
      }

      id = R.id.checkbox;
      ImageView checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.img_is_transcription;
      ImageView imgIsTranscription = ViewBindings.findChildViewById(rootView, id);
      if (imgIsTranscription == null) {
        break missingId;
      }

      id = R.id.img_more;
      ImageView imgMore = ViewBindings.findChildViewById(rootView, id);
      if (imgMore == null) {
        break missingId;
      }

      // No lookup here: the root is taken by cast instead of being searched for among its own
      // children. This step cannot break out and leaves id unchanged, so it never appears in the
      // error message.
      LinearLayout lvItemAudio = (LinearLayout) rootView;

      id = R.id.tv_information;
      TextView tvInformation = ViewBindings.findChildViewById(rootView, id);
      if (tvInformation == null) {
        break missingId;
      }

      id = R.id.tv_size;
      TextView tvSize = ViewBindings.findChildViewById(rootView, id);
      if (tvSize == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new AudioManagementItemBinding((LinearLayout) rootView, bottomBorder, checkbox,
          imgIsTranscription, imgMore, lvItemAudio, tvInformation, tvSize, tvTitle);
    }
    // The lookup order decides which ID is reported when several are missing: only the first one
    // in the sequence is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
