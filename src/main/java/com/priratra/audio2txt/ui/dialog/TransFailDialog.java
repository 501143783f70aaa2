/*
 * A confirmation dialog with OK and cancel buttons that cannot be dismissed by back presses or
 * outside touches. It is kept in a static field, so calling show() while one exists returns that
 * dialog instead of opening a second one. hide() dismisses the dialog even after the activity's
 * state has been saved, and it clears the static field. Each button hides the dialog first and
 * then calls the matching listener method.
 */
package com.priratra.audio2txt.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priratra.audio2txt.databinding.DialogTransFailBinding;
import com.priratra.globallibs.R;
import com.priratra.globallibs.base.BaseActivity;
import com.priratra.globallibs.base.BaseFragmentDialog;
import com.priratra.globallibs.listener.IDialogListener;

public class TransFailDialog extends BaseFragmentDialog {
    private IDialogListener listener;
    /**
     * Holds the current dialog; it is cleared by hide(), and by onDestroyView only when it still
     * points to this dialog.
     */
    static TransFailDialog instance;
    private DialogTransFailBinding binding;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.MyDialog);
        setCancelable(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The identity check keeps a late teardown of an older dialog from clearing a newer one.
        if (instance == this) {
            instance = null;
        }
    }

    public static TransFailDialog show(BaseActivity activity, IDialogListener listener) {
        if (instance != null) {
            return instance;
        }

        instance = new TransFailDialog();
        // show() runs a fragment transaction that completes later, so the listener set on the next
        // line is already in place when onCreateView reads it.
        instance.show(activity.getSupportFragmentManager(), "Loading");
        instance.listener = listener;
        return instance;
    }

    public static void hide() {
        if (instance == null) {
            return;
        }
        // Allowing state loss lets hide() work even after the activity's state has been saved.
        instance.dismissAllowingStateLoss();
        instance = null;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A copy restored after the activity is recreated takes the static's place, so hide() closes it.
        instance = this;
        binding = DialogTransFailBinding.inflate(inflater);

        // Local copy, because hide() nulls instance before the callback runs; null in a restored copy.
        IDialogListener listener = this.listener;
        binding.ok.setOnClickListener(view -> {
            hide();
            if (listener != null) {
                listener.onOK();
            }
        });

        binding.cancel.setOnClickListener(view -> {
            hide();
            if (listener != null) {
                listener.onCancel();
            }
        });
        return binding.getRoot();
    }
}
