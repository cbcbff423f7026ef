/*
 * Draws the time of the bar under the K-line cursor as text in a filled box, centred under that
 * bar and kept inside the view. setHolder must be called before anything else, since it sets the
 * text size, typeface and colours from the holder, and onDraw reads the holder's cursor slot and
 * bar width. setDetailData works the text out again from the holder's K data whenever the cursor
 * moves, and onDraw draws nothing while the text is null.
 */
package com.vallatec.fx_hang_qing_library.optional.waihuiview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.vallatec.fx_hang_qing_library.optional.anaother.FunctionHelper;
import com.vallatec.fx_hang_qing_library.optional.anaother.KChartHolder;
import com.vallatec.fx_hang_qing_library.optional.anaother.KChartMiddleLayout.KLinePeriod;
import com.vallatec.fx_hang_qing_library.optional.util.Dip;

/**
 * The time of the bar under the K-line cursor, in a box on the time row below the cursor line.
 */
public class KChartMoveLineWaihuiTianyanDetailTimeView extends View {
    private KChartHolder mHolder;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPaintBg = new Paint();
    private String mText;

    public KChartMoveLineWaihuiTianyanDetailTimeView(Context context) {
        super(context);
    }

    public KChartMoveLineWaihuiTianyanDetailTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHolder(KChartContainerWaihuiTianyan holder) {
        setHolder(holder, holder.mTimeSize);
    }

    /** The container and the text size (sp) of its time row. */
    protected void setHolder(KChartHolder holder, int timeSize) {
        mHolder = holder;
        mPaint.setTextSize(FunctionHelper.sp2px(timeSize));
        mPaint.setTypeface(mHolder.getTypeFace());
        changeLookFace();
    }

    /** Takes the time of the bar under the cursor: yyyy/MM/dd for day, week and month bars, else MM/dd HH:mm. */
    public void setDetailData() {
        // The text is cleared first, so a missing model, a negative cursor slot or an index past
        // the end of the data leaves nothing drawn.
        mText = null;
        if (mHolder == null || mHolder.getDataModel() == null || mHolder.getScreenIndex() < 0) {
            return;
        }
        int[][] data = mHolder.getDataModel().getKData();
        // The cursor slot counts from the first bar on screen, and adding the K-line offset (never
        // below 0) gives the row in the full data; for example, slot 4 with offset 120 reads row
        // 124.
        int index = mHolder.getScreenIndex() + Math.max(0, mHolder.getDataModel().getKLineOffset());
        if (data == null || index >= data.length) {
            return;
        }
        // Column 0 holds the bar's time; for day, week and month bars it is a yyyyMMdd number,
        // split by / 10000, / 100 % 100 and % 100.
        int time = data[index][0];
        KLinePeriod period = mHolder.getKLinePeriod();
        if (period == KLinePeriod.PERIOD_DAY || period == KLinePeriod.PERIOD_WEEK || period == KLinePeriod.PERIOD_MONTH) {
            mText = String.format("%04d/%02d/%02d", time / 10000, time / 100 % 100, time % 100);
        } else {
            mText = FunctionHelper.getDay(time);
        }
    }

    public void changeLookFace() {
        boolean night = mHolder != null && mHolder.isNight();
        mPaint.setColor(night ? 0xff11141a : 0xffffffff);
        mPaintBg.setColor(night ? 0xffa0a0a0 : 0xff858c93);
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mText == null) {
            return;
        }
        float width = mPaint.measureText(mText);
        // Centres the text under the middle of the bar (2 px plus slot times bar width plus half a
        // bar) and keeps it at least 2 px from the left; the next line pulls it back so the box
        // stays dip3 inside the right edge.
        float x = Math.max(2, 2 + mHolder.getScreenIndex() * mHolder.getKLineWidth() + mHolder.getKLineWidth() / 2f - width / 2);
        x = Math.min(x, getWidth() - width - Dip.dip3);
        canvas.drawRect(x - Dip.dip3, 0, x + width + Dip.dip3, getHeight(), mPaintBg);
        Paint.FontMetrics metrics = mPaint.getFontMetrics();
        // Ascent is negative, so (height - ascent - descent) / 2 is the baseline that puts the
        // middle of the text at half the view's height.
        canvas.drawText(mText, x, (getHeight() - metrics.ascent - metrics.descent) / 2, mPaint);
    }
}
