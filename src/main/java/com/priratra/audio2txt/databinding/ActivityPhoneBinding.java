/*
 * Wraps the activity_phone layout: the result holds final references to two buttons, two EditText
 * fields, a status bar view, two text views and an AndroidX Toolbar. Both inflate methods funnel
 * into bind, which looks up all eight children in a fixed order and throws at the first one
 * missing, so a returned binding holds no nulls. The root must be a LinearLayout.
 */
package com.priratra.audio2txt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priratra.audio2txt.R;

public final class ActivityPhoneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnGetvcode;

  @NonNull
  public final Button btnLoginPhone;

  @NonNull
  public final EditText edtAccount;

  @NonNull
  public final EditText edtVerificationCode;

  @NonNull
  public final View statusBar;

  @NonNull
  public final TextView textView12;

  @NonNull
  public final TextView textView8;

  /**
   * This is the AndroidX appcompat Toolbar, so the layout must use that class for this ID; a
   * platform android.widget.Toolbar would fail the cast in bind.
   */
  @NonNull
  public final Toolbar toolbarBindingMobilePhone;

  /**
   * Called only from bind, after each argument has been found.
   */
  private ActivityPhoneBinding(@NonNull LinearLayout rootView, @NonNull Button btnGetvcode,
      @NonNull Button btnLoginPhone, @NonNull EditText edtAccount,
      @NonNull EditText edtVerificationCode, @NonNull View statusBar, @NonNull TextView textView12,
      @NonNull TextView textView8, @NonNull Toolbar toolbarBindingMobilePhone) {
    this.rootView = rootView;
    this.btnGetvcode = btnGetvcode;
    this.btnLoginPhone = btnLoginPhone;
    this.edtAccount = edtAccount;
    this.edtVerificationCode = edtVerificationCode;
    this.statusBar = statusBar;
    this.textView12 = textView12;
    this.textView8 = textView8;
    this.toolbarBindingMobilePhone = toolbarBindingMobilePhone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's XML layout parameters are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the layout's own root, which bind needs;
    // attaching is done separately below and requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhoneBinding bind(@NonNull View rootView) {
    // Looks up each required child view and stops at the first one that is missing.
    int id;
    // A failed lookup breaks past the return, leaving id at the missing ID; for example, if
    // edt_verification_code is absent, the three views before it were found, the last four are
    // never checked, and the message names edt_verification_code.
    missingId: {
      id = R.id.btn_getvcode;
      Button btnGetvcode = ViewBindings.findChildViewById(rootView, id);
      if (btnGetvcode == null) {
        break missingId;
      }

      id = R.id.btn_login_phone;
      Button btnLoginPhone = ViewBindings.findChildViewById(rootView, id);
      if (btnLoginPhone == null) {
        break missingId;
      }

      id = R.id.edt_account;
      EditText edtAccount = ViewBindings.findChildViewById(rootView, id);
      if (edtAccount == null) {
        break missingId;
      }

      id = R.id.edt_verification_code;
      EditText edtVerificationCode = ViewBindings.findChildViewById(rootView, id);
      if (edtVerificationCode == null) {
        break missingId;
      }

      id = R.id.statusBar;
      View statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.textView12;
      TextView textView12 = ViewBindings.findChildViewById(rootView, id);
      if (textView12 == null) {
        break missingId;
      }

      id = R.id.textView8;
      TextView textView8 = ViewBindings.findChildViewById(rootView, id);
      if (textView8 == null) {
        break missingId;
      }

      id = R.id.toolbar_binding_mobile_phone;
      // The found view is cast to Toolbar on assignment, so a view of another class under this ID
      // throws ClassCastException rather than breaking out.
      Toolbar toolbarBindingMobilePhone = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBindingMobilePhone == null) {
        break missingId;
      }

      return new ActivityPhoneBinding((LinearLayout) rootView, btnGetvcode, btnLoginPhone,
          edtAccount, edtVerificationCode, statusBar, textView12, textView8,
          toolbarBindingMobilePhone);
    }
    // getResourceName converts the failing ID into its package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
