/*
 * Shows a non-cancelable loading dialog whose title shows a percentage computed from elapsed time,
 * not from real progress. onStart and the reset event both call startLoading, which records the
 * start time and begins an updateProgress loop that schedules itself every 500 ms while the dialog
 * is showing. Once maxLoadingTime has passed, timeoutExec either reveals the close button or
 * closes the dialog and shows timeoutErrMsg. pop and close are guarded, so calling them while the
 * dialog is already showing, or already closed, does nothing.
 */
package com.priratra.globallibs.ui.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.R;
import com.priratra.globallibs.base.BaseFragmentDialog;
import com.priratra.globallibs.constant.Sys_Event;
import com.priratra.globallibs.event.AppEvent;
import com.priratra.globallibs.event.AppEventCallback;
import com.priratra.globallibs.event.EventMessage;
import com.priratra.globallibs.listener.IDialogListener;
import com.priratra.globallibs.ui.UIUtil;

public class Progress extends BaseFragmentDialog {
    private TextView titleTextView;
    private View view;
    private ImageButton closeBtn;
    /**
     * Milliseconds needed to reach 100% before clamping. With the default 5600, 2800 ms gives 50%.
     */
    public int targetLoadingTime = 5600;
    public int maxLoadingTime = 40000;
    /**
     * Upper bound for the shown percentage. onCreate replaces it with a random value.
     */
    public int maxEndPercent = 93;
    public int progressTitle = 0;
    private long startTime = 0;
    /**
     * String resource for the timeout alert. A value of 0 shows the close button instead.
     */
    public int timeoutErrMsg = 0;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.loading_dialog);
        setCancelable(false);
        double r = Math.random();
        // Math.random() returns a value in [0,1), so r lies in [90,99) and the cast gives 90 to 98
        // inclusive. For example, 0.5 gives 94.
        r = r * 9 + 90;
        maxEndPercent = (int) r;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.dialog_progress, null);

        titleTextView = view.findViewById(R.id.title);
        closeBtn = view.findViewById(R.id.closebtn);
        titleTextView.setText(UIUtil.getString(progressTitle) + ": 1%");
        closeBtn.setOnClickListener(v -> {
            close();
            if (listener != null)
                listener.onCancel();
        });

        // Event 23003, sent by reset(), restarts the clock. A new listener is added on every
        // onCreateView and removed with the view.
        addListener(Sys_Event.SYS_PROGRESS_RESET, new AppEventCallback() {
            @Override
            public void handleMessage(EventMessage msg) {
                startLoading();
            }
        });

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        startLoading();
    }

    private void startLoading() {
        // Resetting the start time makes the next tick show 1% again.
        startTime = System.currentTimeMillis();

        updateProgress();
    }

    void updateProgress() {
        if (!this.inShowing()) { // 已关闭
            return;
        }

        long runTime = System.currentTimeMillis() - startTime;
        float percent = (float) runTime / (float) targetLoadingTime;

        // With the default 5600 ms target, 7000 ms gives 125, which is clamped to maxEndPercent.
        // 30 ms gives 0, which is raised to 1.
        int intPercent = (int) (percent * 100);

        if (intPercent > maxEndPercent) {
            intPercent = maxEndPercent;
        }
        if (intPercent < 1) {
            intPercent = 1;
        }
        String title = UIUtil.getString(progressTitle) + ": " + intPercent + "%";

        AppUtil.d(title);
        try {
            if (titleTextView != null) {
                titleTextView.setText(title);
            }
            // The test is strictly greater than. Because the reschedule below stops once runTime
            // is no longer below maxLoadingTime, a chain reaches timeoutExec at most once.
            if (runTime > maxLoadingTime) {
                timeoutExec();
            }
        } catch (Exception e) {
            AppUtil.e(e);
        }

        // The chain stops by itself after maxLoadingTime. It stops earlier if the check at the top
        // finds the dialog no longer showing.
        if (runTime < maxLoadingTime) {
            AppUtil.runDelay(500, () -> {
                updateProgress();
            });
        }
    }


    @Override
    public void pop(Activity act) {
        if (inShowing()) {
            return;
        }
        super.pop(act);
    }

    @Override
    public void pop(Activity act, IDialogListener listener) {
        if (inShowing()) {
            return;
        }
        super.pop(act, listener);
    }

    @Override
    public void close() {
        if (!inShowing()) {
            return;
        }
        super.close();
    }

    /**
     * Static, so any code can restart the clock of a showing Progress without holding a reference
     * to it.
     */
    public static void reset() {
        AppEvent.getInstance().send(Sys_Event.SYS_PROGRESS_RESET);
    }

    // 超过预定时间
    private void timeoutExec() {
        if (timeoutErrMsg == 0) {
            closeBtn.setVisibility(View.VISIBLE);
        } else {
            close();
            DialogAlert.warn(aActivity(), timeoutErrMsg);
        }
    }
}
