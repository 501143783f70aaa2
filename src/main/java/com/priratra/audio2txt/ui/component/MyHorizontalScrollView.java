/*
 * Horizontal scroll view that reports scrolling and touch start and end to one optional
 * ScrollListener. onScrollChanged passes the new and previous x offsets plus the direction.
 * onTouchEvent signals when touching begins and ends. With no listener set, it behaves like a
 * plain HorizontalScrollView.
 */
package com.priratra.audio2txt.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

public class MyHorizontalScrollView extends HorizontalScrollView {

    private ScrollListener scrollListener;

    public MyHorizontalScrollView(Context context) {
        super(context);
    }

    public MyHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener == null) {
            return;
        }

        // True when the offset shrank, e.g. from 120 to 100, which means moving back toward the
        // start.
        boolean isSlidingLeft = oldl > l;
        scrollListener.onMyScrollView(l, oldl, isSlidingLeft);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (scrollListener != null) {
            // Only ACTION_DOWN, ACTION_UP and ACTION_CANCEL are forwarded. A cancelled gesture
            // also reaches onUp.
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                // 用户开始触摸滑动视图
                scrollListener.onDown();
            } else if (ev.getAction() == MotionEvent.ACTION_UP
                    || ev.getAction() == MotionEvent.ACTION_CANCEL) {
                // 用户结束触摸滑动视图
                scrollListener.onUp();
            }
        }
        // Always defers to the parent, so the listener only observes and never blocks scrolling.
        return super.onTouchEvent(ev);
    }

    /**
     * Only one listener is kept; a new call replaces the old one, and null turns reporting off.
     */
    public void setScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public interface ScrollListener {
        void onMyScrollView(int lX, int oldX, boolean isSlidingLeft);
        void onDown();
        void onUp();
    }
}
