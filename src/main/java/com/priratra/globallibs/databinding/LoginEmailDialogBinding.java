/*
 * Binds the login_email_dialog layout: a ConstraintLayout with an AgreeUserAgreement view, a back
 * FrameLayout, two EditTexts (editEmail, editVcode), two TextViews used as buttons (btnGetvcode,
 * btnLogin), two LinearLayouts, textView3 and a plain View. inflate creates the tree and passes it
 * to bind. bind resolves all ten children in declaration order and returns a binding only when
 * each exists. One missing child makes bind throw with that child's resource name, so the binding
 * never holds a null field.
 */
package com.priratra.globallibs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priratra.globallibs.R;
import com.priratra.globallibs.ui.view.AgreeUserAgreement;

public final class LoginEmailDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AgreeUserAgreement agreeUserAgreement;

  @NonNull
  public final FrameLayout back;

  @NonNull
  public final TextView btnGetvcode;

  @NonNull
  public final TextView btnLogin;

  /**
   * Typed as EditText, so the view with this id must be an EditText or a subclass; otherwise the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final EditText editEmail;

  @NonNull
  public final EditText editVcode;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final TextView textView3;

  /**
   * Typed as plain View, so it matches whatever widget the layout gives the id view.
   */
  @NonNull
  public final View view;

  private LoginEmailDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull AgreeUserAgreement agreeUserAgreement, @NonNull FrameLayout back,
      @NonNull TextView btnGetvcode, @NonNull TextView btnLogin, @NonNull EditText editEmail,
      @NonNull EditText editVcode, @NonNull LinearLayout linearLayout,
      @NonNull LinearLayout linearLayout2, @NonNull TextView textView3, @NonNull View view) {
    this.rootView = rootView;
    this.agreeUserAgreement = agreeUserAgreement;
    this.back = back;
    this.btnGetvcode = btnGetvcode;
    this.btnLogin = btnLogin;
    this.editEmail = editEmail;
    this.editVcode = editVcode;
    this.linearLayout = linearLayout;
    this.linearLayout2 = linearLayout2;
    this.textView3 = textView3;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginEmailDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginEmailDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params for the root; the root is added to it only when attachToParent
    // is true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.login_email_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginEmailDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Ten lookups run in field order. If a layout lacks both edit_vcode and view, only
      // edit_vcode is reported, because the block is left at the first null.
      id = R.id.agreeUserAgreement;
      AgreeUserAgreement agreeUserAgreement = ViewBindings.findChildViewById(rootView, id);
      if (agreeUserAgreement == null) {
        break missingId;
      }

      id = R.id.back;
      FrameLayout back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.btn_getvcode;
      TextView btnGetvcode = ViewBindings.findChildViewById(rootView, id);
      if (btnGetvcode == null) {
        break missingId;
      }

      id = R.id.btn_login;
      TextView btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.edit_email;
      EditText editEmail = ViewBindings.findChildViewById(rootView, id);
      if (editEmail == null) {
        break missingId;
      }

      id = R.id.edit_vcode;
      EditText editVcode = ViewBindings.findChildViewById(rootView, id);
      if (editVcode == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.linearLayout2;
      LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order. Views of the same type, such as
      // btnGetvcode and btnLogin (both TextView), would still compile if swapped, but the fields
      // would then point at the wrong widgets.
      return new LoginEmailDialogBinding((ConstraintLayout) rootView, agreeUserAgreement, back,
          btnGetvcode, btnLogin, editEmail, editVcode, linearLayout, linearLayout2, textView3,
          view);
    }
    // For example, a missing btn_getvcode gives a message ending in "id/btn_getvcode".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
