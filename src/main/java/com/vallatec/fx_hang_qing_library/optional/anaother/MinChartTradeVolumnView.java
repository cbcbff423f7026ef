package com.vallatec.fx_hang_qing_library.optional.anaother;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

/**
 * The volume bars under the minute chart, one a point over the whole day (or the five days): a
 * bar takes the up colour when its price rose from the point before (the first point: from the
 * previous close), the down colour when it fell, and the colour before it when unchanged. The
 * point under the cursor is drawn in the grid colour.
 */
public class MinChartTradeVolumnView extends MinStockChartBaseView {
    private double[] mTradeVol;
    private double mMaxVolumn;

    public MinChartTradeVolumnView(Context context) {
        super(context);
    }

    public MinChartTradeVolumnView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Takes the volume of each point: the first of a day as it is, the others from the cumulative volume. */
    public void resetDataModel() {
        StockData data = mHolder == null ? null : mHolder.getDataModel();
        double[][] rows = data == null ? null : mHolder.mIsWuri ? data.getMinWuriData() : data.getMinData();
        if (rows != null) {
            double[] total = mHolder.mIsWuri ? data.getMinWuriTradeVolum() : data.getMinTradeVolum();
            int length = mHolder.mIsWuri ? data.getMinWuriLength() : data.getMinLength();
            mTradeVol = new double[length];
            mMaxVolumn = 0;
            for (int i = 0; i < length; i++) {
                mTradeVol[i] = i % data.getMinTotalPoint() == 0 ? rows[i][3] : total[i] - total[i - 1];
                mMaxVolumn = Math.max(mMaxVolumn, mTradeVol[i]);
            }
        }
        invalidate();
    }

    @Override
    protected void paintBackground(Canvas canvas) {
        mPaint.setColor(mLineCol);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(1);
        canvas.drawRect(0.5f, 0.5f, getWidth() - 0.5f, getHeight() - 0.5f, mPaint);
        mPaint.setPathEffect(EFFECT);
        canvas.drawLine(0, getHeight() / 2f, getWidth(), getHeight() / 2f, mPaint);
        int columns = mHolder != null && mHolder.mIsWuri ? 5 : 4;
        for (int i = 1; i < columns; i++) {
            canvas.drawLine(getWidth() * i / (float) columns, 0, getWidth() * i / (float) columns, getHeight(), mPaint);
        }
        mPaint.setPathEffect(null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        StockData data = mHolder == null ? null : mHolder.getDataModel();
        if (data == null || mTradeVol == null || mMaxVolumn <= 0) {
            return;
        }
        double[][] rows = mHolder.mIsWuri ? data.getMinWuriData() : data.getMinData();
        int total = mHolder.mIsWuri ? data.getMinWuriTotalPoint() : data.getMinTotalPoint();
        int color = mHolder.getUpColor();
        mPaint.setStrokeWidth(2);
        for (int i = 0; i < mTradeVol.length; i++) {
            double before = i == 0 ? data.getmPreClosePrice() : rows[i - 1][1];
            if (rows[i][1] != before) {
                color = rows[i][1] > before ? mHolder.getUpColor() : mHolder.getDownColor();
            }
            mPaint.setColor(i == currentPositon ? mLineCol : color);
            float x = (getWidth() - 1) * i / (float) total + 2;
            canvas.drawLine(x, (float) (getHeight() - 2 - mTradeVol[i] / mMaxVolumn * (getHeight() - 4)), x, getHeight() - 2, mPaint);
        }
    }
}
