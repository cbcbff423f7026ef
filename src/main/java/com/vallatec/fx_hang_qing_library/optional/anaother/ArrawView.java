/*
 * Draws a down-pointing triangle across the view's width, between a quarter and three quarters of
 * its height. The chosen type decides whether it is outlined or filled.
 */
package com.vallatec.fx_hang_qing_library.optional.anaother;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * A small arrow filling the view: a down-pointing triangle, outlined or solid.
 */
public class ArrawView extends View {
    public enum ArrawType {
        ARRAW_DOWN, ARRAW_DOWN_SOLID
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private ArrawType mType = ArrawType.ARRAW_DOWN;

    public ArrawView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(0xff43464f);
        mPaint.setStrokeWidth(2);
    }

    public void setType(ArrawType type) {
        mType = type;
        invalidate();
    }

    public void setColor(int color) {
        mPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The style is applied at draw time, because setType only stores the type and invalidates.
        mPaint.setStyle(mType == ArrawType.ARRAW_DOWN_SOLID ? Paint.Style.FILL : Paint.Style.STROKE);
        // Reset so that the path does not collect the shapes of earlier draws.
        mPath.reset();
        // The corners are inset by 1 so the 2-pixel stroke is not cut off at the sides; a 20 by 20
        // view gives (1,5), (19,5) and (10,15).
        mPath.moveTo(1, getHeight() / 4f);
        mPath.lineTo(getWidth() - 1, getHeight() / 4f);
        mPath.lineTo(getWidth() / 2f, getHeight() * 3 / 4f);
        mPath.close();
        canvas.drawPath(mPath, mPaint);
    }
}
