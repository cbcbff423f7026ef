/*
 * Draws one line of text: the cursor's time, then a label and a coloured value for the price and
 * for the change. The data comes from the holder that is active, which is the five-day container
 * when it is set and visible and the minute container otherwise; the model and the detail rows are
 * both read through that choice. Colours follow the minute holder's night mode and are set again
 * by changeLookFace.
 */
package com.vallatec.fx_hang_qing_library.optional.anaother;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.vallatec.fx_hang_qing_library.optional.util.Dip;

/**
 * The readout of the minute-chart cursor: time, price and change against the previous close, of
 * the five-day chart while it shows, else of the minute chart.
 */
public class MinChartMoveLineDetailView extends View {
    private MinChartContainer mHolder;
    private MinChartContainer mWuriHolder;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Paired by index with the values in onDraw: entry 0 labels the price and entry 1 labels the
     * change.
     */
    private final String[] mLabels = {"价", "幅"};
    private int mTextColor;
    private int mTimeColor;

    public MinChartMoveLineDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextSize(FunctionHelper.sp2pxInt(14));
        // At construction no holder is set yet, so isNightModel is false and the day colours apply
        // until changeLookFace runs again after setHolder.
        changeLookFace();
    }

    public void setHolder(MinChartContainer holder) {
        mHolder = holder;
    }

    public void setWuriHolder(MinChartContainer holder) {
        mWuriHolder = holder;
    }

    protected boolean isNightModel() {
        // Night mode is read only from the minute holder, even while the five-day chart is
        // showing.
        return mHolder != null && mHolder.isNight();
    }

    /** The model and the cursor's detail rows (getDetailByIndex), or null without a cursor. */
    protected StockData getModel() {
        return holder() == null ? null : holder().getDataModel();
    }

    protected double[][] getDetail() {
        MinChartContainer holder = holder();
        // A negative screen index means there is no cursor. onDraw reads the time from [0][0], two
        // prices from [1][0] and [2][0], and each value's colour from [i][1].
        return holder == null || holder.getScreenIndex() < 0 ? null : holder.getTreadPriceView().getDetailByIndex(holder.getScreenIndex());
    }

    private MinChartContainer holder() {
        return mWuriHolder != null && mWuriHolder.getVisibility() == VISIBLE ? mWuriHolder : mHolder;
    }

    public void changeLookFace() {
        boolean night = isNightModel();
        mTextColor = night ? 0xffffffff : 0xff858c93;
        mTimeColor = night ? 0xfff3f3f7 : 0xff222222;
        setBackgroundColor(night ? 0xff000000 : 0xfff3f3f7);
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        StockData model = getModel();
        // The rows are read only when a model exists, because both values need its decimals and
        // its previous close.
        double[][] data = model == null ? null : getDetail();
        if (data == null) {
            return;
        }
        String[] values = {StockChartUtility.formatPrice(data[1][0], model.getmRealLen()),
                StockChartUtility.formatRate(data[2][0], model.getmPreClosePrice())};
        // This centres the text vertically; ascent is negative. For example, with height 40,
        // ascent -13 and descent 3, the baseline is (40 + 13 - 3) / 2 = 25.
        float y = (getHeight() - mPaint.ascent() - mPaint.descent()) / 2;
        String time = StockChartUtility.formatTime(data[0][0]);
        mPaint.setColor(mTimeColor);
        canvas.drawText(time, Dip.dip10, y, mPaint);
        float x = Dip.dip10 + mPaint.measureText(time) + Dip.dip20;
        for (int i = 0; i < values.length; i++) {
            mPaint.setColor(mTextColor);
            canvas.drawText(mLabels[i], x, y, mPaint);
            x += mPaint.measureText(mLabels[i]) + Dip.dip3;
            // The colour is stored as a double in the detail row and is cast back to an ARGB int.
            mPaint.setColor((int) data[i + 1][1]);
            canvas.drawText(values[i], x, y, mPaint);
            x += mPaint.measureText(values[i]) + Dip.dip20;
        }
    }
}
