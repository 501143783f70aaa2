/*
 * A text view that re-chooses its gravity after each layout pass. Text that fits on one line is
 * centered horizontally and vertically, while text that wraps onto several lines is aligned to the
 * start edge.
 */
package com.priratra.globallibs.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

public class AutoAlignTextView extends AppCompatTextView {
    public AutoAlignTextView(Context context) {
        super(context, null);
    }

    public AutoAlignTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoAlignTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The line count is read after super.onLayout so it reflects the width just laid out;
        // empty text has zero lines and is centered as well.
        int lineCount = this.getLineCount();
        if (lineCount <= 1) {
            this.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        } else {
            this.setGravity(Gravity.START);
        }
    }
}
