/*
 * Offers three VIP subscription periods. The chosen SKU id lives in the sub field of a
 * GoogleVipViewModel scoped to the parent fragment, so the parent and any sibling using the same
 * scope see the same choice. Tapping an option writes its id to sub, and an observer on sub marks
 * the matching option as selected. Prices come from GoogleMgr's per-SKU info. The yearly and
 * 6-month options also show a per-month figure, formatted by setPriceFormat to follow the store's
 * price text.
 */
package com.priratra.audio2txt.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.priratra.audio2txt.data.GoogleVipViewModel;
import com.priratra.audio2txt.databinding.FragmentGoogleBuyVipBinding;
import com.priratra.globallibs.base.BaseFragment;
import com.priratra.globallibs.business.GoogleMgr;
import com.priratra.globallibs.ui.dialog.H5Dialog;
import com.priratra.langlibs.R;

import java.text.DecimalFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GoogleBuyVipFragment extends BaseFragment {
    private FragmentGoogleBuyVipBinding binding;
    private GoogleVipViewModel vipViewModel;

    public static GoogleBuyVipFragment newInstance() {
        Bundle args = new Bundle();
        GoogleBuyVipFragment fragment = new GoogleBuyVipFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentGoogleBuyVipBinding.inflate(inflater, container, false);
        // requireParentFragment throws unless this fragment is nested inside another fragment.
        vipViewModel = new ViewModelProvider(requireParentFragment()).get(GoogleVipViewModel.class);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setClick();
        setListener();
    }

    private void setClick() {
        binding.privacyPolicy.setOnClickListener(v -> H5Dialog.getInstance().showPrivacy(getActivity()));

        binding.userAgreement.setOnClickListener(v -> H5Dialog.getInstance().showAgreement(getActivity()));

        // Each option writes its SKU id into the shared sub; the "quarterly" view maps to
        // "vip_6months".
        binding.monthly.setOnClickListener(v -> vipViewModel.sub.setValue("vip_month"));

        binding.yearly.setOnClickListener(v -> vipViewModel.sub.setValue("vip_year"));

        binding.quarterly.setOnClickListener(v -> vipViewModel.sub.setValue("vip_6months"));

    }

    private void setListener() {
        // At most one option is selected at a time. A value that is not one of the three ids, such
        // as null, leaves all three unselected.
        vipViewModel.sub.observe(getViewLifecycleOwner(), s -> {
            binding.monthly.setSelected("vip_month".equals(s));
            binding.yearly.setSelected("vip_year".equals(s));
            binding.quarterly.setSelected("vip_6months".equals(s));
        });

        // The loading dialog is shown once, and every SKU observer hides it, so the first price to
        // arrive dismisses it.
        showLoading();
        GoogleMgr.getInstance().getSkuInfo("vip_month").observe(getViewLifecycleOwner(), s -> {
            hideLoading();
            String price = getString(R.string.lb_suffix_month, s.PriceDesc);
            binding.monthlyPrice.setText(price);
        });

        GoogleMgr.getInstance().getSkuInfo("vip_year").observe(getViewLifecycleOwner(), s -> {
            hideLoading();
            String price = getString(R.string.lb_suffix_year, s.PriceDesc, "");
            binding.yearlyPrice.setText(price);
            // Price is divided by 12,000,000 and rounded to two decimals. For example, 47,880,000
            // gives "3.99". Values under 1 come out with no leading zero, such as ".50".
            float price12 = s.Price / 12e6f;

            String price12Str = new DecimalFormat("#.00").format(price12);

            price12Str = setPriceFormat(price12Str, s.PriceDesc);
            price = getString(R.string.lb_suffix_month, price12Str);
            binding.yearlyPricePerMonthly.setText(price);
        });

        GoogleMgr.getInstance().getSkuInfo("vip_6months").observe(getViewLifecycleOwner(), s -> {
            hideLoading();
            // The period count "6 " is passed into the lb_suffix_months format.
            String price = getString(R.string.lb_suffix_months, s.PriceDesc, "6 ");
            binding.quarterlyPrice.setText(price);
            // Same as the yearly case but divided by 6,000,000. For example, 29,940,000 gives
            // "4.99".
            float price3 = s.Price / 6e6f;

            String price3Str = new DecimalFormat("#.00").format(price3);
            price3Str = setPriceFormat(price3Str, s.PriceDesc);
            price = getString(R.string.lb_suffix_month, price3Str);
            binding.quarterlyPricePerMonthly.setText(price);
        });
    }

    // Prefixes the currency text of priceDesc and applies its decimal and grouping separators
    private String setPriceFormat(String price, String priceDesc) {
        String unit = "";
        // The currency prefix is everything before the first digit, so "US$1,234.56" gives "US$".
        // Text that starts with a digit, or has none, gives an empty prefix.
        Matcher matcher = Pattern.compile("\\d+").matcher(priceDesc);
        if (matcher.find()) {
            unit = priceDesc.substring(0, matcher.start());
        }
        String seg = ",";
        // If the last comma comes after the last dot, as in "€1.234,56", the store uses comma
        // decimals. The dot in price becomes a comma and grouping uses dots.
        if (priceDesc.lastIndexOf(",") > priceDesc.lastIndexOf(".")) {
            price = price.replaceAll("\\.", ",");
            seg = ".";
        }
        // Inserts the separator before each group of three digits counted from the right of a run,
        // so "1234.50" becomes "1,234.50". The two-digit decimals are left alone.
        price = price.replaceAll("(\\d)(?=(\\d{3})+(?!\\d))", "$1" + seg);
        return unit + price;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }
}
