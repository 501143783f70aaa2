/*
 * Inflates or wraps the recorder fragment layout and exposes its reels, timer, type tabs and
 * control buttons as typed fields. Both inflate overloads end in bind. bind looks up ten views
 * under the root in field order and only constructs the holder once every one is found; a failed
 * lookup jumps to a throw naming that id.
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
 * View binding for fragment_recorder: the two rotating cassette reels, the elapsed time, the three
 * recording type tabs and the start, pause and save buttons. Every field is required, so bind
 * throws rather than leaving one null.
 */
public final class FragmentRecorderBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the passed root to LinearLayout, so the layout's top element
   * must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Reels cdLeft and cdRight are rotated while recording.
   */
  @NonNull
  public final ImageView cdLeft;

  @NonNull
  public final ImageView cdRight;

  @NonNull
  public final ImageView close;

  @NonNull
  public final ImageView pause;

  @NonNull
  public final ImageView save;

  /**
   * start and pause swap their images (recorder_record*, recorder_pause*) with the recording state.
   */
  @NonNull
  public final ImageView start;

  @NonNull
  public final TextView time;

  /**
   * The three type tabs are TextViews; all three must be in the layout, whichever one is selected.
   */
  @NonNull
  public final TextView typeConference;

  @NonNull
  public final TextView typeDefault;

  @NonNull
  public final TextView typeEvidence;

  /**
   * Private; the argument order matches bind's lookup order, so adding a view means editing the
   * fields, this signature and bind together.
   */
  private FragmentRecorderBinding(@NonNull LinearLayout rootView, @NonNull ImageView cdLeft,
      @NonNull ImageView cdRight, @NonNull ImageView close, @NonNull ImageView pause,
      @NonNull ImageView save, @NonNull ImageView start, @NonNull TextView time,
      @NonNull TextView typeConference, @NonNull TextView typeDefault,
      @NonNull TextView typeEvidence) {
    this.rootView = rootView;
    this.cdLeft = cdLeft;
    this.cdRight = cdRight;
    this.close = close;
    this.pause = pause;
    this.save = save;
    this.start = start;
    this.time = time;
    this.typeConference = typeConference;
    this.typeDefault = typeDefault;
    this.typeEvidence = typeEvidence;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecorderBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root gets no container layout params and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecorderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attaching follows attachToParent, and a true
    // flag needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_recorder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecorderBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Each step sets id before its lookup, so a break leaves id on the view that failed: with
    // cd_left and cd_right present but close absent, the throw names close.
    missingId: {
      id = R.id.cd_left;
      ImageView cdLeft = ViewBindings.findChildViewById(rootView, id);
      if (cdLeft == null) {
        break missingId;
      }

      id = R.id.cd_right;
      ImageView cdRight = ViewBindings.findChildViewById(rootView, id);
      if (cdRight == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.pause;
      ImageView pause = ViewBindings.findChildViewById(rootView, id);
      if (pause == null) {
        break missingId;
      }

      id = R.id.save;
      ImageView save = ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
        break missingId;
      }

      // The lookup result is cast to the variable's type, so a view of another class under start
      // throws ClassCastException rather than reaching the missing-id message.
      id = R.id.start;
      ImageView start = ViewBindings.findChildViewById(rootView, id);
      if (start == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.type_conference;
      TextView typeConference = ViewBindings.findChildViewById(rootView, id);
      if (typeConference == null) {
        break missingId;
      }

      id = R.id.type_default;
      TextView typeDefault = ViewBindings.findChildViewById(rootView, id);
      if (typeDefault == null) {
        break missingId;
      }

      id = R.id.type_evidence;
      TextView typeEvidence = ViewBindings.findChildViewById(rootView, id);
      if (typeEvidence == null) {
        break missingId;
      }

      return new FragmentRecorderBinding((LinearLayout) rootView, cdLeft, cdRight, close, pause,
          save, start, time, typeConference, typeDefault, typeEvidence);
    }
    // getResourceName gives a package:type/entry name, such as one ending in :id/close, for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
