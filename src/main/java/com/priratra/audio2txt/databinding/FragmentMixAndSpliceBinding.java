/*
 * Gives typed access to the tree inflated from R.layout.fragment_mix_and_splice: a LinearLayout
 * root with back, recycler, start and title views. inflate creates and optionally attaches the
 * tree, and bind checks the four ids in that order before calling the private constructor. A
 * missing id produces a NullPointerException naming it, so callers never see a partly bound
 * object.
 */
package com.priratra.audio2txt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priratra.audio2txt.R;

/**
 * Holds strong references to all four views, so keeping the binding keeps the whole tree alive.
 */
public final class FragmentMixAndSpliceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  /**
   * Only the RecyclerView itself is bound; adapter and layout manager setup are left to the code
   * that uses this binding.
   */
  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final TextView start;

  @NonNull
  public final TextView title;

  private FragmentMixAndSpliceBinding(@NonNull LinearLayout rootView, @NonNull ImageView back,
      @NonNull RecyclerView recycler, @NonNull TextView start, @NonNull TextView title) {
    this.rootView = rootView;
    this.back = back;
    this.recycler = recycler;
    this.start = start;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMixAndSpliceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMixAndSpliceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params; the root is added to it separately below,
    // which throws if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.fragment_mix_and_splice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMixAndSpliceBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing id is reported below.
    int id;
    // Lookups search the root's descendants, not the root itself. A break exits with id holding
    // the failed value, so a missing title is reported as com.priratra.audio2txt:id/title.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.recycler;
      // The typed assignment casts the result, so a non-RecyclerView under this id fails with
      // ClassCastException rather than through the missing-id path.
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.start;
      TextView start = ViewBindings.findChildViewById(rootView, id);
      if (start == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Every lookup succeeded; the root must also be a LinearLayout or this cast throws.
      return new FragmentMixAndSpliceBinding((LinearLayout) rootView, back, recycler, start, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
