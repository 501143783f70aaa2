/*
 * Subscription page with a yearly and a monthly button. initUIState observes each SKU's price from
 * GoogleMgr and writes it into the matching button label. initListener makes each button buy the
 * SKU whose price that button shows. The same id string is used both to look up the price and to
 * make the purchase, so the two must stay identical.
 */
package com.priratra.audio2txt.ui.component;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.priratra.audio2txt.R;
import com.priratra.audio2txt.databinding.FragmentMemberPurchaseBinding;
import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.base.BaseFragment;
import com.priratra.globallibs.business.GoogleMgr;

public class MemberPurchaseFragment extends BaseFragment {
    private FragmentMemberPurchaseBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentMemberPurchaseBinding.inflate(getLayoutInflater(), container, false);
        initUIState();
        initListener();

        return binding.getRoot();
    }

    /**
     * 注册事件
     */
    private void initListener() {
        binding.continueToTrail.setOnClickListener(v -> buyYearVIP());
        binding.perMonth.setOnClickListener(v -> buyMonthVip());
    }

    /**
     * 初始化会员购买页的价格
     */
    private void initUIState() {
        // The observer is bound to the activity's lifecycle, which can outlive this fragment. It
        // therefore returns early once the fragment is detached, before getString or the binding
        // are touched.
        GoogleMgr.getInstance().getSkuPrice("yearly_2_premium").observe(requireActivity(), s -> {
            if (!isAdded()) {
                return;
            }
            // Update the UI with the new price
            binding.continueToTrail.setText(String.format(getString(R.string.then_usd_5_99_per_year), s));
            AppUtil.d("年会员价格" + s);
        });
        GoogleMgr.getInstance().getSkuPrice("monthly_premium").observe(requireActivity(), s -> {
            if (!isAdded()) {
                return;
            }
            // Update the UI with the new price
            binding.perMonth.setText(String.format(getString(R.string.subscribe_monthly_usd_1_99), s));
            AppUtil.d("月会员价格" + s);
        });
    }

    /**
     * requireActivity throws IllegalStateException if the fragment is not attached when the button
     * is tapped.
     */
    private void buyMonthVip() {
        GoogleMgr.getInstance().buySku(requireActivity(), "monthly_premium");
    }

    private void buyYearVIP() {
        GoogleMgr.getInstance().buySku(requireActivity(), "yearly_2_premium");
    }

}
