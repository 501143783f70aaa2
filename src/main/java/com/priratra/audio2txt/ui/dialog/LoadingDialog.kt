package com.priratra.audio2txt.ui.dialog

import androidx.fragment.app.FragmentActivity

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

    fun close(activity: FragmentActivity? = null) {
        if(null == loadingView) {
            return
        }

        loadingView?.dismissAllowingStateLoss()
        // Clearing the reference lets the next show create a new view.
        loadingView = null
    }
}
