/*
 * Detects soft keyboard show/hide from layout changes of an activity's content view, and runs a
 * timer that reports the user as gone after a stretch without activity. Keyboard watching starts
 * in the constructor. The idle check runs only after startActiveCheck, and the caller must call
 * userActive on each interaction to reset the clock. Timer callbacks run on the Timer's own
 * thread, and the instance lock guards activeTimer.
 */
package com.priratra.globallibs.doceditor;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.priratra.globallibs.AppUtil;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 监听activity是否有操作，以及键盘是否显示
 */
public class ActivityTouchListener {
    /**
     * Millisecond timestamp of the last interaction, read by the timer task.
     */
    private long lastActiveTime;
    Timer activeTimer;

    public interface OnUserEventListener {
        // 超过用户设置的可以停留时间后，认为用户已经离开
        public void onUserLeave();

        // 键盘显示或隐藏变化
        public void onKeyboardVisibilityChanged(boolean show);
    }

    OnUserEventListener userEventListener;

    Activity mCurrentActivity;

    // 用户多少秒没有操作，认为已经离开
    int mLeaveTime = 20;

    public ActivityTouchListener(Activity activity, OnUserEventListener listener) {
        mCurrentActivity = activity;
        userEventListener = listener;
        setKeyboardVisibilityListener();
    }

    public ActivityTouchListener(Activity activity, int leave_time, OnUserEventListener listener) {
        mCurrentActivity = activity;
        userEventListener = listener;
        mLeaveTime = leave_time;
        setKeyboardVisibilityListener();
    }

    public float kb_height = 0;

    private void setKeyboardVisibilityListener() {
        final View rootView = mCurrentActivity.findViewById(android.R.id.content);
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private final Rect rect = new Rect();
            private boolean lastShowState;

            @Override
            public void onGlobalLayout() {
                final int height = rootView.getRootView().getHeight();
                rootView.getWindowVisibleDisplayFrame(rect);

                // Whatever the visible frame lacks below its bottom counts as keyboard height.
                kb_height = height - rect.bottom;
                // Example: root height 2000 and frame bottom 1200 give 800, above the 300
                // threshold, so visible.
                final boolean visible = kb_height > height * 0.15;
                // Notifies only on a change of state, not on every layout pass.
                if (visible == lastShowState) return;

                lastShowState = visible;
                userEventListener.onKeyboardVisibilityChanged(visible);
            }
        });
    }

    public void userActive() {
        lastActiveTime = System.currentTimeMillis();
    }

    public synchronized void startActiveCheck() {
        AppUtil.d("startActiveCheck");
        // Restarting cancels any running timer so only one check is active.
        stopActiveCheck();
        userActive();
        final Timer timer = new Timer();
        activeTimer = timer;
        TimerTask tt = new TimerTask() {
            @Override
            public void run() {
                // With mLeaveTime 20 the limit is 20000 ms; checks every 5 s report leave 20 to 25
                // s after the last activity.
                if ((System.currentTimeMillis() - lastActiveTime) > (mLeaveTime * 1000L)) {
                    userEventListener.onUserLeave();
                    synchronized (ActivityTouchListener.this) {
                        // If a newer timer has replaced this one, cancel only this timer and leave
                        // the newer check running.
                        if (activeTimer == timer) {
                            stopActiveCheck();
                        } else {
                            timer.cancel();
                        }
                    }
                }
            }
        };
        final long delay_millis = 5000;
        activeTimer.schedule(tt, delay_millis, delay_millis);
    }

    public synchronized void stopActiveCheck() {
        // 无论何时调用，都不要报错
        if (null == activeTimer) return;

        AppUtil.d("stopActiveCheck");
        try {
            activeTimer.cancel();
            activeTimer.purge();
        } catch (Exception e) {
            AppUtil.e(e);
        } finally {
            // Clearing the field makes later stop calls return early.
            activeTimer = null;
        }
    }
}
