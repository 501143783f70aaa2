/*
 * Binds the customer service layout: a ConstraintLayout root with nineteen required descendants,
 * including a RecyclerView, several LinearLayouts with ImageView and TextView children, and
 * standalone TextViews. Each inflate overload inflates activity_customer_service and hands the
 * root to bind. bind looks up each id in field order, stops at the first absent one, and otherwise
 * passes every view to the private constructor. The binding holds only references and sets no
 * text, listeners or adapters; callers fill the views through the public fields.
 */
package com.priratra.globallibs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class ActivityCustomerServiceBinding implements ViewBinding {
  /**
   * Same object as the view passed to bind, cast to ConstraintLayout and returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Field names are the ids in camel case: ai_beian becomes aiBeian, and onlineService_bgbtn
   * becomes onlineServiceBgbtn.
   */
  @NonNull
  public final TextView aiBeian;

  @NonNull
  public final ImageView back;

  @NonNull
  public final View bar;

  /**
   * The field name matches the id custonerServiceBg as spelled, so renaming it means renaming the
   * id in the layout.
   */
  @NonNull
  public final ImageView custonerServiceBg;

  @NonNull
  public final LinearLayout feedback;

  @NonNull
  public final ImageView feedbackImg;

  @NonNull
  public final TextView feedbackMsg;

  @NonNull
  public final TextView feedbackTitle;

  @NonNull
  public final LinearLayout hotIssues;

  /**
   * Resolved by id only. No adapter or layout manager is set here, and a RecyclerView shows no
   * items until the caller attaches both.
   */
  @NonNull
  public final RecyclerView issuesRecycler;

  @NonNull
  public final LinearLayout onlineService;

  @NonNull
  public final LinearLayout onlineServiceBgbtn;

  @NonNull
  public final ImageView onlineServiceImg;

  @NonNull
  public final TextView onlineServiceMsg;

  @NonNull
  public final TextView onlineServiceTitle;

  @NonNull
  public final LinearLayout productManual;

  /**
   * text1 and text2 come from this app's R class, not the platform android.R.id.text1, so they
   * only match views declared with these ids in this layout.
   */
  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  @NonNull
  public final TextView versionName;

  /**
   * Private; bind is the only caller and null-checks every argument first. Most arguments share a
   * type, so the order must match the call in bind, because a swap would compile and silently bind
   * the wrong view.
   */
  private ActivityCustomerServiceBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView aiBeian, @NonNull ImageView back, @NonNull View bar,
      @NonNull ImageView custonerServiceBg, @NonNull LinearLayout feedback,
      @NonNull ImageView feedbackImg, @NonNull TextView feedbackMsg,
      @NonNull TextView feedbackTitle, @NonNull LinearLayout hotIssues,
      @NonNull RecyclerView issuesRecycler, @NonNull LinearLayout onlineService,
      @NonNull LinearLayout onlineServiceBgbtn, @NonNull ImageView onlineServiceImg,
      @NonNull TextView onlineServiceMsg, @NonNull TextView onlineServiceTitle,
      @NonNull LinearLayout productManual, @NonNull TextView text1, @NonNull TextView text2,
      @NonNull TextView versionName) {
    this.rootView = rootView;
    this.aiBeian = aiBeian;
    this.back = back;
    this.bar = bar;
    this.custonerServiceBg = custonerServiceBg;
    this.feedback = feedback;
    this.feedbackImg = feedbackImg;
    this.feedbackMsg = feedbackMsg;
    this.feedbackTitle = feedbackTitle;
    this.hotIssues = hotIssues;
    this.issuesRecycler = issuesRecycler;
    this.onlineService = onlineService;
    this.onlineServiceBgbtn = onlineServiceBgbtn;
    this.onlineServiceImg = onlineServiceImg;
    this.onlineServiceMsg = onlineServiceMsg;
    this.onlineServiceTitle = onlineServiceTitle;
    this.productManual = productManual;
    this.text1 = text1;
    this.text2 = text2;
    this.versionName = versionName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCustomerServiceBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root's layout_ attributes are not applied and the view is not attached;
    // this suits an activity that sets the root as its content view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCustomerServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and attaching below keeps inflation and attachment as separate steps.
    // attachToParent true with a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.activity_customer_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCustomerServiceBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // The id variable is reassigned before each lookup so that, on a break, it still holds the
      // id that was just found missing.
      id = R.id.ai_beian;
      TextView aiBeian = ViewBindings.findChildViewById(rootView, id);
      if (aiBeian == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.bar;
      // Declared as plain View, so the layout may use any view class under id bar without a cast
      // failing.
      View bar = ViewBindings.findChildViewById(rootView, id);
      if (bar == null) {
        break missingId;
      }

      id = R.id.custonerServiceBg;
      ImageView custonerServiceBg = ViewBindings.findChildViewById(rootView, id);
      if (custonerServiceBg == null) {
        break missingId;
      }

      id = R.id.feedback;
      LinearLayout feedback = ViewBindings.findChildViewById(rootView, id);
      if (feedback == null) {
        break missingId;
      }

      id = R.id.feedbackImg;
      ImageView feedbackImg = ViewBindings.findChildViewById(rootView, id);
      if (feedbackImg == null) {
        break missingId;
      }

      id = R.id.feedbackMsg;
      TextView feedbackMsg = ViewBindings.findChildViewById(rootView, id);
      if (feedbackMsg == null) {
        break missingId;
      }

      id = R.id.feedbackTitle;
      TextView feedbackTitle = ViewBindings.findChildViewById(rootView, id);
      if (feedbackTitle == null) {
        break missingId;
      }

      id = R.id.hotIssues;
      LinearLayout hotIssues = ViewBindings.findChildViewById(rootView, id);
      if (hotIssues == null) {
        break missingId;
      }

      id = R.id.issuesRecycler;
      // Like every typed lookup here, this throws ClassCastException at assignment if the view
      // with this id is not a RecyclerView.
      RecyclerView issuesRecycler = ViewBindings.findChildViewById(rootView, id);
      if (issuesRecycler == null) {
        break missingId;
      }

      id = R.id.onlineService;
      LinearLayout onlineService = ViewBindings.findChildViewById(rootView, id);
      if (onlineService == null) {
        break missingId;
      }

      id = R.id.onlineService_bgbtn;
      LinearLayout onlineServiceBgbtn = ViewBindings.findChildViewById(rootView, id);
      if (onlineServiceBgbtn == null) {
        break missingId;
      }

      id = R.id.onlineServiceImg;
      ImageView onlineServiceImg = ViewBindings.findChildViewById(rootView, id);
      if (onlineServiceImg == null) {
        break missingId;
      }

      id = R.id.onlineServiceMsg;
      TextView onlineServiceMsg = ViewBindings.findChildViewById(rootView, id);
      if (onlineServiceMsg == null) {
        break missingId;
      }

      id = R.id.onlineServiceTitle;
      TextView onlineServiceTitle = ViewBindings.findChildViewById(rootView, id);
      if (onlineServiceTitle == null) {
        break missingId;
      }

      id = R.id.product_manual;
      LinearLayout productManual = ViewBindings.findChildViewById(rootView, id);
      if (productManual == null) {
        break missingId;
      }

      id = R.id.text1;
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.text2;
      TextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      id = R.id.version_name;
      TextView versionName = ViewBindings.findChildViewById(rootView, id);
      if (versionName == null) {
        break missingId;
      }

      // The cast runs only after all nineteen lookups succeed; a root that is not a
      // ConstraintLayout fails here with ClassCastException.
      return new ActivityCustomerServiceBinding((ConstraintLayout) rootView, aiBeian, back, bar,
          custonerServiceBg, feedback, feedbackImg, feedbackMsg, feedbackTitle, hotIssues,
          issuesRecycler, onlineService, onlineServiceBgbtn, onlineServiceImg, onlineServiceMsg,
          onlineServiceTitle, productManual, text1, text2, versionName);
    }
    // Converts the numeric id to package:type/name text, so an absent version_name view yields a
    // message ending in :id/version_name.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null so that bind never breaks its @NonNull return contract.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
