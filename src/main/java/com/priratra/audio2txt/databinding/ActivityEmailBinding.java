/*
 * Binds the email layout to typed fields for its edit fields, text views and clickable views.
 * inflate produces an unattached root, optionally adds it to a parent, and hands it to bind. bind
 * resolves every required child by id and throws a NullPointerException naming the first one
 * missing. The root is cast to LinearLayout when the binding is built.
 */
package com.priratra.audio2txt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priratra.audio2txt.R;

public final class ActivityEmailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout back;

  @NonNull
  public final TextView codeFail;

  /**
   * Typed as plain View, so any view class under this id binds, and callers get no widget-specific
   * methods.
   */
  @NonNull
  public final View getVcode;

  /**
   * Also a plain View, for the same reason as getVcode.
   */
  @NonNull
  public final View login;

  @NonNull
  public final EditText phoneEdit;

  @NonNull
  public final View statusBar;

  @NonNull
  public final TextView time;

  @NonNull
  public final EditText vcodeEdit;

  /**
   * Private. Only bind constructs it, after checking every view.
   */
  private ActivityEmailBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout back,
      @NonNull TextView codeFail, @NonNull View getVcode, @NonNull View login,
      @NonNull EditText phoneEdit, @NonNull View statusBar, @NonNull TextView time,
      @NonNull EditText vcodeEdit) {
    this.rootView = rootView;
    this.back = back;
    this.codeFail = codeFail;
    this.getVcode = getVcode;
    this.login = login;
    this.phoneEdit = phoneEdit;
    this.statusBar = statusBar;
    this.time = time;
    this.vcodeEdit = vcodeEdit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEmailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent because addView is called on it. The inflater
    // itself never attaches the root.
    View root = inflater.inflate(R.layout.activity_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEmailBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Every break leaves id at the lookup that failed, so the throw below reports exactly that
    // view.
    missingId: {
      id = R.id.back;
      LinearLayout back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.code_fail;
      TextView codeFail = ViewBindings.findChildViewById(rootView, id);
      if (codeFail == null) {
        break missingId;
      }

      id = R.id.getVcode;
      View getVcode = ViewBindings.findChildViewById(rootView, id);
      if (getVcode == null) {
        break missingId;
      }

      id = R.id.login;
      View login = ViewBindings.findChildViewById(rootView, id);
      if (login == null) {
        break missingId;
      }

      id = R.id.phone_edit;
      EditText phoneEdit = ViewBindings.findChildViewById(rootView, id);
      if (phoneEdit == null) {
        break missingId;
      }

      id = R.id.statusBar;
      View statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.vcode_edit;
      EditText vcodeEdit = ViewBindings.findChildViewById(rootView, id);
      if (vcodeEdit == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout. The two TextViews, two
      // EditTexts and three plain Views share types within each group, so their order here must
      // match the constructor's.
      return new ActivityEmailBinding((LinearLayout) rootView, back, codeFail, getVcode, login,
          phoneEdit, statusBar, time, vcodeEdit);
    }
    // getResourceName gives the full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
