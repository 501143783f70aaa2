/*
 * Shows a static layout: onCreate inflates the binding, sets it as the content and styles the
 * status bar, and onDestroy releases it; no listeners or requests are attached.
 */
package com.priratra.audio2txt.ui.fragment.personalCenter.accountmanagement.wxandphone;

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
        initStatusBar();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        binding = null;
    }
}
