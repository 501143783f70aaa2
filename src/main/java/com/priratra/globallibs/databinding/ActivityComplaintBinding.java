/*
 * Gives typed access to the complaint layout, whose root is a LinearLayout with eighteen required
 * descendants. Five of them are LinearLayouts, each with an ImageView whose id adds _sel; the rest
 * are EditTexts, TextViews and a few other views. Each inflate overload builds the tree and passes
 * it to bind, which finds every id in a fixed order and calls the private constructor only after
 * all of them are found. The fields are final and set once, so a binding stays tied to the one
 * view tree it was built from.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priratra.globallibs.R;

public final class ActivityComplaintBinding implements ViewBinding {
  /**
   * This is the same object as the View passed to bind, kept as a LinearLayout and returned by
   * getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout adverse;

  @NonNull
  public final ImageView adverseSel;

  @NonNull
  public final ImageView back;

  /**
   * Typed only as View, so any view class under id bar is accepted.
   */
  @NonNull
  public final View bar;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final EditText contact;

  @NonNull
  public final TextView contactText;

  @NonNull
  public final LinearLayout other;

  @NonNull
  public final ImageView otherSel;

  @NonNull
  public final EditText particulars;

  @NonNull
  public final TextView particularsText;

  @NonNull
  public final LinearLayout pron;

  @NonNull
  public final ImageView pronSel;

  @NonNull
  public final TextView submit;

  @NonNull
  public final LinearLayout violate;

  @NonNull
  public final ImageView violateSel;

  @NonNull
  public final LinearLayout violent;

  @NonNull
  public final ImageView violentSel;

  /**
   * Private and reached only through bind, which null-checks every argument first. Many arguments
   * share a type, so a swapped pair would still compile; the order must match the call in bind.
   */
  private ActivityComplaintBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout adverse,
      @NonNull ImageView adverseSel, @NonNull ImageView back, @NonNull View bar,
      @NonNull TextView cancel, @NonNull EditText contact, @NonNull TextView contactText,
      @NonNull LinearLayout other, @NonNull ImageView otherSel, @NonNull EditText particulars,
      @NonNull TextView particularsText, @NonNull LinearLayout pron, @NonNull ImageView pronSel,
      @NonNull TextView submit, @NonNull LinearLayout violate, @NonNull ImageView violateSel,
      @NonNull LinearLayout violent, @NonNull ImageView violentSel) {
    this.rootView = rootView;
    this.adverse = adverse;
    this.adverseSel = adverseSel;
    this.back = back;
    this.bar = bar;
    this.cancel = cancel;
    this.contact = contact;
    this.contactText = contactText;
    this.other = other;
    this.otherSel = otherSel;
    this.particulars = particulars;
    this.particularsText = particularsText;
    this.pron = pron;
    this.pronSel = pronSel;
    this.submit = submit;
    this.violate = violate;
    this.violateSel = violateSel;
    this.violent = violent;
    this.violentSel = violentSel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityComplaintBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout_ attributes on the root are not applied, and the view stays detached
    // until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityComplaintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params; false defers attaching to the addView below.
    // A true flag needs a non-null parent, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_complaint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityComplaintBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Lookups run in field order, so if several ids are absent the exception names the first one
      // reached, for example adverse before adverse_sel.
      id = R.id.adverse;
      LinearLayout adverse = ViewBindings.findChildViewById(rootView, id);
      if (adverse == null) {
        break missingId;
      }

      id = R.id.adverse_sel;
      ImageView adverseSel = ViewBindings.findChildViewById(rootView, id);
      if (adverseSel == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.bar;
      // Because the target type is View, this assignment cannot fail on type. The typed lookups
      // around it throw ClassCastException if their id belongs to a view of another class.
      View bar = ViewBindings.findChildViewById(rootView, id);
      if (bar == null) {
        break missingId;
      }

      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.contact;
      EditText contact = ViewBindings.findChildViewById(rootView, id);
      if (contact == null) {
        break missingId;
      }

      id = R.id.contact_text;
      TextView contactText = ViewBindings.findChildViewById(rootView, id);
      if (contactText == null) {
        break missingId;
      }

      id = R.id.other;
      LinearLayout other = ViewBindings.findChildViewById(rootView, id);
      if (other == null) {
        break missingId;
      }

      id = R.id.other_sel;
      ImageView otherSel = ViewBindings.findChildViewById(rootView, id);
      if (otherSel == null) {
        break missingId;
      }

      id = R.id.particulars;
      EditText particulars = ViewBindings.findChildViewById(rootView, id);
      if (particulars == null) {
        break missingId;
      }

      id = R.id.particulars_text;
      TextView particularsText = ViewBindings.findChildViewById(rootView, id);
      if (particularsText == null) {
        break missingId;
      }

      id = R.id.pron;
      LinearLayout pron = ViewBindings.findChildViewById(rootView, id);
      if (pron == null) {
        break missingId;
      }

      id = R.id.pron_sel;
      ImageView pronSel = ViewBindings.findChildViewById(rootView, id);
      if (pronSel == null) {
        break missingId;
      }

      id = R.id.submit;
      TextView submit = ViewBindings.findChildViewById(rootView, id);
      if (submit == null) {
        break missingId;
      }

      id = R.id.violate;
      LinearLayout violate = ViewBindings.findChildViewById(rootView, id);
      if (violate == null) {
        break missingId;
      }

      id = R.id.violate_sel;
      ImageView violateSel = ViewBindings.findChildViewById(rootView, id);
      if (violateSel == null) {
        break missingId;
      }

      id = R.id.violent;
      LinearLayout violent = ViewBindings.findChildViewById(rootView, id);
      if (violent == null) {
        break missingId;
      }

      id = R.id.violent_sel;
      ImageView violentSel = ViewBindings.findChildViewById(rootView, id);
      if (violentSel == null) {
        break missingId;
      }

      // The root must be a LinearLayout. Any other root class throws ClassCastException here,
      // after all eighteen lookups have succeeded.
      return new ActivityComplaintBinding((LinearLayout) rootView, adverse, adverseSel, back, bar,
          cancel, contact, contactText, other, otherSel, particulars, particularsText, pron,
          pronSel, submit, violate, violateSel, violent, violentSel);
    }
    // getResourceName turns the numeric id into package:type/name text, so a missing submit view
    // gives a message ending in :id/submit.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing keeps the @NonNull contract of bind; a caller that must cope with a layout lacking
    // one of these ids has to catch this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
