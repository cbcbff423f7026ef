package com.vallatec.fx_hang_qing_library.optional.futuresview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.vallatec.fx_hang_qing_library.optional.anaother.StockData;

/**
 * The volume bars under the futures minute chart, one a point of the window that the price chart
 * shows (from the holder's mDisplayStart, as many as its x scale holds), each under its price
 * point. A bar takes the up colour when its price rose from the point before (the first
 * point: from the previous close), the down colour when it fell, the colour before it when
 * unchanged; the point under the cursor is drawn in the grid colour.
 */
public class MinChartTradeVolumnViewFutures extends MinStockChartBaseViewFutures {
    /** Each point's own volume (the data holds cumulative volumes). */
    private double[] mTradeVol;

    public MinChartTradeVolumnViewFutures(Context context) {
        super(context);
    }

    public MinChartTradeVolumnViewFutures(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private double[][] rows(StockData data) {
        return mHolder.mIsWuri ? data.getMinWuriData() : data.getMinData();
    }

    private int length(StockData data) {
        return mHolder.mIsWuri ? data.getMinWuriLength() : data.getMinLength();
    }

    /** Takes each point's volume: a day's first as it is, the others from the cumulative volume. */
    public void resetDataModel() {
        StockData data = mHolder == null ? null : mHolder.getDataModel();
        if (data != null && rows(data) != null) {
            double[] total = mHolder.mIsWuri ? data.getMinWuriTradeVolum() : data.getMinTradeVolum();
            mTradeVol = new double[length(data)];
            for (int i = 0; i < mTradeVol.length; i++) {
                mTradeVol[i] = i % data.getMinTotalPoint() == 0 ? rows(data)[i][3] : total[i] - total[i - 1];
            }
        }
        invalidate();
    }

    @Override
    protected void paintBackground(Canvas canvas) {
        float right = getWidth() - (mHolder == null ? 0 : mHolder.mRightNumber) - 0.5f;
        mPaint.setColor(mLineCol);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(1);
        canvas.drawRect(0.5f, 0.5f, right, getHeight() - 0.5f, mPaint);
        mPaint.setPathEffect(EFFECT);
        canvas.drawLine(0, getHeight() / 2f, right, getHeight() / 2f, mPaint);
        mPaint.setPathEffect(null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        StockData data = mHolder == null ? null : mHolder.getDataModel();
        if (data == null || mTradeVol == null || rows(data) == null) {
            return;
        }
        double[][] rows = rows(data);
        int len = Math.min(length(data), mTradeVol.length);
        int start = Math.max(0, mHolder.mDisplayStart);
        int shown = Math.min(mHolder.mIsWuri ? data.getMinWuriTotalPoint() : data.getMinTotalPoint(), mHolder.mDisplayCount);
        int end = Math.min(len, start + shown);
        double max = 0;
        for (int i = start; i < end; i++) {
            max = Math.max(max, mTradeVol[i]);
        }
        if (max <= 0) {
            return;
        }
        int left = getPaddingLeft() == 0 ? 2 : getPaddingLeft();
        int width = getWidth() - mHolder.mRightNumber;
        int color = mHolder.getUpColor();
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(2);
        for (int i = 0; i < end; i++) {
            double before = i == 0 ? data.getmPreClosePrice() : rows[i - 1][1];
            if (rows[i][1] != before) {
                color = rows[i][1] > before ? mHolder.getUpColor() : mHolder.getDownColor();
            }
            if (i < start) {
                continue;
            }
            mPaint.setColor(i == currentPositon ? mLineCol : color);
            float x = left + (width - 1f) * (i - start) / shown;
            canvas.drawLine(x, (float) (getHeight() - 2 - mTradeVol[i] / max * (getHeight() - 4)), x, getHeight() - 2, mPaint);
        }
    }
}
