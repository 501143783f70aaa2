/*
 * Shows three packages of transcription hours for purchase through Google billing. Labels are
 * filled once from lb_s_hours, and each price is observed from GoogleMgr by SKU id. Each buy
 * button starts the purchase for its SKU and then shows the loading dialog.
 */
package com.priratra.audio2txt.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priratra.audio2txt.databinding.FragmentGoogleBuyTimeBinding;
import com.priratra.globallibs.base.BaseFragment;
import com.priratra.globallibs.business.GoogleMgr;
import com.priratra.globallibs.ui.dialog.H5Dialog;
import com.priratra.globallibs.ui.dialog.Loading;
import com.priratra.langlibs.R;

public class GoogleBuyTimeFragment extends BaseFragment {
    private FragmentGoogleBuyTimeBinding binding;

    /**
     * Creates the fragment with an empty arguments bundle; no arguments are read.
     */
    public static GoogleBuyTimeFragment newInstance() {
        Bundle args = new Bundle();
        GoogleBuyTimeFragment fragment = new GoogleBuyTimeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentGoogleBuyTimeBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        setClick();
        setListener();
    }

    private void initView() {
        // Fills the hour count into the shared lb_s_hours format string, once per package.
        binding.hours10.setText(getString(R.string.lb_s_hours, "10"));
        binding.hours30.setText(getString(R.string.lb_s_hours, "30"));
        binding.hours50.setText(getString(R.string.lb_s_hours, "50"));
    }

    private void setClick() {
        binding.privacyPolicy.setOnClickListener(v -> H5Dialog.getInstance().showPrivacy(getActivity()));
        binding.userAgreement.setOnClickListener(v -> H5Dialog.getInstance().showAgreement(getActivity()));

        binding.buy10.setOnClickListener(v -> {
            // buy10 uses SKU "hours_20", the same id whose price is shown in price10.
            GoogleMgr.getInstance().buySku(bActivity(), "hours_20");
            Loading.show(bActivity());
        });

        binding.buy30.setOnClickListener(v -> {
            GoogleMgr.getInstance().buySku(bActivity(), "hours_30");
            Loading.show(bActivity());
        });

        binding.buy50.setOnClickListener(v -> {
            GoogleMgr.getInstance().buySku(bActivity(), "hours_50");
            Loading.show(bActivity());
        });
    }

    private void setListener() {
        // Price LiveData is observed with the view's lifecycle, so updates stop when the view is
        // destroyed. The text gets a trailing slash, so "US$4.99" becomes "US$4.99/".
        GoogleMgr.getInstance().getSkuPrice("hours_20").observe(getViewLifecycleOwner(), s -> {
            binding.price10.setText(s + "/");
        });

        GoogleMgr.getInstance().getSkuPrice("hours_30").observe(getViewLifecycleOwner(), s -> {
            binding.price30.setText(s + "/");
        });

        GoogleMgr.getInstance().getSkuPrice("hours_50").observe(getViewLifecycleOwner(), s -> {
            binding.price50.setText(s + "/");
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view binding so the view can be collected after onDestroyView.
        binding = null;
    }

}
