/*
 * Bottom-sheet menu for one job item that passes each tapped action to the caller's Listener and
 * then closes itself. The constructor reads the item's first task to decide whether speech-to-text
 * is still pending. initView and the click handlers use that flag so that only one of the convert
 * entry and the text export is active. Both exports need membership. A local VIP flag is tried
 * first, then an asynchronous check through AppMgr. If that also says no, a purchase dialog opens,
 * and its OK completes the export.
 */
package com.priratra.audio2txt.ui.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.priratra.analysis.AppEventRecorder;
import com.priratra.audio2txt.databinding.MainBottomSheetDialogBinding;
import com.priratra.audio2txt.mgr.AppMgr;
import com.priratra.audio2txt.mgr.AppNavigator;
import com.priratra.globallibs.base.BaseBottomDialog;
import com.priratra.globallibs.business.MainMgr;
import com.priratra.globallibs.entity.JobItemEntity;
import com.priratra.globallibs.listener.IDialogListener;
import com.priratra.globallibs.listener.IGetDataListener;
import com.priratra.globallibs.ui.dialog.Tips;
import com.priratra.langlibs.R;

public class AudioMenuDialog extends BaseBottomDialog {
    /**
     * Callbacks for the menu entries; each click handler that calls one of them closes the dialog
     * right after, so an implementation cannot rely on the menu still being shown.
     */
    public interface Listener {
        void rename();

        void delete();

        void shareText();

        void shareAudio();

        void toText();

        void splice();

        void clip();
    }

    private Listener listener;
    public MainBottomSheetDialogBinding binding;
    private JobItemEntity jobItem;
    private boolean needToText;

    public AudioMenuDialog(JobItemEntity item, Listener cb) {
        jobItem = item;
        // True when the first task's status differs from 10, with a missing status read as 10; for
        // example, status 5 gives true and status 10 gives false. tasks must be non-empty, since
        // get(0) is used without a check.
        needToText = jobItem.tasks.get(0).query_data.optInt("status", 10) != 10;
        listener = cb;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Stretches the window to full width and content height, anchored at the bottom; nothing
        // is changed when there is no dialog.
        if (getDialog() != null) {
            Window window = getDialog().getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.BOTTOM;
            window.setAttributes(params);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout using ViewBinding
        binding = MainBottomSheetDialogBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        setClick();
    }

    private void initView() {
        binding.tvTitle.setText(jobItem.title);

        // The two entries exclude each other. While conversion is pending, text export is dimmed
        // and its handler returns early. Afterwards, convert is dimmed, relabeled and likewise
        // ignored on tap.
        if (needToText) {
            binding.toText.setAlpha(1f);
            binding.exportText.setAlpha(0.5f);
        } else {
            binding.toText.setAlpha(0.5f);
            binding.toText.setText(R.string.lb_transcribed);
            binding.exportText.setAlpha(1f);
        }
    }

    private void setClick() {
        binding.imgExit.setOnClickListener(v -> close());
        binding.rename.setOnClickListener(v -> {
            listener.rename();
            close();
        });
        binding.delete.setOnClickListener(v -> {
            listener.delete();
            close();
        });
        binding.exportAudio.setOnClickListener(v -> {
            // Fast path on the locally known VIP flag; otherwise the asynchronous check below
            // decides, and a negative answer opens the purchase dialog instead of sharing.
            if (MainMgr.getInstance().isVIP()) {
                AppEventRecorder.oldEvent("func_usage", "菜单导出音频");
                listener.shareAudio();
                close();
                return;
            }
            AppMgr.getInstance().isVipOrBuyTime(new IGetDataListener<Boolean>() {
                @Override
                public void onSuccess(Boolean isVip) {
                    if (isVip) {
                        AppEventRecorder.oldEvent("func_usage", "菜单导出音频");
                        listener.shareAudio();
                        close();
                    } else {
                        audioShowBuy();
                    }
                }

                @Override
                public void onFailure(Object msg) {
                    Tips.tipSysErr(requireActivity(), msg);
                }
            });
        });
        binding.exportText.setOnClickListener(v -> {
            if (needToText) {
                return;
            }

            if (MainMgr.getInstance().isVIP()) {
                AppEventRecorder.oldEvent("func_usage", "菜单导出文字");
                listener.shareText();
                close();
                return;
            }

            AppMgr.getInstance().isVipOrBuyTime(new IGetDataListener<Boolean>() {
                @Override
                public void onSuccess(Boolean isVip) {
                    if (isVip) {
                        AppEventRecorder.oldEvent("func_usage", "菜单导出文字");
                        listener.shareText();
                        close();
                    } else if (isAdded()) {
                        textShowBuy();
                    }
                }

                @Override
                public void onFailure(Object msg) {
                    Tips.tipSysErr(requireActivity(), msg);
                }
            });
        });
        binding.toText.setOnClickListener(v -> {
            if (!needToText) {
                return;
            }
            AppEventRecorder.oldEvent("func_usage", "菜单转文字");
            listener.toText();
            close();
        });
        binding.splice.setOnClickListener(v -> {
            AppEventRecorder.oldEvent("func_usage", "菜单音频拼接");
            listener.splice();
            close();
        });
        binding.clip.setOnClickListener(v -> {
            AppEventRecorder.oldEvent("func_usage", "菜单音频分割");
            listener.clip();
            close();
        });
    }

    private void textShowBuy() {
        // OK in the purchase dialog completes the export it interrupted; cancel does nothing, so
        // this menu stays open.
        AppNavigator.getInstance().getVipDialog("菜单导出文字").pop(requireActivity(), new IDialogListener() {
            @Override
            public void onOK() {
                listener.shareText();
                close();
            }

            @Override
            public void onCancel() {
            }
        });
    }

    private void audioShowBuy() {
        AppNavigator.getInstance().getVipDialog("菜单导出音频").pop(requireActivity(), new IDialogListener() {
            @Override
            public void onOK() {
                listener.shareAudio();
                close();
            }

            @Override
            public void onCancel() {
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null; // 防止内存泄漏
    }
}
