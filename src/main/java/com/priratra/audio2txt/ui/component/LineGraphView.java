/*
 * Draws a row of vertical white lines, one per integer in the data list, centred on the view's
 * middle row. setData stores the list and resizes the view through layout params so the lines fit
 * exactly. It then invalidates, so onDraw scales every line against the largest value.
 */
package com.priratra.audio2txt.ui.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.List;

public class LineGraphView extends View {

    private Paint linePaint;
    private List<Integer> dataList;
    private int lineWidth = 5; // 线条宽度
    private int lineSpacing = 10; // 线条间距

    public LineGraphView(Context context) {
        super(context);
        init();
    }

    public LineGraphView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LineGraphView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        linePaint = new Paint();
        linePaint.setColor(Color.WHITE); // 线条颜色
        linePaint.setStrokeWidth(lineWidth);
    }

    public void setData(List<Integer> dataList) {
        this.dataList = dataList;
        updateViewWidth();
        invalidate(); // 刷新视图
    }

    /**
     * Width is count × (lineWidth + lineSpacing) minus the one trailing gap: 3 values give 3 × 15
     * − 10 = 35 px. These LinearLayout params replace any existing ones and keep the height
     * matching the parent.
     */
    private void updateViewWidth() {
        if (dataList == null || dataList.isEmpty()) {
            // 如果数据为空，设置视图宽度为0
            setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT));
            return;
        }

        int totalLines = dataList.size();

        // 计算总宽度
        int totalWidth = totalLines * (lineWidth + lineSpacing) - lineSpacing;

        // 设置视图宽度
        setLayoutParams(new LinearLayout.LayoutParams(totalWidth, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (dataList == null || dataList.isEmpty()) {
            return;
        }

        // 计算最大值以便缩放数据
        int maxValue = 1;
        // maxValue starts at 1, so the divisor below is never zero, even when every value is zero
        // or negative.
        for (int value : dataList) {
            maxValue = Math.max(value, maxValue);
        }

        // 视图中心Y坐标
        float centerY = getHeight() / 2f;

        // 总线条宽度（包括间隔）
        int totalLines = dataList.size();
        // Same width as in updateViewWidth; startX below centres the run and comes out as 0 when
        // the view received exactly that width.
        int totalWidth = totalLines * (lineWidth + lineSpacing) - lineSpacing;

        // 计算起始X坐标
        float startX = (getWidth() - totalWidth) / 2f; // 从居中开始绘制

        // 绘制线条
        for (int i = 0; i < dataList.size(); i++) {
            float lineX = startX + i * (lineWidth + lineSpacing);
            // The largest value spans half the view height: height 200, max 50 and value 25 give
            // 200 / 2 / 50 × 25 = 50 px, drawn 25 px above and below the centre.
            float lineHeight = getHeight() /2f / (float) maxValue * dataList.get(i); // 按比例计算线条高度
            // Zero, negative or tiny values still show as a 1 px tick.
            if(lineHeight < 1)
            {
                lineHeight = 1;
            }
            // 绘制线条，从中心向上下绘制
            canvas.drawLine(lineX, centerY - lineHeight / 2, lineX, centerY + lineHeight / 2, linePaint);
        }
    }
}
