/*
 * Binds the views of the fragment_text_to_speech layout to typed fields. inflate builds the layout
 * and passes its root to bind, which looks up thirty-five child views by id in field declaration
 * order and calls the private constructor only if all of them are found. The first null lookup
 * stops bind with a NullPointerException naming that id, so a returned instance never holds a null
 * field. The binding keeps no state beyond these final references, and getRoot hands back the
 * LinearLayout root that every view was found under.
 */
package com.priratra.audio2txt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priratra.audio2txt.R;

public final class FragmentTextToSpeechBinding implements ViewBinding {
  /**
   * Reachable only through getRoot; the LinearLayout type is guaranteed by the cast at the end of
   * bind, not by any lookup.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  /**
   * One of seven ConstraintLayout fields (bgm, constraintLayout, emo, seekbarText, synthetic,
   * tone, trial); each is found under its own id, separate from the root.
   */
  @NonNull
  public final ConstraintLayout bgm;

  @NonNull
  public final TextView clear;

  @NonNull
  public final ConstraintLayout constraintLayout;

  /**
   * The only EditText among the bound views, so the view under R.id.edit must be an EditText or a
   * subclass of it.
   */
  @NonNull
  public final EditText edit;

  @NonNull
  public final ConstraintLayout emo;

  @NonNull
  public final ImageView emoRightArrow;

  @NonNull
  public final TextView emoText;

  @NonNull
  public final TextView emoType;

  @NonNull
  public final ImageView imageView6;

  @NonNull
  public final TextView intonation;

  /**
   * One of three SeekBar fields, together with rateSeekBar and volumeSeekBar; each is looked up
   * separately by its own id.
   */
  @NonNull
  public final SeekBar intonationSeekBar;

  @NonNull
  public final TextView intonationValue;

  /**
   * Bound from the snake_case id model_text; it is the only id in this binding whose name differs
   * from its field name.
   */
  @NonNull
  public final LinearLayout modelText;

  @NonNull
  public final TextView paste;

  @NonNull
  public final SeekBar rateSeekBar;

  @NonNull
  public final TextView rateValue;

  @NonNull
  public final ImageView rightArrow1;

  @NonNull
  public final ConstraintLayout seekbarText;

  @NonNull
  public final TextView select;

  @NonNull
  public final ConstraintLayout synthetic;

  @NonNull
  public final TextView textRate;

  @NonNull
  public final TextView textTone;

  @NonNull
  public final TextView textTotal;

  @NonNull
  public final TextView textView7;

  @NonNull
  public final TextView textVolume;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView toSubscribe;

  @NonNull
  public final ConstraintLayout tone;

  /**
   * toneCategoryRecycler and toneRecycler are the only two RecyclerView fields; bind checks
   * toneCategoryRecycler first.
   */
  @NonNull
  public final RecyclerView toneCategoryRecycler;

  @NonNull
  public final RecyclerView toneRecycler;

  @NonNull
  public final ConstraintLayout trial;

  @NonNull
  public final TextView trialText;

  @NonNull
  public final SeekBar volumeSeekBar;

  @NonNull
  public final TextView volumeValue;

  /**
   * Private and called only from bind once all thirty-five lookups succeed. Long runs of
   * same-typed parameters, such as the seven TextViews from textRate through toSubscribe, mean a
   * reordered argument still compiles but wires a field to the wrong view, so this order must
   * match bind's call exactly.
   */
  private FragmentTextToSpeechBinding(@NonNull LinearLayout rootView, @NonNull ImageView back,
      @NonNull ConstraintLayout bgm, @NonNull TextView clear,
      @NonNull ConstraintLayout constraintLayout, @NonNull EditText edit,
      @NonNull ConstraintLayout emo, @NonNull ImageView emoRightArrow, @NonNull TextView emoText,
      @NonNull TextView emoType, @NonNull ImageView imageView6, @NonNull TextView intonation,
      @NonNull SeekBar intonationSeekBar, @NonNull TextView intonationValue,
      @NonNull LinearLayout modelText, @NonNull TextView paste, @NonNull SeekBar rateSeekBar,
      @NonNull TextView rateValue, @NonNull ImageView rightArrow1,
      @NonNull ConstraintLayout seekbarText, @NonNull TextView select,
      @NonNull ConstraintLayout synthetic, @NonNull TextView textRate, @NonNull TextView textTone,
      @NonNull TextView textTotal, @NonNull TextView textView7, @NonNull TextView textVolume,
      @NonNull TextView title, @NonNull TextView toSubscribe, @NonNull ConstraintLayout tone,
      @NonNull RecyclerView toneCategoryRecycler, @NonNull RecyclerView toneRecycler,
      @NonNull ConstraintLayout trial, @NonNull TextView trialText,
      @NonNull SeekBar volumeSeekBar, @NonNull TextView volumeValue) {
    this.rootView = rootView;
    this.back = back;
    this.bgm = bgm;
    this.clear = clear;
    this.constraintLayout = constraintLayout;
    this.edit = edit;
    this.emo = emo;
    this.emoRightArrow = emoRightArrow;
    this.emoText = emoText;
    this.emoType = emoType;
    this.imageView6 = imageView6;
    this.intonation = intonation;
    this.intonationSeekBar = intonationSeekBar;
    this.intonationValue = intonationValue;
    this.modelText = modelText;
    this.paste = paste;
    this.rateSeekBar = rateSeekBar;
    this.rateValue = rateValue;
    this.rightArrow1 = rightArrow1;
    this.seekbarText = seekbarText;
    this.select = select;
    this.synthetic = synthetic;
    this.textRate = textRate;
    this.textTone = textTone;
    this.textTotal = textTotal;
    this.textView7 = textView7;
    this.textVolume = textVolume;
    this.title = title;
    this.toSubscribe = toSubscribe;
    this.tone = tone;
    this.toneCategoryRecycler = toneCategoryRecycler;
    this.toneRecycler = toneRecycler;
    this.trial = trial;
    this.trialText = trialText;
    this.volumeSeekBar = volumeSeekBar;
    this.volumeValue = volumeValue;
  }

  /**
   * Returns the narrower LinearLayout type through a covariant override, so callers need no cast
   * to use the root as a LinearLayout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTextToSpeechBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to build layout params from, so the returned
    // root carries none until it is added to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTextToSpeechBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching even when attachToParent is true, because inflate with true would
    // return the parent rather than the new root that bind needs; passing parent still lets the
    // inflater build layout params for the root.
    View root = inflater.inflate(R.layout.fragment_text_to_speech, parent, false);
    // attachToParent true requires a non-null parent; with null, addView throws a
    // NullPointerException before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTextToSpeechBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.back;
      // The assignment casts the found view to ImageView, so a view of another class under this id
      // throws ClassCastException instead of reaching the null check.
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.bgm;
      ConstraintLayout bgm = ViewBindings.findChildViewById(rootView, id);
      if (bgm == null) {
        break missingId;
      }

      id = R.id.clear;
      TextView clear = ViewBindings.findChildViewById(rootView, id);
      if (clear == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.edit;
      EditText edit = ViewBindings.findChildViewById(rootView, id);
      if (edit == null) {
        break missingId;
      }

      id = R.id.emo;
      ConstraintLayout emo = ViewBindings.findChildViewById(rootView, id);
      if (emo == null) {
        break missingId;
      }

      id = R.id.emoRightArrow;
      ImageView emoRightArrow = ViewBindings.findChildViewById(rootView, id);
      if (emoRightArrow == null) {
        break missingId;
      }

      id = R.id.emoText;
      TextView emoText = ViewBindings.findChildViewById(rootView, id);
      if (emoText == null) {
        break missingId;
      }

      id = R.id.emoType;
      TextView emoType = ViewBindings.findChildViewById(rootView, id);
      if (emoType == null) {
        break missingId;
      }

      id = R.id.imageView6;
      ImageView imageView6 = ViewBindings.findChildViewById(rootView, id);
      if (imageView6 == null) {
        break missingId;
      }

      id = R.id.intonation;
      TextView intonation = ViewBindings.findChildViewById(rootView, id);
      if (intonation == null) {
        break missingId;
      }

      id = R.id.intonationSeekBar;
      SeekBar intonationSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (intonationSeekBar == null) {
        break missingId;
      }

      id = R.id.intonationValue;
      TextView intonationValue = ViewBindings.findChildViewById(rootView, id);
      if (intonationValue == null) {
        break missingId;
      }

      // The id keeps its snake_case name while the field is modelText; renaming the id in the
      // layout removes R.id.model_text and stops this line from compiling.
      id = R.id.model_text;
      LinearLayout modelText = ViewBindings.findChildViewById(rootView, id);
      if (modelText == null) {
        break missingId;
      }

      id = R.id.paste;
      TextView paste = ViewBindings.findChildViewById(rootView, id);
      if (paste == null) {
        break missingId;
      }

      id = R.id.rateSeekBar;
      SeekBar rateSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (rateSeekBar == null) {
        break missingId;
      }

      id = R.id.rateValue;
      TextView rateValue = ViewBindings.findChildViewById(rootView, id);
      if (rateValue == null) {
        break missingId;
      }

      id = R.id.rightArrow1;
      ImageView rightArrow1 = ViewBindings.findChildViewById(rootView, id);
      if (rightArrow1 == null) {
        break missingId;
      }

      id = R.id.seekbarText;
      ConstraintLayout seekbarText = ViewBindings.findChildViewById(rootView, id);
      if (seekbarText == null) {
        break missingId;
      }

      id = R.id.select;
      TextView select = ViewBindings.findChildViewById(rootView, id);
      if (select == null) {
        break missingId;
      }

      id = R.id.synthetic;
      ConstraintLayout synthetic = ViewBindings.findChildViewById(rootView, id);
      if (synthetic == null) {
        break missingId;
      }

      id = R.id.textRate;
      TextView textRate = ViewBindings.findChildViewById(rootView, id);
      if (textRate == null) {
        break missingId;
      }

      id = R.id.textTone;
      TextView textTone = ViewBindings.findChildViewById(rootView, id);
      if (textTone == null) {
        break missingId;
      }

      id = R.id.textTotal;
      TextView textTotal = ViewBindings.findChildViewById(rootView, id);
      if (textTotal == null) {
        break missingId;
      }

      id = R.id.textView7;
      TextView textView7 = ViewBindings.findChildViewById(rootView, id);
      if (textView7 == null) {
        break missingId;
      }

      id = R.id.textVolume;
      TextView textVolume = ViewBindings.findChildViewById(rootView, id);
      if (textVolume == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toSubscribe;
      TextView toSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (toSubscribe == null) {
        break missingId;
      }

      id = R.id.tone;
      ConstraintLayout tone = ViewBindings.findChildViewById(rootView, id);
      if (tone == null) {
        break missingId;
      }

      id = R.id.toneCategoryRecycler;
      RecyclerView toneCategoryRecycler = ViewBindings.findChildViewById(rootView, id);
      if (toneCategoryRecycler == null) {
        break missingId;
      }

      id = R.id.toneRecycler;
      RecyclerView toneRecycler = ViewBindings.findChildViewById(rootView, id);
      if (toneRecycler == null) {
        break missingId;
      }

      id = R.id.trial;
      ConstraintLayout trial = ViewBindings.findChildViewById(rootView, id);
      if (trial == null) {
        break missingId;
      }

      id = R.id.trialText;
      TextView trialText = ViewBindings.findChildViewById(rootView, id);
      if (trialText == null) {
        break missingId;
      }

      id = R.id.volumeSeekBar;
      SeekBar volumeSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (volumeSeekBar == null) {
        break missingId;
      }

      // Last of the thirty-five checks; getting past it means every lookup returned a view of the
      // expected type.
      id = R.id.volumeValue;
      TextView volumeValue = ViewBindings.findChildViewById(rootView, id);
      if (volumeValue == null) {
        break missingId;
      }

      // The root itself must be a LinearLayout; any other root class throws ClassCastException
      // here, even though every child lookup has already passed.
      return new FragmentTextToSpeechBinding((LinearLayout) rootView, back, bgm, clear,
          constraintLayout, edit, emo, emoRightArrow, emoText, emoType, imageView6, intonation,
          intonationSeekBar, intonationValue, modelText, paste, rateSeekBar, rateValue, rightArrow1,
          seekbarText, select, synthetic, textRate, textTone, textTotal, textView7, textVolume,
          title, toSubscribe, tone, toneCategoryRecycler, toneRecycler, trial, trialText,
          volumeSeekBar, volumeValue);
    }
    // Only the first missing id in check order is reported: if both emo and trial were absent, the
    // message would name emo alone. getResourceName converts the int id into its
    // package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
