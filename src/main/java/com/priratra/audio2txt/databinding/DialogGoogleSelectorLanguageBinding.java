/*
 * Maps dialog_google_selector_language to typed fields. inflate builds the tree and passes its
 * root to bind, which looks up back, recyclerView and search in that order and calls the private
 * constructor only when all three are found. The root is cast to LinearLayout and returned by
 * getRoot. The binding itself does not set up the grid or the search field.
 */
package com.priratra.audio2txt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priratra.audio2txt.R;

/**
 * View binding for dialog_google_selector_language: a back button, a search field and the
 * language grid. Every field is required, so bind throws rather than leaving one null.
 */
public final class DialogGoogleSelectorLanguageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final EditText search;

  private DialogGoogleSelectorLanguageBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView back, @NonNull RecyclerView recyclerView, @NonNull EditText search) {
    this.rootView = rootView;
    this.back = back;
    this.recyclerView = recyclerView;
    this.search = search;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGoogleSelectorLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGoogleSelectorLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the new root comes back, then attached by hand when
    // asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_google_selector_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGoogleSelectorLanguageBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // With back found and recyclerView missing, id is R.id.recyclerView when the break leaves the
    // block, so the message names the grid and search is never looked up.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.search;
      EditText search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayout.
      return new DialogGoogleSelectorLanguageBinding((LinearLayout) rootView, back, recyclerView,
          search);
    }
    // Only reached by a break, and the name is in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
