/*
 * Shows the values of the K-line bar under the crosshair as labelled text in two rows.
 * setDetailData reads the holder's data model and screen index and fills the shared mTexts and
 * mColors arrays, then invalidates; onDraw only lays out what those arrays hold. Colours come from
 * the holder by comparing a value with the previous bar's close, and the night flag sets the label
 * colour and background. setHolder must be called before the view draws, because onDraw reads the
 * holder without a null check.
 */
package com.vallatec.fx_hang_qing_library.optional.futuresview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.vallatec.fx_hang_qing_library.optional.anaother.DrawHelper;
import com.vallatec.fx_hang_qing_library.optional.anaother.FunctionHelper;
import com.vallatec.fx_hang_qing_library.optional.anaother.KChartMiddleLayout;
import com.vallatec.fx_hang_qing_library.optional.anaother.StockChartUtility;
import com.vallatec.fx_hang_qing_library.optional.util.Dip;

import java.util.Locale;

/**
 * K线图十字光标后的详情
 */
public class KChartMoveLineDetailViewFutures extends View {
    private KChartContainerFutures mHolder;
    private Paint mPaint;
    private int mTextSize;
    private String[] mTexts;
    private Rect mRect = new Rect();
    private int[] mColors;
    /**
     * Position here matches mTexts and mColors. onDraw draws only indices 1 to 4 on the first row
     * and 5 to 7 on the second, so the time, turnover and amount slots are filled but not drawn.
     */
    private String[] mLable = {"时", "开", "高", "涨幅", "总手", "收", "低", "振幅", "换手", "额"};
    private int mTextColor = Color.WHITE;
    private int mLeftPadding = 0;


    public KChartMoveLineDetailViewFutures(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public KChartMoveLineDetailViewFutures(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public KChartMoveLineDetailViewFutures(Context context) {
        super(context);
        init();
    }

    private void init() {
        readLookFaceColor();
        mTextSize = FunctionHelper.sp2pxInt(14f);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setTextSize(mTextSize);
        mLeftPadding = Dip.dip3;
    }

    /**
     * Needs setHolder first, and returns silently when there is no holder or data model. Each
     * column of a kdata row is read by position: 0 time, 1 open, 2 high, 3 low, 4 close, 6 amount.
     */
    public void setDetailData() {
        if (mHolder == null || mHolder.getDataModel() == null) {
            return;
        }
        double liuTong = mHolder.getDataModel().getLiuTong();
        int baseIndex = mHolder.getDataModel().getKLineOffset();
        int[][] kdata = mHolder.getDataModel().getKData();
        long[] volume = mHolder.getDataModel().getKVolData();
        int decimalLen = mHolder.getDataModel().getmDecimalLen();
        int realLen = mHolder.getDataModel().getmRealLen();
        long[][] avgPrice = mHolder.getAvgPrice();
        int mIndex = mHolder.getScreenIndex();
        // A screen index of -1 means no bar is selected, and onDraw then draws nothing.
        if (mIndex == -1 || avgPrice == null || kdata == null) {
            invalidate();
            return;
        }
        // Fresh arrays are made on each call, so an early return below leaves null texts (drawn as
        // "") and zero colours in the unfilled slots.
        mTexts = new String[mLable.length];
        mColors = new int[mLable.length];
        // Example: offset 100 and screen index 5 give 105, and with 103 avgPrice rows it is
        // clamped to 102.
        int index = baseIndex + mIndex;
        // Index is clamped to the last avgPrice row, then rejected if it still falls outside kdata.
        if (index > avgPrice.length - 1) {
            index = avgPrice.length - 1;
        }
        if (index < 0 || index >= kdata.length) {
            return;
        }
        //时间
        mTexts[0] = kdata[index][0] + "";
        mColors[0] = mTextColor;
        // A time of two digits or fewer stops filling after slot 0.
        if (mTexts[0].length() <= 2) {
            invalidate();
            return;
        }
        // Day, week and month keep the raw integer; other periods format it with
        // FunctionHelper.getDay and stop if the result is five characters or shorter.
        if (mHolder.getKLinePeriod() == KChartMiddleLayout.KLinePeriod.PERIOD_DAY ||
                mHolder.getKLinePeriod() == KChartMiddleLayout.KLinePeriod.PERIOD_WEEK ||
                mHolder.getKLinePeriod() == KChartMiddleLayout.KLinePeriod.PERIOD_MONTH) {
        } else {
            mTexts[0] = FunctionHelper.getDay(kdata[index][0]);
            if (mTexts[0].length() <=5 ) {
                invalidate();
                return;
            }
        }
        //开盘
        int preIndex = index;
        // preIndex is the previous bar, or the same bar when index is 0, so the first bar's
        // colours compare against its own close.
        if(index > 0){
            preIndex --;
        }
        mTexts[1] = StockChartUtility.formatPrice(kdata[index][1], decimalLen, realLen);
        mColors[1] = getColor(kdata[index][1],kdata[preIndex][4]);
        //最高
        mTexts[2] = StockChartUtility.formatPrice(kdata[index][2], decimalLen, realLen);
        mColors[2] = getColor(kdata[index][2],kdata[preIndex][4]);
        //涨幅=|close-preClose|*100/preClose(第一根K线显示--)
        mTexts[3] = "--";
        mColors[3] = mHolder.getEqualColor();
        // Example: previous close 1000 and close 1025 give 25*100/1000 = "2.50%", while a close of
        // 975 gives "-2.50%". A result that rounds to "0.00%" gets the equal colour and no sign.
        if (index >= 1 && kdata[index - 1][4] != 0) {
            double zhangFu = Math.abs((double) (kdata[index][4] - kdata[index - 1][4]));
            zhangFu = (zhangFu  * 100)
                    / (double) kdata[index - 1][4];
            String end = String.format(Locale.US,"%.2f",zhangFu)+ "%";
            mColors[3] = getColor(kdata[index][4],kdata[index-1][4]);

            mTexts[3] = kdata[index][4] >= kdata[index - 1][4]? end: "-" + end;
            if ("0.00%".equals(end)) {
                mColors[3] = mHolder.getEqualColor();
                mTexts[3] = end;
            }
        }

        //振幅=(high-low)*100/preClose
        mTexts[7] = "--";
        mColors[7] = mHolder.getEqualColor();
        // Only set when a real previous bar exists with a positive close. Example: high 1050, low
        // 1000 and previous close 1000 give "5.00%", always in the equal colour.
        if (index != preIndex && kdata[preIndex][4] > 0) {
            double zhenFu = Math.abs((double) (kdata[index][2] - kdata[index][3]));
            zhenFu = (zhenFu  * 100)
                    / (double) kdata[preIndex][4];
            String end = String.format(Locale.US,"%.2f",zhenFu)+ "%";
            mTexts[7] = end;

        }

        //收
        mTexts[5] = StockChartUtility.formatPrice(kdata[index][4], decimalLen, realLen);
        // The close is not compared, so it always uses the equal colour.
        mColors[5] = mHolder.getEqualColor();
        //低
        mTexts[6] = StockChartUtility.formatPrice(kdata[index][3], decimalLen, realLen);
        mColors[6] = getColor(kdata[index][3],kdata[preIndex][4]);

        int mDecimalLen = mHolder.getDataModel().getmDecimalLen();

        // The raw amount is scaled by 10^decimalLen; decimalLen 2 turns 123 into 12300. A negative
        // raw value is first shifted up by 0x100000000.
        double value = kdata[index][6] * Math.pow(10, mDecimalLen);
        if (kdata[index][6] < 0) {
            value = (kdata[index][6] + (double) 0x100000000L) * Math.pow(10, mDecimalLen);
        }

        //额
        mTexts[9] = kdata[index][6] == 0 ? "--" : DrawHelper.StringToBill(value);
        mColors[9] = mTextColor;
        //换手
        mTexts[8] = "--";
        mColors[8] = mHolder.getEqualColor();

        // Multiplying by 100 and later dividing by 100 leaves volume/liuTong. Example: volume 5000
        // and liuTong 100000 give "0.05%".
        if (liuTong > 0 && volume[index] > 0) {
            double exchangeRate = (double) volume[index] * 100d / liuTong;
            String end = String.format( Locale.US,"%.2f",exchangeRate/100)+ "%";
            mTexts[8] = end;
        }
        //总手
        mTexts[4] = DrawHelper.formatSpecialNumber(volume[index]);
        mColors[4] = mTextColor;

        invalidate();
    }

    /**
     * Returns the up colour when a is above b, the down colour when below, and the equal colour
     * otherwise.
     */
    private  int getColor( int a , int b ){
        if ( a > b) {
            return mHolder.getUpColor();
        } else if (a < b) {
            return mHolder.getDownColor();
        } else {
            return mHolder.getEqualColor();
        }

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int mIndex = mHolder.getScreenIndex();
        if (this.mTexts == null || mColors == null || mLable == null || mIndex == -1) {
            return;
        }
        // Colours are read again on each draw, so a night-mode change shows on the next redraw.
        readLookFaceColor();
        canvas.save();
        int width = getWidth();
        int height = getHeight();

        int left = mLeftPadding;
        // The width is split into eight units, and each field takes two, so each row holds four
        // fields.
        int cellWidht = (width - mLeftPadding) / 8;
        // This splits the height into three equal gaps around two text rows. Example: height 120
        // and text size 40 give top 13, and the second row starts at 13+13+40 = 66.
        int top = (height - mTextSize * 2) / 3;

        for (int i = 1; i < mTexts.length && i < mLable.length && i < mColors.length; i++) {
            if(i==9 || i==8){
                continue;
            }
            if (mTexts[i] == null) {
                mTexts[i] = "";
            }
            // Field 5 starts the second row back at the left padding.
            if (i == 5) {
                left = mLeftPadding;
                top = top + top + mTextSize;
            }
            mPaint.setColor(mTextColor);
            // Subtracting the (negative) ascent places the text's top edge at top, not its
            // baseline.
            canvas.drawText(mLable[i], left, top - mPaint.getFontMetrics().ascent, mPaint);
            mPaint.getTextBounds(mLable[i], 0, mLable[i].length(), mRect);
            mPaint.setColor(mColors[i]);
            // The value sits just after the label's measured width plus a small gap, in the colour
            // chosen for it.
            canvas.drawText(mTexts[i], left + mRect.width() + Dip.dip3, top - mPaint.getFontMetrics().ascent, mPaint);
            left = left + cellWidht * 2;
        }

        canvas.restore();
    }

    public void setHolder(KChartContainerFutures holder) {
        this.mHolder = holder;
    }

    private void readLookFaceColor() {
        if (mHolder != null && mHolder.isNight()) {
            mTextColor = 0xff666666;
            setBackgroundColor(Color.BLACK);
        } else {
            mTextColor = 0xff999999;
            setBackgroundColor(0xfff3f3f7);
        }
    }

    /**
     * Updates the colours and background only; it does not call invalidate for the text.
     */
    public void changeLookFace() {
        readLookFaceColor();
    }

}
