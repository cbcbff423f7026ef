/*
 * Animates a number counting up from zero to a target over one second, shown with two decimals.
 * setTextAnimate stores the target and start time, then each onDraw scales the target by the
 * elapsed fraction and posts another redraw until the duration ends, after which the plain target
 * is shown.
 */
package com.vallatec.fx_hang_qing_library.optional.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.TextView;

public class AnimateTextView extends TextView {
    private float duration = 1000L;
    private long startTime = 0;
    private double progress;
    private double displayedProgress;

    private float width;
    private float height;

    public AnimateTextView(Context context) {
        this(context, null);
    }

    public AnimateTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnimateTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        width = getWidth();
        height = getHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        try {
            long now = SystemClock.elapsedRealtime();
            long diff = now - startTime;
            displayedProgress = progress;
            // Example: target 50 with 250 ms elapsed of 1000 shows 12.50. A negative target skips
            // scaling and is shown at once.
            if (progress >= 0 && diff >= 0 && diff <= duration) {
                displayedProgress = ((float) diff / duration) * displayedProgress;
                postInvalidate();
            }

            String v = String.format("%.2f", displayedProgress);

            // Once the final value is reached and already displayed, returning early skips
            // setText, which would otherwise keep requesting redraws.
            if (displayedProgress == progress) {
                if (v != null && v.equals(getText())) {
                    return;
                }
            }
            super.setText(v);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setTextAnimate(double progress) {
        try {
            this.progress = progress;
            startTime = SystemClock.elapsedRealtime();
            // Shows a zero value immediately, before the first animated frame.
            super.setText("0.00");
            postInvalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
