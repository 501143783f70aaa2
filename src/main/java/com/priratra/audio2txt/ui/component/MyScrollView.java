/*
 * Forwards each scroll change, after ScrollView's own handling, to at most one ScrollViewListener,
 * along with this view and the new and old offsets. With no listener set, scrolling works normally
 * and nothing is reported. Setting another listener replaces the previous one, and setting null
 * stops the reports.
 */
package com.priratra.audio2txt.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.priratra.audio2txt.untils.ScrollViewListener;

/**
 * ScrollView that reports every scroll change to its ScrollViewListener.
 */
public class MyScrollView extends ScrollView {

    private ScrollViewListener scrollViewListener;

    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        if (scrollViewListener == null) {
            return;
        }

        // x and y are the new scroll offsets and oldx and oldy the previous ones. For example,
        // scrolling down 40 pixels from the top reports y 40 and oldy 0.
        scrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }
}
