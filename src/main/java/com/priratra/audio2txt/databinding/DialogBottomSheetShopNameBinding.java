/*
 * Binds the dialog_bottom_sheet_shop_name layout: a LinearLayout root and three TextView fields.
 * Either inflate overload inflates the layout without attaching it, adds it to the parent if
 * asked, then calls bind. bind resolves the three ids in order and throws a NullPointerException
 * naming the first one that is missing.
 */
package com.priratra.audio2txt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priratra.audio2txt.R;

public final class DialogBottomSheetShopNameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The three TextView fields are set once in the constructor and cannot be reassigned; the views
   * can still be changed through their own setters.
   */
  @NonNull
  public final TextView tvShopNameBig;

  @NonNull
  public final TextView tvShopNameSmall;

  @NonNull
  public final TextView tvShopNameStandard;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private DialogBottomSheetShopNameBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvShopNameBig, @NonNull TextView tvShopNameSmall,
      @NonNull TextView tvShopNameStandard) {
    this.rootView = rootView;
    this.tvShopNameBig = tvShopNameBig;
    this.tvShopNameSmall = tvShopNameSmall;
    this.tvShopNameStandard = tvShopNameStandard;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomSheetShopNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomSheetShopNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_bottom_sheet_shop_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomSheetShopNameBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // The lookup order is big, small, standard, and only this order decides which id appears in
      // the exception.
      id = R.id.tv_shop_name_big;
      TextView tvShopNameBig = ViewBindings.findChildViewById(rootView, id);
      if (tvShopNameBig == null) {
        break missingId;
      }

      id = R.id.tv_shop_name_small;
      TextView tvShopNameSmall = ViewBindings.findChildViewById(rootView, id);
      if (tvShopNameSmall == null) {
        break missingId;
      }

      id = R.id.tv_shop_name_standard;
      TextView tvShopNameStandard = ViewBindings.findChildViewById(rootView, id);
      if (tvShopNameStandard == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root element is not a LinearLayout.
      return new DialogBottomSheetShopNameBinding((LinearLayout) rootView, tvShopNameBig,
          tvShopNameSmall, tvShopNameStandard);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
