/*
 * Binds the fragment_duration_purchase layout, whose LinearLayout root holds a single required
 * RecyclerView. inflate builds the tree and passes it to bind. bind also serves roots inflated
 * elsewhere, and it either returns a binding whose durationCard is set or throws naming the
 * missing id.
 */
package com.priratra.audio2txt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priratra.audio2txt.R;

public final class FragmentDurationPurchaseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView durationCard;

  private FragmentDurationPurchaseBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView durationCard) {
    this.rootView = rootView;
    this.durationCard = durationCard;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDurationPurchaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDurationPurchaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_duration_purchase, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDurationPurchaseBinding bind(@NonNull View rootView) {
    // Looks up each required child view; breaks out with the id of the first one missing.
    int id;
    missingId: {
      id = R.id.duration_card;
      // The search covers the root's descendants. If the view with this id is not a RecyclerView,
      // the generic assignment throws ClassCastException instead of returning null.
      RecyclerView durationCard = ViewBindings.findChildViewById(rootView, id);
      if (durationCard == null) {
        break missingId;
      }

      return new FragmentDurationPurchaseBinding((LinearLayout) rootView, durationCard);
    }
    // With only one lookup, id here is always R.id.duration_card.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
