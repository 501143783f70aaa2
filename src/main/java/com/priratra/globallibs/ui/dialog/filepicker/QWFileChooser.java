/*
 * Shows a bottom sheet with three source rows and a cancel row, each wired to its own
 * IQWSelectListener method: onQW, onBrowser, onSystem or onCancel. The static show() creates the
 * fragment, stores the listener and shows it under a fixed tag, and the static instance field
 * stops a second show() from opening another sheet while one is up. hide() clears that field, as
 * do onDismiss and onCancel when it still points at this sheet, so a later show() can open a new
 * one.
 */
package com.priratra.globallibs.ui.dialog.filepicker;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.priratra.globallibs.R;
import com.priratra.globallibs.listener.IQWSelectListener;
import com.priratra.globallibs.misc.DisplayUtils;

public class QWFileChooser extends BottomSheetDialogFragment {

    /**
     * The sheet currently opened through show(); while it is non-null, show() returns without
     * doing anything.
     */
    static QWFileChooser instance;
    public IQWSelectListener<Integer> listener;
    private View view;
    private static final String TAG = "filechooser_dialog";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle must run before the dialog is created, which is why it is called in onCreate.
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.FilePickerBottomSheet);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.qw_filechooser, null);
        // Handlers are wired here, before onViewCreated checks the listener; each one reads
        // listener only when its row is tapped.
        initUI();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (listener == null) {
            // Restored by the system without show(): no callback to report to.
            DisplayUtils.safeHide(this);
        }
    }

    void initUI() {
        view.findViewById(R.id.ll_chooser0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onQW();
            }
        });
        view.findViewById(R.id.ll_chooser1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onBrowser();
            }
        });
        view.findViewById(R.id.ll_chooser2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onSystem();
            }
        });
        view.findViewById(R.id.ll_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // hide() dismisses the sheet and clears instance before onCancel, so the listener
                // can open a new sheet at once.
                hide();
                listener.onCancel();
            }
        });
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Every dismissal path clears instance, so show() works again afterwards; a late call from
        // an older sheet leaves a newer one in place.
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (instance == this) {
            instance = null;
        }
    }

    public static void show(AppCompatActivity activity, IQWSelectListener<Integer> listener) {
        if (instance != null) {
            return;
        }
        instance = new QWFileChooser();
        instance.listener = listener;
        // The fixed TAG names this fragment in the activity's fragment manager.
        instance.show(activity.getSupportFragmentManager(), TAG);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public static void hide() {
        if (instance == null) {
            return;
        }
        instance.dismiss();
        // Cleared here as well as in onDismiss, so show() works again as soon as hide() returns.
        instance = null;
    }
}
