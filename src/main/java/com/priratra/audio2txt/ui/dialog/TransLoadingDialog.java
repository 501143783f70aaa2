/*
 * A loading dialog that cannot be dismissed by back presses or outside touches; it plays an
 * animation and has an OK button. It is kept in a static field, so either show() overload returns
 * early while a dialog exists. hide() closes the dialog and clears the field. A copy rebuilt after
 * the activity is recreated takes the field's place in onCreateView. The OK button hides the
 * dialog first and then calls the listener's onOK when a listener was given.
 */
package com.priratra.audio2txt.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.priratra.audio2txt.databinding.DialogTransLoadingBinding;
import com.priratra.globallibs.R;
import com.priratra.globallibs.base.BaseActivity;
import com.priratra.globallibs.base.BaseFragmentDialog;
import com.priratra.globallibs.listener.IDialogListener;

public class TransLoadingDialog extends BaseFragmentDialog {
    private IDialogListener listener;
    /**
     * Holds the current dialog; it is cleared by hide(), and by onDestroyView only when it still
     * points to this dialog.
     */
    static TransLoadingDialog instance;
    private DialogTransLoadingBinding binding;

    public static TransLoadingDialog show(BaseActivity activity, IDialogListener listener) {
        if (instance != null) {
            return instance;
        }

        instance = new TransLoadingDialog();
        // The listener is set after pop(), and onCreateView reads it when the view is built.
        instance.pop(activity);
        instance.listener = listener;
        return instance;
    }

    /**
     * Shows the dialog without a listener, so the OK button only hides it.
     */
    public static void show(FragmentActivity activity) {
        if (instance != null) {
            return;
        }
        instance = new TransLoadingDialog();
        instance.pop(activity);
    }

    public static void hide() {
        if (instance == null) {
            return;
        }
        instance.close();
        instance = null;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A copy restored after the activity is recreated takes the static's place, so hide()
        // closes it.
        instance = this;
        instance.binding = DialogTransLoadingBinding.inflate(inflater);

        // 播放loading
        instance.binding.animationView.playAnimation();

        // Local copy, because hide() clears instance before the callback runs; it is null in a
        // restored copy or when no listener was given.
        IDialogListener listener = instance.listener;
        instance.binding.ok.setOnClickListener(view -> {
            hide();
            if (listener != null) {
                listener.onOK();
            }

        });
        return instance.binding.getRoot();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.MyDialog);
        setCancelable(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing here lets the next show() create a fresh dialog; a late call from an older dialog
        // leaves a newer one in place.
        if (instance == this) {
            instance = null;
        }
    }
}
