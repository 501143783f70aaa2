/*
 * Shows paged data from AudioViewModel's getUserPagingData in a vertical list, handing each
 * emitted page set to Test2Adapter with the activity lifecycle so submission is scoped to it.
 */
package com.priratra.audio2txt.ui.activity;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.priratra.audio2txt.R;
import com.priratra.audio2txt.data.AudioViewModel;
import com.priratra.audio2txt.databinding.ActivityTest2Binding;
import com.priratra.audio2txt.ui.adapter.Test2Adapter;
import com.priratra.globallibs.base.BaseActivity;

public class Test2Activity extends BaseActivity {
    private ActivityTest2Binding binding;
    private AudioViewModel viewModel;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test2);

        binding = ActivityTest2Binding.inflate(getLayoutInflater());
        // The binding's root replaces the layout set above as the shown content.
        setContentView(binding.getRoot());
        viewModel = new ViewModelProvider(this).get(AudioViewModel.class);
        Test2Adapter adapter = new Test2Adapter();
        binding.recycler.setLayoutManager(new LinearLayoutManager(this));
        binding.recycler.setAdapter(adapter);

        viewModel.getUserPagingData().observe(this,
                (p)-> adapter.submitData(getLifecycle(), p)
        );
    }
}
