/*
 * Shows a non-cancelable confirmation with a caller-supplied message and OK label. Cancel and OK
 * each call the matching listener method and then close. Releasing the back key closes the dialog
 * without calling either listener method.
 */
package com.priratra.audio2txt.ui.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.priratra.audio2txt.databinding.DialogSaveSuccessBinding
import com.priratra.globallibs.R
import com.priratra.globallibs.base.BaseFragmentDialog

class SecondaryDialog(
    private val msg: String,
    private val ok: String,
) : BaseFragmentDialog() {
    lateinit var binding: DialogSaveSuccessBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        var theme = R.style.BottomDialog
        setStyle(STYLE_NO_TITLE, theme)
        // Because normal dismissal is turned off, the key listener in onViewCreated handles the
        // back key itself.
        setCancelable(false)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        binding = DialogSaveSuccessBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.msg.setText(msg)
        binding.ok.setText(ok)

        binding.cancel.setOnClickListener {
            // The listener is told before the dialog closes.
            listener.onCancel()
            close()
        }

        binding.ok.setOnClickListener {
            listener.onOK()
            close()
        }


        dialog?.setOnKeyListener(DialogInterface.OnKeyListener { dialog, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                close()
                return@OnKeyListener true // 阻止默认返回键行为
            }
            false
        })
    }
}
