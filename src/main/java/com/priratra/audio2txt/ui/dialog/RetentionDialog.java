/*
 * A full-screen payment dialog that cannot be cancelled by the user and offers a fixed price, paid
 * through one of two payment methods. initView picks the default method from the user info, and
 * the two method rows keep payMethod and the two selection marks in step. The pay button turns
 * payMethod into a pay type code, starts payment monitoring on the view lifecycle and hands the
 * request to PayMgr. On success it shows a tip and closes; on failure it shows the error. Each
 * time the view is destroyed, the listener it reads is told onOK.
 */
package com.priratra.audio2txt.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priratra.audio2txt.R;
import com.priratra.audio2txt.databinding.DialogRetentionBinding;
import com.priratra.globallibs.base.BaseFragmentDialog;
import com.priratra.globallibs.business.MainMgr;
import com.priratra.globallibs.business.PayMgr;
import com.priratra.globallibs.business.PayMonitorMgr;
import com.priratra.globallibs.listener.IGetDataListener;
import com.priratra.globallibs.ui.dialog.Tips;

import java.util.Objects;

public class RetentionDialog extends BaseFragmentDialog {
    private DialogRetentionBinding binding;
    /**
     * Passed to the payment call as a string, not as a number.
     */
    private final String price = "98.00";
    // 0: 微信, 1: 支付宝
    private int payMethod = 0;

    public static RetentionDialog newInstance() {
        Bundle args = new Bundle();
        RetentionDialog fragment = new RetentionDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Back presses and outside touches no longer dismiss, so the dialog closes only through
        // the close button or a successful payment.
        Objects.requireNonNull(getDialog()).setCancelable(false);
        // The layout is set in onStart because the dialog and its window exist by then, which is
        // not yet the case in onCreate.
        Objects.requireNonNull(getDialog()).getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.MyDialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DialogRetentionBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        setClick();
    }

    private void initView() {
        // Defaults to WeChat only when the user info reports a WeChat binding; otherwise Alipay is
        // preselected.
        if (MainMgr.getInstance().getUserinfo().hasBindWx()) {
            payMethod = 0;
        } else {
            payMethod = 1;
        }

        if (payMethod == 0) {
            binding.alipaySelect.setSelected(false);
            binding.wxpaySelect.setSelected(true);
        } else {
            binding.alipaySelect.setSelected(true);
            binding.wxpaySelect.setSelected(false);
        }
    }

    private void setClick() {
        // 选择支付宝
        binding.alipay.setOnClickListener(view -> {
            payMethod = 1;
            binding.alipaySelect.setSelected(true);
            binding.wxpaySelect.setSelected(false);
        });
        // 选择微信
        binding.wxpay.setOnClickListener(view -> {
            payMethod = 0;
            binding.alipaySelect.setSelected(false);
            binding.wxpaySelect.setSelected(true);
        });
        binding.pay.setOnClickListener(view -> {
            // The pay type codes are swapped relative to payMethod: Alipay (payMethod 1) sends 1,
            // and WeChat (payMethod 0) sends 2.
            int payType = payMethod == 1 ? 1 : 2;
            // Monitoring is tied to the view lifecycle, not to the fragment's own lifecycle.
            PayMonitorMgr.getInstance().monitor(getViewLifecycleOwner().getLifecycle());
            PayMgr.getInstance().pay(bActivity(), payType, price, "279", 2,
                    new IGetDataListener() {
                        @Override
                        public void onSuccess(Object o) {
                            // The result can arrive after the dialog has been detached, and
                            // requireActivity would then throw, so late results are dropped.
                            if (!isAdded()) {
                                return;
                            }
                            Tips.tip(requireActivity(), com.priratra.langlibs.R.string.lb_buy_sucess);
                            close();
                        }

                        @Override
                        public void onFailure(Object err) {
                            // Same guard as onSuccess, so no error tip is shown once the dialog is
                            // gone.
                            if (!isAdded()) {
                                return;
                            }
                            Tips.tipSysErr(err);
                        }
                    });
        });


        binding.close.setOnClickListener(view -> {
            close();
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This runs on every view teardown, whether the dialog was closed by the button or after a
        // successful payment.
        if (listener != null) {
            listener.onOK();
        }
        // The binding is cleared because it refers to views that no longer exist.
        binding = null;
    }
}
