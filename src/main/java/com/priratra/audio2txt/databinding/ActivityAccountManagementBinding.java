/*
 * Binds the account-management layout to typed view fields. inflate inflates the layout and hands
 * the root to bind, which looks up each required child by id and builds the binding through the
 * private constructor. If a child is missing, bind throws a NullPointerException naming the first
 * absent id instead of returning a partial binding. The root must be a LinearLayout because bind
 * casts it.
 */
package com.priratra.audio2txt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priratra.audio2txt.R;

public final class ActivityAccountManagementBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout back;

  @NonNull
  public final LinearLayout clPhone;

  @NonNull
  public final ConstraintLayout clWx;

  @NonNull
  public final ImageView imgHead;

  @NonNull
  public final LinearLayout linearLayout3;

  @NonNull
  public final View statusBar;

  @NonNull
  public final TextView tvCancellationAccount;

  @NonNull
  public final TextView tvPhoneNumber;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final TextView tvWx;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private ActivityAccountManagementBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout back,
      @NonNull LinearLayout clPhone, @NonNull ConstraintLayout clWx, @NonNull ImageView imgHead,
      @NonNull LinearLayout linearLayout3, @NonNull View statusBar,
      @NonNull TextView tvCancellationAccount, @NonNull TextView tvPhoneNumber,
      @NonNull TextView tvUserName, @NonNull TextView tvWx) {
    this.rootView = rootView;
    this.back = back;
    this.clPhone = clPhone;
    this.clWx = clWx;
    this.imgHead = imgHead;
    this.linearLayout3 = linearLayout3;
    this.statusBar = statusBar;
    this.tvCancellationAccount = tvCancellationAccount;
    this.tvPhoneNumber = tvPhoneNumber;
    this.tvUserName = tvUserName;
    this.tvWx = tvWx;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same root view that bind received, already typed as LinearLayout.
    return rootView;
  }

  @NonNull
  public static ActivityAccountManagementBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountManagementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself. parent is passed only so the root gets its
    // layout params, and addView attaches it when requested. attachToParent true requires a
    // non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.activity_account_management, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountManagementBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Each break leaves the block with id still holding the id that just failed, skipping the
    // return and falling through to the throw below.
    missingId: {
      id = R.id.back;
      // ViewBindings.findChildViewById searches the root's descendants, not the root itself.
      FrameLayout back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.cl_phone;
      LinearLayout clPhone = ViewBindings.findChildViewById(rootView, id);
      if (clPhone == null) {
        break missingId;
      }

      id = R.id.cl_wx;
      ConstraintLayout clWx = ViewBindings.findChildViewById(rootView, id);
      if (clWx == null) {
        break missingId;
      }

      id = R.id.img_head;
      ImageView imgHead = ViewBindings.findChildViewById(rootView, id);
      if (imgHead == null) {
        break missingId;
      }

      id = R.id.linearLayout3;
      LinearLayout linearLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout3 == null) {
        break missingId;
      }

      id = R.id.statusBar;
      View statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.tv_cancellation_account;
      TextView tvCancellationAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvCancellationAccount == null) {
        break missingId;
      }

      id = R.id.tv_phoneNumber;
      TextView tvPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneNumber == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.tv_wx;
      TextView tvWx = ViewBindings.findChildViewById(rootView, id);
      if (tvWx == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the inflated root is not a LinearLayout. Same-typed
      // views, clPhone and linearLayout3 and the four TextViews, sit side by side here, so
      // reordering them would compile but assign the wrong views to the fields.
      return new ActivityAccountManagementBinding((LinearLayout) rootView, back, clPhone, clWx,
          imgHead, linearLayout3, statusBar, tvCancellationAccount, tvPhoneNumber, tvUserName,
          tvWx);
    }
    // getResourceName yields the full package:type/entry name, so the message identifies both the
    // id and its package.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
