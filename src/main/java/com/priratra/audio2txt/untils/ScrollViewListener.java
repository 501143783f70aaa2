/*
 * Callback receiving a MyScrollView with its new and previous x and y scroll offsets.
 */
package com.priratra.audio2txt.untils;

import com.priratra.audio2txt.ui.component.MyScrollView;

public interface ScrollViewListener {
    void onScrollChanged(MyScrollView scrollView, int x, int y, int oldx, int oldy);
}
