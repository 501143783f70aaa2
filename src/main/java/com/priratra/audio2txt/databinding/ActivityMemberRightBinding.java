/*
 * Maps activity_member_right to typed fields. inflate builds the tree, bind looks up img_back and
 * then statusBar by id, and the private constructor stores them with the root cast to
 * LinearLayout.
 */
package com.priratra.audio2txt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priratra.audio2txt.R;

/**
 * View binding for activity_member_right: a status bar spacer and a back button over the member
 * rights page.
 */
public final class ActivityMemberRightBinding implements ViewBinding {
  /**
   * Returned by getRoot as a LinearLayout, so callers need no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout imgBack;

  @NonNull
  public final View statusBar;

  private ActivityMemberRightBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout imgBack,
      @NonNull View statusBar) {
    this.rootView = rootView;
    this.imgBack = imgBack;
    this.statusBar = statusBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMemberRightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMemberRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value the new root rather than the parent. Attaching follows by hand
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_member_right, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMemberRightBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // id is set before each search, so a missing statusBar leaves id at R.id.statusBar when the
    // block is left. The XML id img_back maps to the field imgBack.
    missingId: {
      id = R.id.img_back;
      FrameLayout imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.statusBar;
      View statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      return new ActivityMemberRightBinding((LinearLayout) rootView, imgBack, statusBar);
    }
    // Reached only through a break, and the message names the missing id in package:type/entry
    // form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
