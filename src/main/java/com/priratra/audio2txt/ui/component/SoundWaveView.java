/*
 * Draws a waveform as filled bars mirrored around the vertical centre, one bar per amplitude.
 * setAmplitudes(byte[]) converts raw 16-bit audio bytes to floats and passes them to
 * setAmplitudes(float[]), which stores them and invalidates. onDraw then sizes the bars so they
 * share the full width evenly.
 */
package com.priratra.audio2txt.ui.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class SoundWaveView extends View {
    private Paint paint;
    private float[] amplitudes; // 存放每个bar的高度
    private float barWidth = 4; // 碎片的宽度
    private float barSpacing = 1; // 碎片之间的间距
    private int barColor = 0xFF3700EB; // 碎片的颜色
    private int barCount = 500; // 碎片的个数

    public SoundWaveView(Context context) {
        super(context);
        init();
    }

    public SoundWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SoundWaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        paint = new Paint();
        paint.setColor(barColor);
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * A null array is ignored and the last frame stays on screen; an odd trailing byte is dropped.
     */
    public void setAmplitudes(byte[] _amplitudes) {
        if (_amplitudes == null) {
            return;
        }

        int blockCount = _amplitudes.length / 2;
        float[] sample = new float[blockCount];
        int i = 0;
        for (i = 0; i < blockCount; i++) {
            // Little-endian signed samples: the low byte is masked to 0–255 and the high byte
            // keeps its sign. Bytes 0x00, 0x40 give 16384, which scales to 0.5 × 15 = 7.5.
            short i16 = (short) ((_amplitudes[i * 2] & 0xFF) | (_amplitudes[i * 2 + 1] << 8));
            sample[i] = i16 / 32768.0f * 15;
        }
        setAmplitudes(sample);
    }

    public void setAmplitudes(float[] amplitudes) {
        // The array is kept by reference, so later writes to it show on the next redraw.
        this.amplitudes = amplitudes;
        invalidate(); // 触发视图重绘
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (amplitudes == null || amplitudes.length == 0) {
            return;
        }

        int width = getWidth();
        int height = getHeight();
        int centerY = height / 2;
        barCount = amplitudes.length;
        // Each bar gets an equal share of the width: width 1000 with 300 bars gives about 3.33 - 1 px.
        // When bars outnumber the pixels, the gap shrinks so the width stays positive.
        float step = (float) width / barCount;
        barWidth = Math.max(step - barSpacing, step / 2f);
        float spacing = step - barWidth;
        // Because the bars fill barCount × step − spacing, this works out to spacing / 2.
        float startX = (width - (barWidth * barCount + spacing * (barCount - 1))) / 2f;

        RectF rect = new RectF();
        for (int i = 0; i < barCount; i++) {
            float left = startX + i * (barWidth + spacing);
            // An amplitude of 1 reaches from the centre to both the top and the bottom edge.
            float barHeight = amplitudes[i] * height / 2f;
            rect.set(left, centerY - barHeight, left + barWidth, centerY + barHeight);
            canvas.drawRect(rect, paint);
        }
    }
}
