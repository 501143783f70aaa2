/*
 * Binds the dialog_selector_google_language layout, a LinearLayout holding four TextViews, to
 * final fields so callers can set text or listeners on them directly. Both inflate overloads end
 * in bind. bind resolves the TextViews in declaration order and throws a NullPointerException
 * naming the first one that is absent. An instance therefore never holds a null field.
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

public final class DialogSelectorGoogleLanguageBinding implements ViewBinding {
  /**
   * Returned by getRoot; this is the view a caller attaches or displays, and the four TextViews
   * sit beneath it.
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

  /**
   * Only bind calls this, after confirming that each TextView exists.
   */
  private DialogSelectorGoogleLanguageBinding(@NonNull LinearLayout rootView,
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
  public static DialogSelectorGoogleLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectorGoogleLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent but false for attaching keeps the returned view the layout root and lets
    // addView below do the attaching, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_selector_google_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectorGoogleLanguageBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out so its ID can be reported.
    int id;
    // A view found under a matching ID but of another class fails the assignment to a TextView
    // local with ClassCastException, not with a break.
    missingId: {
      id = R.id.tv_chinese;
      // The search covers the root's descendants but not the root itself.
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

      // Reached only when all four were found; the root must be a LinearLayout for the cast to
      // succeed.
      return new DialogSelectorGoogleLanguageBinding((LinearLayout) rootView, tvChinese,
          tvChineseEnglish, tvDialect, tvEnglish);
    }
    // For example, a layout lacking tv_dialect gets past the first two checks and reports the name
    // of R.id.tv_dialect.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
