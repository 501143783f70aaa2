/*
 * Binds the customer-service-center layout to typed fields for its buttons, edit fields,
 * constraint-layout panels, images and a toolbar. inflate always inflates unattached, optionally
 * adds the root to a parent, then delegates to bind. bind looks up each child by id in a fixed
 * order and throws a NullPointerException naming the first id it cannot find. The root is exposed
 * twice, as rootView and as llLayout, and both are cast to LinearLayout.
 */
package com.priratra.audio2txt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priratra.audio2txt.R;

public final class ActivityCustomerServiceCenterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCusomerQQ;

  @NonNull
  public final Button btnCustomerEmail;

  @NonNull
  public final Button btnCustomerWX;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final ConstraintLayout chinaContact;

  @NonNull
  public final EditText edtContact;

  @NonNull
  public final EditText edtProblemFeedback;

  @NonNull
  public final ConstraintLayout emailInfo;

  @NonNull
  public final ConstraintLayout googleContact;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView imageView13;

  @NonNull
  public final ImageView imageView14;

  @NonNull
  public final ImageView imageView16;

  @NonNull
  public final FrameLayout imgBack;

  /**
   * The same object as the root: bind assigns it by casting rootView, not by an id lookup.
   */
  @NonNull
  public final LinearLayout llLayout;

  @NonNull
  public final ConstraintLayout qqInfo;

  /**
   * Typed as plain View, so bind accepts any view class under this id.
   */
  @NonNull
  public final View statusBar;

  @NonNull
  public final TextView time;

  @NonNull
  public final Toolbar toolbar2;

  @NonNull
  public final ConstraintLayout wxInfo;

  /**
   * Private. bind is the only caller, and it passes views it has already null-checked.
   */
  private ActivityCustomerServiceCenterBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnCusomerQQ, @NonNull Button btnCustomerEmail, @NonNull Button btnCustomerWX,
      @NonNull Button btnSubmit, @NonNull ConstraintLayout chinaContact,
      @NonNull EditText edtContact, @NonNull EditText edtProblemFeedback,
      @NonNull ConstraintLayout emailInfo, @NonNull ConstraintLayout googleContact,
      @NonNull ImageView imageView, @NonNull ImageView imageView13, @NonNull ImageView imageView14,
      @NonNull ImageView imageView16, @NonNull FrameLayout imgBack, @NonNull LinearLayout llLayout,
      @NonNull ConstraintLayout qqInfo, @NonNull View statusBar, @NonNull TextView time,
      @NonNull Toolbar toolbar2, @NonNull ConstraintLayout wxInfo) {
    this.rootView = rootView;
    this.btnCusomerQQ = btnCusomerQQ;
    this.btnCustomerEmail = btnCustomerEmail;
    this.btnCustomerWX = btnCustomerWX;
    this.btnSubmit = btnSubmit;
    this.chinaContact = chinaContact;
    this.edtContact = edtContact;
    this.edtProblemFeedback = edtProblemFeedback;
    this.emailInfo = emailInfo;
    this.googleContact = googleContact;
    this.imageView = imageView;
    this.imageView13 = imageView13;
    this.imageView14 = imageView14;
    this.imageView16 = imageView16;
    this.imgBack = imgBack;
    this.llLayout = llLayout;
    this.qqInfo = qqInfo;
    this.statusBar = statusBar;
    this.time = time;
    this.toolbar2 = toolbar2;
    this.wxInfo = wxInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Also reachable as llLayout, which refers to this same view.
    return rootView;
  }

  @NonNull
  public static ActivityCustomerServiceCenterBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCustomerServiceCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params for the root
    // while leaving attachment to the addView below. attachToParent true with a null parent fails
    // at addView.
    View root = inflater.inflate(R.layout.activity_customer_service_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCustomerServiceCenterBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // A break jumps to the throw with id set to the view that was missing. If several views are
    // missing, only the earliest in this order is reported.
    missingId: {
      id = R.id.btnCusomerQQ;
      // findChildViewById only looks below the root and never matches the root itself.
      Button btnCusomerQQ = ViewBindings.findChildViewById(rootView, id);
      if (btnCusomerQQ == null) {
        break missingId;
      }

      id = R.id.btnCustomerEmail;
      Button btnCustomerEmail = ViewBindings.findChildViewById(rootView, id);
      if (btnCustomerEmail == null) {
        break missingId;
      }

      id = R.id.btnCustomerWX;
      Button btnCustomerWX = ViewBindings.findChildViewById(rootView, id);
      if (btnCustomerWX == null) {
        break missingId;
      }

      id = R.id.btnSubmit;
      Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.chinaContact;
      ConstraintLayout chinaContact = ViewBindings.findChildViewById(rootView, id);
      if (chinaContact == null) {
        break missingId;
      }

      id = R.id.edtContact;
      EditText edtContact = ViewBindings.findChildViewById(rootView, id);
      if (edtContact == null) {
        break missingId;
      }

      id = R.id.edtProblemFeedback;
      EditText edtProblemFeedback = ViewBindings.findChildViewById(rootView, id);
      if (edtProblemFeedback == null) {
        break missingId;
      }

      id = R.id.emailInfo;
      ConstraintLayout emailInfo = ViewBindings.findChildViewById(rootView, id);
      if (emailInfo == null) {
        break missingId;
      }

      id = R.id.googleContact;
      ConstraintLayout googleContact = ViewBindings.findChildViewById(rootView, id);
      if (googleContact == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.imageView13;
      ImageView imageView13 = ViewBindings.findChildViewById(rootView, id);
      if (imageView13 == null) {
        break missingId;
      }

      id = R.id.imageView14;
      ImageView imageView14 = ViewBindings.findChildViewById(rootView, id);
      if (imageView14 == null) {
        break missingId;
      }

      id = R.id.imageView16;
      ImageView imageView16 = ViewBindings.findChildViewById(rootView, id);
      if (imageView16 == null) {
        break missingId;
      }

      id = R.id.imgBack;
      FrameLayout imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      // The root is taken directly because findChildViewById would not match it. The cast throws
      // ClassCastException here, before the remaining lookups, if the root is not a LinearLayout.
      LinearLayout llLayout = (LinearLayout) rootView;

      id = R.id.qqInfo;
      ConstraintLayout qqInfo = ViewBindings.findChildViewById(rootView, id);
      if (qqInfo == null) {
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

      id = R.id.toolbar2;
      Toolbar toolbar2 = ViewBindings.findChildViewById(rootView, id);
      if (toolbar2 == null) {
        break missingId;
      }

      id = R.id.wxInfo;
      ConstraintLayout wxInfo = ViewBindings.findChildViewById(rootView, id);
      if (wxInfo == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order. The four Buttons, two EditTexts,
      // five ConstraintLayouts and four ImageViews share types within each group, so swapping any
      // two of a kind would compile but bind the wrong view.
      return new ActivityCustomerServiceCenterBinding((LinearLayout) rootView, btnCusomerQQ,
          btnCustomerEmail, btnCustomerWX, btnSubmit, chinaContact, edtContact, edtProblemFeedback,
          emailInfo, googleContact, imageView, imageView13, imageView14, imageView16, imgBack,
          llLayout, qqInfo, statusBar, time, toolbar2, wxInfo);
    }
    // The resource name includes package, type and entry, so the message names the exact missing
    // id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
