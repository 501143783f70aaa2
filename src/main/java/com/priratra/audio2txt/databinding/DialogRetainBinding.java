/*
 * Holds typed references to the children of the dialog_retain layout so callers can reach them
 * without repeated lookups. Either inflate overload builds the view tree and hands its root to
 * bind. bind finds the nine required children in a fixed order and passes them, with the root, to
 * the private constructor. Every field is final and set once there, so an instance always
 * describes one complete view tree. A missing child stops bind with a NullPointerException that
 * names the resource, instead of leaving a null field.
 */
package com.priratra.audio2txt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priratra.audio2txt.R;

public final class DialogRetainBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and exposed through getRoot; it is typed as
   * LinearLayout because bind casts the root to that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout ali;

  @NonNull
  public final ImageView aliCheckbox;

  @NonNull
  public final ImageView close;

  @NonNull
  public final ImageView pay;

  @NonNull
  public final LinearLayout payMethod;

  @NonNull
  public final ImageView saleBg;

  @NonNull
  public final ImageView saleMsg;

  @NonNull
  public final LinearLayout wx;

  @NonNull
  public final ImageView wxCheckbox;

  /**
   * Private, so the only way to get an instance is bind, which has already checked every argument
   * for null.
   */
  private DialogRetainBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout ali,
      @NonNull ImageView aliCheckbox, @NonNull ImageView close, @NonNull ImageView pay,
      @NonNull LinearLayout payMethod, @NonNull ImageView saleBg, @NonNull ImageView saleMsg,
      @NonNull LinearLayout wx, @NonNull ImageView wxCheckbox) {
    this.rootView = rootView;
    this.ali = ali;
    this.aliCheckbox = aliCheckbox;
    this.close = close;
    this.pay = pay;
    this.payMethod = payMethod;
    this.saleBg = saleBg;
    this.saleMsg = saleMsg;
    this.wx = wx;
    this.wxCheckbox = wxCheckbox;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRetainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout parameters from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRetainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root's layout parameters are resolved against it, but attaching
    // is left to the explicit addView below; when attachToParent is true the parent must not be
    // null, since addView is called on it.
    View root = inflater.inflate(R.layout.dialog_retain, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRetainBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out so its ID can be reported.
    int id;
    // Each id is assigned before its lookup, so on a break id still holds the ID that failed; if
    // both aliCheckbox and wx were missing, only aliCheckbox would be reported, because it is
    // checked first.
    missingId: {
      id = R.id.ali;
      // Lookups search the root's children and their descendants, not the root itself, and find
      // nothing if the root is not a ViewGroup.
      LinearLayout ali = ViewBindings.findChildViewById(rootView, id);
      if (ali == null) {
        break missingId;
      }

      id = R.id.aliCheckbox;
      ImageView aliCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (aliCheckbox == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.pay;
      ImageView pay = ViewBindings.findChildViewById(rootView, id);
      if (pay == null) {
        break missingId;
      }

      id = R.id.payMethod;
      LinearLayout payMethod = ViewBindings.findChildViewById(rootView, id);
      if (payMethod == null) {
        break missingId;
      }

      id = R.id.saleBg;
      ImageView saleBg = ViewBindings.findChildViewById(rootView, id);
      if (saleBg == null) {
        break missingId;
      }

      id = R.id.saleMsg;
      ImageView saleMsg = ViewBindings.findChildViewById(rootView, id);
      if (saleMsg == null) {
        break missingId;
      }

      id = R.id.wx;
      LinearLayout wx = ViewBindings.findChildViewById(rootView, id);
      if (wx == null) {
        break missingId;
      }

      id = R.id.wxCheckbox;
      ImageView wxCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (wxCheckbox == null) {
        break missingId;
      }

      // Reached only when all nine lookups found a view; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new DialogRetainBinding((LinearLayout) rootView, ali, aliCheckbox, close, pay,
          payMethod, saleBg, saleMsg, wx, wxCheckbox);
    }
    // getResourceName turns the numeric ID into a readable name of the form package:type/entry, so
    // a missing aliCheckbox is reported as package:id/aliCheckbox.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
