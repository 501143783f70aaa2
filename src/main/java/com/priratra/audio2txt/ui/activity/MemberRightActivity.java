/*
 * Shows the member rights page with a status bar and a back button that closes it.
 */
package com.priratra.audio2txt.ui.activity;

import android.os.Bundle;

import com.priratra.audio2txt.databinding.ActivityMemberRightBinding;
import com.priratra.globallibs.base.BaseActivity;

public class MemberRightActivity extends BaseActivity {

    ActivityMemberRightBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMemberRightBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initStatusBar(false ,binding.statusBar);
        binding.imgBack.setOnClickListener(v->{
            imgBack();
        });

    }

    /**
     * Back only finishes the activity; no result is set for the caller.
     */
    private void imgBack() {
        finish();
    }
}
