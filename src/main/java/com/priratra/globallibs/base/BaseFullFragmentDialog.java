package com.priratra.globallibs.base;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.priratra.globallibs.R;

/**
 * BaseFragmentDialog that covers the whole screen.
 */
public class BaseFullFragmentDialog extends BaseFragmentDialog {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle only takes effect before the dialog is created.
        setStyle(STYLE_NORMAL, R.style.FullScreenDialog);
    }
}
