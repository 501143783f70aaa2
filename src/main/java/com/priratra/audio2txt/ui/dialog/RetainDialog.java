/*
 * Shows a non-cancelable retention offer where the user picks a payment method and pays through
 * PayMgr. The payment method lives in an activity-scoped view model, and an observer keeps the two
 * checkboxes in step with it. Sale images come from config LiveData and fall back to built-in
 * drawables. A successful payment sets buySuccess and closes, and onDestroyView then reports onOK
 * or onCancel.
 */
package com.priratra.audio2txt.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.priratra.analysis.AppEventRecorder;
import com.priratra.audio2txt.data.VipViewModel;
import com.priratra.audio2txt.databinding.DialogRetainBinding;
import com.priratra.globallibs.HttpRes;
import com.priratra.globallibs.R;
import com.priratra.globallibs.base.BaseFragmentDialog;
import com.priratra.globallibs.business.PayMgr;
import com.priratra.globallibs.business.PayMonitorMgr;
import com.priratra.globallibs.listener.IGetDataListener;
import com.priratra.globallibs.ui.dialog.Tips;

public class RetainDialog extends BaseFragmentDialog {
    private DialogRetainBinding binding;
    private boolean buySuccess = false;
    /**
     * Scoped to the activity, so a payMethod chosen elsewhere already shows as selected here, and
     * a choice made here stays visible to other screens.
     */
    private VipViewModel vipViewModel;

    public static RetainDialog newInstance() {
        return new RetainDialog();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.MyDialog);
        setCancelable(false);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DialogRetainBinding.inflate(inflater, container, false);
        vipViewModel = new ViewModelProvider(requireActivity()).get(VipViewModel.class);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setClick();
        setListener();
    }

    private void setClick() {
        binding.ali.setOnClickListener(v -> {
            // Method codes are 1 for the ali button and 2 for the wx button; pay() passes this
            // same value to PayMgr.
            vipViewModel.payMethod.setValue(1);
        });
        binding.wx.setOnClickListener(v -> {
            vipViewModel.payMethod.setValue(2);
        });
        binding.pay.setOnClickListener(v -> pay());
        binding.close.setOnClickListener(v -> close());
    }

    private void setListener() {
        vipViewModel.payMethod.observe(getViewLifecycleOwner(), i -> {
            // Any value other than 1 selects the wx checkbox; nothing is checked until payMethod
            // holds a value.
            if (i == 1) {
                binding.aliCheckbox.setSelected(true);
                binding.wxCheckbox.setSelected(false);
            } else {
                binding.aliCheckbox.setSelected(false);
                binding.wxCheckbox.setSelected(true);
            }
        });
        // Each config key has its own error drawable, shown when the config value fails to load as
        // an image.
        HttpRes.getCfgLiveData("sale_bg").observe(getViewLifecycleOwner(), s -> Glide.with(RetainDialog.this).load(s).error(com.priratra.audio2txt.R.drawable.retain_bg).into(binding.saleBg));
        HttpRes.getCfgLiveData("sale").observe(getViewLifecycleOwner(), s -> Glide.with(RetainDialog.this).load(s).error(com.priratra.audio2txt.R.drawable.retain_msg).into(binding.saleMsg));
    }


    private void pay() {
        //埋点
        AppEventRecorder.oldEvent("pay_attribution", "挽留");

        // The attribution event above is recorded even when no method is chosen and this early
        // return stops the payment.
        Integer method = vipViewModel.payMethod.getValue();
        if (method == null) {
            return;
        }

        // The monitor is tied to this view's lifecycle rather than the dialog's.
        PayMonitorMgr.getInstance().monitor(getViewLifecycleOwner().getLifecycle());
        String encodedOldPrice = "168";

        String encodedNewPrice = String.valueOf(279);
        // The method code, the two price strings and the constant 2 are passed to PayMgr as they
        // are.
        PayMgr.getInstance().pay(bActivity(), method, encodedOldPrice, encodedNewPrice, 2,
                new IGetDataListener<Object>() {
                    @Override
                    public void onSuccess(Object t) {
                        //埋点
                        AppEventRecorder.oldEvent("pay_complete_attribution", "挽留");
                        buySuccess = true;
                        Tips.tip(getActivity(), com.priratra.langlibs.R.string.lb_buy_sucess);
                        close();
                    }

                    @Override
                    public void onFailure(Object data) {
                        //埋点
                        AppEventRecorder.oldEvent("pay_fail_attribution", "挽留");

                        // An Integer code of 6001 gets only the plain failure tip; every other
                        // failure, including non-Integer data, goes through tipErr with the data.
                        if (data instanceof Integer) {
                            int code = (int) data;
                            if (code == 6001) {
                                Tips.tip(getActivity(), com.priratra.langlibs.R.string.lb_buy_failed);
                                return;
                            }
                        }
                        Tips.tipErr(getActivity(), data, com.priratra.langlibs.R.string.lb_buy_failed);
                    }
                });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Exactly one of onOK or onCancel runs, and only when a listener was set.
        if (buySuccess) {
            if (listener != null) {
                listener.onOK();
            }
        } else {
            if (listener != null) {
                listener.onCancel();
            }
        }
        binding = null;
    }
}
