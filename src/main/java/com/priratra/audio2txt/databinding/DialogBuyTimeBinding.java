/*
 * Binds the dialog_buy_time layout, keeping its LinearLayout root and ten required views as
 * fields: LinearLayout containers, ImageViews, TextViews and three ConstraintLayout blocks, each
 * looked up by id. Both inflate overloads inflate the layout unattached, add the root to a parent
 * if asked, and then call bind. bind runs the ten lookups in field order and throws a
 * NullPointerException naming the first id it cannot find, so a returned instance holds no null
 * field.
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

public final class DialogBuyTimeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * ali and wx are LinearLayout containers, while aliCheckbox and wxCheckbox are separate
   * ImageView fields; the binding keeps no link between each container and its image.
   */
  @NonNull
  public final LinearLayout ali;

  @NonNull
  public final ImageView aliCheckbox;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView duration;

  /**
   * hour10, hour30 and hour50 are typed as ConstraintLayout, so only ConstraintLayout and
   * container methods are available on them without a cast.
   */
  @NonNull
  public final ConstraintLayout hour10;

  @NonNull
  public final ConstraintLayout hour30;

  @NonNull
  public final ConstraintLayout hour50;

  @NonNull
  public final TextView pay;

  @NonNull
  public final LinearLayout wx;

  @NonNull
  public final ImageView wxCheckbox;

  /**
   * Takes eleven views in the same order as the fields. Swapping two arguments of the same type,
   * such as the two LinearLayouts, would still compile but bind the wrong views.
   */
  private DialogBuyTimeBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout ali,
      @NonNull ImageView aliCheckbox, @NonNull ImageView back, @NonNull TextView duration,
      @NonNull ConstraintLayout hour10, @NonNull ConstraintLayout hour30,
      @NonNull ConstraintLayout hour50, @NonNull TextView pay, @NonNull LinearLayout wx,
      @NonNull ImageView wxCheckbox) {
    this.rootView = rootView;
    this.ali = ali;
    this.aliCheckbox = aliCheckbox;
    this.back = back;
    this.duration = duration;
    this.hour10 = hour10;
    this.hour30 = hour30;
    this.hour50 = hour50;
    this.pay = pay;
    this.wx = wx;
    this.wxCheckbox = wxCheckbox;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBuyTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBuyTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and then added with addView, so bind receives the layout
    // root. Inflating it attached would hand bind the parent instead.
    View root = inflater.inflate(R.layout.dialog_buy_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBuyTimeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.ali;
      LinearLayout ali = ViewBindings.findChildViewById(rootView, id);
      if (ali == null) {
        break missingId;
      }

      id = R.id.aliCheckbox;
      ImageView aliCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (aliCheckbox == null) {
        break missingId;
      }

      // Here back is an ImageView, while DialogAudioImportBinding types its back field as a
      // LinearLayout; each binding follows the view types in its own layout.
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.duration;
      TextView duration = ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      id = R.id.hour10;
      ConstraintLayout hour10 = ViewBindings.findChildViewById(rootView, id);
      if (hour10 == null) {
        break missingId;
      }

      id = R.id.hour30;
      ConstraintLayout hour30 = ViewBindings.findChildViewById(rootView, id);
      if (hour30 == null) {
        break missingId;
      }

      id = R.id.hour50;
      ConstraintLayout hour50 = ViewBindings.findChildViewById(rootView, id);
      if (hour50 == null) {
        break missingId;
      }

      id = R.id.pay;
      TextView pay = ViewBindings.findChildViewById(rootView, id);
      if (pay == null) {
        break missingId;
      }

      id = R.id.wx;
      LinearLayout wx = ViewBindings.findChildViewById(rootView, id);
      if (wx == null) {
        break missingId;
      }

      id = R.id.wxCheckbox;
      ImageView wxCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (wxCheckbox == null) {
        break missingId;
      }

      return new DialogBuyTimeBinding((LinearLayout) rootView, ali, aliCheckbox, back, duration,
          hour10, hour30, hour50, pay, wx, wxCheckbox);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
