/*
 * Builds the login_warn_dialog view tree, whose root is a LinearLayout, and keeps six of its
 * descendant views in final fields. inflate creates the tree and delegates to bind. bind looks
 * each view up by id and returns a new instance only if all six are present; otherwise it throws,
 * naming the first absent id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priratra.globallibs.R;

public final class LoginWarnDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView agree;

  @NonNull
  public final TextView disagree;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final LinearLayout linkContainer;

  @NonNull
  public final View view2;

  @NonNull
  public final TextView warnContent;

  private LoginWarnDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView agree,
      @NonNull TextView disagree, @NonNull ImageView imageView3,
      @NonNull LinearLayout linkContainer, @NonNull View view2, @NonNull TextView warnContent) {
    this.rootView = rootView;
    this.agree = agree;
    this.disagree = disagree;
    this.imageView3 = imageView3;
    this.linkContainer = linkContainer;
    this.view2 = view2;
    this.warnContent = warnContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginWarnDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is passed as false so inflate returns the layout root, not parent. addView then
   * attaches it only when attachToParent is true, which needs a non-null parent.
   */
  @NonNull
  public static LoginWarnDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.login_warn_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginWarnDialogBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view; id then holds its resource id.
    int id;
    // Lookups run in the order agree, disagree, imageView3, link_container, view2, warnContent,
    // and this order decides which id is reported when several are absent.
    missingId: {
      id = R.id.agree;
      TextView agree = ViewBindings.findChildViewById(rootView, id);
      if (agree == null) {
        break missingId;
      }

      id = R.id.disagree;
      TextView disagree = ViewBindings.findChildViewById(rootView, id);
      if (disagree == null) {
        break missingId;
      }

      id = R.id.imageView3;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.link_container;
      LinearLayout linkContainer = ViewBindings.findChildViewById(rootView, id);
      if (linkContainer == null) {
        break missingId;
      }

      id = R.id.view2;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      id = R.id.warnContent;
      TextView warnContent = ViewBindings.findChildViewById(rootView, id);
      if (warnContent == null) {
        break missingId;
      }

      // The cast holds only when the layout root is a LinearLayout; otherwise it throws
      // ClassCastException.
      return new LoginWarnDialogBinding((LinearLayout) rootView, agree, disagree, imageView3,
          linkContainer, view2, warnContent);
    }
    // If both agree and view2 are absent, the block breaks at agree first, so the message carries
    // the resource name of agree and view2 is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
