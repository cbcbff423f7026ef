/*
 * Shows the OHLC details of the K-line bar currently selected on a chart held by a separate
 * container, which supplies the bar data, the selected index, the period and the up/down/equal
 * colors. The caller attaches the container with setHolder and then calls setDetailData. That
 * method derives up to twelve text/color pairs from the bar and the bar before it, and finishes by
 * calling SetTopValues to push a subset of them into the inflated TextViews. Day or night colors
 * come from the container and are read again by changeLookFace.
 */
package com.vallatec.fx_hang_qing_library.optional.widget;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallatec.fx_hang_qing_library.R;
import com.vallatec.fx_hang_qing_library.entity.markentity.MyRealTime2;
import com.vallatec.fx_hang_qing_library.optional.anaother.DrawHelper;
import com.vallatec.fx_hang_qing_library.optional.anaother.FunctionHelper;
import com.vallatec.fx_hang_qing_library.optional.anaother.KChartMiddleLayout;
import com.vallatec.fx_hang_qing_library.optional.anaother.StockChartUtility;
import com.vallatec.fx_hang_qing_library.optional.waihuiview.KChartContainerWaihuiTianyan;

import java.util.Locale;

public class KChartMoveDetailView extends LinearLayout {
    private KChartContainerWaihuiTianyan mHolder;
    private String[] mTexts;
    /**
     * Its length sizes both mTexts and mColors, and each slot index follows this label order;
     * SetTopValues needs all 12 slots.
     */
    private String[] mLable = {"时", "开", "高", "幅", "成交", "收", "低", "额", "换手", "振幅", "涨跌", "昨收"};
    private int[] mColors;
    private Paint mPaint;
    private int mTextSize;
    private int mTextColor = 0xffffffff;
    protected Typeface mTypeFace;
    private TextView tv_newValues, tv_zhangdie, tv_zhangdiefu, tv_kaipan, tv_zuoshou, maxvalues, tv_minvalues, tv_mairujia, tv_maichujia, tv_zhenfu
    ;
    public MyRealTime2 myRealTime2;

    public KChartMoveDetailView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public KChartMoveDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public KChartMoveDetailView(Context context) {
        super(context);
        init();
    }

    private void init() {
        // mHolder is still null during construction, so this always picks the day colors here;
        // call changeLookFace after setHolder to apply night mode.
        readLookFaceColor();
        mTextSize = FunctionHelper.sp2pxInt(14);

        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setTextSize(mTextSize);

        FunctionHelper.dp2pxInt(3);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The font asset is loaded on each inflation and applied to every value view; the view
        // then stays hidden until a caller makes it visible.
        mTypeFace = Typeface.createFromAsset(getContext().getAssets(), "fonts/DIN-Medium.otf");
        tv_newValues = (TextView) findViewById(R.id.tv_newValues2);
        tv_newValues.setTypeface(mTypeFace);
        tv_zhangdie = (TextView) findViewById(R.id.tv_zhangdie2);
        tv_zhangdie.setTypeface(mTypeFace);
        tv_zhangdiefu = (TextView) findViewById(R.id.tv_zhangdiefu2);
        tv_zhangdiefu.setTypeface(mTypeFace);
        tv_kaipan = (TextView) findViewById(R.id.tv_kaipan2);
        tv_kaipan.setTypeface(mTypeFace);
        tv_zuoshou = (TextView) findViewById(R.id.tv_zuoshou2);
        tv_zuoshou.setTypeface(mTypeFace);
        maxvalues = (TextView) findViewById(R.id.maxvalues2);
        maxvalues.setTypeface(mTypeFace);
        tv_minvalues = (TextView) findViewById(R.id.tv_minvalues2);
        tv_minvalues.setTypeface(mTypeFace);
        tv_mairujia = (TextView) findViewById(R.id.tv_mairujia2);
        tv_mairujia.setTypeface(mTypeFace);
        tv_maichujia = (TextView) findViewById(R.id.tv_maichujia2);
        tv_maichujia.setTypeface(mTypeFace);
        tv_zhenfu = (TextView) findViewById(R.id.tv_zhenfu2);
        tv_zhenfu.setTypeface(mTypeFace);
        setVisibility(GONE);
    }

    /**
     * Shows slots 5, 10, 3, 1, 2, 6 and 9; slots 0, 4, 7 and 8 are computed but not displayed
     * here. It does nothing until setDetailData has filled mTexts and a holder with a data model
     * is attached.
     */
    public void SetTopValues() {
        if (mTexts == null || mTexts.length < 12 || mHolder == null) {
            return;
        }
        if (mHolder.getDataModel() == null) {
            return;
        }
        tv_newValues.setText(mTexts[5]);
        tv_newValues.setTextColor(mColors[5]);
        tv_zhangdie.setText(mTexts[10]);
        tv_zhangdie.setTextColor(mColors[10]);
        tv_zhangdiefu.setText(mTexts[3]);
        tv_zhangdiefu.setTextColor(mColors[3]);
        tv_kaipan.setText(mTexts[1]);
        tv_kaipan.setTextColor(mColors[1]);

        maxvalues.setText(mTexts[2]);
        maxvalues.setTextColor(mColors[2]);
        tv_minvalues.setText(mTexts[6]);
        tv_minvalues.setTextColor(mColors[6]);
        tv_zhenfu.setText(mTexts[9]);
        tv_zhenfu.setTextColor(mColors[9]);
        // Displays a fixed "--" with slot 11's color.
        tv_zuoshou.setText("--");
        tv_zuoshou.setTextColor(mColors[11]);
    }

    /**
     * Reads the data model through the holder on every call, so the result always reflects the
     * current selection and data. Each early return leaves the views showing their previous
     * values.
     */
    public void setDetailData() {
        if (mHolder == null || mHolder.getDataModel() == null) {
            return;
        }
        double mLiuTong = mHolder.getDataModel().getLiuTong();
        int offset = mHolder.getDataModel().getKLineOffset();
        int[][] kData = mHolder.getDataModel().getKData();
        long[] kVolData = mHolder.getDataModel().getKVolData();
        int mDecimalLen = mHolder.getDataModel().getmDecimalLen();
        int mRealLen = mHolder.getDataModel().getmRealLen();
        long[][] mAvgPriceArray = mHolder.getAvgPrice();
        int index = mHolder.getScreenIndex();
        if (index == -1) {
            return;
        }
        if (mAvgPriceArray == null || kData == null) {
            return;
        }
        mTexts = new String[mLable.length];
        mColors = new int[mLable.length];
        // The screen index is relative to the visible window, so the scroll offset is added.
        // Example: index 10 with offset 95 and 100 average-price rows gives 105, which is clamped
        // to 99 and must also be below kData.length.
        int dataIndex = index + offset;
        if (dataIndex > mAvgPriceArray.length - 1) {
            dataIndex = mAvgPriceArray.length - 1;
        }

        if (dataIndex < 0 || dataIndex >= kData.length) {
            return;
        }

        mTexts[0] = String.valueOf(kData[dataIndex][0]);
        mColors[0] = mTextColor;
        // Column 0 holds the bar time as a number; a value of two digits or fewer aborts before
        // SetTopValues runs.
        if (mTexts[0].length() <= 2) {
            return;
        }

        // Day, week and month bars keep the raw number. Intraday periods are reformatted by
        // FunctionHelper.getDay, and the result must be longer than 5 characters.
        if (mHolder.getKLinePeriod() == KChartMiddleLayout.KLinePeriod.PERIOD_DAY
                || mHolder.getKLinePeriod() == KChartMiddleLayout.KLinePeriod.PERIOD_WEEK
                || mHolder.getKLinePeriod() == KChartMiddleLayout.KLinePeriod.PERIOD_MONTH) {

        } else {
            mTexts[0] = FunctionHelper.getDay(kData[dataIndex][0]);
            if (mTexts[0].length() <= 5) {
                return;
            }
        }

        // last is the previous bar, or the same bar at index 0, so the first bar's colors compare
        // it with its own close.
        int last = dataIndex;
        if (last > 0) {
            last--;
        }

        mTexts[1] = StockChartUtility.formatPrice(kData[dataIndex][1], mDecimalLen, mRealLen); // 开盘
        mColors[1] = getColor(kData[dataIndex][1], kData[last][4]);
        mTexts[2] = StockChartUtility.formatPrice(kData[dataIndex][2], mDecimalLen, mRealLen); // 最高
        mColors[2] = getColor(kData[dataIndex][2], kData[last][4]);
        mTexts[3] = "--"; // 涨跌幅
        mColors[3] = mHolder.getEqualColor();
        // Percentage change in close. Example: close 1050 against a previous close of 1000 gives
        // |50|*100/1000 = "5.00%" in the up color; a close of 950 gives "-5.00%" in the down
        // color.
        if (dataIndex >= 1) {
            double result = Math.abs(kData[dataIndex][4] - kData[dataIndex - 1][4]);
            result = (result * 100.0) / kData[dataIndex - 1][4];
            String reStr = String.format(Locale.US, "%.2f", result) + "%";
            mColors[3] = getColor(kData[dataIndex][4], kData[dataIndex - 1][4]);
            mTexts[3] = (kData[dataIndex][4] < kData[dataIndex - 1][4]) ? ("-" + reStr) : (reStr);
        }
        mTexts[4] = DrawHelper.formatSpecialNumber(kVolData[dataIndex]);
        mColors[4] = mTextColor;
        mTexts[5] = StockChartUtility.formatPrice(kData[dataIndex][4], mDecimalLen, mRealLen);
        mColors[5] = getColor(kData[dataIndex][4], kData[last][4]);
        mTexts[6] = StockChartUtility.formatPrice(kData[dataIndex][3], mDecimalLen, mRealLen);
        mColors[6] = getColor(kData[dataIndex][3], kData[last][4]);

        int mDecLenA = mHolder.getDataModel().getmDecimalLen();
        // Scaled by 10 to the power of the decimal length. A negative int amount is read as an
        // unsigned 32-bit count by adding 4294967296.
        double mAmountA = kData[dataIndex][6] * Math.pow(10, mDecLenA);
        if (kData[dataIndex][6] < 0)
            mAmountA = (((double) kData[dataIndex][6] + 4294967296L) * Math.pow(10, mDecLenA));
        // A zero amount shows "--" instead of a formatted bill value.
        mTexts[7] = kData[dataIndex][6] == 0 ? "--" : DrawHelper.StringToBill(mAmountA);
        mColors[7] = mTextColor;
        mTexts[8] = "--";
        mColors[8] = mHolder.getEqualColor();
        // Turnover is volume divided by mLiuTong, because the *100 and /100 cancel, with "%"
        // appended. Example: volume 20000 and mLiuTong 1000000 give "0.02%". It stays "--" when
        // either value is zero or negative.
        if (mLiuTong > 0 && kVolData[dataIndex] > 0) {
            double result = kVolData[dataIndex];
            result = (result * 100.0) / mLiuTong / 100;
            String reStr = String.format(Locale.US, "%.2f", result) + "%";
            mTexts[8] = reStr;
        }
        mTexts[9] = "--";
        mColors[9] = mHolder.getEqualColor();
        // dataIndex != last holds only for dataIndex > 0. Amplitude is (high - low)*100 / previous
        // close. Example: high 1100, low 1000 and previous close 1000 give "10.00%".
        if (dataIndex != last) {
            if (kData[last][4] > 0) {
                double result = Math.abs(kData[dataIndex][2] - kData[dataIndex][3]);
                result = (result * 100) / kData[last][4];
                String reStr = String.format(Locale.US, "%.2f", result) + "%";
                mTexts[9] = reStr;
            }
        }
        mTexts[10] = "--";
        mColors[10] = mHolder.getEqualColor();
        if (dataIndex >= 1) {
            // The absolute difference is formatted and the sign is added separately, so a fall
            // shows as "-" followed by the magnitude.
            String reStr = StockChartUtility.formatPrice((double) Math.abs(kData[dataIndex][4] - kData[dataIndex - 1][4]), mDecimalLen, mRealLen);
            mColors[10] = getColor(kData[dataIndex][4], kData[dataIndex - 1][4]);
            mTexts[10] = (kData[dataIndex][4] < kData[dataIndex - 1][4]) ? ("-" + reStr) : (reStr);
        }

        // The previous bar's close, or "--" for the first bar.
        mTexts[11] = (dataIndex == 0) ? "--" : StockChartUtility.formatPrice(kData[dataIndex - 1][4], mDecimalLen, mRealLen);
        mColors[11] = mHolder.getEqualColor();

        SetTopValues();
    }

    /**
     * Returns the up color when value1 > value2, the down color when it is lower, and the equal
     * color on a tie. It dereferences mHolder, so it is only reached after setDetailData's null
     * check.
     */
    private int getColor(int value1, int value2) {
        if (value1 > value2) {
            return mHolder.getUpColor();
        } else if (value1 < value2) {
            return mHolder.getDownColor();
        }
        return mHolder.getEqualColor();
    }

    public void setHolder(KChartContainerWaihuiTianyan holder) {
        mHolder = holder;
    }

    /**
     * mTextColor set here applies only to slots filled by the next setDetailData call; the
     * background changes immediately.
     */
    private void readLookFaceColor() {
        // 黑夜模式
        if (mHolder != null && mHolder.isNight()) {
            mTextColor = 0xff666666;
            setBackgroundColor(0xff000000);
        } else { // 白天模式
            mTextColor = 0xff999999;
            setBackgroundColor(0xffffffff);
        }
    }

    public void changeLookFace() {
        readLookFaceColor();
    }
}
