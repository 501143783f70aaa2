/*
 * Sheet for buying a time package: it loads package prices, lets the user pick one of three
 * packages and a payment channel, and starts a payment. State lives in three LiveData fields.
 * Click handlers only set values, and the observers added in setListener repaint the selection.
 * Because LiveData hands its current value to a new observer, the channel preset in initView still
 * shows. initData fills the package list asynchronously, and pay() uses whatever has arrived by
 * then. When the view is destroyed, the inherited listener gets onOK if a payment succeeded, and
 * onCancel otherwise.
 */
package com.priratra.audio2txt.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;

import com.priratra.audio2txt.data.Constants;
import com.priratra.audio2txt.databinding.DialogBuyTimeBinding;
import com.priratra.globallibs.base.BaseFragmentDialog;
import com.priratra.globallibs.business.MainMgr;
import com.priratra.globallibs.business.OrderMgr;
import com.priratra.globallibs.business.PayMgr;
import com.priratra.globallibs.business.PayMonitorMgr;
import com.priratra.globallibs.entity.SkuInfoEntity;
import com.priratra.globallibs.entity.UserInfoEntity;
import com.priratra.globallibs.listener.IGetDataListener;
import com.priratra.globallibs.ui.dialog.Tips;
import com.priratra.langlibs.R;

import java.util.ArrayList;
import java.util.List;

public class BuyTimeDialog extends BaseFragmentDialog {

    private DialogBuyTimeBinding binding;
    /**
     * Packages in the order of Constants.NEW_TIME_SKU_IDS; the select value is used directly as an
     * index into this list.
     */
    private MutableLiveData<List<SkuInfoEntity>> skuLiveData = new MutableLiveData<>();
    // 1: 支付宝, 2: 微信
    private MutableLiveData<Integer> payMethod = new MutableLiveData<>();
    // 选择哪一个套餐
    private MutableLiveData<Integer> select = new MutableLiveData<>(0);

    /**
     * Set only by the payment success callback, and read in onDestroyView to choose between onOK
     * and onCancel.
     */
    private boolean paySuccess = false;

    public static BuyTimeDialog newInstance() {
        Bundle args = new Bundle();

        BuyTimeDialog fragment = new BuyTimeDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DialogBuyTimeBinding.inflate(inflater, container, false); // 使用 ViewBinding 加载布局
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initData();
        setClick();
        setListener();
    }

    private void initView() {
        UserInfoEntity userInfo = MainMgr.getInstance().getUserinfo();
        // Presets channel 2 when hasBindWx() is true, else channel 1. With no user info the
        // channel stays unset, and pay() returns silently until a channel button is tapped.
        if (userInfo != null) {
            if (userInfo.hasBindWx()) {
                payMethod.setValue(2);
            } else {
                payMethod.setValue(1);
            }
        }
    }

    private void initData() {
        OrderMgr.getInstance().initSku(Constants.NEW_SKU_IDS, new IGetDataListener<Boolean>() {
            @Override
            public void onSuccess(Boolean b) {
                // A null or false result means the package catalogue did not load, so the sheet
                // shows an error and closes.
                if (b == null || !b) {
                    Tips.tip(getActivity(), R.string.errcode_10008);
                    close();
                    return;
                }
                List<SkuInfoEntity> list = new ArrayList<>();
                // All-or-nothing: one missing package aborts the whole list and closes the sheet,
                // so skuLiveData is either unset or holds one entry per id.
                for (int ti : Constants.NEW_TIME_SKU_IDS) {
                    SkuInfoEntity sku = OrderMgr.getInstance().getSkuInfo(ti);
                    if (sku == null) {
                        Tips.tip(getActivity(), R.string.errcode_10008);
                        close();
                        return;
                    }
                    list.add(sku);
                }
                // postValue delivers the list later on the main thread; a pay tap before then
                // finds no list and returns without feedback.
                skuLiveData.postValue(list);
            }

            @Override
            public void onFailure(Object msg) {
                Tips.tipSysErr(getActivity(), msg);
                close();
            }
        });
    }

    private void setClick() {
        binding.back.setOnClickListener(v -> {
            close();
        });
        // Buttons map to list indices in reverse: hour50 is 0 (the initial value), hour30 is 1 and
        // hour10 is 2.
        binding.hour10.setOnClickListener(v -> {
            select.setValue(2);
        });
        binding.hour30.setOnClickListener(v -> {
            select.setValue(1);
        });
        binding.hour50.setOnClickListener(v -> {
            select.setValue(0);
        });
        binding.ali.setOnClickListener(v -> {
            payMethod.setValue(1);
        });
        binding.wx.setOnClickListener(v -> {
            payMethod.setValue(2);
        });
        binding.pay.setOnClickListener(v -> {
            pay();
        });
    }

    private void setListener() {
        payMethod.observe(getViewLifecycleOwner(), v -> {
            // Any value other than 1 checks the second box.
            if (v == 1) {
                binding.aliCheckbox.setSelected(true);
                binding.wxCheckbox.setSelected(false);
            } else {
                binding.aliCheckbox.setSelected(false);
                binding.wxCheckbox.setSelected(true);
            }
        });
        // All three backgrounds are reset before one is highlighted, so exactly one package looks
        // selected; values other than 1 and 2 highlight hour50.
        select.observe(getViewLifecycleOwner(), v -> {
            binding.hour10.setBackgroundResource(com.priratra.audio2txt.R.drawable.bg_opening_member);
            binding.hour30.setBackgroundResource(com.priratra.audio2txt.R.drawable.bg_opening_member);
            binding.hour50.setBackgroundResource(com.priratra.audio2txt.R.drawable.bg_opening_member);
            if (v == 2) {
                binding.hour10.setBackgroundResource(com.priratra.audio2txt.R.drawable.bg_opening_member_click);
            } else if (v == 1) {
                binding.hour30.setBackgroundResource(com.priratra.audio2txt.R.drawable.bg_opening_member_click);
            } else {
                binding.hour50.setBackgroundResource(com.priratra.audio2txt.R.drawable.bg_opening_member_click);
            }
        });
    }

    private void pay() {
        if (!MainMgr.getInstance().isLogin()) {
            Tips.tip(getActivity(), R.string.lb_login_first);
            return;
        }

        PayMonitorMgr.getInstance().monitor(getViewLifecycleOwner().getLifecycle());

        List<SkuInfoEntity> skuList = skuLiveData.getValue();
        if (skuList == null || skuList.isEmpty()) {
            return;
        }
        Integer sel = select.getValue();
        // A null selection falls back to index 2. The index must exist in the list; for example,
        // index 2 needs at least three packages.
        SkuInfoEntity mSkuInfo = skuList.get(sel == null ? 2 : sel);
        if (mSkuInfo == null) {
            return;
        }

        Integer method = payMethod.getValue();
        if (method == null) {
            return;
        }

        // Price and package id are sent as strings, built from the chosen entry's realprice and
        // id.
        PayMgr.getInstance().pay(bActivity(), method,
                String.valueOf(mSkuInfo.realprice),
                String.valueOf(mSkuInfo.id),
                2,
                new IGetDataListener<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                        paySuccess = true;
                        Tips.tip(getActivity(), R.string.lb_buy_sucess);
                        close();
                    }

                    @Override
                    public void onFailure(Object msg) {
                        // Failure code 6001 shows only the generic failure message. Any other
                        // failure passes msg to Tips.tipErr to describe. In both cases the sheet
                        // stays open for another attempt.
                        if (msg instanceof Integer && ((int) msg) == 6001) {
                            Tips.tip(getActivity(), R.string.lb_buy_failed);
                        } else {
                            Tips.tipErr(getActivity(), msg, R.string.lb_buy_failed);
                        }
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs whenever the view goes away, whether by back, a load error or a successful payment,
        // so the caller learns the outcome from this one place.
        if (paySuccess) {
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
