/*
 * Binds the activity_real_time layout to typed fields. inflate turns the layout resource into a
 * view tree and hands its root to bind. bind looks up 22 required child views by id in a fixed
 * order and passes them, with the root, to the private constructor. The resulting object only
 * holds final references and keeps no other state. If any id is absent, bind throws a
 * NullPointerException naming the first missing id, so a layout edit that drops or renames an id
 * fails when binding rather than later.
 */
package com.priratra.audio2txt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priratra.audio2txt.R;
import com.priratra.audio2txt.ui.component.SoundWaveView;

public final class ActivityRealTimeBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot. It is a FrameLayout only because bind casts the
   * view it receives, so binding a tree whose root is another type fails with a
   * ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView bell;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final ConstraintLayout constraintLayout2;

  @NonNull
  public final ImageView imageView22;

  /**
   * Declared as a TextView, as are imgExport and imgShopName, so callers can use only TextView
   * methods on them.
   */
  @NonNull
  public final TextView imgCop;

  @NonNull
  public final ImageView imgExit;

  @NonNull
  public final TextView imgExport;

  @NonNull
  public final TextView imgShopName;

  @NonNull
  public final ImageView imgStartRecording;

  @NonNull
  public final LinearLayout llReset;

  @NonNull
  public final LinearLayout llShowDialog;

  @NonNull
  public final TextView nonMembersText;

  @NonNull
  public final ScrollView scrView;

  @NonNull
  public final SoundWaveView soundWaveView;

  @NonNull
  public final View statusBar;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final FrameLayout toUp;

  @NonNull
  public final ConstraintLayout toUpBar;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvLanguage;

  /**
   * A Chronometer rather than a plain TextView, so the time it shows is driven by its base and its
   * start and stop calls instead of setText.
   */
  @NonNull
  public final Chronometer tvTime;

  @NonNull
  public final TextView txtLength;

  /**
   * Only bind calls this, after every lookup has succeeded, so no argument is null here. The
   * parameter order must match the argument list in bind exactly: many parameters share a type, so
   * a swap would still compile and bind the wrong view.
   */
  private ActivityRealTimeBinding(@NonNull FrameLayout rootView, @NonNull ImageView bell,
      @NonNull Button btnSave, @NonNull ConstraintLayout constraintLayout2,
      @NonNull ImageView imageView22, @NonNull TextView imgCop, @NonNull ImageView imgExit,
      @NonNull TextView imgExport, @NonNull TextView imgShopName, @NonNull ImageView imgStartRecording,
      @NonNull LinearLayout llReset, @NonNull LinearLayout llShowDialog,
      @NonNull TextView nonMembersText, @NonNull ScrollView scrView,
      @NonNull SoundWaveView soundWaveView, @NonNull View statusBar, @NonNull TextView textView5,
      @NonNull FrameLayout toUp, @NonNull ConstraintLayout toUpBar, @NonNull TextView tvContent,
      @NonNull TextView tvLanguage, @NonNull Chronometer tvTime, @NonNull TextView txtLength) {
    this.rootView = rootView;
    this.bell = bell;
    this.btnSave = btnSave;
    this.constraintLayout2 = constraintLayout2;
    this.imageView22 = imageView22;
    this.imgCop = imgCop;
    this.imgExit = imgExit;
    this.imgExport = imgExport;
    this.imgShopName = imgShopName;
    this.imgStartRecording = imgStartRecording;
    this.llReset = llReset;
    this.llShowDialog = llShowDialog;
    this.nonMembersText = nonMembersText;
    this.scrView = scrView;
    this.soundWaveView = soundWaveView;
    this.statusBar = statusBar;
    this.textView5 = textView5;
    this.toUp = toUp;
    this.toUpBar = toUpBar;
    this.tvContent = tvContent;
    this.tvLanguage = tvLanguage;
    this.tvTime = tvTime;
    this.txtLength = txtLength;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so no container supplies layout params and the returned root is left
   * detached for the caller to place.
   */
  @NonNull
  public static ActivityRealTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, otherwise the addView call throws a
   * NullPointerException.
   */
  @NonNull
  public static ActivityRealTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attachToRoot so the returned view is the layout root itself rather than
    // parent, while parent, if given, still supplies its layout params; attaching is done by hand
    // below.
    View root = inflater.inflate(R.layout.activity_real_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so when an id is missing the exception comes after the view has
    // already been added to parent.
    return bind(root);
  }

  /**
   * Also works on a tree inflated elsewhere, as long as its root is a FrameLayout that contains
   * every required id.
   */
  @NonNull
  public static ActivityRealTimeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each lookup sets id before searching, so on a break id still holds the one that failed.
    // Control reaches the throw below only through a break.
    missingId: {
      id = R.id.bell;
      ImageView bell = ViewBindings.findChildViewById(rootView, id);
      if (bell == null) {
        break missingId;
      }

      id = R.id.btn_save;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.constraintLayout2;
      ConstraintLayout constraintLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout2 == null) {
        break missingId;
      }

      id = R.id.imageView22;
      ImageView imageView22 = ViewBindings.findChildViewById(rootView, id);
      if (imageView22 == null) {
        break missingId;
      }

      id = R.id.img_cop;
      TextView imgCop = ViewBindings.findChildViewById(rootView, id);
      if (imgCop == null) {
        break missingId;
      }

      id = R.id.img_exit;
      ImageView imgExit = ViewBindings.findChildViewById(rootView, id);
      if (imgExit == null) {
        break missingId;
      }

      id = R.id.img_export;
      TextView imgExport = ViewBindings.findChildViewById(rootView, id);
      if (imgExport == null) {
        break missingId;
      }

      id = R.id.img_shop_name;
      TextView imgShopName = ViewBindings.findChildViewById(rootView, id);
      if (imgShopName == null) {
        break missingId;
      }

      id = R.id.img_start_recording;
      ImageView imgStartRecording = ViewBindings.findChildViewById(rootView, id);
      if (imgStartRecording == null) {
        break missingId;
      }

      id = R.id.ll_reset;
      LinearLayout llReset = ViewBindings.findChildViewById(rootView, id);
      if (llReset == null) {
        break missingId;
      }

      id = R.id.ll_show_dialog;
      LinearLayout llShowDialog = ViewBindings.findChildViewById(rootView, id);
      if (llShowDialog == null) {
        break missingId;
      }

      id = R.id.nonMembersText;
      TextView nonMembersText = ViewBindings.findChildViewById(rootView, id);
      if (nonMembersText == null) {
        break missingId;
      }

      id = R.id.scr_view;
      ScrollView scrView = ViewBindings.findChildViewById(rootView, id);
      if (scrView == null) {
        break missingId;
      }

      id = R.id.soundWaveView;
      SoundWaveView soundWaveView = ViewBindings.findChildViewById(rootView, id);
      if (soundWaveView == null) {
        break missingId;
      }

      id = R.id.statusBar;
      View statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.toUp;
      FrameLayout toUp = ViewBindings.findChildViewById(rootView, id);
      if (toUp == null) {
        break missingId;
      }

      id = R.id.toUpBar;
      ConstraintLayout toUpBar = ViewBindings.findChildViewById(rootView, id);
      if (toUpBar == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_language;
      TextView tvLanguage = ViewBindings.findChildViewById(rootView, id);
      if (tvLanguage == null) {
        break missingId;
      }

      id = R.id.tv_time;
      Chronometer tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.txtLength;
      TextView txtLength = ViewBindings.findChildViewById(rootView, id);
      if (txtLength == null) {
        break missingId;
      }

      // Reached only when all 22 lookups found a view.
      return new ActivityRealTimeBinding((FrameLayout) rootView, bell, btnSave, constraintLayout2,
          imageView22, imgCop, imgExit, imgExport, imgShopName, imgStartRecording, llReset,
          llShowDialog, nonMembersText, scrView, soundWaveView, statusBar, textView5, toUp, toUpBar,
          tvContent, tvLanguage, tvTime, txtLength);
    }
    // Example: if bell is found but btn_save is absent, the break leaves id set to R.id.btn_save.
    // getResourceName then yields a name in the package:id/btn_save form, and the message is the
    // fixed prefix followed by that name.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
