package com.vallatec.fx_hang_qing_library.optional.waihuiview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.vallatec.fx_hang_qing_library.optional.anaother.FunctionHelper;
import com.vallatec.fx_hang_qing_library.optional.anaother.StockChartUtility;
import com.vallatec.fx_hang_qing_library.optional.util.Dip;

/**
 * The readout of the minute-chart cursor: time, price and change against the previous close.
 */
public class MinChartMoveLineDetailViewWaihuiTianyan extends View {
    private MinChartContainerWaihuiTianyan mHolder;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final String[] mLabels = {"价", "幅"};
    private int mTextColor;
    private int mTimeColor;

    public MinChartMoveLineDetailViewWaihuiTianyan(Context context) {
        super(context);
        init();
    }

    public MinChartMoveLineDetailViewWaihuiTianyan(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mPaint.setTextSize(FunctionHelper.sp2pxInt(14));
        changeLookFace();
    }

    public void setHolder(MinChartContainerWaihuiTianyan holder) {
        mHolder = holder;
    }

    public void changeLookFace() {
        boolean night = mHolder != null && mHolder.isNight();
        mTextColor = night ? 0xffffffff : 0xff858c93;
        mTimeColor = night ? 0xfff3f3f7 : 0xff222222;
        setBackgroundColor(night ? 0xff000000 : 0xfff3f3f7);
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mHolder == null || mHolder.getDataModel() == null || mHolder.getScreenIndex() < 0) {
            return;
        }
        double[][] data = mHolder.getTreadPriceView().getDetailByIndex(mHolder.getScreenIndex());
        if (data == null) {
            return;
        }
        String[] values = {StockChartUtility.formatPrice(data[1][0], mHolder.getDataModel().getmRealLen()),
                StockChartUtility.formatRate(data[2][0], mHolder.getDataModel().getmPreClosePrice())};
        float y = (getHeight() - mPaint.ascent() - mPaint.descent()) / 2;
        String time = StockChartUtility.formatTime(data[0][0]);
        mPaint.setColor(mTimeColor);
        canvas.drawText(time, Dip.dip10, y, mPaint);
        float x = Dip.dip10 + mPaint.measureText(time) + Dip.dip20;
        for (int i = 0; i < values.length; i++) {
            mPaint.setColor(mTextColor);
            canvas.drawText(mLabels[i], x, y, mPaint);
            x += mPaint.measureText(mLabels[i]) + Dip.dip3;
            mPaint.setColor((int) data[i + 1][1]);
            canvas.drawText(values[i], x, y, mPaint);
            x += mPaint.measureText(values[i]) + Dip.dip20;
        }
    }
}
