package com.priratra.audio2txt.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.priratra.audio2txt.databinding.LoadingBinding
import com.priratra.globallibs.R

/**
 * Non-cancelable spinner dialog shown and dismissed by LoadingDialog.
 */
class LoadingView : DialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.loading_dialog)
        // Back and outside taps cannot dismiss it; only LoadingDialog.close does.
        isCancelable = false
        // A copy restored after the activity is recreated has no caller left to close it.
        if (savedInstanceState != null) {
            dismissAllowingStateLoss()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return LoadingBinding.inflate(inflater, container, false).root
    }
}
