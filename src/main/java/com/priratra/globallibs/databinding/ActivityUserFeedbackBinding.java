/*
 * Binds the activity_user_feedback layout, which holds a submission form, contact rows and a
 * status bar view, to typed final fields. inflate builds the tree and passes it to bind. bind
 * walks the required IDs in a fixed order, stops at the first one that is missing, and throws with
 * that view's resource name. The content field is not looked up at all: bind reuses the root for
 * it, so content and getRoot return the same LinearLayout. Instances are built only by bind, so
 * once a caller holds one, every field is non-null.
 */
package com.priratra.globallibs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priratra.globallibs.R;

public final class ActivityUserFeedbackBinding implements ViewBinding {
  /**
   * Root of the inflated tree; bind also stores this same object in the content field.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * A RecyclerView, and nothing in this class sets its adapter or layout manager, so the caller
   * must supply both before it shows anything.
   */
  @NonNull
  public final RecyclerView attachContainer;

  /**
   * Typed as LinearLayout here, while ActivityRevokePrivacyPolicyBinding binds its own back view
   * as an ImageView; the same ID name carries a different view type in each layout.
   */
  @NonNull
  public final LinearLayout back;

  @NonNull
  public final TextView btnCopyEmail;

  @NonNull
  public final TextView btnCopyLine;

  @NonNull
  public final TextView btnCopyPhone;

  @NonNull
  public final TextView btnCopyQQ;

  @NonNull
  public final TextView btnCopyWX;

  @NonNull
  public final TextView buttonSubmit;

  @NonNull
  public final ConstraintLayout chinaContact;

  /**
   * Together with edit, these are the only EditText fields in this binding; the other text fields
   * are plain TextViews.
   */
  @NonNull
  public final EditText contact;

  /**
   * The same object as rootView, not a child of it, so anything done through content also changes
   * the view that getRoot returns.
   */
  @NonNull
  public final LinearLayout content;

  @NonNull
  public final TextView desc1;

  @NonNull
  public final EditText edit;

  @NonNull
  public final ImageView emailIcon;

  @NonNull
  public final TextView emailText;

  @NonNull
  public final ConstraintLayout globalContact;

  @NonNull
  public final LinearLayout globalInfo1;

  @NonNull
  public final LinearLayout globalInfo2;

  @NonNull
  public final LinearLayout globalInfo3;

  /**
   * Typed as ConstraintLayout, as are imageView16, imageView5 and imageView6; of the fields with
   * this kind of name, only imageView4 is an ImageView.
   */
  @NonNull
  public final ConstraintLayout imageView14;

  @NonNull
  public final ConstraintLayout imageView16;

  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final ConstraintLayout imageView5;

  @NonNull
  public final ConstraintLayout imageView6;

  @NonNull
  public final ImageView lineIcon;

  @NonNull
  public final TextView lineText;

  @NonNull
  public final TextView lxfs;

  @NonNull
  public final ImageView phoneIcon;

  @NonNull
  public final TextView phoneText;

  @NonNull
  public final ConstraintLayout qqInfo;

  @NonNull
  public final TextView qqText;

  /**
   * Declared as a plain View, so only methods common to all views are available without a cast.
   */
  @NonNull
  public final View statusBar;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final ConstraintLayout time;

  @NonNull
  public final TextView versionName;

  @NonNull
  public final ConstraintLayout wxInfo;

  @NonNull
  public final TextView wxText;

  /**
   * Many parameters share a type, mostly TextView and ConstraintLayout, so the compiler cannot
   * catch a swapped argument; the order of the arguments in bind must match this parameter list
   * exactly.
   */
  private ActivityUserFeedbackBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView attachContainer, @NonNull LinearLayout back,
      @NonNull TextView btnCopyEmail, @NonNull TextView btnCopyLine, @NonNull TextView btnCopyPhone,
      @NonNull TextView btnCopyQQ, @NonNull TextView btnCopyWX, @NonNull TextView buttonSubmit,
      @NonNull ConstraintLayout chinaContact, @NonNull EditText contact,
      @NonNull LinearLayout content, @NonNull TextView desc1, @NonNull EditText edit,
      @NonNull ImageView emailIcon, @NonNull TextView emailText,
      @NonNull ConstraintLayout globalContact, @NonNull LinearLayout globalInfo1,
      @NonNull LinearLayout globalInfo2, @NonNull LinearLayout globalInfo3,
      @NonNull ConstraintLayout imageView14, @NonNull ConstraintLayout imageView16,
      @NonNull ImageView imageView4, @NonNull ConstraintLayout imageView5,
      @NonNull ConstraintLayout imageView6, @NonNull ImageView lineIcon,
      @NonNull TextView lineText, @NonNull TextView lxfs, @NonNull ImageView phoneIcon,
      @NonNull TextView phoneText, @NonNull ConstraintLayout qqInfo, @NonNull TextView qqText,
      @NonNull View statusBar, @NonNull TextView textView4, @NonNull TextView textView5,
      @NonNull ConstraintLayout time, @NonNull TextView versionName,
      @NonNull ConstraintLayout wxInfo, @NonNull TextView wxText) {
    this.rootView = rootView;
    this.attachContainer = attachContainer;
    this.back = back;
    this.btnCopyEmail = btnCopyEmail;
    this.btnCopyLine = btnCopyLine;
    this.btnCopyPhone = btnCopyPhone;
    this.btnCopyQQ = btnCopyQQ;
    this.btnCopyWX = btnCopyWX;
    this.buttonSubmit = buttonSubmit;
    this.chinaContact = chinaContact;
    this.contact = contact;
    this.content = content;
    this.desc1 = desc1;
    this.edit = edit;
    this.emailIcon = emailIcon;
    this.emailText = emailText;
    this.globalContact = globalContact;
    this.globalInfo1 = globalInfo1;
    this.globalInfo2 = globalInfo2;
    this.globalInfo3 = globalInfo3;
    this.imageView14 = imageView14;
    this.imageView16 = imageView16;
    this.imageView4 = imageView4;
    this.imageView5 = imageView5;
    this.imageView6 = imageView6;
    this.lineIcon = lineIcon;
    this.lineText = lineText;
    this.lxfs = lxfs;
    this.phoneIcon = phoneIcon;
    this.phoneText = phoneText;
    this.qqInfo = qqInfo;
    this.qqText = qqText;
    this.statusBar = statusBar;
    this.textView4 = textView4;
    this.textView5 = textView5;
    this.time = time;
    this.versionName = versionName;
    this.wxInfo = wxInfo;
    this.wxText = wxText;
  }

  /**
   * Returns the same instance that content holds.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root has no layout parameters from a container until the caller
    // attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so that the root is added only once, by the addView below when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_user_feedback, parent, false);
    // Requires a non-null parent whenever this flag is true; with a null parent the call fails at
    // addView.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs even after the root has been attached, so a missing view throws while the root is
    // already inside the parent.
    return bind(root);
  }

  @NonNull
  public static ActivityUserFeedbackBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every lookup sets id first, so when a view is missing the block is left with id still
    // holding that view's ID. The lookups after it are skipped.
    missingId: {
      id = R.id.attach_container;
      // If the layout uses this ID for a view of another type, the assignment throws
      // ClassCastException instead of taking the null branch.
      RecyclerView attachContainer = ViewBindings.findChildViewById(rootView, id);
      if (attachContainer == null) {
        break missingId;
      }

      id = R.id.back;
      LinearLayout back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.btn_copy_email;
      TextView btnCopyEmail = ViewBindings.findChildViewById(rootView, id);
      if (btnCopyEmail == null) {
        break missingId;
      }

      id = R.id.btn_copy_line;
      TextView btnCopyLine = ViewBindings.findChildViewById(rootView, id);
      if (btnCopyLine == null) {
        break missingId;
      }

      id = R.id.btn_copy_phone;
      TextView btnCopyPhone = ViewBindings.findChildViewById(rootView, id);
      if (btnCopyPhone == null) {
        break missingId;
      }

      id = R.id.btn_copy_QQ;
      TextView btnCopyQQ = ViewBindings.findChildViewById(rootView, id);
      if (btnCopyQQ == null) {
        break missingId;
      }

      id = R.id.btn_copy_WX;
      TextView btnCopyWX = ViewBindings.findChildViewById(rootView, id);
      if (btnCopyWX == null) {
        break missingId;
      }

      id = R.id.button_submit;
      TextView buttonSubmit = ViewBindings.findChildViewById(rootView, id);
      if (buttonSubmit == null) {
        break missingId;
      }

      id = R.id.china_contact;
      ConstraintLayout chinaContact = ViewBindings.findChildViewById(rootView, id);
      if (chinaContact == null) {
        break missingId;
      }

      id = R.id.contact;
      EditText contact = ViewBindings.findChildViewById(rootView, id);
      if (contact == null) {
        break missingId;
      }

      // The root itself serves as content. findChildViewById searches only the root's descendants,
      // so it could not return the root, and a cast is used instead. No null check is needed,
      // because rootView is non-null and a cast of it cannot yield null. A root that is not a
      // LinearLayout throws ClassCastException here, before the lookups below run.
      LinearLayout content = (LinearLayout) rootView;

      id = R.id.desc1;
      TextView desc1 = ViewBindings.findChildViewById(rootView, id);
      if (desc1 == null) {
        break missingId;
      }

      id = R.id.edit;
      EditText edit = ViewBindings.findChildViewById(rootView, id);
      if (edit == null) {
        break missingId;
      }

      id = R.id.email_icon;
      ImageView emailIcon = ViewBindings.findChildViewById(rootView, id);
      if (emailIcon == null) {
        break missingId;
      }

      id = R.id.email_text;
      TextView emailText = ViewBindings.findChildViewById(rootView, id);
      if (emailText == null) {
        break missingId;
      }

      id = R.id.global_contact;
      ConstraintLayout globalContact = ViewBindings.findChildViewById(rootView, id);
      if (globalContact == null) {
        break missingId;
      }

      id = R.id.global_info1;
      LinearLayout globalInfo1 = ViewBindings.findChildViewById(rootView, id);
      if (globalInfo1 == null) {
        break missingId;
      }

      id = R.id.global_info2;
      LinearLayout globalInfo2 = ViewBindings.findChildViewById(rootView, id);
      if (globalInfo2 == null) {
        break missingId;
      }

      id = R.id.global_info3;
      LinearLayout globalInfo3 = ViewBindings.findChildViewById(rootView, id);
      if (globalInfo3 == null) {
        break missingId;
      }

      // Resource names use mixed styles (imageView14 here, image_view5 further down), so each ID
      // has to be referenced exactly as it is spelled.
      id = R.id.imageView14;
      ConstraintLayout imageView14 = ViewBindings.findChildViewById(rootView, id);
      if (imageView14 == null) {
        break missingId;
      }

      id = R.id.imageView16;
      ConstraintLayout imageView16 = ViewBindings.findChildViewById(rootView, id);
      if (imageView16 == null) {
        break missingId;
      }

      id = R.id.imageView4;
      ImageView imageView4 = ViewBindings.findChildViewById(rootView, id);
      if (imageView4 == null) {
        break missingId;
      }

      id = R.id.image_view5;
      ConstraintLayout imageView5 = ViewBindings.findChildViewById(rootView, id);
      if (imageView5 == null) {
        break missingId;
      }

      id = R.id.image_view6;
      ConstraintLayout imageView6 = ViewBindings.findChildViewById(rootView, id);
      if (imageView6 == null) {
        break missingId;
      }

      id = R.id.line_icon;
      ImageView lineIcon = ViewBindings.findChildViewById(rootView, id);
      if (lineIcon == null) {
        break missingId;
      }

      id = R.id.line_text;
      TextView lineText = ViewBindings.findChildViewById(rootView, id);
      if (lineText == null) {
        break missingId;
      }

      id = R.id.lxfs;
      TextView lxfs = ViewBindings.findChildViewById(rootView, id);
      if (lxfs == null) {
        break missingId;
      }

      id = R.id.phone_icon;
      ImageView phoneIcon = ViewBindings.findChildViewById(rootView, id);
      if (phoneIcon == null) {
        break missingId;
      }

      id = R.id.phone_text;
      TextView phoneText = ViewBindings.findChildViewById(rootView, id);
      if (phoneText == null) {
        break missingId;
      }

      id = R.id.qqInfo;
      ConstraintLayout qqInfo = ViewBindings.findChildViewById(rootView, id);
      if (qqInfo == null) {
        break missingId;
      }

      id = R.id.qq_text;
      TextView qqText = ViewBindings.findChildViewById(rootView, id);
      if (qqText == null) {
        break missingId;
      }

      id = R.id.statusBar;
      View statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.time;
      ConstraintLayout time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.version_name;
      TextView versionName = ViewBindings.findChildViewById(rootView, id);
      if (versionName == null) {
        break missingId;
      }

      id = R.id.wxInfo;
      ConstraintLayout wxInfo = ViewBindings.findChildViewById(rootView, id);
      if (wxInfo == null) {
        break missingId;
      }

      id = R.id.wx_text;
      TextView wxText = ViewBindings.findChildViewById(rootView, id);
      if (wxText == null) {
        break missingId;
      }

      // The root is passed twice, once as the root and once as content, which gives the two fields
      // their shared identity.
      return new ActivityUserFeedbackBinding((LinearLayout) rootView, attachContainer, back,
          btnCopyEmail, btnCopyLine, btnCopyPhone, btnCopyQQ, btnCopyWX, buttonSubmit, chinaContact,
          contact, content, desc1, edit, emailIcon, emailText, globalContact, globalInfo1,
          globalInfo2, globalInfo3, imageView14, imageView16, imageView4, imageView5, imageView6,
          lineIcon, lineText, lxfs, phoneIcon, phoneText, qqInfo, qqText, statusBar, textView4,
          textView5, time, versionName, wxInfo, wxText);
    }
    // For example, if the layout had no desc1, id still holds R.id.desc1 here and the message ends
    // with a name of the form package:id/desc1.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
