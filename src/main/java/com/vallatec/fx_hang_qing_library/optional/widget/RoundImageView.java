/*
 * Clips an ImageView's drawing to a rounded rectangle whose corners are quadratic curves of size
 * round and whose left and right sides are inset by myPadding, then lets ImageView draw inside
 * that clip. Clipping happens only when round is positive and smaller than both width and height;
 * otherwise the image is drawn unclipped. Below API 18 the view uses a software layer, since
 * hardware-accelerated canvases there do not support clipPath.
 */
package com.vallatec.fx_hang_qing_library.optional.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class RoundImageView extends ImageView {

    private float round = 0;

    private float width;
    private float height;
    private float myPadding = 0.0f;


    public RoundImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (Build.VERSION.SDK_INT < 18) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        width = getWidth();
        height = getHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Width and height are read again here, so the values cached in onLayout are not relied
        // on.
        width = getWidth();
        height = getHeight();

        if (width > round && height > round && round > 0) {
            Path clipPath = new Path();
            // The path runs clockwise from the top edge, and myPadding moves only the left and
            // right sides; for width 100, height 50 and round 10, the top edge spans (10,0) to
            // (90,0) and curves down to (100,10).
            clipPath.moveTo(round + myPadding, 0);
            clipPath.lineTo(width - round - myPadding, 0);
            clipPath.quadTo(width - myPadding, 0, width - myPadding, round);
            clipPath.lineTo(width - myPadding, height - round);
            clipPath.quadTo(width - myPadding, height, width - round - myPadding, height);
            clipPath.lineTo(round + myPadding, height);
            clipPath.quadTo(myPadding + 0, height, myPadding + 0, height - round);
            clipPath.lineTo(myPadding + 0, round);
            clipPath.quadTo(myPadding + 0, 0, round + myPadding, 0);
            canvas.clipPath(clipPath);
        }
        super.onDraw(canvas);
    }

    public float getRound() {
        return round;
    }

    /**
     * Does not invalidate, so the new radius applies at the next draw.
     */
    public void setRound(float round) {
        this.round = round;
    }

    public float getMyPadding() {
        return myPadding;
    }

    public void setMyPadding(float myPadding) {
        this.myPadding = myPadding;
    }
}
