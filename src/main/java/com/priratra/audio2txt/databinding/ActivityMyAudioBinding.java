/*
 * Wraps the activity_my_audio layout so callers reach its child views through typed final fields
 * instead of repeated lookups. A caller either inflates the layout through one of the inflate
 * methods or hands an already inflated root to bind. Both paths end in bind, which finds every
 * required child by ID, throws if any is absent, and only then calls the private constructor. The
 * root must be a LinearLayout, and every field is filled once, so a finished binding holds no null
 * view.
 */
package com.priratra.audio2txt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priratra.audio2txt.R;

public final class ActivityMyAudioBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private and exposed only through getRoot; it is typed as
   * LinearLayout because bind casts the root to that class.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field below refers to a child found under the root by its resource ID in bind; the
   * references are final and non-null because bind refuses to build the binding with any of them
   * missing.
   */
  @NonNull
  public final Button btnEliminate;

  @NonNull
  public final ImageView imageView24;

  @NonNull
  public final ImageView imgCop;

  @NonNull
  public final FrameLayout imgExit;

  @NonNull
  public final ImageView imgExport;

  @NonNull
  public final ImageView imgReadAlond;

  @NonNull
  public final ImageView imgShopName;

  @NonNull
  public final ImageView imgStart;

  @NonNull
  public final LinearLayout linearLayout5;

  @NonNull
  public final SeekBar seekbar;

  @NonNull
  public final View statusBar;

  @NonNull
  public final TextView textView10;

  @NonNull
  public final TextView textView11;

  @NonNull
  public final TextView textView7;

  @NonNull
  public final TextView tvAudioTime;

  @NonNull
  public final TextView tvContentMyAudio;

  @NonNull
  public final TextView tvTimeSpeed;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView txtCop;

  @NonNull
  public final TextView txtExport;

  @NonNull
  public final TextView txtLength;

  @NonNull
  public final TextView txtShopName;

  @NonNull
  public final LinearLayout wxInfo;

  /**
   * Private so that instances come only from bind, after every view has been found; it stores the
   * arguments as given with no further checks.
   */
  private ActivityMyAudioBinding(@NonNull LinearLayout rootView, @NonNull Button btnEliminate,
      @NonNull ImageView imageView24, @NonNull ImageView imgCop, @NonNull FrameLayout imgExit,
      @NonNull ImageView imgExport, @NonNull ImageView imgReadAlond, @NonNull ImageView imgShopName,
      @NonNull ImageView imgStart, @NonNull LinearLayout linearLayout5, @NonNull SeekBar seekbar,
      @NonNull View statusBar, @NonNull TextView textView10, @NonNull TextView textView11,
      @NonNull TextView textView7, @NonNull TextView tvAudioTime,
      @NonNull TextView tvContentMyAudio, @NonNull TextView tvTimeSpeed, @NonNull TextView tvTitle,
      @NonNull TextView txtCop, @NonNull TextView txtExport, @NonNull TextView txtLength,
      @NonNull TextView txtShopName, @NonNull LinearLayout wxInfo) {
    this.rootView = rootView;
    this.btnEliminate = btnEliminate;
    this.imageView24 = imageView24;
    this.imgCop = imgCop;
    this.imgExit = imgExit;
    this.imgExport = imgExport;
    this.imgReadAlond = imgReadAlond;
    this.imgShopName = imgShopName;
    this.imgStart = imgStart;
    this.linearLayout5 = linearLayout5;
    this.seekbar = seekbar;
    this.statusBar = statusBar;
    this.textView10 = textView10;
    this.textView11 = textView11;
    this.textView7 = textView7;
    this.tvAudioTime = tvAudioTime;
    this.tvContentMyAudio = tvContentMyAudio;
    this.tvTimeSpeed = tvTimeSpeed;
    this.tvTitle = tvTitle;
    this.txtCop = txtCop;
    this.txtExport = txtExport;
    this.txtLength = txtLength;
    this.txtShopName = txtShopName;
    this.wxInfo = wxInfo;
  }

  /**
   * Returns the same view that bind received, already narrowed to LinearLayout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyAudioBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the layout parameters written on the root in XML are not applied, since
    // there is no parent to generate them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false, because LayoutInflater would otherwise return the
    // parent rather than the layout's own root, and bind needs that root to find the children and
    // cast it. Passing parent still lets the inflater build layout parameters for the root.
    View root = inflater.inflate(R.layout.activity_my_audio, parent, false);
    if (attachToParent) {
      // Attaching here keeps root pointing at the layout's own root while still adding it to the
      // parent; a true attachToParent therefore needs a non-null parent, since addView is called
      // on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view but casts it to LinearLayout only after all children are found, so a root of
   * another class passes every lookup and then fails with ClassCastException.
   */
  @NonNull
  public static ActivityMyAudioBinding bind(@NonNull View rootView) {
    // Looks up each required child view and stops at the first one that is missing.
    int id;
    // The labeled block gives failure a single exit: any null lookup breaks out with id still
    // holding the ID just tried, and only a full pass reaches the return inside the block.
    missingId: {
      id = R.id.btn_eliminate;
      // findChildViewById returns null when no view under rootView carries the ID; its generic
      // result is cast on assignment, so a view of the wrong class under this ID throws
      // ClassCastException instead of breaking out.
      Button btnEliminate = ViewBindings.findChildViewById(rootView, id);
      if (btnEliminate == null) {
        break missingId;
      }

      id = R.id.imageView24;
      ImageView imageView24 = ViewBindings.findChildViewById(rootView, id);
      if (imageView24 == null) {
        break missingId;
      }

      id = R.id.img_cop;
      ImageView imgCop = ViewBindings.findChildViewById(rootView, id);
      if (imgCop == null) {
        break missingId;
      }

      id = R.id.img_exit;
      // img_exit must be a FrameLayout in the layout for this assignment to succeed.
      FrameLayout imgExit = ViewBindings.findChildViewById(rootView, id);
      if (imgExit == null) {
        break missingId;
      }

      id = R.id.img_export;
      ImageView imgExport = ViewBindings.findChildViewById(rootView, id);
      if (imgExport == null) {
        break missingId;
      }

      id = R.id.img_read_alond;
      ImageView imgReadAlond = ViewBindings.findChildViewById(rootView, id);
      if (imgReadAlond == null) {
        break missingId;
      }

      id = R.id.img_shop_name;
      ImageView imgShopName = ViewBindings.findChildViewById(rootView, id);
      if (imgShopName == null) {
        break missingId;
      }

      id = R.id.img_start;
      ImageView imgStart = ViewBindings.findChildViewById(rootView, id);
      if (imgStart == null) {
        break missingId;
      }

      id = R.id.linearLayout5;
      LinearLayout linearLayout5 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout5 == null) {
        break missingId;
      }

      id = R.id.seekbar;
      SeekBar seekbar = ViewBindings.findChildViewById(rootView, id);
      if (seekbar == null) {
        break missingId;
      }

      id = R.id.statusBar;
      // Looked up as a plain View, so a view of any class with this ID is accepted.
      View statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.textView10;
      TextView textView10 = ViewBindings.findChildViewById(rootView, id);
      if (textView10 == null) {
        break missingId;
      }

      id = R.id.textView11;
      TextView textView11 = ViewBindings.findChildViewById(rootView, id);
      if (textView11 == null) {
        break missingId;
      }

      id = R.id.textView7;
      TextView textView7 = ViewBindings.findChildViewById(rootView, id);
      if (textView7 == null) {
        break missingId;
      }

      // If this lookup returns null, the fourteen views above have already been found, the eight
      // below are never looked up, and the exception message names tv_audio_time.
      id = R.id.tv_audio_time;
      TextView tvAudioTime = ViewBindings.findChildViewById(rootView, id);
      if (tvAudioTime == null) {
        break missingId;
      }

      id = R.id.tv_content_my_audio;
      TextView tvContentMyAudio = ViewBindings.findChildViewById(rootView, id);
      if (tvContentMyAudio == null) {
        break missingId;
      }

      id = R.id.tv_time_speed;
      TextView tvTimeSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeSpeed == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.txt_cop;
      TextView txtCop = ViewBindings.findChildViewById(rootView, id);
      if (txtCop == null) {
        break missingId;
      }

      id = R.id.txt_export;
      TextView txtExport = ViewBindings.findChildViewById(rootView, id);
      if (txtExport == null) {
        break missingId;
      }

      id = R.id.txtLength;
      TextView txtLength = ViewBindings.findChildViewById(rootView, id);
      if (txtLength == null) {
        break missingId;
      }

      id = R.id.txt_shop_name;
      TextView txtShopName = ViewBindings.findChildViewById(rootView, id);
      if (txtShopName == null) {
        break missingId;
      }

      id = R.id.wxInfo;
      LinearLayout wxInfo = ViewBindings.findChildViewById(rootView, id);
      if (wxInfo == null) {
        break missingId;
      }

      // Reached only when all 23 lookups succeed; the argument order here must match the
      // constructor's parameter order, since several neighbouring parameters share a type and a
      // swap would still compile.
      return new ActivityMyAudioBinding((LinearLayout) rootView, btnEliminate, imageView24, imgCop,
          imgExit, imgExport, imgReadAlond, imgShopName, imgStart, linearLayout5, seekbar,
          statusBar, textView10, textView11, textView7, tvAudioTime, tvContentMyAudio, tvTimeSpeed,
          tvTitle, txtCop, txtExport, txtLength, txtShopName, wxInfo);
    }
    // After a break, id holds the ID that failed, and getResourceName turns it into the
    // package:type/entry form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers of bind and inflate never receive a partly
    // filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
