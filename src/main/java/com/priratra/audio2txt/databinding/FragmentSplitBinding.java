/*
 * Binds the views of the fragment_split layout to typed fields. inflate builds the layout and
 * hands its root to bind, which looks up twelve child views by id in field declaration order and
 * only then calls the private constructor. A lookup that returns null ends bind with a
 * NullPointerException naming that id, so an instance exists only when every view was found. The
 * binding keeps no state beyond these final references, and getRoot returns the root they were
 * found under.
 */
package com.priratra.audio2txt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priratra.audio2txt.R;
import com.priratra.audio2txt.ui.component.LineGraphView;
import com.priratra.audio2txt.ui.component.MyHorizontalScrollView;

public final class FragmentSplitBinding implements ViewBinding {
  /**
   * Private, so callers reach the root only through getRoot; its LinearLayout type comes from the
   * cast in bind, not from a lookup.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView clip;

  @NonNull
  public final TextView currentTime;

  @NonNull
  public final ImageView pause;

  @NonNull
  public final ImageView play;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final TextView save;

  @NonNull
  public final SeekBar seekbar;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView totalTime;

  /**
   * Typed to the app's LineGraphView, so the view under R.id.waveform must be that class or a
   * subclass for bind to succeed.
   */
  @NonNull
  public final LineGraphView waveform;

  @NonNull
  public final MyHorizontalScrollView waveformProgress;

  /**
   * Called only from bind after every lookup has passed, which is what keeps each field non-null.
   * Several neighbouring parameters share a type (pause and play, or title and totalTime), so
   * swapping two of them would still compile but bind a field to the wrong view.
   */
  private FragmentSplitBinding(@NonNull LinearLayout rootView, @NonNull ImageView back,
      @NonNull TextView clip, @NonNull TextView currentTime, @NonNull ImageView pause,
      @NonNull ImageView play, @NonNull RecyclerView recycler, @NonNull TextView save,
      @NonNull SeekBar seekbar, @NonNull TextView title, @NonNull TextView totalTime,
      @NonNull LineGraphView waveform, @NonNull MyHorizontalScrollView waveformProgress) {
    this.rootView = rootView;
    this.back = back;
    this.clip = clip;
    this.currentTime = currentTime;
    this.pause = pause;
    this.play = play;
    this.recycler = recycler;
    this.save = save;
    this.seekbar = seekbar;
    this.title = title;
    this.totalTime = totalTime;
    this.waveform = waveform;
    this.waveformProgress = waveformProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSplitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSplitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false even when attaching, because inflate with true would
    // return the parent instead of the new root that bind needs; passing parent still lets the
    // inflater build layout params for the root.
    View root = inflater.inflate(R.layout.fragment_split, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSplitBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.back;
      // The assignment casts the found view to ImageView, so a view of another type under this id
      // throws ClassCastException instead of breaking out.
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.clip;
      TextView clip = ViewBindings.findChildViewById(rootView, id);
      if (clip == null) {
        break missingId;
      }

      id = R.id.current_time;
      TextView currentTime = ViewBindings.findChildViewById(rootView, id);
      if (currentTime == null) {
        break missingId;
      }

      id = R.id.pause;
      ImageView pause = ViewBindings.findChildViewById(rootView, id);
      if (pause == null) {
        break missingId;
      }

      id = R.id.play;
      ImageView play = ViewBindings.findChildViewById(rootView, id);
      if (play == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.save;
      TextView save = ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
        break missingId;
      }

      id = R.id.seekbar;
      SeekBar seekbar = ViewBindings.findChildViewById(rootView, id);
      if (seekbar == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.total_time;
      TextView totalTime = ViewBindings.findChildViewById(rootView, id);
      if (totalTime == null) {
        break missingId;
      }

      id = R.id.waveform;
      LineGraphView waveform = ViewBindings.findChildViewById(rootView, id);
      if (waveform == null) {
        break missingId;
      }

      id = R.id.waveform_progress;
      MyHorizontalScrollView waveformProgress = ViewBindings.findChildViewById(rootView, id);
      if (waveformProgress == null) {
        break missingId;
      }

      // The root itself must be a LinearLayout; any other root class throws ClassCastException
      // here, after all twelve lookups have passed.
      return new FragmentSplitBinding((LinearLayout) rootView, back, clip, currentTime, pause, play,
          recycler, save, seekbar, title, totalTime, waveform, waveformProgress);
    }
    // Only the first missing id in check order is reported: if clip and save were both absent, the
    // message would name clip. getResourceName turns the int id into its package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
