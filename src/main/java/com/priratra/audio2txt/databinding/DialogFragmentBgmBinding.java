/*
 * Binds the dialog_fragment_bgm layout: a LinearLayout root, two TextView fields, three fields
 * typed as plain View, a SpinKitView and a RecyclerView. Both inflate overloads inflate the layout
 * unattached, add the root to a parent if asked, and call bind. bind looks up all seven ids in
 * order and throws a NullPointerException naming the first one that is missing.
 */
package com.priratra.audio2txt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.ybq.android.spinkit.SpinKitView;
import com.priratra.audio2txt.R;

public final class DialogFragmentBgmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView bgmLib;

  /**
   * bgmLibDown, middle and myAudioDown are typed as View, so only the base View API is available
   * on them without a cast, and bind accepts any view class under those ids.
   */
  @NonNull
  public final View bgmLibDown;

  /**
   * SpinKitView comes from the com.github.ybq spinkit library, so this class needs that library to
   * compile.
   */
  @NonNull
  public final SpinKitView loading;

  @NonNull
  public final View middle;

  @NonNull
  public final TextView myAudio;

  @NonNull
  public final View myAudioDown;

  /**
   * DialogFragmentEmoBinding also uses the id recycler. Each bind searches only under its own
   * rootView, so the two do not clash.
   */
  @NonNull
  public final RecyclerView recycler;

  private DialogFragmentBgmBinding(@NonNull LinearLayout rootView, @NonNull TextView bgmLib,
      @NonNull View bgmLibDown, @NonNull SpinKitView loading, @NonNull View middle,
      @NonNull TextView myAudio, @NonNull View myAudioDown, @NonNull RecyclerView recycler) {
    this.rootView = rootView;
    this.bgmLib = bgmLib;
    this.bgmLibDown = bgmLibDown;
    this.loading = loading;
    this.middle = middle;
    this.myAudio = myAudio;
    this.myAudioDown = myAudioDown;
    this.recycler = recycler;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentBgmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentBgmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps root as this layout's root, which bind casts to LinearLayout.
    // Passing attachToParent true with a null parent throws on addView.
    View root = inflater.inflate(R.layout.dialog_fragment_bgm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentBgmBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.bgm_lib;
      TextView bgmLib = ViewBindings.findChildViewById(rootView, id);
      if (bgmLib == null) {
        break missingId;
      }

      id = R.id.bgm_lib_down;
      View bgmLibDown = ViewBindings.findChildViewById(rootView, id);
      if (bgmLibDown == null) {
        break missingId;
      }

      id = R.id.loading;
      SpinKitView loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.middle;
      View middle = ViewBindings.findChildViewById(rootView, id);
      if (middle == null) {
        break missingId;
      }

      id = R.id.my_audio;
      TextView myAudio = ViewBindings.findChildViewById(rootView, id);
      if (myAudio == null) {
        break missingId;
      }

      id = R.id.my_audio_down;
      View myAudioDown = ViewBindings.findChildViewById(rootView, id);
      if (myAudioDown == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      return new DialogFragmentBgmBinding((LinearLayout) rootView, bgmLib, bgmLibDown, loading,
          middle, myAudio, myAudioDown, recycler);
    }
    // id holds the last id tried. For example, it is R.id.middle when bgm_lib, bgm_lib_down and
    // loading were found but middle was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
