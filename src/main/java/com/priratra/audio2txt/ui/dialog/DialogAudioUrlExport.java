/*
 * Non-cancelable dialog showing a link with OK and cancel buttons, tracked through one static
 * instance. show() returns the registered instance if there is one; otherwise it creates and shows
 * a new one. hide() dismisses the instance and clears the static, and onDestroyView clears it too
 * when this copy is still the registered one.
 */
package com.priratra.audio2txt.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.priratra.audio2txt.databinding.DialogAudioExportUrlBinding;
import com.priratra.globallibs.R;
import com.priratra.globallibs.listener.IDialogListener;

public class DialogAudioUrlExport extends DialogFragment {
    private IDialogListener listener;
    private DialogAudioExportUrlBinding binding;
    private String link;
    static DialogAudioUrlExport instance;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.MyDialog);
        setCancelable(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The static is cleared only while it still points here, so a late destroy of an older
        // dialog leaves a newer one registered.
        if (instance == this) {
            instance = null;
        }
    }

    public static DialogAudioUrlExport show(FragmentActivity activity, String link, IDialogListener listener) {
        // A call while a dialog is registered ignores the new link and listener.
        if (instance != null) {
            return instance;
        }
        instance = new DialogAudioUrlExport();
        instance.listener = listener;
        instance.link = link;
        instance.show(activity.getSupportFragmentManager(), "Export Audio");
        return instance;
    }

    public static void hide() {
        if (instance == null) {
            return;
        }
        instance.dismiss();
        instance = null;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A copy restored after the activity is recreated takes the static's place, so hide() closes it.
        instance = this;
        binding = DialogAudioExportUrlBinding.inflate(inflater);
        // Captured before hide() clears instance, so the handlers can call it after hiding; null in
        // a restored copy.
        IDialogListener l = listener;

        binding.link.setText(this.link);

        // hide() runs before the captured listener, so the callback sees the dialog already
        // dismissed and the static cleared.
        binding.cancel.setOnClickListener(v -> {
            hide();
            if (l != null) {
                l.onCancel();
            }
        });
        binding.ok.setOnClickListener(v -> {
            hide();
            if (l != null) {
                l.onOK();
            }
        });
        return binding.getRoot();
    }
}
