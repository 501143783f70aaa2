/*
 * Shows a bottom sheet of file sources and reports the tapped one through an ISelectListener: 0
 * for the file list and 1 for system picking, while the third row opens ImportWechatQQDialog
 * instead of calling back. The static show() builds the sheet and stores the listener and the hide
 * flag before pop(), and the static instance field lets only one sheet be opened at a time. hide()
 * clears that field, and onDismiss and onCancel clear it too, but only when it still points at
 * this sheet.
 */
package com.priratra.globallibs.ui.dialog.filepicker;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.priratra.analysis.AppEventRecorder;
import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.R;
import com.priratra.globallibs.base.BaseBottomSheetDialog;
import com.priratra.globallibs.listener.ISelectListener;
import com.priratra.globallibs.misc.DisplayUtils;
import com.priratra.globallibs.ui.dialog.ImportWechatQQDialog;

public class FileChooser extends BaseBottomSheetDialog {

    /**
     * The sheet currently opened through show(); while it is non-null, further show() calls do
     * nothing.
     */
    static FileChooser instance;
    public ISelectListener<Integer> listener;
    // 是否隐藏微信 QQ等第三方来源选取
    private boolean hideThirdParty = false;
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.lib_filechooser, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (listener == null) {
            // Restored by the system without show(): no callback to report to.
            DisplayUtils.safeHide(this);
            return;
        }
        // initUI reads listener and hideThirdParty, so it only runs once show() has set both
        // before pop().
        initUI();
    }

    void initUI() {
        view.findViewById(R.id.ll_chooser0).setOnClickListener(view -> {
            AppEventRecorder.uiEvent("打开-文件列表");
            listener.onOK(0);
        });
        view.findViewById(R.id.ll_chooser1).setOnClickListener(view -> {
            AppEventRecorder.uiEvent("打开-系统选取");
            listener.onOK(1);
        });
        view.findViewById(R.id.ll_chooser2).setOnClickListener(view -> {
            // 弹出 导入微信QQ等提示
            new ImportWechatQQDialog().pop(requireActivity());
        });
        view.findViewById(R.id.img_close).setOnClickListener(view -> {
            // Clears the static instance before reporting the cancel, so the listener can call
            // show() again at once.
            hide();
            listener.onCancel();
        });

        // google版本或指定隐藏时不显示微信QQ
        if (AppUtil.isGoogle() || hideThirdParty) {
            // The row is removed from layout with GONE, so the other rows close up around it.
            view.findViewById(R.id.ll_chooser2).setVisibility(View.GONE);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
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

    public static void show(AppCompatActivity activity, ISelectListener<Integer> listener) {
        show(activity, false, listener);
    }

    public static void show(AppCompatActivity activity, boolean hideThirdParty, ISelectListener<Integer> listener) {
        // A second call while a sheet is open is dropped, together with its listener and
        // hideThirdParty value.
        if (instance != null) {
            return;
        }
        instance = new FileChooser();
        instance.listener = listener;
        instance.hideThirdParty = hideThirdParty;
        instance.pop(activity);
    }

    public static void hide() {
        if (instance == null) {
            return;
        }
        DisplayUtils.safeHide(instance);
        instance = null;
    }
}
