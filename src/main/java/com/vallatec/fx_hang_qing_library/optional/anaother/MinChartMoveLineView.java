/*
 * Draws the minute chart's crosshair from the holder's state. The screen index picks a point. Its
 * x is the index over the total points of one day, or of five days in five-day mode. Its y is the
 * price scaled between the holder's min and max. Nothing is drawn without data, or when the index
 * falls outside the price array.
 */
package com.vallatec.fx_hang_qing_library.optional.anaother;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.view.View;

/**
 * The cursor of the minute chart: a dashed vertical line at the point under the finger and a
 * dashed horizontal line at its price, over the price chart.
 */
public class MinChartMoveLineView extends View {
    private MinChartContainer mHolder;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MinChartMoveLineView(Context context) {
        super(context);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(2);
        mPaint.setPathEffect(new DashPathEffect(new float[]{2, 2}, 0));
        mPaint.setColor(0xffb7b7b7);
    }

    public void setHolder(MinChartContainer holder) {
        mHolder = holder;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        StockData data = mHolder.getDataModel();
        int index = mHolder.getScreenIndex();
        double[] prices = mHolder.getMinChartTreadCurrentPrice();
        if (data == null || prices == null || index < 0 || index >= prices.length) {
            return;
        }
        int total = mHolder.mIsWuri ? data.getMinWuriTotalPoint() : data.getMinTotalPoint();
        // For example, with width 401, index 120 and total 240, x is 400 * 120 / 240 + 2 = 202.
        float x = (mHolder.getTreadPriceViewWidth() - 1) * index / (float) total + 2;
        double max = mHolder.getMinChartTreadPriceMaxValue(), min = mHolder.getMinChartTreadPriceMinValue();
        int height = mHolder.getTreadPriceView().getHeight();
        // A price at max gives y 0, and a price at min gives height - 2. A price above max is
        // clamped to 0.
        float y = (float) Math.max(0, height - 2 - (height - 2) * (prices[index] - min) / (max - min));
        canvas.drawLine(x, 0, x, getHeight(), mPaint);
        canvas.drawLine(0, y, getWidth(), y, mPaint);
    }
}
