/*
 * Inflates or wraps the personal-center fragment layout and gives typed access to its header, VIP
 * and setting-row views. Both inflate overloads delegate to bind. bind runs 23 lookups under the
 * root, in the same order as the fields are declared, and passes the results to the private
 * constructor. Any lookup that fails jumps to a single throw that names the missing id, so a
 * holder is only ever built with every field set.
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

/**
 * View binding for fragment_personal_center: the user header, the VIP banner and upgrade button,
 * and the setting rows. Every field is required, so bind throws rather than leaving one null.
 */
public final class FragmentPersonalCenterBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the given root view to LinearLayout, so the layout's top
   * element must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The cl* fields and revokePermission are ConstraintLayout rows; bind requires each one, so
   * dropping a row from the layout breaks binding rather than leaving a null field.
   */
  @NonNull
  public final ConstraintLayout clCustomerServiceCenter;

  @NonNull
  public final ConstraintLayout clDeleteAccount;

  @NonNull
  public final ConstraintLayout clEliminateLength;

  @NonNull
  public final ConstraintLayout clLogOut;

  @NonNull
  public final ConstraintLayout clMemberCenter;

  @NonNull
  public final ConstraintLayout clOurchaseRecords;

  @NonNull
  public final ConstraintLayout clPrivacyPolicy;

  @NonNull
  public final ConstraintLayout clReport;

  @NonNull
  public final ConstraintLayout clUserAgreement;

  @NonNull
  public final ImageView imgHead;

  /**
   * Typed as plain View, so whatever view class the layout uses for line4 is accepted.
   */
  @NonNull
  public final View line4;

  @NonNull
  public final LinearLayout llUserinfo;

  @NonNull
  public final ConstraintLayout revokePermission;

  /**
   * toUp is the FrameLayout container and toUpText its label, held in a separate field; text
   * changes go through toUpText, since a FrameLayout has no text.
   */
  @NonNull
  public final FrameLayout toUp;

  @NonNull
  public final TextView toUpText;

  @NonNull
  public final ImageView toVipImage;

  @NonNull
  public final TextView tvBeian;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final TextView tvVersionCode;

  @NonNull
  public final TextView tvVipStopTime;

  /**
   * Loaded with Glide from the remote banner url; hidden on Google builds.
   */
  @NonNull
  public final ImageView vipBannerImg;

  /**
   * Shown instead of vipBannerImg on Google builds, together with toVipImage.
   */
  @NonNull
  public final TextView vipBannerText;

  @NonNull
  public final ImageView vipSign;

  /**
   * Private; it takes the views in bind's lookup order, which is also the field order, so adding a
   * view means changing the field list, this signature and bind together.
   */
  private FragmentPersonalCenterBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clCustomerServiceCenter, @NonNull ConstraintLayout clDeleteAccount,
      @NonNull ConstraintLayout clEliminateLength, @NonNull ConstraintLayout clLogOut,
      @NonNull ConstraintLayout clMemberCenter, @NonNull ConstraintLayout clOurchaseRecords,
      @NonNull ConstraintLayout clPrivacyPolicy, @NonNull ConstraintLayout clReport,
      @NonNull ConstraintLayout clUserAgreement, @NonNull ImageView imgHead, @NonNull View line4,
      @NonNull LinearLayout llUserinfo, @NonNull ConstraintLayout revokePermission,
      @NonNull FrameLayout toUp, @NonNull TextView toUpText, @NonNull ImageView toVipImage,
      @NonNull TextView tvBeian, @NonNull TextView tvUserName, @NonNull TextView tvVersionCode,
      @NonNull TextView tvVipStopTime, @NonNull ImageView vipBannerImg,
      @NonNull TextView vipBannerText, @NonNull ImageView vipSign) {
    this.rootView = rootView;
    this.clCustomerServiceCenter = clCustomerServiceCenter;
    this.clDeleteAccount = clDeleteAccount;
    this.clEliminateLength = clEliminateLength;
    this.clLogOut = clLogOut;
    this.clMemberCenter = clMemberCenter;
    this.clOurchaseRecords = clOurchaseRecords;
    this.clPrivacyPolicy = clPrivacyPolicy;
    this.clReport = clReport;
    this.clUserAgreement = clUserAgreement;
    this.imgHead = imgHead;
    this.line4 = line4;
    this.llUserinfo = llUserinfo;
    this.revokePermission = revokePermission;
    this.toUp = toUp;
    this.toUpText = toUpText;
    this.toVipImage = toVipImage;
    this.tvBeian = tvBeian;
    this.tvUserName = tvUserName;
    this.tvVersionCode = tvVersionCode;
    this.tvVipStopTime = tvVipStopTime;
    this.vipBannerImg = vipBannerImg;
    this.vipBannerText = vipBannerText;
    this.vipSign = vipSign;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPersonalCenterBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPersonalCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so its layout params apply to the root; attaching waits for
    // attachToParent, which then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_personal_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPersonalCenterBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // One labeled block holds all 23 lookups; any break skips the constructor call and lands on
    // the throw after the block, so no partly bound holder is returned.
    missingId: {
      id = R.id.cl_customer_service_center;
      // findChildViewById searches beneath rootView and returns null when nothing has this id. The
      // result is cast to the variable's type, so a view of another class under this id throws
      // ClassCastException instead of reaching the missing-id message.
      ConstraintLayout clCustomerServiceCenter = ViewBindings.findChildViewById(rootView, id);
      if (clCustomerServiceCenter == null) {
        break missingId;
      }

      id = R.id.cl_delete_account;
      ConstraintLayout clDeleteAccount = ViewBindings.findChildViewById(rootView, id);
      if (clDeleteAccount == null) {
        break missingId;
      }

      id = R.id.cl_eliminate_length;
      ConstraintLayout clEliminateLength = ViewBindings.findChildViewById(rootView, id);
      if (clEliminateLength == null) {
        break missingId;
      }

      // The id keeps the layout's mixed case, cl_Log_out, while the field is clLogOut;
      // cl_User_agreement and tv_VersionCode below follow the same pattern.
      id = R.id.cl_Log_out;
      ConstraintLayout clLogOut = ViewBindings.findChildViewById(rootView, id);
      if (clLogOut == null) {
        break missingId;
      }

      id = R.id.cl_member_center;
      ConstraintLayout clMemberCenter = ViewBindings.findChildViewById(rootView, id);
      if (clMemberCenter == null) {
        break missingId;
      }

      id = R.id.cl_ourchase_records;
      ConstraintLayout clOurchaseRecords = ViewBindings.findChildViewById(rootView, id);
      if (clOurchaseRecords == null) {
        break missingId;
      }

      id = R.id.cl_privacy_policy;
      ConstraintLayout clPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (clPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.cl_report;
      ConstraintLayout clReport = ViewBindings.findChildViewById(rootView, id);
      if (clReport == null) {
        break missingId;
      }

      id = R.id.cl_User_agreement;
      ConstraintLayout clUserAgreement = ViewBindings.findChildViewById(rootView, id);
      if (clUserAgreement == null) {
        break missingId;
      }

      id = R.id.img_head;
      ImageView imgHead = ViewBindings.findChildViewById(rootView, id);
      if (imgHead == null) {
        break missingId;
      }

      id = R.id.line4;
      View line4 = ViewBindings.findChildViewById(rootView, id);
      if (line4 == null) {
        break missingId;
      }

      id = R.id.ll_userinfo;
      LinearLayout llUserinfo = ViewBindings.findChildViewById(rootView, id);
      if (llUserinfo == null) {
        break missingId;
      }

      id = R.id.revoke_permission;
      ConstraintLayout revokePermission = ViewBindings.findChildViewById(rootView, id);
      if (revokePermission == null) {
        break missingId;
      }

      // Ids such as toUp, tvUserName and vipBannerImg already use camelCase, so their field names
      // match them exactly.
      id = R.id.toUp;
      FrameLayout toUp = ViewBindings.findChildViewById(rootView, id);
      if (toUp == null) {
        break missingId;
      }

      id = R.id.toUpText;
      TextView toUpText = ViewBindings.findChildViewById(rootView, id);
      if (toUpText == null) {
        break missingId;
      }

      id = R.id.toVipImage;
      ImageView toVipImage = ViewBindings.findChildViewById(rootView, id);
      if (toVipImage == null) {
        break missingId;
      }

      id = R.id.tv_beian;
      TextView tvBeian = ViewBindings.findChildViewById(rootView, id);
      if (tvBeian == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.tv_VersionCode;
      TextView tvVersionCode = ViewBindings.findChildViewById(rootView, id);
      if (tvVersionCode == null) {
        break missingId;
      }

      id = R.id.tvVipStopTime;
      TextView tvVipStopTime = ViewBindings.findChildViewById(rootView, id);
      if (tvVipStopTime == null) {
        break missingId;
      }

      // vipBannerImg and vipBannerText are both required even though only one of them is shown at
      // a time, since a lookup finds a view whatever its visibility.
      id = R.id.vipBannerImg;
      ImageView vipBannerImg = ViewBindings.findChildViewById(rootView, id);
      if (vipBannerImg == null) {
        break missingId;
      }

      id = R.id.vipBannerText;
      TextView vipBannerText = ViewBindings.findChildViewById(rootView, id);
      if (vipBannerText == null) {
        break missingId;
      }

      id = R.id.vipSign;
      ImageView vipSign = ViewBindings.findChildViewById(rootView, id);
      if (vipSign == null) {
        break missingId;
      }

      // Reached only after all 23 lookups succeed; the cast throws ClassCastException if the root
      // is not a LinearLayout.
      return new FragmentPersonalCenterBinding((LinearLayout) rootView, clCustomerServiceCenter,
          clDeleteAccount, clEliminateLength, clLogOut, clMemberCenter, clOurchaseRecords,
          clPrivacyPolicy, clReport, clUserAgreement, imgHead, line4, llUserinfo, revokePermission,
          toUp, toUpText, toVipImage, tvBeian, tvUserName, tvVersionCode, tvVipStopTime,
          vipBannerImg, vipBannerText, vipSign);
    }
    // getResourceName yields a package:type/entry name, for example one ending in :id/cl_report
    // when that row is missing, which identifies the id in a crash report more readily than its
    // integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
