// A small working replacement of Android-SpinKit's SpinKitView (that AAR is not served by any registry):
// the project only shows and hides it as a loading indicator (audio2txt/databinding/
// DialogFragmentBgmBinding.java, ui/dialog/BgmDialogFragment.kt), so it is the platform's indeterminate
// ProgressBar. It declares no SpinKit_* attributes.
package com.github.ybq.android.spinkit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class SpinKitView extends ProgressBar {
    public SpinKitView(Context context) {
        this(context, null);
    }

    public SpinKitView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.progressBarStyle);
    }

    public SpinKitView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setIndeterminate(true);
    }
}
