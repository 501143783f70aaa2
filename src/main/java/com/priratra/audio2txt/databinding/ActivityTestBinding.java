/*
 * Holds typed references to the views of the activity_test layout so callers can reach them
 * without their own findViewById calls. A caller gets an instance from one of the inflate
 * overloads, which inflate the layout and pass its root to bind, or calls bind directly on a view
 * tree it already has. bind looks up all twenty-three child views by ID in a fixed order and
 * builds the binding only when every one is found. Otherwise it throws, naming the first missing
 * ID. All fields are final and set once in the private constructor, so a binding stays tied to the
 * tree it was bound to.
 */
package com.priratra.audio2txt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priratra.audio2txt.R;

public final class ActivityTestBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. bind casts the passed view to LinearLayout after all
   * lookups succeed, so a tree whose root is another view type fails there with a
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public view field holds the view found under the matching ID in bind. None can be null,
   * because bind throws before constructing if any lookup fails.
   */
  @NonNull
  public final Button btnAsr;

  @NonNull
  public final Button btnAsrRelease;

  @NonNull
  public final Button btnAsrStop;

  @NonNull
  public final Button btnGoogleSpeech;

  @NonNull
  public final Button btnGoogleSpeech2;

  @NonNull
  public final Button btnGoogleSpeechStop;

  @NonNull
  public final Button btnLoadVoiceCfg;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final Button btnLogout;

  @NonNull
  public final Button btnUpload;

  @NonNull
  public final Button btnUpload2;

  @NonNull
  public final Button btnUploadasr;

  @NonNull
  public final Button btnUploadasr2;

  @NonNull
  public final Button btnUploadasr3;

  @NonNull
  public final Button btnUploadasr4;

  @NonNull
  public final Button btnUploadasr5;

  @NonNull
  public final Button btnUploadasr6;

  @NonNull
  public final Button btnUploadasr7;

  @NonNull
  public final Button btnUploadasr8;

  @NonNull
  public final Button btnUploadasr9;

  @NonNull
  public final Button btnWxlogin;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final FrameLayout viewerContainer;

  /**
   * Private, so instances come only from bind, which has already checked every argument. Arguments
   * arrive in the order bind looks them up.
   */
  private ActivityTestBinding(@NonNull LinearLayout rootView, @NonNull Button btnAsr,
      @NonNull Button btnAsrRelease, @NonNull Button btnAsrStop, @NonNull Button btnGoogleSpeech,
      @NonNull Button btnGoogleSpeech2, @NonNull Button btnGoogleSpeechStop,
      @NonNull Button btnLoadVoiceCfg, @NonNull Button btnLogin, @NonNull Button btnLogout,
      @NonNull Button btnUpload, @NonNull Button btnUpload2, @NonNull Button btnUploadasr,
      @NonNull Button btnUploadasr2, @NonNull Button btnUploadasr3, @NonNull Button btnUploadasr4,
      @NonNull Button btnUploadasr5, @NonNull Button btnUploadasr6, @NonNull Button btnUploadasr7,
      @NonNull Button btnUploadasr8, @NonNull Button btnUploadasr9, @NonNull Button btnWxlogin,
      @NonNull TextView tvNickname, @NonNull FrameLayout viewerContainer) {
    this.rootView = rootView;
    this.btnAsr = btnAsr;
    this.btnAsrRelease = btnAsrRelease;
    this.btnAsrStop = btnAsrStop;
    this.btnGoogleSpeech = btnGoogleSpeech;
    this.btnGoogleSpeech2 = btnGoogleSpeech2;
    this.btnGoogleSpeechStop = btnGoogleSpeechStop;
    this.btnLoadVoiceCfg = btnLoadVoiceCfg;
    this.btnLogin = btnLogin;
    this.btnLogout = btnLogout;
    this.btnUpload = btnUpload;
    this.btnUpload2 = btnUpload2;
    this.btnUploadasr = btnUploadasr;
    this.btnUploadasr2 = btnUploadasr2;
    this.btnUploadasr3 = btnUploadasr3;
    this.btnUploadasr4 = btnUploadasr4;
    this.btnUploadasr5 = btnUploadasr5;
    this.btnUploadasr6 = btnUploadasr6;
    this.btnUploadasr7 = btnUploadasr7;
    this.btnUploadasr8 = btnUploadasr8;
    this.btnUploadasr9 = btnUploadasr9;
    this.btnWxlogin = btnWxlogin;
    this.tvNickname = tvNickname;
    this.viewerContainer = viewerContainer;
  }

  /**
   * Narrows the ViewBinding return type to LinearLayout, so callers can use the root as a layout
   * without casting.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root gets no layout params from a container.
   * The caller must place getRoot() somewhere itself.
   */
  @NonNull
  public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, since addView is called on it directly.
   */
  @NonNull
  public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params from parent without
    // attaching. The view is then attached at most once, by the explicit addView below.
    View root = inflater.inflate(R.layout.activity_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment, so with attachToParent true a missing view throws after the
    // root has already been added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityTestBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to report the first missing view.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path, with id still
    // holding the ID that failed. For example, if btn_asr and btn_asr_release are found but
    // btn_asr_stop is not, id equals R.id.btn_asr_stop when control leaves the block.
    missingId: {
      id = R.id.btn_asr;
      // A null return from findChildViewById is the only signal that no child under rootView
      // carries this ID.
      Button btnAsr = ViewBindings.findChildViewById(rootView, id);
      if (btnAsr == null) {
        break missingId;
      }

      id = R.id.btn_asr_release;
      Button btnAsrRelease = ViewBindings.findChildViewById(rootView, id);
      if (btnAsrRelease == null) {
        break missingId;
      }

      id = R.id.btn_asr_stop;
      Button btnAsrStop = ViewBindings.findChildViewById(rootView, id);
      if (btnAsrStop == null) {
        break missingId;
      }

      id = R.id.btn_google_speech;
      Button btnGoogleSpeech = ViewBindings.findChildViewById(rootView, id);
      if (btnGoogleSpeech == null) {
        break missingId;
      }

      id = R.id.btn_google_speech2;
      Button btnGoogleSpeech2 = ViewBindings.findChildViewById(rootView, id);
      if (btnGoogleSpeech2 == null) {
        break missingId;
      }

      id = R.id.btn_google_speech_stop;
      Button btnGoogleSpeechStop = ViewBindings.findChildViewById(rootView, id);
      if (btnGoogleSpeechStop == null) {
        break missingId;
      }

      id = R.id.btn_load_voice_cfg;
      Button btnLoadVoiceCfg = ViewBindings.findChildViewById(rootView, id);
      if (btnLoadVoiceCfg == null) {
        break missingId;
      }

      id = R.id.btn_login;
      Button btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.btn_logout;
      Button btnLogout = ViewBindings.findChildViewById(rootView, id);
      if (btnLogout == null) {
        break missingId;
      }

      id = R.id.btn_upload;
      Button btnUpload = ViewBindings.findChildViewById(rootView, id);
      if (btnUpload == null) {
        break missingId;
      }

      id = R.id.btn_upload2;
      Button btnUpload2 = ViewBindings.findChildViewById(rootView, id);
      if (btnUpload2 == null) {
        break missingId;
      }

      id = R.id.btn_uploadasr;
      Button btnUploadasr = ViewBindings.findChildViewById(rootView, id);
      if (btnUploadasr == null) {
        break missingId;
      }

      id = R.id.btn_uploadasr2;
      Button btnUploadasr2 = ViewBindings.findChildViewById(rootView, id);
      if (btnUploadasr2 == null) {
        break missingId;
      }

      id = R.id.btn_uploadasr3;
      Button btnUploadasr3 = ViewBindings.findChildViewById(rootView, id);
      if (btnUploadasr3 == null) {
        break missingId;
      }

      id = R.id.btn_uploadasr4;
      Button btnUploadasr4 = ViewBindings.findChildViewById(rootView, id);
      if (btnUploadasr4 == null) {
        break missingId;
      }

      id = R.id.btn_uploadasr5;
      Button btnUploadasr5 = ViewBindings.findChildViewById(rootView, id);
      if (btnUploadasr5 == null) {
        break missingId;
      }

      id = R.id.btn_uploadasr6;
      Button btnUploadasr6 = ViewBindings.findChildViewById(rootView, id);
      if (btnUploadasr6 == null) {
        break missingId;
      }

      id = R.id.btn_uploadasr7;
      Button btnUploadasr7 = ViewBindings.findChildViewById(rootView, id);
      if (btnUploadasr7 == null) {
        break missingId;
      }

      id = R.id.btn_uploadasr8;
      Button btnUploadasr8 = ViewBindings.findChildViewById(rootView, id);
      if (btnUploadasr8 == null) {
        break missingId;
      }

      id = R.id.btn_uploadasr9;
      Button btnUploadasr9 = ViewBindings.findChildViewById(rootView, id);
      if (btnUploadasr9 == null) {
        break missingId;
      }

      id = R.id.btn_wxlogin;
      Button btnWxlogin = ViewBindings.findChildViewById(rootView, id);
      if (btnWxlogin == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.viewer_container;
      FrameLayout viewerContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewerContainer == null) {
        break missingId;
      }

      // Reached only when all twenty-three lookups returned a view.
      return new ActivityTestBinding((LinearLayout) rootView, btnAsr, btnAsrRelease, btnAsrStop,
          btnGoogleSpeech, btnGoogleSpeech2, btnGoogleSpeechStop, btnLoadVoiceCfg, btnLogin,
          btnLogout, btnUpload, btnUpload2, btnUploadasr, btnUploadasr2, btnUploadasr3, btnUploadasr4,
          btnUploadasr5, btnUploadasr6, btnUploadasr7, btnUploadasr8, btnUploadasr9, btnWxlogin,
          tvNickname, viewerContainer);
    }
    // getResourceName turns the numeric ID into its full resource name, so the exception message
    // names the view instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
