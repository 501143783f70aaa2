/*
 * Gives typed access to the seventeen views of R.layout.dialog_report. inflate builds the layout
 * and passes its root to bind; bind looks up every view by id, in the order of the fields, and
 * returns a binding only when all are present, otherwise it throws naming the first id it could
 * not find. The binding sets no text, listeners or selection state; callers do that through the
 * public fields.
 */
package com.priratra.globallibs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priratra.globallibs.R;

/**
 * Holds the views of R.layout.dialog_report: five category rows each with its selection mark, the
 * details and contact inputs with their length counters, and the back, cancel and submit buttons.
 */
public final class DialogReportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each category row (adverse, other, pron, violate, violent) is a LinearLayout bound next to its
   * ImageView with the Sel suffix; the two are separate fields and nothing here links them.
   */
  @NonNull
  public final LinearLayout adverse;

  @NonNull
  public final ImageView adverseSel;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView cancel;

  /**
   * contact and particulars are the two EditTexts; contactText and particularsText are plain
   * TextViews bound alongside them and hold no reference to them.
   */
  @NonNull
  public final EditText contact;

  @NonNull
  public final TextView contactText;

  @NonNull
  public final LinearLayout other;

  @NonNull
  public final ImageView otherSel;

  @NonNull
  public final EditText particulars;

  @NonNull
  public final TextView particularsText;

  @NonNull
  public final LinearLayout pron;

  @NonNull
  public final ImageView pronSel;

  @NonNull
  public final TextView submit;

  @NonNull
  public final LinearLayout violate;

  @NonNull
  public final ImageView violateSel;

  @NonNull
  public final LinearLayout violent;

  @NonNull
  public final ImageView violentSel;

  /**
   * Private: instances come only from bind, which has checked that every argument is non-null.
   */
  private DialogReportBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout adverse,
      @NonNull ImageView adverseSel, @NonNull ImageView back, @NonNull TextView cancel,
      @NonNull EditText contact, @NonNull TextView contactText, @NonNull LinearLayout other,
      @NonNull ImageView otherSel, @NonNull EditText particulars,
      @NonNull TextView particularsText, @NonNull LinearLayout pron, @NonNull ImageView pronSel,
      @NonNull TextView submit, @NonNull LinearLayout violate, @NonNull ImageView violateSel,
      @NonNull LinearLayout violent, @NonNull ImageView violentSel) {
    this.rootView = rootView;
    this.adverse = adverse;
    this.adverseSel = adverseSel;
    this.back = back;
    this.cancel = cancel;
    this.contact = contact;
    this.contactText = contactText;
    this.other = other;
    this.otherSel = otherSel;
    this.particulars = particulars;
    this.particularsText = particularsText;
    this.pron = pron;
    this.pronSel = pronSel;
    this.submit = submit;
    this.violate = violate;
    this.violateSel = violateSel;
    this.violent = violent;
    this.violentSel = violentSel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogReportBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false: the root is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to inflate, so the parent only supplies layout params;
    // attaching happens by hand below, and true with a null parent throws NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.dialog_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogReportBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view; id then holds its resource id.
    int id;
    missingId: {
      id = R.id.adverse;
      // findChildViewById searches the views under rootView, not rootView itself, and returns null
      // when nothing matches.
      LinearLayout adverse = ViewBindings.findChildViewById(rootView, id);
      if (adverse == null) {
        break missingId;
      }

      id = R.id.adverse_sel;
      ImageView adverseSel = ViewBindings.findChildViewById(rootView, id);
      if (adverseSel == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.contact;
      // The lookup is generic, so if the layout gave this id to a plain TextView the cast to
      // EditText fails with ClassCastException at this assignment.
      EditText contact = ViewBindings.findChildViewById(rootView, id);
      if (contact == null) {
        break missingId;
      }

      id = R.id.contact_text;
      TextView contactText = ViewBindings.findChildViewById(rootView, id);
      if (contactText == null) {
        break missingId;
      }

      id = R.id.other;
      LinearLayout other = ViewBindings.findChildViewById(rootView, id);
      if (other == null) {
        break missingId;
      }

      id = R.id.other_sel;
      ImageView otherSel = ViewBindings.findChildViewById(rootView, id);
      if (otherSel == null) {
        break missingId;
      }

      id = R.id.particulars;
      EditText particulars = ViewBindings.findChildViewById(rootView, id);
      if (particulars == null) {
        break missingId;
      }

      id = R.id.particulars_text;
      TextView particularsText = ViewBindings.findChildViewById(rootView, id);
      if (particularsText == null) {
        break missingId;
      }

      id = R.id.pron;
      LinearLayout pron = ViewBindings.findChildViewById(rootView, id);
      if (pron == null) {
        break missingId;
      }

      id = R.id.pron_sel;
      ImageView pronSel = ViewBindings.findChildViewById(rootView, id);
      if (pronSel == null) {
        break missingId;
      }

      id = R.id.submit;
      TextView submit = ViewBindings.findChildViewById(rootView, id);
      if (submit == null) {
        break missingId;
      }

      id = R.id.violate;
      LinearLayout violate = ViewBindings.findChildViewById(rootView, id);
      if (violate == null) {
        break missingId;
      }

      id = R.id.violate_sel;
      ImageView violateSel = ViewBindings.findChildViewById(rootView, id);
      if (violateSel == null) {
        break missingId;
      }

      id = R.id.violent;
      LinearLayout violent = ViewBindings.findChildViewById(rootView, id);
      if (violent == null) {
        break missingId;
      }

      id = R.id.violent_sel;
      ImageView violentSel = ViewBindings.findChildViewById(rootView, id);
      if (violentSel == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups succeeded. The cast needs the layout's root to be
      // a LinearLayout; any other root throws ClassCastException.
      return new DialogReportBinding((LinearLayout) rootView, adverse, adverseSel, back, cancel,
          contact, contactText, other, otherSel, particulars, particularsText, pron, pronSel,
          submit, violate, violateSel, violent, violentSel);
    }
    // Only the first missing id is reported: if particulars and submit were both absent, id would
    // hold R.id.particulars and the message would name that entry, and submit's absence would show
    // only after particulars is restored.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
