/*
 * Shows a non-cancelable tip dialog with an optional title, a tip message and confirm and cancel
 * buttons, configured through Builder and reported through IDialogListener. Builder collects flags
 * and texts and hands them to the private constructor. The public no-argument constructor is for
 * the framework, which gets the values back from the saved-state bundle in onCreate. onCreateView
 * inflates the binding, and initUI applies the flags and texts. pop and close wrap the base class
 * calls so the listener hears show and hide, and each button click goes through close before ok or
 * cancel.
 */
package com.priratra.globallibs.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priratra.globallibs.R;
import com.priratra.globallibs.base.BaseFragmentDialog;
import com.priratra.globallibs.databinding.DialogTipBinding;

public class BaseTipDialog extends BaseFragmentDialog {

    /**
     * Set in onCreateView; initUI and the click handlers depend on it, so they only work after
     * inflation.
     */
    private DialogTipBinding binding;
    private IDialogListener listener;
    private boolean showConfirmButton;
    private boolean showCancelButton;
    private boolean showTitle;
    private boolean showTip;
    private String titleText;
    private String tipText;
    private String confirmText;
    private String cancelText;

    /**
     * Copies every Builder value; within this class only build calls it, so the Builder defaults
     * apply to anything left unset.
     */
    private BaseTipDialog(Builder builder) {
        this.listener = builder.listener;
        this.showConfirmButton = builder.showConfirmButton;
        this.showCancelButton = builder.showCancelButton;
        this.showTitle = builder.showTitle;
        this.showTip = builder.showTip;
        this.titleText = builder.titleText;
        this.tipText = builder.tipText;
        this.confirmText = builder.confirmText;
        this.cancelText = builder.cancelText;
    }

    /**
     * Leaves all flags false and texts null, so a dialog made this way hides both buttons, the
     * title and the tip unless onCreate restores values from a saved bundle.
     */
    public BaseTipDialog() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bundle is non-null only on recreation; the keys must match those written in
        // onSaveInstanceState, or that value is lost.
        if (savedInstanceState != null) {
            showConfirmButton = savedInstanceState.getBoolean("showConfirmButton");
            showCancelButton = savedInstanceState.getBoolean("showCancelButton");
            showTitle = savedInstanceState.getBoolean("showTitle");
            showTip = savedInstanceState.getBoolean("showTip");
            titleText = savedInstanceState.getString("titleText");
            tipText = savedInstanceState.getString("tipText");
            confirmText = savedInstanceState.getString("confirmText");
            cancelText = savedInstanceState.getString("cancelText");
        }
        setStyle(STYLE_NO_TITLE, R.style.BottomDialog);
        // Back press and outside touch do not dismiss it, so the dialog leaves through the buttons
        // or a close call.
        setCancelable(false);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("showConfirmButton", showConfirmButton);
        outState.putBoolean("showCancelButton", showCancelButton);
        outState.putBoolean("showTitle", showTitle);
        outState.putBoolean("showTip", showTip);
        outState.putString("titleText", titleText);
        outState.putString("tipText", tipText);
        outState.putString("confirmText", confirmText);
        outState.putString("cancelText", cancelText);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DialogTipBinding.inflate(inflater);
        initUI();
        return binding.getRoot();
    }

    private void initUI() {
        // The shared viewLine is hidden as soon as either button is hidden, so it shows only when
        // both buttons are visible.
        if (!showConfirmButton) {
            binding.viewLine.setVisibility(View.GONE);
            binding.determine.setVisibility(View.GONE);
        }
        if (!showCancelButton) {
            binding.viewLine.setVisibility(View.GONE);
            binding.cancel.setVisibility(View.GONE);
        }
        if (!showTitle) {
            binding.title.setVisibility(View.GONE);
        }
        if (!showTip) {
            binding.tip.setVisibility(View.GONE);
        }
        // A null text keeps what the layout sets; setting a text does not make its view visible,
        // so titleText needs setShowTitle(true) to appear.
        if (titleText != null) {
            binding.title.setText(titleText);
        }
        if (tipText != null) {
            binding.tip.setText(tipText);
        }
        if (confirmText != null) {
            binding.determine.setText(confirmText);
        }
        if (cancelText != null) {
            binding.cancel.setText(cancelText);
        }
        // close runs first and itself calls listener.hide, so a listener sees hide before ok, or
        // before cancel for the other button.
        binding.determine.setOnClickListener(v -> {
            close();
            if (listener != null) listener.ok();
        });
        binding.cancel.setOnClickListener(v -> {
            close();
            if (listener != null) listener.cancel();
        });
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Drops the window title and sets the enter and exit animation style on the dialog's
        // window before returning it.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        return dialog;
    }

    @Override
    public void pop(Activity activity) {
        super.pop(activity);
        // Notified after the base pop call, so show follows the request to display the dialog.
        if (listener != null) listener.show();
    }

    @Override
    public void close() {
        super.close();
        if (listener != null) listener.hide();
    }

    /**
     * Defaults: both buttons and the tip are shown, the title is hidden, all texts are null and no
     * listener is set.
     */
    public static class Builder {
        private IDialogListener listener;
        private boolean showConfirmButton = true;
        private boolean showCancelButton = true;
        private boolean showTitle = false;
        private boolean showTip = true;
        private String titleText;
        private String tipText;
        private String confirmText;
        private String cancelText;

        public Builder setListener(IDialogListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setShowConfirmButton(boolean showConfirmButton) {
            this.showConfirmButton = showConfirmButton;
            return this;
        }

        public Builder setShowCancelButton(boolean showCancelButton) {
            this.showCancelButton = showCancelButton;
            return this;
        }

        public Builder setShowTitle(boolean showTitle) {
            this.showTitle = showTitle;
            return this;
        }

        public Builder setShowTip(boolean showTip) {
            this.showTip = showTip;
            return this;
        }

        public Builder setTitleText(String titleText) {
            this.titleText = titleText;
            return this;
        }

        public Builder setTipText(String tipText) {
            this.tipText = tipText;
            return this;
        }

        public Builder setConfirmText(String confirmText) {
            this.confirmText = confirmText;
            return this;
        }

        public Builder setCancelText(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        public BaseTipDialog build() {
            return new BaseTipDialog(this);
        }
    }

    /**
     * Only ok must be implemented; cancel, show and hide default to doing nothing.
     */
    public interface IDialogListener {
        void ok();

        default void cancel() {
        }

        default void show() {
        }

        default void hide() {
        }
    }
}
