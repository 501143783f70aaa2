/*
 * Shows a vertical list of duration purchase cards. onCreateView inflates the view binding.
 * initAdapter then sets a LinearLayoutManager on the durationCard RecyclerView and gives it a
 * DurationCardAdapter built from the hosting activity and the SKU constants. The root view is
 * returned after that.
 */
package com.priratra.audio2txt.ui.component;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.priratra.audio2txt.data.Constants;
import com.priratra.audio2txt.databinding.FragmentDurationPurchaseBinding;
import com.priratra.audio2txt.ui.adapter.DurationCardAdapter;
import com.priratra.globallibs.base.BaseActivity;
import com.priratra.globallibs.base.BaseFragment;

public class DurationPurchaseFragment extends BaseFragment {
    private FragmentDurationPurchaseBinding binding;



    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentDurationPurchaseBinding.inflate(getLayoutInflater(), container, false);
        // Runs after inflation because initAdapter reads binding.durationCard.
        initAdapter();
        return binding.getRoot();
    }

    /**
     * 加载cardview的adapter
     */
    private void initAdapter() {
        RecyclerView.LayoutManager manager = new LinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false);
        binding.durationCard.setLayoutManager(manager);
        // The cast requires the hosting activity to be a BaseActivity; any other activity throws
        // ClassCastException here.
        DurationCardAdapter durationCardAdapter = new DurationCardAdapter((BaseActivity) requireActivity(), Constants.SKUS, Constants.SKUS_NUM);
        binding.durationCard.setAdapter(durationCardAdapter);
    }
}
