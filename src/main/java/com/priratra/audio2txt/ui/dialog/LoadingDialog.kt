package com.priratra.audio2txt.ui.dialog

import androidx.fragment.app.FragmentActivity
import com.priratra.globallibs.AppUtil

/**
 * Holds at most one loading view at a time; show does nothing while one is showing.
 */
object LoadingDialog {

    private var loadingView : LoadingView? = null


    fun show(activity: FragmentActivity?) {
        if(null != loadingView) {
            return
        }

        if(null == activity) {
            return
        }

        if(activity.isDestroyed) {
            return
        }

        loadingView = LoadingView()
        activity.supportFragmentManager.apply {
            val loading = beginTransaction()
            loading.add(loadingView!!, "loading dialog")
            // Allowing state loss lets show run after the activity has saved its state.
            loading.commitAllowingStateLoss()
        }
    }

    fun close() {
        if(null == loadingView) {
            return
        }

        // A view destroyed with its activity has no fragment manager left, and dismissing it throws;
        // the copy restored with the new activity closes itself.
        try {
            loadingView?.dismissAllowingStateLoss()
        } catch (e: IllegalStateException) {
            AppUtil.e(e)
        }
        // Clearing the reference lets the next show create a new view.
        loadingView = null
    }
}
