/*
 * Inflates or wraps the tools fragment layout and exposes its back button and eight ToolsOption
 * entries as typed fields. Both inflate overloads end in bind. bind looks up nine views under the
 * root in field order and constructs the holder only once every one is found; any failed lookup
 * jumps to a single throw that names the id.
 */
package com.priratra.audio2txt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priratra.audio2txt.R;
import com.priratra.audio2txt.ui.component.ToolsOption;

/**
 * View binding for fragment_tools: a back button and one ToolsOption entry per audio tool. Every
 * field is required, so bind throws rather than leaving one null.
 */
public final class FragmentToolsBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the given root to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  /**
   * The tool entries use the app's own ToolsOption view class, so the layout must declare each of
   * these ids with that class.
   */
  @NonNull
  public final ToolsOption compression;

  @NonNull
  public final ToolsOption concatenation;

  @NonNull
  public final ToolsOption mix;

  @NonNull
  public final ToolsOption recorder;

  @NonNull
  public final ToolsOption segmentation;

  @NonNull
  public final ToolsOption stereoSynthesis;

  @NonNull
  public final ToolsOption text2audio;

  @NonNull
  public final ToolsOption video2audio;

  /**
   * Private; argument order follows bind's lookups, so a new tool needs a field, a parameter here
   * and a lookup in bind.
   */
  private FragmentToolsBinding(@NonNull LinearLayout rootView, @NonNull ImageView back,
      @NonNull ToolsOption compression, @NonNull ToolsOption concatenation,
      @NonNull ToolsOption mix, @NonNull ToolsOption recorder, @NonNull ToolsOption segmentation,
      @NonNull ToolsOption stereoSynthesis, @NonNull ToolsOption text2audio,
      @NonNull ToolsOption video2audio) {
    this.rootView = rootView;
    this.back = back;
    this.compression = compression;
    this.concatenation = concatenation;
    this.mix = mix;
    this.recorder = recorder;
    this.segmentation = segmentation;
    this.stereoSynthesis = stereoSynthesis;
    this.text2audio = text2audio;
    this.video2audio = video2audio;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentToolsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root gets no container layout params and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentToolsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so its layout params apply; attaching follows attachToParent,
    // which then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_tools, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentToolsBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.compression;
      // The result is cast to ToolsOption by assignment, so a different view class under
      // compression throws ClassCastException instead of reaching the missing-id message.
      ToolsOption compression = ViewBindings.findChildViewById(rootView, id);
      if (compression == null) {
        break missingId;
      }

      id = R.id.concatenation;
      ToolsOption concatenation = ViewBindings.findChildViewById(rootView, id);
      if (concatenation == null) {
        break missingId;
      }

      id = R.id.mix;
      ToolsOption mix = ViewBindings.findChildViewById(rootView, id);
      if (mix == null) {
        break missingId;
      }

      id = R.id.recorder;
      ToolsOption recorder = ViewBindings.findChildViewById(rootView, id);
      if (recorder == null) {
        break missingId;
      }

      id = R.id.segmentation;
      ToolsOption segmentation = ViewBindings.findChildViewById(rootView, id);
      if (segmentation == null) {
        break missingId;
      }

      // The id stereo_synthesis becomes the field stereoSynthesis; the other ids here have no
      // underscore and match their fields.
      id = R.id.stereo_synthesis;
      ToolsOption stereoSynthesis = ViewBindings.findChildViewById(rootView, id);
      if (stereoSynthesis == null) {
        break missingId;
      }

      id = R.id.text2audio;
      ToolsOption text2audio = ViewBindings.findChildViewById(rootView, id);
      if (text2audio == null) {
        break missingId;
      }

      id = R.id.video2audio;
      ToolsOption video2audio = ViewBindings.findChildViewById(rootView, id);
      if (video2audio == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new FragmentToolsBinding((LinearLayout) rootView, back, compression, concatenation,
          mix, recorder, segmentation, stereoSynthesis, text2audio, video2audio);
    }
    // getResourceName yields a package:type/entry name, such as one ending in :id/mix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
