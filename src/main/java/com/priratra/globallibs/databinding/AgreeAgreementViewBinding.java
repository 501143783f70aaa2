/*
 * Binds the agree_agreement_view layout, which consists of an image used as a checkbox and four
 * text views inside a LinearLayout root. inflate builds the tree and passes it to bind; bind finds
 * each view, and if one is missing it throws with that view's name instead of returning a binding.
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

public final class AgreeAgreementViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * An ImageView rather than a CheckBox, so no checked state is kept by the widget, and this
   * binding stores no state of its own either.
   */
  @NonNull
  public final ImageView checkbox;

  @NonNull
  public final TextView customTextView1;

  @NonNull
  public final TextView customTextView2;

  @NonNull
  public final TextView customTextView3;

  @NonNull
  public final TextView customTextView4;

  /**
   * Private and reached only from bind, which passes the four text views in numeric order, 1
   * through 4.
   */
  private AgreeAgreementViewBinding(@NonNull LinearLayout rootView, @NonNull ImageView checkbox,
      @NonNull TextView customTextView1, @NonNull TextView customTextView2,
      @NonNull TextView customTextView3, @NonNull TextView customTextView4) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.customTextView1 = customTextView1;
    this.customTextView2 = customTextView2;
    this.customTextView3 = customTextView3;
    this.customTextView4 = customTextView4;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AgreeAgreementViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AgreeAgreementViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that the addView below is the only place this method attaches the root.
    View root = inflater.inflate(R.layout.agree_agreement_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AgreeAgreementViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups stop at the first missing view; id keeps that view's ID, and only the first failure
    // is ever reported.
    missingId: {
      id = R.id.checkbox;
      ImageView checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.custom_text_view1;
      TextView customTextView1 = ViewBindings.findChildViewById(rootView, id);
      if (customTextView1 == null) {
        break missingId;
      }

      id = R.id.custom_text_view2;
      TextView customTextView2 = ViewBindings.findChildViewById(rootView, id);
      if (customTextView2 == null) {
        break missingId;
      }

      id = R.id.custom_text_view3;
      TextView customTextView3 = ViewBindings.findChildViewById(rootView, id);
      if (customTextView3 == null) {
        break missingId;
      }

      id = R.id.custom_text_view4;
      TextView customTextView4 = ViewBindings.findChildViewById(rootView, id);
      if (customTextView4 == null) {
        break missingId;
      }

      // Expects a LinearLayout root; any other root type throws ClassCastException here instead of
      // producing the NullPointerException below.
      return new AgreeAgreementViewBinding((LinearLayout) rootView, checkbox, customTextView1,
          customTextView2, customTextView3, customTextView4);
    }
    // For example, a missing custom_text_view3 yields a message ending in a name of the form
    // package:id/custom_text_view3.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
