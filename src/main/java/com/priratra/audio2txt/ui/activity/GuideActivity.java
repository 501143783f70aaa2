/*
 * Shows the guide layout and finishes when the close view is tapped.
 */
package com.priratra.audio2txt.ui.activity;

import android.os.Bundle;

import com.priratra.audio2txt.databinding.ActivityGuideBinding;
import com.priratra.globallibs.base.BaseActivity;

public class GuideActivity extends BaseActivity
{
    private ActivityGuideBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        binding = ActivityGuideBinding.inflate(getLayoutInflater());
        initStatusBar();
        setContentView(binding.getRoot());
        // Finishing returns to whichever activity launched the guide.
        binding.close.setOnClickListener((v) ->
        {
            finish();
        });
    }
}
