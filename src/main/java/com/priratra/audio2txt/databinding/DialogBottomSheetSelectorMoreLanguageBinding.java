/*
 * Binds a layout whose only required child is a RecyclerView, held next to the LinearLayout root.
 * inflate builds the tree unattached and passes it to bind. bind looks up that single id and
 * throws a NullPointerException with its resource name when the view is absent.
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

public final class DialogBottomSheetSelectorMoreLanguageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Only the view is held here; nothing in this class sets an adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView rcItemSelectorLanguage;

  private DialogBottomSheetSelectorMoreLanguageBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rcItemSelectorLanguage) {
    this.rootView = rootView;
    this.rcItemSelectorLanguage = rcItemSelectorLanguage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomSheetSelectorMoreLanguageBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomSheetSelectorMoreLanguageBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the root's layout params can be built from it. Attaching is done by
    // addView below, so the view returned to bind is the layout root.
    View root = inflater.inflate(R.layout.dialog_bottom_sheet_selector_more_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomSheetSelectorMoreLanguageBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.rc_item_selector_language;
      RecyclerView rcItemSelectorLanguage = ViewBindings.findChildViewById(rootView, id);
      if (rcItemSelectorLanguage == null) {
        break missingId;
      }

      return new DialogBottomSheetSelectorMoreLanguageBinding((LinearLayout) rootView,
          rcItemSelectorLanguage);
    }
    // With only one lookup, the message can name only rc_item_selector_language.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
