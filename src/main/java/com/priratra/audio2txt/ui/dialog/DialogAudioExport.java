package com.priratra.audio2txt.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.priratra.audio2txt.databinding.DialogAudioImportBinding;
import com.priratra.globallibs.R;
import com.priratra.globallibs.listener.IDialogListener;

/**
 * Shared single dialog held in a static field. All state goes through instance, and show and hide
 * are static.
 */
public class DialogAudioExport extends DialogFragment {
    private IDialogListener listener;
    private FragmentActivity activity;
    private DialogAudioImportBinding binding;
    private String tip;
    private String title;
    private String cancelStr;
    private String okStr;
    static DialogAudioExport instance;
    /**
     * True from onPause/onStop until the next onStart/onResume. A new instance's flag is always
     * false, so show() also asks the activity's fragment manager whether its state is saved.
     */
    private boolean isSaveInstanceState = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.MyDialog);
        // Back and outside taps do not dismiss; only the buttons close it.
        setCancelable(false);
    }

    @Override
    public void onStart() {
        super.onStart();
        isSaveInstanceState = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        isSaveInstanceState = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        isSaveInstanceState = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        isSaveInstanceState = true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the static here lets the next show() create a fresh dialog; a late call from an
        // older dialog leaves a newer one in place.
        if (instance == this) {
            instance = null;
        }
    }

    /**
     * If a live instance with an activity exists, it is returned unchanged, and the new tip and
     * listener are ignored. A destroyed activity, or one that has saved its state, yields an unshown
     * instance without an activity, which the next call replaces.
     */
    public static DialogAudioExport show(FragmentActivity activity, String tip, IDialogListener listener) {
        if (instance != null && instance.activity != null) {
            return instance;
        }
        instance = new DialogAudioExport();

        if (activity.isDestroyed() || activity.getSupportFragmentManager().isStateSaved()) {
            // activity 已经销毁或已保存状态，直接忽略
            return instance;
        }

        instance.listener = listener;
        instance.activity = activity;
        instance.tip = tip;

        if (!instance.isSaveInstanceState) {
            instance.show(activity.getSupportFragmentManager(), "Export Audio");
        }
        return instance;
    }

    /**
     * Labels are read only in onCreateView, so set them right after show(), before the fragment
     * transaction runs.
     */
    public void setContinue() {
        if (instance != null && instance.activity != null) {
            instance.cancelStr = instance.activity.getString(com.priratra.audio2txt.R.string.continue_transciption);
        }
    }

    /**
     * An empty string falls back to the default continue label. cancel must be non-null, and
     * instance must hold an activity.
     */
    public DialogAudioExport setContinue(String cancel) {
        if (cancel.isEmpty()) {
            instance.cancelStr = instance.activity.getString(com.priratra.audio2txt.R.string.continue_transciption);
        } else {
            instance.cancelStr = cancel;
        }
        return instance;
    }

    public DialogAudioExport setOk(String ok) {
        instance.okStr = ok;
        return instance;
    }

    public static void hide() {
        if (instance == null || instance.activity == null) {
            return;
        }
        instance.dismiss();
        instance = null;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A copy restored after the activity is recreated takes the static's place, so hide() closes it.
        if (instance != this) {
            instance = this;
            activity = requireActivity();
        }
        instance.binding = DialogAudioImportBinding.inflate(inflater);

        if (instance.tip != null) {
            instance.binding.tip.setText(instance.tip);
        }
        if (instance.title != null) {
            instance.binding.title.setText(title);
        }
        if (instance.cancelStr != null) {
            instance.binding.cancel.setText(cancelStr);
        }
        if (instance.okStr != null) {
            instance.binding.ok.setText(okStr);
        }

        // Captured before hide() clears instance, so the click handlers can still reach the
        // listener; null in a restored copy.
        IDialogListener l = instance.listener;
        instance.binding.cancel.setOnClickListener(v -> {
            // hide() runs first so a listener that calls show() again gets a new dialog.
            hide();
            if (l != null) {
                l.onCancel();
            }
        });
        instance.binding.ok.setOnClickListener(v -> {
            hide();
            if (l != null) {
                l.onOK();
            }
        });
        // Close only hides; neither listener callback fires.
        instance.binding.close.setOnClickListener(v -> {
            hide();
        });
        return instance.binding.getRoot();
    }
}
