/*
 * Shows purchasable time packages as cards and starts a payment through one of two channels. Once
 * OrderMgr.initSku succeeds, four SKU entries become CardBean items with a discount label, and the
 * recycler is built through runUI. A card either records its price and id, which the total label
 * and btnAll then use, or buys directly. The isAlipay and isWX flags select the channel, and a
 * successful payment is passed to mListener when one was given.
 */
package com.priratra.audio2txt.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.priratra.audio2txt.data.Constants;
import com.priratra.audio2txt.databinding.FragmentTimeBuyBinding;
import com.priratra.audio2txt.mgr.CardBean;
import com.priratra.audio2txt.ui.adapter.CardAdapter;
import com.priratra.audio2txt.untils.PriceListener;
import com.priratra.globallibs.base.BaseFragment;
import com.priratra.globallibs.business.MainMgr;
import com.priratra.globallibs.business.OrderMgr;
import com.priratra.globallibs.business.PayMgr;
import com.priratra.globallibs.business.PayMonitorMgr;
import com.priratra.globallibs.entity.SkuInfoEntity;
import com.priratra.globallibs.listener.IGetDataListener;
import com.priratra.globallibs.ui.dialog.Tips;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class TimeBuyFragment extends BaseFragment {

    private FragmentTimeBuyBinding binding;
    /**
     * The select methods keep these two flags opposite; the Alipay flag starts true.
     */
    private boolean isAlipay = true;
    private boolean isWX = false;

    /**
     * Set only by the one-argument constructor; when it is null, a successful payment is not
     * passed on.
     */
    private IGetDataListener<Object> mListener;
    /**
     * SKU id that btnAll uses until a card calls setPrice.
     */
    private String id = "105";

    private final List<CardBean> cardBeanList = new ArrayList<>();

    public TimeBuyFragment() {
    }

    public TimeBuyFragment(IGetDataListener<Object> listener) {
        mListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentTimeBuyBinding.inflate(inflater, container, false);
        initView();
        initData();
        initStatusBar(true, binding.statusBar);
        return binding.getRoot();
    }

    private void initData() {

        // On failure nothing happens, so the card list stays empty and the recycler gets no
        // adapter.
        OrderMgr.getInstance().initSku(Constants.SKU_ID, new IGetDataListener<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                // Cards appear in the order these four entries are added.
                addCardBeanList(OrderMgr.getInstance().getSkuInfo(167));
                addCardBeanList(OrderMgr.getInstance().getSkuInfo(166));
                addCardBeanList(OrderMgr.getInstance().getSkuInfo(165));
                addCardBeanList(OrderMgr.getInstance().getSkuInfo(200));

                runUI(TimeBuyFragment.this::initRecycleView);
            }

            @Override
            public void onFailure(Object error) {

            }
        });
    }

    private void initRecycleView() {
        binding.cards.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
        binding.cards.setAdapter(new CardAdapter(requireContext(), cardBeanList, new PriceListener() {
            @Override
            public void setPrice(float money, String id) {
                // The amount is shown with a "￥" prefix, which btnAll strips off again: 19.9 shows
                // as "￥19.9" and is paid as "19.9".
                binding.tvAllMoney.setText("￥" + money);
                TimeBuyFragment.this.id = id;
            }

            @Override
            public void buy(float money, String skuId) {
                // A direct card purchase uses the card's own amount and SKU id, not the displayed
                // total or the stored id.
                if (isAlipay) alipayBuy(skuId, money + "");
                if (isWX) wxBuy(skuId, money + "");
            }
        }));

        binding.alipayIcon.setOnClickListener(view -> selectRadioBtnAlipay());
        binding.alipayTitle.setOnClickListener(view -> selectRadioBtnAlipay());
        binding.wxIcon.setOnClickListener(view -> selectRadioBtnWX());
        binding.wxTitle.setOnClickListener(view -> selectRadioBtnWX());
    }

    private void addCardBeanList(SkuInfoEntity entity) {
        // The label is the real price divided by the list price, times ten, formatted to one
        // decimal place.
        float f = (entity.realprice / entity.price) * 10;
        String off = String.format(Locale.CHINA, "%.1f折", f);
        cardBeanList.add(new CardBean(entity.title, entity.id, entity.realprice, entity.price, off));
    }

    private void initView() {
        binding.radiobtnWx.setOnClickListener(v -> selectRadioBtnWX());
        binding.radioBtnAlipay.setOnClickListener(v -> selectRadioBtnAlipay());
        // 支付按钮
        binding.btnAll.setOnClickListener(v -> btnAll());

        // A non-empty wxunionid preselects the WX channel; otherwise the Alipay selection is
        // applied.
        if (!MainMgr.getInstance().getUserinfo().wxunionid.equals("")) {
            selectRadioBtnWX();
        } else {
            selectRadioBtnAlipay();
        }
    }

    /**
     * 支付按钮
     */
    private void btnAll() {
        // The amount paid is read back from the total label, so it is whatever setPrice last
        // displayed.
        String amount = String.valueOf(binding.tvAllMoney.getText());
        amount = amount.replace("￥", "");
        if (isAlipay) alipayBuy(id, amount);
        if (isWX) wxBuy(id, amount);
    }


    /**
     * 选择按钮
     */
    private void selectRadioBtnAlipay() {
        // Does nothing when the channel is already selected; otherwise it checks this radio
        // button, unchecks the other and swaps both flags.
        if (!isAlipay) {
            binding.radioBtnAlipay.setChecked(true);
            binding.radiobtnWx.setChecked(false);
            isAlipay = true;
            isWX = false;
        }
    }

    private void selectRadioBtnWX() {
        if (!isWX) {
            binding.radiobtnWx.setChecked(true);
            binding.radioBtnAlipay.setChecked(false);
            isWX = true;
            isAlipay = false;
        }
    }


    private void alipayBuy(String skuId, String amount) {
        // The pay monitor is tied to the view lifecycle, so this needs a live view.
        PayMonitorMgr.getInstance().monitor(getViewLifecycleOwner().getLifecycle());
        PayMgr.getInstance().aliPay2Bind(requireActivity(), 2, amount, skuId, null, new IGetDataListener() {
            @Override
            public void onSuccess(Object data) {
                if (mListener != null) {
                    mListener.onSuccess(data);
                }
            }

            @Override
            public void onFailure(Object error) {
                // Failures from either channel show a system error tip and are not passed to
                // mListener.
                Tips.tipSysErr(requireActivity(), error);
            }
        });
    }

    private void wxBuy(String skuId, String amount) {
        PayMonitorMgr.getInstance().monitor(getViewLifecycleOwner().getLifecycle());
        PayMgr.getInstance().pay(bActivity(), 2, amount, String.valueOf(skuId),
                2, new IGetDataListener() {
                    @Override
                    public void onSuccess(Object data) {
                        if (mListener != null) {
                            mListener.onSuccess(data);
                        }
                    }

                    @Override
                    public void onFailure(Object error) {
                        Tips.tipSysErr(requireActivity(), error);
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The binding is released in onDestroy, not onDestroyView.
        binding = null;
    }
}
