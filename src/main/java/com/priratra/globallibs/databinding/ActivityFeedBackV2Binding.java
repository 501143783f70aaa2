/*
 * Binds the second feedback layout, a ConstraintLayout root with nine required descendants: a
 * RecyclerView, ImageViews, EditTexts, TextViews, an inner ConstraintLayout and a plain View. Each
 * inflate overload inflates activity_feed_back_v2 and passes the root to bind. bind looks up each
 * id in order and stops at the first absent one. The content field is not looked up: it is the
 * root itself, so getRoot and content return the same object. The constructor is private and bind
 * is its only caller.
 */
package com.priratra.globallibs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priratra.globallibs.R;

public final class ActivityFeedBackV2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A RecyclerView needs an adapter and layout manager from the caller before it shows items; none
   * is set here.
   */
  @NonNull
  public final RecyclerView attachContainer;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView buttonSubmit;

  @NonNull
  public final EditText contact;

  /**
   * Same object as rootView; no id lookup backs it, so it cannot be the cause of a missing-view
   * error.
   */
  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final ImageView custonerServiceBg;

  @NonNull
  public final EditText edit;

  /**
   * Typed ConstraintLayout, so the view under id imageView14 must be a ConstraintLayout or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ConstraintLayout imageView14;

  @NonNull
  public final TextView lxfs;

  /**
   * Typed as plain View, so any view class under id statusBar is accepted.
   */
  @NonNull
  public final View statusBar;

  /**
   * Private and reached only from bind. Parameters of equal type, such as contact and edit, must
   * stay in the same order as the call in bind, because a swap would compile.
   */
  private ActivityFeedBackV2Binding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView attachContainer, @NonNull ImageView back,
      @NonNull TextView buttonSubmit, @NonNull EditText contact, @NonNull ConstraintLayout content,
      @NonNull ImageView custonerServiceBg, @NonNull EditText edit,
      @NonNull ConstraintLayout imageView14, @NonNull TextView lxfs, @NonNull View statusBar) {
    this.rootView = rootView;
    this.attachContainer = attachContainer;
    this.back = back;
    this.buttonSubmit = buttonSubmit;
    this.contact = contact;
    this.content = content;
    this.custonerServiceBg = custonerServiceBg;
    this.edit = edit;
    this.imageView14 = imageView14;
    this.lxfs = lxfs;
    this.statusBar = statusBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedBackV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedBackV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflate without attaching, then attach below only on request; attachToParent true with a
    // null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.activity_feed_back_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedBackV2Binding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // The id variable is set before each lookup so that a break leaves it holding the id that
      // failed.
      id = R.id.attach_container;
      RecyclerView attachContainer = ViewBindings.findChildViewById(rootView, id);
      if (attachContainer == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.button_submit;
      TextView buttonSubmit = ViewBindings.findChildViewById(rootView, id);
      if (buttonSubmit == null) {
        break missingId;
      }

      id = R.id.contact;
      EditText contact = ViewBindings.findChildViewById(rootView, id);
      if (contact == null) {
        break missingId;
      }

      // The root view itself is the content layout.
      ConstraintLayout content = (ConstraintLayout) rootView;

      // The root was already cast to ConstraintLayout above, so a root of another class fails with
      // ClassCastException before the remaining ids are checked.
      id = R.id.custonerServiceBg;
      ImageView custonerServiceBg = ViewBindings.findChildViewById(rootView, id);
      if (custonerServiceBg == null) {
        break missingId;
      }

      id = R.id.edit;
      EditText edit = ViewBindings.findChildViewById(rootView, id);
      if (edit == null) {
        break missingId;
      }

      id = R.id.imageView14;
      ConstraintLayout imageView14 = ViewBindings.findChildViewById(rootView, id);
      if (imageView14 == null) {
        break missingId;
      }

      id = R.id.lxfs;
      TextView lxfs = ViewBindings.findChildViewById(rootView, id);
      if (lxfs == null) {
        break missingId;
      }

      id = R.id.statusBar;
      View statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      // Both rootView and content are passed the same root, so the two fields always point to one
      // view.
      return new ActivityFeedBackV2Binding((ConstraintLayout) rootView, attachContainer, back,
          buttonSubmit, contact, content, custonerServiceBg, edit, imageView14, lxfs, statusBar);
    }
    // getResourceName gives package:type/name text, so an absent lxfs view yields a message ending
    // in :id/lxfs.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null keeps bind's @NonNull result; a caller tolerating a
    // layout without one of these ids must catch it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
