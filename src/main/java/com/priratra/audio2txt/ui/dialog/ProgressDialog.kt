/*
 * Keeps at most one non-cancelable progress dialog for the whole app and ties it to a lifecycle
 * owner. show first calls hide, then builds a dialog with the given text and registers an observer
 * that hides it when the owner is destroyed. hide dismisses the dialog, removes the observer and
 * clears the shared fields, so calling it with nothing shown only resets that state.
 */
package com.priratra.audio2txt.ui.dialog

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.priratra.globallibs.AppUtil
import com.priratra.langlibs.R

object ProgressDialog {
    private var progressDialog: Dialog? = null
    private var progress = 0
    private var lifecycleOwner: LifecycleOwner? = null
    private var lifecycleObserver: DefaultLifecycleObserver? = null

    fun show(
        owner: LifecycleOwner,
        context: Context?,
        @StringRes loadingTextId: Int = R.string.lb_processing,
    ) {
        if (context == null) {
            return
        }
        // Without this, an older dialog would stay on screen, and its observer could later hide
        // the new one.
        hide()

        progressDialog =
            Dialog(context).apply {
                // Back and outside taps cannot close it; only hide or the owner's destruction
                // does.
                setCancelable(false)
                val view =
                    LayoutInflater.from(context).inflate(com.priratra.globallibs.R.layout.dialog_progress, null).apply {
                        findViewById<TextView>(com.priratra.audio2txt.R.id.text).setText(loadingTextId)
                    }

                setContentView(view)
                show()
            }

        val observer =
            object : DefaultLifecycleObserver {
                override fun onDestroy(owner: LifecycleOwner) {
                    hide()
                }
            }
        lifecycleOwner = owner
        lifecycleObserver = observer
        owner.lifecycle.addObserver(observer)
    }

    fun hide() {
        progressDialog?.dismiss()
        progressDialog = null
        // The owner and observer are copied into locals because the removal below may run later,
        // after the fields are cleared.
        val owner = lifecycleOwner
        val observer = lifecycleObserver
        // Callers also hide from worker threads, and a lifecycle is changed only on the main thread.
        if (owner != null && observer != null) {
            AppUtil.run { owner.lifecycle.removeObserver(observer) }
        }
        lifecycleOwner = null
        lifecycleObserver = null
        progress = 0
    }
}
