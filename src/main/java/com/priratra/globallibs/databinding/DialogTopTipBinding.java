/*
 * Holds typed references to the views of the dialog_top_tip layout under a FrameLayout root: a
 * CardView, a LinearLayout and two TextViews, exposed as cd, etName, msg and title. The inflate
 * overloads and bind share one path: inflate produces the tree, then bind finds each child and
 * builds the instance. Every public field is non-null once construction succeeds.
 */
package com.priratra.globallibs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priratra.globallibs.R;

public final class DialogTopTipBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CardView cd;

  @NonNull
  public final LinearLayout etName;

  @NonNull
  public final TextView msg;

  @NonNull
  public final TextView title;

  private DialogTopTipBinding(@NonNull FrameLayout rootView, @NonNull CardView cd,
      @NonNull LinearLayout etName, @NonNull TextView msg, @NonNull TextView title) {
    this.rootView = rootView;
    this.cd = cd;
    this.etName = etName;
    this.msg = msg;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTopTipBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTopTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent set to false keeps the return value the FrameLayout root;
    // parent, when given, is only used for layout params.
    View root = inflater.inflate(R.layout.dialog_top_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTopTipBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Lookups run in field order: cd, et_name, msg, title. The first one that returns null leaves
    // id at its ID, and the code after the block turns that ID into a resource name for the
    // exception message.
    missingId: {
      id = R.id.cd;
      CardView cd = ViewBindings.findChildViewById(rootView, id);
      if (cd == null) {
        break missingId;
      }

      id = R.id.et_name;
      LinearLayout etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.msg;
      TextView msg = ViewBindings.findChildViewById(rootView, id);
      if (msg == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires the root handed to bind to be a FrameLayout, or a ClassCastException is
      // thrown.
      return new DialogTopTipBinding((FrameLayout) rootView, cd, etName, msg, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
