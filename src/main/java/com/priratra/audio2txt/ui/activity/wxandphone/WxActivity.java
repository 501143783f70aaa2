/*
 * Shows its layout with the status bar set up through initStatusBar and adds no other behaviour;
 * the view binding is created in onCreate and dropped in onDestroy.
 */
package com.priratra.audio2txt.ui.activity.wxandphone;

import android.os.Bundle;

import com.priratra.audio2txt.databinding.ActivityWxBinding;
import com.priratra.globallibs.base.BaseActivity;

public class WxActivity extends BaseActivity
{
    private ActivityWxBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        binding = ActivityWxBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initStatusBar(true, binding.statusBar);
    }


    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        binding = null;
    }
}
