/*
 * Binds the item_hot_issues layout, whose FrameLayout root holds two text views and a plain View
 * used as a bottom border. inflate creates the tree and passes it to bind. bind finds
 * bottomBorder, issues and number in that order, and either returns a binding with all three or
 * throws with the resource name of the first absent one.
 */
package com.priratra.globallibs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priratra.globallibs.R;

public final class ItemHotIssuesBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed only as View, so a widget of any class with this id satisfies the lookup.
   */
  @NonNull
  public final View bottomBorder;

  @NonNull
  public final TextView issues;

  @NonNull
  public final TextView number;

  private ItemHotIssuesBinding(@NonNull FrameLayout rootView, @NonNull View bottomBorder,
      @NonNull TextView issues, @NonNull TextView number) {
    this.rootView = rootView;
    this.bottomBorder = bottomBorder;
    this.issues = issues;
    this.number = number;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHotIssuesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHotIssuesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent for its layout params but attached only on request. The
    // one-argument overload passes null and false, so the root then carries no parent-derived
    // layout params.
    View root = inflater.inflate(R.layout.item_hot_issues, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHotIssuesBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.bottomBorder;
      View bottomBorder = ViewBindings.findChildViewById(rootView, id);
      if (bottomBorder == null) {
        break missingId;
      }

      id = R.id.issues;
      TextView issues = ViewBindings.findChildViewById(rootView, id);
      if (issues == null) {
        break missingId;
      }

      id = R.id.number;
      TextView number = ViewBindings.findChildViewById(rootView, id);
      if (number == null) {
        break missingId;
      }

      // The cast assumes a FrameLayout root; a different root type throws ClassCastException.
      return new ItemHotIssuesBinding((FrameLayout) rootView, bottomBorder, issues, number);
    }
    // Example: if number is absent, id holds R.id.number here and the message ends with
    // "id/number".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
