/*
 * Binds the dialog_bottom_sheet_selector_language layout: a LinearLayout root plus four TextView
 * fields looked up by id. Both inflate overloads inflate the layout unattached and pass its root
 * to bind. bind checks the four ids in a fixed order and throws a NullPointerException naming the
 * first one it cannot find, so every public field of a returned instance is non-null.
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

public final class DialogBottomSheetSelectorLanguageBinding implements ViewBinding {
  /**
   * getRoot returns this so the caller can install the whole inflated tree.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvChinese;

  @NonNull
  public final TextView tvChineseEnglish;

  @NonNull
  public final TextView tvDialect;

  @NonNull
  public final TextView tvEnglish;

  private DialogBottomSheetSelectorLanguageBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvChinese, @NonNull TextView tvChineseEnglish, @NonNull TextView tvDialect,
      @NonNull TextView tvEnglish) {
    this.rootView = rootView;
    this.tvChinese = tvChinese;
    this.tvChineseEnglish = tvChineseEnglish;
    this.tvDialect = tvDialect;
    this.tvEnglish = tvEnglish;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomSheetSelectorLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into LayoutParams; the
    // three-argument form, given a parent and false, keeps them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomSheetSelectorLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_bottom_sheet_selector_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomSheetSelectorLanguageBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.tv_chinese;
      TextView tvChinese = ViewBindings.findChildViewById(rootView, id);
      if (tvChinese == null) {
        break missingId;
      }

      id = R.id.tv_chinese_english;
      TextView tvChineseEnglish = ViewBindings.findChildViewById(rootView, id);
      if (tvChineseEnglish == null) {
        break missingId;
      }

      id = R.id.tv_dialect;
      TextView tvDialect = ViewBindings.findChildViewById(rootView, id);
      if (tvDialect == null) {
        break missingId;
      }

      id = R.id.tv_english;
      TextView tvEnglish = ViewBindings.findChildViewById(rootView, id);
      if (tvEnglish == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded. The cast requires the layout root to be a
      // LinearLayout.
      return new DialogBottomSheetSelectorLanguageBinding((LinearLayout) rootView, tvChinese,
          tvChineseEnglish, tvDialect, tvEnglish);
    }
    // id still holds the id of the lookup that broke out. For example, it is R.id.tv_dialect if
    // the first two views exist and the third does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
