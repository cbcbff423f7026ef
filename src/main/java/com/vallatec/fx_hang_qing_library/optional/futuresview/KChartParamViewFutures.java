/*
 * Draws the lower indicator panel of a K-line chart, choosing one painter per frame from the
 * holder's sub-index model. Each painter reads its series from mHolder and maps the window that
 * starts at the data model's K-line offset into the padded view height. It then sends the values
 * at the touched bar, or the last bar, to the holder's middle layout. The visible price, volume
 * and heat extremes are fields filled only by the reset methods, so resetMaxMinValue must run
 * after the data or the window changes and before drawing. The volume, BOLL, MACD, KDJ, RSI, BIAS
 * and CCI painters also fill mCurrentIndexValues and mCurrentIndexColor, which paintPara draws as
 * an in-panel legend.
 */
package com.vallatec.fx_hang_qing_library.optional.futuresview;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import com.vallatec.fx_hang_qing_library.optional.anaother.DrawHelper;
import com.vallatec.fx_hang_qing_library.optional.anaother.FunctionHelper;
import com.vallatec.fx_hang_qing_library.optional.anaother.KChartMiddleLayout;
import com.vallatec.fx_hang_qing_library.optional.anaother.KChartParamManager;
import com.vallatec.fx_hang_qing_library.optional.anaother.StockChartUtility;
import com.vallatec.fx_hang_qing_library.optional.controller.ColorController;
import com.vallatec.fx_hang_qing_library.optional.util.Dip;

import java.util.Locale;

public class KChartParamViewFutures extends KChartStockChartBaseViewFutures {

    /**
     * Legend rows as {label, value} pairs. The volume, BOLL, MACD, KDJ, RSI, BIAS and CCI painters
     * write them just before calling paintPara. Other painters leave whatever the last of those
     * wrote.
     */
    protected String[][] mCurrentIndexValues;//指标图显示数据
    /**
     * One colour per legend row. paintPara indexes it with the row index of mCurrentIndexValues,
     * so it must have at least as many entries as there are rows.
     */
    protected int[] mCurrentIndexColor;//指标图显示数据颜色

    /**
     * Highest high of the visible bars, widened by the BOLL bands in model 7; filled by
     * resetMaxMinKdataValue. It starts at the int minimum so that the first real price replaces
     * it.
     */
    private long mMaxKDataValue = -0x80000000; //可见k线最高价
    /**
     * Lowest low of the visible bars; filled by resetMaxMinKdataValue. It starts at the int
     * maximum so that the first real price replaces it. Together with mMaxKDataValue it is the
     * vertical scale for every painter that draws candles against the shared price range.
     */
    private long mMinKDataValue = 0x7FFFFFFF; //可见k线最低价
    /**
     * Largest volume in the visible window, raised to at least 2 by resetMaxKVolDataValue. It is
     * the value that reaches the top of the volume panel and the top right-side volume label.
     */
    private long mMaxKVolValue; // 可见区间最大成交量

    private Path mPath = new Path();
    /**
     * Scratch rectangle reused by every text measurement in this class, so the draw passes do not
     * allocate a new one.
     */
    private Rect mRect = new Rect();

    //用来画三角形的path
    private Path mTriPath = new Path();

    /**
     * Pixel size for the right-side scale labels and for the BoYi and BS markers; init sets it
     * from 8sp.
     */
    private int mTextSize;
    /**
     * Starting legend size of 12sp in pixels. paintPara steps down from here until the legend fits
     * the width.
     */
    private int mTextSize12 = FunctionHelper.sp2pxInt(12f);

    private int mMinMaxPriceColor;
    /**
     * Wick stroke width used at the narrowest zoom tiers. init sets it to 1dp in pixels.
     */
    private float mDipDot6;
    /**
     * Wick stroke width in pixels, from 1.2dp, for bars a little wider than the default width.
     */
    private float dip1Dot2;
    /**
     * Wick stroke width in pixels, from 1.4dp, used only when the bar width is exactly the default
     * width plus 10.
     */
    private float dip1Dot4;
    /**
     * Wick stroke width in pixels, from 1.6dp, for the widest zoom tier and for any width that
     * falls through the earlier checks.
     */
    private float dip1Dot6;

    public KChartParamViewFutures(Context context) {
        super(context);

    }

    public KChartParamViewFutures(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KChartParamViewFutures(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Separate paint for TaiJi's band fill, so that its colour and fill style never disturb the
     * shared mPaint used for the lines.
     */
    private Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reusable path for the band quadrilaterals in TaiJi and BoYi. It is reset before each
     * quadrilateral, so no shape carries over to the next bar.
     */
    private Path mFillPath = new Path();

    /**
     * Runs the base setup first, then fixes mPaint's defaults. It converts the wick widths from dp
     * to pixels once here, so the per-bar loops only pick a stored value.
     */
    @Override
    protected void init() {
        super.init();
        // The view's layer is switched to software rendering before any painting happens.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        // Scale-label size in pixels, computed once; paintRightPart and the heat labels reapply it
        // each time because the painters change mPaint's text size.
        mTextSize = FunctionHelper.sp2pxInt(8f);
        mPaint.setStrokeWidth(Dip.dip1);
        mPaint.setStyle(Paint.Style.FILL);
        // Display metrics supply the density for the four wick widths below. With density 2.0 they
        // become 2, 2.4, 2.8 and 3.2 pixels.
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        mDipDot6 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, metrics);
        dip1Dot2 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.2f, metrics);
        dip1Dot4 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.4f, metrics);
        dip1Dot6 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.6f, metrics);
    }

    /**
     * The base draw runs first, then exactly one painter for the current sub-index model draws
     * over it. A model number outside 0–16 adds nothing.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The outer save is paired with the restore at the end, so any canvas state that a painter
        // leaves behind is undone before the frame ends.
        canvas.save();


        // Model numbers are matched one by one below. Models 7, 11 and 13 draw candles first and
        // then an overlay; the other models draw a single painter.
        final int subIndexModel = mHolder.getSubIndexModel();
        // The heat bars are drawn only for the daily period. For any other period, model 9 leaves
        // the panel with the base drawing alone.
        if (subIndexModel == 9) {// 热度
            if (mHolder.getKLinePeriod() == KChartMiddleLayout.KLinePeriod.PERIOD_DAY) {
                paintReduLine(canvas);
            }

        } else if (subIndexModel == 0) {// 成交量指标
            paintVolAvgLine(canvas);

        } else if (subIndexModel == 1) {// MACD指标
            paintMacdLine(canvas);

        } else if (subIndexModel == 2) {// KDJ指标
            paintKdjLine(canvas);

        } else if (subIndexModel == 3) {// RSI指标
            paintRsiLine(canvas);

        } else if (subIndexModel == 4) {// BIAS指标
            paintBiasLine(canvas);

        } else if (subIndexModel == 5) {// CCI指标
            paintCciLine(canvas);

        } else if (subIndexModel == 6) {//WR指标
            paintWR(canvas);

        } else if (subIndexModel == 8) {//绘制DMA
            paintDMA(canvas);

        } else if (subIndexModel == 7) {
            // Candles and BOLL bands share one scale here. resetMaxMinKdataValue widens the price
            // range by the bands in model 7, and paintKline and paintBoll both reserve dip10 at
            // the top and bottom.
            paintKline(canvas);
            paintBoll(canvas);

        } else if (subIndexModel == 10) {//绘制DMI
            paintDMI(canvas);

        } else if (subIndexModel == 11) {//绘制EXPMA
            // EXPMA lines are drawn over the candles. paintEXPMA scales them by the extremes of
            // its own series, not by the candle range.
            paintKline(canvas);
            paintEXPMA(canvas);

        } else if (subIndexModel == 12) {//绘制ENE
            paintENE(canvas);

        } else if (subIndexModel == 13) {
            // TaiJi lines are drawn over the candles. paintTaiJi scales them by the extremes of
            // its own five series, not by the candle range.
            paintKline(canvas);
            paintTaiJi(canvas);
        } else if (subIndexModel == 14) {
            // BoYi, BS and CPS each draw their own candles together with their signals, so none of
            // them needs a separate paintKline call.
            paintBoYi(canvas);
        } else if (subIndexModel == 15) {
            paintBS(canvas);
        } else if (subIndexModel == 16) {
            paintCPS(canvas);
        }

        canvas.restore();

    }

    // 个股,大盘的k线画法
    private void paintKline(Canvas canvas) {
        // Draws the visible candles against mMinKDataValue..mMaxKDataValue. Columns 1 to 4 of each
        // getKData row are open, high, low and close, and a larger price gives a smaller y.
        final int topMargin = getPaddingTop();
        int leftMargin = getPaddingLeft();
        final int bottomMargin = getPaddingBottom();

        // A zero left padding is replaced by 2px, so the first candle keeps a small gap from the
        // left edge.
        if (leftMargin == 0) {
            leftMargin = 2;
        }


        canvas.save();

        // With no data model or no K data the method only restores the canvas and draws nothing.
        if (mHolder.getDataModel() == null) {
            canvas.restore();
            return;
        }


        // Model 7 reserves dip10 above and below the candles, the same margins paintBoll uses, so
        // that candles and bands line up in one scale.
        int adTop = topMargin;
        int adBottom = bottomMargin;
        if (mHolder.getSubIndexModel() == 7) {
            adTop += Dip.dip10;
            adBottom += Dip.dip10;
        }

        int[][] datas = mHolder.getDataModel().getKData();
        if (datas == null) {
            canvas.restore();
            return;
        }
        int height = getHeight();
        // Drawable height that getTopDistance spreads the price range across.
        int h = height - adTop - adBottom;


        // 当前取了多少根k线来展现
        int klineSize = mHolder.getKLineSize();

        // 当前应该从第几根k线来展现
        int start = mHolder.getDataModel().getKLineOffset();

        // The visible price range. After resetMaxMinKdataValue it is at least 4, so the long
        // division in getTopDistance has a nonzero divisor.
        long chg = mMaxKDataValue - mMinKDataValue;

        // k线实体的宽度
        int klineWidth = mHolder.getKLineWidth();
        // The body is 1dp narrower than its slot, which leaves a gap between neighbouring candles.
        // It is clamped to at least 1dp so that very small zoom widths still show a body.
        float bodyWidth = klineWidth - Dip.dip1;

        if (bodyWidth < Dip.dip1) {
            bodyWidth = Dip.dip1;
        }

        // 实体中心点距离
        float bodyMidLine = bodyWidth / 2;

        // 默认k线的宽度
        int defaultKLineWidth = mHolder.getDefaultKLineWidth();
        // The window ends at offset plus visible count, clamped to the data length. The last
        // window can therefore hold fewer than klineSize bars.
        int end = klineSize + start;
        end = end > datas.length ? datas.length : end;

        // Row 0 tracks the lowest low and row 1 the highest high seen so far, each as {value,
        // centre x, y}. A stored value of 0 means the row is still empty.
        int[][] chgAry = new int[2][3];

        // The text size is tiered by zoom. With a default width of 10, widths up to 7 get dip6 and
        // exactly 10 gets dip6+4. Widths 8–9 and 11–14 get dip6+8, widths 15–22 get dip6+14, and
        // wider ones get dip6+18.
        int base10 = Dip.dip6;

        if (klineWidth <= (defaultKLineWidth - 3)) {
            mPaint.setTextSize(base10);
        } else if (klineWidth == defaultKLineWidth) {
            mPaint.setTextSize(base10 + 4);
        } else if (klineWidth <= (defaultKLineWidth + 4)) {
            mPaint.setTextSize(base10 + 8);
        } else if (klineWidth <= (defaultKLineWidth + 12)) {
            mPaint.setTextSize(base10 + 14);
        } else {
            mPaint.setTextSize(base10 + 18);
        }

        mPaint.setTextAlign(Align.CENTER);
        for (int i = start; i < end; i++) {
            // 遍历k线

            int newX = (i - start) * klineWidth + leftMargin;
            // A candle is up when close is above open. A flat candle takes its direction from
            // comparing its close with the previous close. A flat first bar (i is 0) counts as
            // down because the strict comparison above is false.
            boolean upRed = datas[i][1] < datas[i][4];
            if (i > 0 && datas[i][1] == (datas[i][4])) {
                upRed = datas[i][4] >= datas[i - 1][4];
            }

            int color = upRed ? mHolder.getUpColor() : mHolder.getDownColor();

            mPaint.setColor(color); //设置颜色

            // y[0..3] are the pixel rows of open, high, low and close. Each price is offset by the
            // visible minimum, so the lowest low lands on the bottom row.
            int[] y = new int[4];
            for (int j = 0; j < 4; j++) {
                y[j] = (int) getTopDistance(datas[i][j + 1] - mMinKDataValue, chg, adTop, h);//分别是开高低收的y
            }

            // 开盘为0表示停盘，不画影线
            if (datas[i][1] != 0) {
                // Wick width tiers with a default width of 10: up to 7 uses mDipDot6 and 8 to 14
                // uses 1dp. 15 to 18 uses dip1Dot2, exactly 20 uses dip1Dot4, and 19 or 21 and
                // wider use dip1Dot6.
                float lineW = Dip.dip1;
                if (klineWidth <= (defaultKLineWidth - 3)) { // 迷你宽度
                    lineW = mDipDot6;
                } else if (klineWidth <= defaultKLineWidth + 4) {
                    lineW = Dip.dip1;
                } else if (klineWidth <= (defaultKLineWidth + 8)) {
                    lineW = dip1Dot2;
                } else if (klineWidth == (defaultKLineWidth + 10)) {
                    lineW = dip1Dot4;
                } else {
                    lineW = dip1Dot6;
                }
                mPaint.setStrokeWidth(lineW);
                // The open-to-low and high-to-close segments together span the whole high-to-low
                // range whatever the body direction, because the body covers the part between open
                // and close.
                canvas.drawLine(newX + bodyMidLine, y[0], newX + bodyMidLine, y[2], mPaint);
                canvas.drawLine(newX + bodyMidLine, y[1], newX + bodyMidLine, y[3], mPaint);
                // The stroke width is set back to 1dp because the hollow body below is drawn with
                // mPaint's stroke width.
                mPaint.setStrokeWidth(Dip.dip1);
            }

            // 暂存最低点的值、位置
            if (chgAry[0][0] == 0 || chgAry[0][0] >= datas[i][3]) {
                // A low equal to the stored one also replaces it, so among equal lows the
                // rightmost bar wins. The same holds for highs below.
                chgAry[0][0] = datas[i][3];
                chgAry[0][1] = (int) (newX + bodyMidLine);
                chgAry[0][2] = y[2];
            }

            // 暂存最高点的值、位置
            if (chgAry[1][0] == 0 || chgAry[1][0] <= datas[i][2]) {
                chgAry[1][0] = datas[i][2];
                chgAry[1][1] = (int) (newX + bodyMidLine);
                chgAry[1][2] = y[1];
            }
            // 绘制实体部分
            if (upRed) {
                // A zero open returns from the whole method after restoring the canvas, so no bar
                // after it in the window is drawn.
                if (datas[i][1] == 0) {
                    canvas.restore();
                    return;
                }
                // Open y minus close y, positive for an up candle because higher prices sit higher
                // on screen. A zero height becomes 1 so that a flat body still shows as a line.
                int h2 = y[0] - y[3];
                if (h2 == 0) {
                    h2 = 1;
                }
                mPaint.setColor(color);
                // Up bodies at 1dp width or less are filled. Wider ones are outlined as hollow
                // boxes inset 1px on each side; for example, a 9px body at x=20 is stroked from 21
                // to 28.
                if (bodyWidth <= Dip.dip1) {
                    mPaint.setStyle(Paint.Style.FILL);
                    canvas.drawRect(newX, y[3], newX + bodyWidth, y[3] + h2, mPaint);
                } else {
                    int offsetX = 0;
                    int offsetXLen = 0;
                    if ((bodyWidth - 1) > 0) {
                        offsetXLen = 1;
                        offsetX = 1;
                    }
                    mPaint.setStyle(Paint.Style.STROKE);
                    canvas.drawRect(newX + offsetX, y[3], newX + bodyWidth - offsetXLen, y[3] + h2, mPaint);
                }

                // Fill style is put back so the next bar's wicks and any later painter start from
                // a fill paint.
                mPaint.setStyle(Paint.Style.FILL);
            } else {
                if (datas[i][1] == 0) {
                    canvas.restore();
                    return;
                }
                mPaint.setColor(color);
                mPaint.setStyle(Paint.Style.FILL);
                // Down bodies are filled from the open row down to one pixel past the close row.
                canvas.drawRect(newX, y[0], newX + (bodyWidth), y[3] + 1, mPaint);

            }

        }
        canvas.restore();
    }

    /**
     * Writes three volume scale labels at the right edge: the maximum, half of it, and zero. The
     * loop value max - max*i/2 gives, for a maximum of 800, the labels 800, 400 and 0.
     */
    private void paintRightPart(int topMargin, int bottomMargin, Canvas canvas) {
        canvas.save();
        mPaint.setTextAlign(Align.RIGHT);
        mPaint.setColor(mHolder.getKlineRightPartColor());
        mPaint.setTextSize(mTextSize);
        mPaint.setStyle(Paint.Style.FILL);

        // Ascent is negative, so drawing at j - ascent puts the top of the glyphs at j rather than
        // the baseline.
        final float space = mPaint.getFontMetrics().ascent;
        // A digit string is measured to get one text height for all labels, whatever the actual
        // numbers are.
        mPaint.getTextBounds("1234567890", 0, 10, mRect);
        final int textHeight = mRect.height();
        // Example: height 100 with margins of 1 gives h 96. A text height of 10 then gives a step
        // h2 of (96 - 15) / 2 = 40, so the labels start at rows 2, 42 and 82.
        double h = getHeight() - 2 - topMargin - bottomMargin;
        int h2 = (int) (h - textHeight * 1.5) / 2;
        int j = (int) (topMargin + 1);
        for (int i = 0; i < 3; i++, j += h2) {
            // Integer arithmetic: with a maximum of 7 and i of 1, 7*1/2 is 3, so the middle label
            // reads 4.
            long vol = (long) (mMaxKVolValue - mMaxKVolValue * i / 2);
            canvas.drawText(DrawHelper.formatSpecialNumber(vol), getWidth() - 1, j - space, mPaint);
        }

        canvas.restore();
    }

    /**
     * Same layout as the volume labels, but the caller supplies the top, middle and bottom
     * strings. Every indicator painter uses this to write its own scale.
     */
    private void paintRightPart(int topMargin, int bottomMargin, Canvas canvas, String text1, String text2, String text3) {
        canvas.save();
        mPaint.setTextAlign(Align.RIGHT);
        mPaint.setColor(mHolder.getKlineRightPartColor());
        mPaint.setTextSize(mTextSize);
        mPaint.setStyle(Paint.Style.FILL);


        final float space = mPaint.getFontMetrics().ascent;

        mPaint.getTextBounds("1234567890", 0, 10, mRect);
        final int textHeight = mRect.height();


        double h = getHeight() - 2 - topMargin - bottomMargin;


        int h2 = (int) (h - textHeight * 1.5) / 2;
        // The first label's top sits one pixel below the given top margin. Each next label moves
        // down by the same step h2.
        int j = (int) (topMargin + 1);


        canvas.drawText(text1, getWidth() - 1, j - space, mPaint);
        j += h2;
        canvas.drawText(text2, getWidth() - 1, j - space, mPaint);
        j += h2;
        canvas.drawText(text3, getWidth() - 1, j - space, mPaint);


        canvas.restore();
    }

    //绘制BOLL
    private void paintBoll(Canvas canvas) {
        // Draws the upper, middle and lower BOLL bands over the candles and publishes the band
        // values at the selected bar. Band values are stored at ten times the K-line price units,
        // which is why they are compared against 10 * mMinKDataValue here and divided by 10 in
        // resetMaxMinKdataValue.
        canvas.save();
        if (mHolder.getDataModel() == null) {
            canvas.restore();
            return;
        }

        int[][] datas = mHolder.getDataModel().getKData();
        if (datas == null) {
            canvas.restore();
            return;
        }

        // dip10 margins match paintKline's model 7 margins, so each band point lines up with its
        // candle.
        final int topMargin = getPaddingTop() + Dip.dip10; // 上下各多留出dip10
        final int leftMargin = getPaddingLeft();
        final int bottomMargin = getPaddingBottom() + Dip.dip10;
        // Each boll row holds three columns, shown in the legend as MID, UPP and LOW.
        int[][] boll = mHolder.getBoll();

        if (boll == null) {
            canvas.restore();
            return;
        }
        //boll包含中上下轨，所以颜色有三种
        int[] c2 = {mHolder.getAvgsColors()[0], mHolder.getAvgsColors()[1], mHolder.getAvgsColors()[2]};

        // All three bands start from the data model's offset, the same first bar as the candles.
        int start = mHolder.getDataModel().getKLineOffset();
        int klineWidth = mHolder.getKLineWidth();
        int h = getHeight() - topMargin - bottomMargin;
        // chg starts at the int maximum and becomes the minimum band value; chg2 starts at 0 and
        // becomes the maximum. The scan covers every row from the offset to the second-last row,
        // not only the visible window.
        int chg = Integer.MAX_VALUE; //最小值
        int chg2 = 0; //最大值
        for (int i = start; i < boll.length - 1; i++) {
            for (int j = 0; j < 3; j++) {
                chg2 = chg2 > boll[i][j] ? chg2 : boll[i][j];
                chg = chg < boll[i][j] ? chg : boll[i][j];
            }
        }

        // When both extremes are 0, no band has data and nothing is drawn.
        if (Math.abs(chg2) + Math.abs(chg) == 0) {
            canvas.restore();
            return;
        }
        //右侧文字
        String string1 = StockChartUtility.formatNumberWithDecimal((float) (chg2 / (Math.pow(10, mHolder.getDataModel().getmDecimalLen() + 1))), mHolder.getDataModel().getmRealLen());
        // The divisor 10^(decimalLen+1) removes both the price decimals and the extra factor of
        // ten. For example, with decimalLen 2 a stored 123450 is shown as 123.45.
        String string2 = StockChartUtility.formatNumberWithDecimal((float) ((chg2 + chg) / 2 / (Math.pow(10, mHolder.getDataModel().getmDecimalLen() + 1))), mHolder.getDataModel().getmRealLen());
        String string3 = StockChartUtility.formatNumberWithDecimal((float) (chg / (Math.pow(10, mHolder.getDataModel().getmDecimalLen() + 1))), mHolder.getDataModel().getmRealLen());
        // The scale labels use 1dp margins, so they spread over the full panel height rather than
        // the dip10-inset band area.
        paintRightPart(Dip.dip1, Dip.dip1, canvas, string1, string2, string3);//写字

        // The bands need at least 26 bars of data; with fewer, each band is skipped.
        for (int i = 0; i < 3; i++) {
            if (datas.length < 26) {
                continue;
            }
            mPaint.setColor(c2[i]);

            // The first 25 rows carry no band, so drawing begins at the later of the window start
            // and row 25.
            int t = Math.max(start, 25);// 前25根没有布林线
            if (t > boll.length) {
                continue;
            }
            if (t < 0) {
                continue;
            }

            // x is the centre of bar t's slot. With a width of 10, a start of 20 and t of 25 it is
            // left + 50 + 5.
            float x = (klineWidth / 2) + (t - start) * klineWidth + leftMargin;
            // The price range is multiplied by ten to match band units. Example: minimum 1000,
            // maximum 1100, band 10500 gives tmpV 500 over chg3 1000, half way up.
            long chg3 = (mMaxKDataValue - mMinKDataValue) * 10;
            long tmpV = boll[t][i] - 10 * mMinKDataValue;
            int y = (int) getTopDistance(tmpV, chg3, topMargin, h);
            // Each step joins the previous point to the current one. The first step draws from the
            // start point to itself, and drawing runs to the end of the data rather than to the
            // visible end.
            for (; t < boll.length; t++) {
                int t2 = t - start;
                tmpV = boll[t][i] - 10 * mMinKDataValue;
                float x2 = ((t2) * klineWidth) + leftMargin + (klineWidth / 2);
                int y2 = (int) getTopDistance(tmpV, chg3, topMargin, h);
                // A zero band value skips its segment, but the point still advances, so the next
                // segment starts from that position.
                if (boll[t][i] > 0) {
                    canvas.drawLine(x, y, x2, y2, mPaint);
                }
                y = y2;
                x = x2;
            }
        }

        // A screen index of -1 selects the last row. Otherwise the on-screen index is shifted by
        // the offset to get a data row, and any result past the end is clamped to the last row.
        int n = mHolder.getScreenIndex();
        if (n == -1) {
            n = boll.length - 1;
        } else {
            n = (n) + start;
        }
        if (n > boll.length - 1) {// 防止n的值，越界
            n = (boll.length - 1);
        }
        String[][] boll1 = {
                {"MID:", StockChartUtility.formatNumberWithDecimal((float) (boll[n][0] / (Math.pow(10, mHolder.getDataModel().getmDecimalLen() + 1))), mHolder.getDataModel().getmRealLen())},
                {"UPP:", StockChartUtility.formatNumberWithDecimal((float) (boll[n][1] / (Math.pow(10, mHolder.getDataModel().getmDecimalLen() + 1))), mHolder.getDataModel().getmRealLen())},
                {"LOW:", StockChartUtility.formatNumberWithDecimal((float) (boll[n][2] / (Math.pow(10, mHolder.getDataModel().getmDecimalLen() + 1))), mHolder.getDataModel().getmRealLen())}

        };
        // The same rows and colours go to the middle layout and, below, to the in-panel legend.
        mHolder.displayMiddleLayoutIndexDetailByScreenIndex(boll1, c2);

        mCurrentIndexValues = boll1;
        mCurrentIndexColor = c2;
        // paintPara draws from the two fields just set, so they must be assigned before this call.
        paintPara(canvas);
        canvas.restore();

    }

    //热度的最大值
    private double mMaxRedu;

    /**
     * Draws the heat series as vertical bars from each bar's value down to the panel bottom,
     * scaled so that mMaxRedu reaches the top. It writes its own right-side labels ending in ℃ and
     * reports one legend value.
     */
    private void paintReduLine(Canvas canvas) {

        canvas.save();

        if (mHolder.getDataModel() == null) {
            canvas.restore();
            return;
        }

        double[][] datas = mHolder.getDataModel().getRedu();
        if (datas == null) {
            canvas.restore();

            return;
        }
        // mMaxRedu stays 0 until resetMaxMinValue has run, which also raises it to at least 100. A
        // zero value means no usable scale, so nothing is drawn.
        if (mMaxRedu == 0) {
            canvas.restore();

            return;
        }
        int width = getWidth();
        int height = getHeight();

        int leftMargin = getPaddingLeft();
        int topMargin = getPaddingTop() + Dip.dip1;
        int rightMargin = getPaddingRight();
        int bottomMargin = getPaddingBottom() + Dip.dip1;

        // Zero paddings become 2px, so the clip below keeps the bars off the view edges.
        if (leftMargin == 0) {
            leftMargin = 2;
        }
        if (rightMargin == 0) {
            rightMargin = 2;
        }
        // The clip limits the bars to the padded area inset by 1dp at the top and bottom.
        canvas.clipRect(leftMargin, topMargin, (width - rightMargin), (height - bottomMargin));

        int h = (int) height - (topMargin + bottomMargin);

        // 当前取了多少根k线来展现
        int klineSize = mHolder.getKLineSize();

        // 当前应该从第几根k线来展现
        int start = mHolder.getDataModel().getKLineOffset();

        // k线实体的宽度
        int klineWidth = mHolder.getKLineWidth();
        // The bar is 1dp narrower than its slot, clamped to 1dp, the same rule as the candle
        // bodies.
        float bodyWidth = klineWidth - Dip.dip1;

        if (bodyWidth < Dip.dip1) {
            bodyWidth = Dip.dip1;
        }

        int end = klineSize + start;
        end = end > datas.length ? datas.length : end;
        mPaint.setStrokeWidth(Dip.dip1);
        for (int i = start; i < end; i++) {

            double shang = datas[i][0];

            int x = (klineWidth) * (i - start) + leftMargin;
            // Double overload: a heat equal to mMaxRedu maps to the top margin, and 0 maps to the
            // bottom row of h.
            int y = (int) getTopDistance((shang), mMaxRedu, topMargin, h);


            mPaint.setStyle(Paint.Style.FILL);
            // The heat bars use one fixed colour, which is also the legend colour passed on below.
            mPaint.setColor(0xff359ee0);
            // Only positive heat values produce a bar, and each bar reaches down to one dp above
            // the view bottom.
            if (datas[i][0] > 0) {
                canvas.drawRect(x, y, x + bodyWidth, getHeight() - Dip.dip1, mPaint);
            }


        }

        mPaint.setTextAlign(Align.RIGHT);
        mPaint.setColor(mHolder.getKlineRightPartColor());
        mPaint.setTextSize(mTextSize);
        mPaint.setStyle(Paint.Style.FILL);


        final float space = mPaint.getFontMetrics().ascent;

        mPaint.getTextBounds("1234567890", 0, 10, mRect);
        final int textHeight = mRect.height();
        // The label spacing uses the full view height less 2 and two 1dp margins, independent of
        // the padding.
        double h2 = getHeight() - 2 - Dip.dip1 - Dip.dip1;


        int h3 = (int) (h2 - textHeight * 1.5) / 2;
        int j = Dip.dip1 + 1;
        for (int i = 0; i < 3; i++, j += h3) {
            // The labels are the maximum, half of it and zero, with two decimals. A maximum of 100
            // gives 100.00℃, 50.00℃ and 0.00℃.
            double vol = (mMaxRedu - (mMaxRedu * i) / 2);
            String text = String.format(Locale.US, "%.2f", (float) vol) + "℃";
            canvas.drawText(text, getWidth() - 1, j - space, mPaint);
        }
        // An empty heat array stops here, before any index is taken for the legend.
        if (datas.length == 0) {
            canvas.restore();
            return;
        }
        // The reported bar is the last row, or the on-screen index shifted by the offset, clamped
        // to the last row.
        int n = datas.length - 1;
        if (mHolder.getScreenIndex() != -1) {
            n = (mHolder.getScreenIndex()) + start;
        }
        if (n > datas.length - 1) {// 防止n的值，越界
            n = datas.length - 1;
        }

        String[][] redu1 = new String[1][2];
        // The heat row has a blank label, so only the value shows in the middle layout.
        redu1[0][0] = "  ";
        redu1[0][1] = String.format(Locale.US, "%.2f", datas[n][0]) + "℃";
        int[] colors = {0xff359ee0};
        mHolder.displayMiddleLayoutIndexDetailByScreenIndex(redu1, colors);

        canvas.restore();
    }

    //绘制成交量指标
    private void paintVolAvgLine(Canvas canvas) {
        // Draws the volume bars, the right-side volume scale and one moving-average line per
        // configured period, then publishes volume and average values at the selected bar. The
        // bars are scaled by mMaxKVolValue, which resetMaxKVolDataValue must have set.
        canvas.save();
        if (mHolder.getDataModel() == null) {
            canvas.restore();
            return;
        }

        int[][] kDatas = mHolder.getDataModel().getKData();
        if (kDatas == null) {
            canvas.restore();
            return;
        }

        int width = getWidth();
        int height = getHeight();

        int leftMargin = getPaddingLeft();
        int topMargin = getPaddingTop() + Dip.dip1;
        int rightMargin = getPaddingRight();
        int bottomMargin = getPaddingBottom() + Dip.dip1;

        // Zero side paddings become 2px before clipping, the same rule as the heat bars.
        if (leftMargin == 0) {
            leftMargin = 2;
        }
        if (rightMargin == 0) {
            rightMargin = 2;
        }
        canvas.clipRect(leftMargin, topMargin, (width - rightMargin), (height - bottomMargin));

        int h = (int) height - (topMargin + bottomMargin);

        // 当前取了多少根k线来展现
        int klineSize = mHolder.getKLineSize();

        // 当前应该从第几根k线来展现
        int start = mHolder.getDataModel().getKLineOffset();

        // k线实体的宽度
        int klineWidth = mHolder.getKLineWidth();
        // Volume bars are 2dp narrower than their slot, leaving more gap than the candles, and are
        // clamped to 1dp at minimum.
        float bodyWidth = klineWidth - Dip.dip2;

        if (bodyWidth < Dip.dip1) {
            bodyWidth = Dip.dip1;
        }

        int end2 = klineSize + start;
        end2 = end2 > kDatas.length ? kDatas.length : end2;

        // The previous close is used only to colour the very first bar, which has no earlier bar
        // to compare with.
        double getmPreClosePrice = mHolder.getDataModel().getmPreClosePrice();
        // Volumes are read at the same index as kDatas, so the two arrays must be at least as long
        // as the window.
        long[] kVolData = mHolder.getDataModel().getKVolData();

        mPaint.setStrokeWidth(Dip.dip1);
        for (int i = start; i < end2; i++) {

            // 左边的x坐标
            int x = (i - start) * klineWidth + leftMargin;
            // upRed marks the bar to be drawn hollow. It stays false only when the bar is coloured
            // down.
            boolean upRed = false;

            // A bar is down when its close is below the previous close, or below the
            // previous-close price for bar 0. An equal close counts as up.
            int c = mHolder.getUpColor();// 当前k线的颜色

            if (i > 0 && (kDatas[i][4] < kDatas[i - 1][4])) {// 收盘价低于前一k线收盘价
                c = mHolder.getDownColor();
            } else if ((i == 0) && (kDatas[i][4] < getmPreClosePrice)) {
                c = mHolder.getDownColor();
            } else {
                upRed = true;
            }
            // A zero maximum aborts the whole method before the first bar. After
            // resetMaxKVolDataValue the maximum is at least 2, so this only happens without a
            // reset.
            if (mMaxKVolValue == 0) {
                canvas.restore();
                return;
            }
            int cc = 0;
            // When ColorController reports that the colour setting is not up-red, the holder's up
            // and down colours are swapped for this bar.
            if(!ColorController.isUpRed(getContext()))
            {
                if(c == mHolder.getUpColor())
                {
                    c = mHolder.getDownColor();
                }
                else if(c == mHolder.getDownColor())
                {
                    c = mHolder.getUpColor();
                }
            }
            // The bar is then drawn in one of two fixed colours chosen by whether the swapped
            // colour equals the holder's up colour, not in the holder colour itself.
            if(c == mHolder.getUpColor())
            {
                cc = 0xfff56262;
            }
            else
            {
                cc = 0xff00b395;
            }
            // The bar top maps a volume equal to mMaxKVolValue to the top margin.
            int y = (int) getTopDistance((kVolData[i]), mMaxKVolValue, topMargin, h);
            // Rising bars are hollow and inset 1px on each side once wider than 1dp; falling bars
            // are filled. Both reach down to 1dp above the view bottom.
            if (upRed) {
                mPaint.setColor(cc);
                int offsetX = 0;
                int offsetXLen = 0;
                if ((bodyWidth - 1) > 0) {
                    offsetXLen = 1;
                    offsetX = 1;
                }
                if (bodyWidth <= Dip.dip1) {
                    mPaint.setStyle(Paint.Style.FILL);
                    canvas.drawRect(x, y, x + bodyWidth, getHeight() - Dip.dip1, mPaint);
                } else {
                    mPaint.setStyle(Paint.Style.STROKE);
                    canvas.drawRect(x + offsetX, y, (x + bodyWidth) - offsetXLen, getHeight() - Dip.dip1, mPaint);
                }

            } else {
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(cc);
                canvas.drawRect(x, y, x + bodyWidth, getHeight() - Dip.dip1, mPaint);
            }


        }
        // The volume scale is written after the bars, so the labels sit on top of them.
        paintRightPart(Dip.dip1, Dip.dip1, canvas);//右侧部分
        // 成交量的均线
        long[][] avgV = mHolder.getAvgVol();
        // avgs gives each average's period, and avgsColors gives the line colour for the same
        // column of avgV.
        int[] avgsColors = mHolder.getAvgsColors();
        int[] avgs = mHolder.getAvgs();

        // Without average data the method ends here, so no legend is published for this frame.
        if (avgV == null) {
            canvas.restore();
            return;
        }
        mPaint.setStyle(Paint.Style.FILL);
        for (int j = 0; j < avgs.length; j++)//每条均线画一次
        {
            // An average is skipped when there are fewer bars than its period.
            if (kDatas.length < avgs[j]) {
                continue;
            }

            // All averages are skipped when the window starts beyond the average rows.
            if (avgV.length <= start) {
                continue;
            }
            mPaint.setColor(avgsColors[j]);
            // Each line starts at the later of the window start and the first bar with a full
            // period. Example: a period of 5 with a start of 0 begins at bar 4.
            int n2 = Math.max(start, avgs[j] - 1);
            long avgValue = avgV[n2][j];
            int y = (int) getTopDistance((avgValue), mMaxKVolValue, topMargin, h);
            int x = leftMargin + ((n2 - start) * klineWidth) + (klineWidth / 2);

            int x2;
            int y2;
            int t = n2;
            // Points run only to the visible end. Each step joins the previous point to the
            // current one, and the first step draws from the start point to itself.
            for (; t < end2; t++) {
                avgValue = avgV[t][j];
                y2 = (int) getTopDistance((avgValue), mMaxKVolValue, topMargin, h);
                x2 = leftMargin + ((t - start) * klineWidth) + (klineWidth / 2);

                // A zero average skips its segment but still moves the start point for the next
                // one.
                if (avgV[t][j] > 0) {

                    canvas.drawLine(x, y, x2, y2, mPaint);

                }
                x = x2;
                y = y2;
            }

        }

        // The selected bar is the last average row, or the on-screen index shifted by the offset,
        // clamped to the last row.
        int n = avgV.length - 1;
        if (mHolder.getScreenIndex() != -1) {
            n = (mHolder.getScreenIndex()) + start;
        }
        if (n > avgV.length - 1) {// 防止n的值，越界
            n = avgV.length - 1;
        }
        // Rows are one volume row plus one per average, sized by avgs but filled from the VOL
        // parameters, so both must have the same count.
        String[][] vols = new String[1 + avgs.length][2];
        vols[0][0] = "成交量 ";
        vols[0][1] = DrawHelper.formatSpecialNumber(kVolData[n]);

        long[] avgData = avgV[n];
        // The first average label carries the MA prefix. Parameters {5, 10} give labels "MA 5:"
        // and "10:".
        int[] ma = KChartParamManager.getInstance().getVOLParams();
        int[] avgsColors2 = new int[1 + avgsColors.length];
        // The volume row gets a fixed colour, and each average row reuses its line colour.
        avgsColors2[0] = 0xff1b7bb8;

        for (int j2 = 0; j2 < ma.length; j2++) {
            if (j2 == 0) {
                vols[j2 + 1][0] = "MA " + ma[j2] + ":";
            } else {
                vols[j2 + 1][0] = ma[j2] + ":";
            }
            vols[j2 + 1][1] = DrawHelper.formatSpecialNumber(avgData[j2]);
            avgsColors2[j2 + 1] = avgsColors[j2];
        }
        mHolder.displayMiddleLayoutIndexDetailByScreenIndex(vols, avgsColors2);

        mCurrentIndexValues = vols;
        mCurrentIndexColor = avgsColors2;
        paintPara(canvas);
        canvas.restore();
    }

    /**
     * 将数值转换成所对应的像素
     *
     * @param val 数值
     * @param cha 一共的值总长度
     * @return 对应的y坐标
     */
    private long getTopDistance(long val, long cha, int adTop, int h) {
        // Maps val from the range 0..cha onto rows from adTop + h - 1 (val 0) up to adTop (val
        // cha), with integer truncation. Example: h 101, cha 200 and val 50 give 100 - 25 + adTop.
        // Values outside 0..cha land outside the box, and a cha of 0 throws an
        // ArithmeticException.
        long mh = h - 1;// 最长像素长度
        // 当前数值处于数值长度多少
        long bodyH = mh * val / cha;
        return mh - bodyH + adTop;
    }

    /**
     * 将数值转换成所对应的像素
     *
     * @param val 数值
     * @param cha 一共的值总长度
     * @return 对应的y坐标
     */
    private double getTopDistance(double val, double cha, int adTop, int h) {
        // Same mapping in double precision. A cha of 0 gives an infinite or NaN result instead of
        // an exception, and callers truncate the result to int or float.
        double mh = h - 1;// 最长像素长度
        // 当前数值处于数值长度多少
        double bodyH = mh * val / cha;
        return (double) (mh - bodyH + adTop);
    }

    //MACD
    private void paintMacdLine(Canvas canvas) {
        // Draws the DIFF and DEA lines and the MACD histogram around a zero line, for every row
        // from the offset to the end of the data. Columns 2, 3 and 4 of each row are DIFF, DEA and
        // MACD, as the legend shows.
        canvas.save();
        if (mHolder.getDataModel() == null) {
            canvas.restore();
            return;
        }

        int height = getHeight();

        int leftMargin = getPaddingLeft();
        // dip10 is reserved above and below so that the highest and lowest points keep clear of
        // the panel edges.
        int topMargin = getPaddingTop() + Dip.dip10;
        int bottomMargin = getPaddingBottom() + Dip.dip10;
        int h = (int) height - (topMargin + bottomMargin);

        int start = mHolder.getDataModel().getKLineOffset();
        double[][] datas = mHolder.getMacd();

        int klineWidth = mHolder.getKLineWidth();

        int[] avgsColors = mHolder.getAvgsColors();

        if (datas == null) {
            canvas.restore();
            return;
        }
        // Both extremes start at 0, so the range always includes zero and the zero line stays
        // inside the panel.
        double chg = 0d;//最大值
        double chg2 = 0d;//最小值
        // The scan stops at the second-last row, so the last row does not widen the range.
        for (int i = start; i < datas.length - 1; i++) {
            chg = chg > datas[i][2] ? chg : datas[i][2];
            chg = chg > datas[i][3] ? chg : datas[i][3];
            chg = chg > datas[i][4] ? chg : datas[i][4];

            chg2 = chg2 < datas[i][2] ? chg2 : datas[i][2];
            chg2 = chg2 < datas[i][3] ? chg2 : datas[i][3];
            chg2 = chg2 < datas[i][4] ? chg2 : datas[i][4];
        }
        // When both extremes are 0 there is nothing to scale and nothing is drawn.
        if (Math.abs(chg) + Math.abs(chg2) == 0) {
            canvas.restore();
            return;
        }
        //右侧文字
        String string1 = StockChartUtility.formatNumberWithDecimal((float) (chg / (Math.pow(10, mHolder.getDataModel().getmDecimalLen() + 1))), 2);
        // Scale labels divide by 10^(decimalLen+1) and show two decimals, the same divisor the
        // legend uses.
        String string2 = StockChartUtility.formatNumberWithDecimal((float) ((chg + chg2) / 2 / (Math.pow(10, mHolder.getDataModel().getmDecimalLen() + 1))), 2);
        String string3 = StockChartUtility.formatNumberWithDecimal((float) (chg2 / (Math.pow(10, mHolder.getDataModel().getmDecimalLen() + 1))), 2);
        paintRightPart(Dip.dip1, Dip.dip1, canvas, string1, string2, string3);//写字

        // The zero line starts at the bottom and is raised by the share of the range below zero.
        // Example: h 100, maximum 30, minimum -10 gives 0.25, so the zero line sits at top + 75.
        int zeroY = (int) topMargin + h;// 0所在的Y轴的位置
        float precent = (float) Math.abs(chg2) / (float) (chg - chg2);
        if (chg2 < 0) {

            zeroY -= (int) (h * precent);
        }
        // The selected row is the last row, or the on-screen index shifted by the offset, clamped
        // to the last row.
        int n = datas.length - 1;
        if (mHolder.getScreenIndex() != -1) {
            n = (mHolder.getScreenIndex()) + start;
        }
        if (n > datas.length - 1) {// 防止n的值，越界
            n = datas.length - 1;
        }

        // Every row from the offset to the end is drawn; rows past the right edge fall outside the
        // view.
        for (int i = start; i < datas.length; i++) {

            int x = leftMargin + ((i - start) * klineWidth) + (klineWidth / 2);
            int x2 = leftMargin + ((i + 1 - start) * klineWidth) + (klineWidth / 2);

            // The two lines need a next point, so they stop one row before the end, while the
            // histogram bar is drawn for every row.
            if (i < datas.length - 1) {

                mPaint.setColor(avgsColors[0]);
                // y is the zero line minus the value's share of the range. With the example above,
                // 30 maps to the top margin and -10 to the bottom.
                int y = (int) (zeroY - (h * (datas[i][2] / (chg - chg2))));
                int y2 = (int) (zeroY - (h * (datas[i + 1][2] / (chg - chg2))));
                canvas.drawLine(x, y, x2, y2, mPaint);
                mPaint.setColor(avgsColors[1]);
                y = (int) (zeroY - (h * (datas[i][3] / (chg - chg2))));
                y2 = (int) (zeroY - (h * (datas[i + 1][3] / (chg - chg2))));
                canvas.drawLine(x, y, x2, y2, mPaint);

            }
            // Positive histogram values use the up colour; zero and negative use the down colour.
            if (datas[i][4] > 0) {
                mPaint.setColor(mHolder.getUpColor());
            } else {
                mPaint.setColor(mHolder.getDownColor());
            }
            int y = zeroY;
            float y2 = (float) (zeroY - (h * (datas[i][4] / (chg - chg2))));
            // Each histogram bar is a line of the current stroke width from the zero line to the
            // value, centred on the bar's slot.
            canvas.drawLine(x, y, x, y2, mPaint);

        }
        String[][] vols = {
                {"DIFF:", StockChartUtility.formatNumberWithDecimal((float) (datas[n][2] / Math.pow(10, mHolder.getDataModel().getmDecimalLen() + 1)), 2)},
                {"DEA:", StockChartUtility.formatNumberWithDecimal((float) (datas[n][3] / Math.pow(10, mHolder.getDataModel().getmDecimalLen() + 1)), 2)},
                {"MACD:", StockChartUtility.formatNumberWithDecimal((float) (datas[n][4] / Math.pow(10, mHolder.getDataModel().getmDecimalLen() + 1)), 2)}
        };
        mHolder.displayMiddleLayoutIndexDetailByScreenIndex(vols, avgsColors);


        mCurrentIndexValues = vols;
        mCurrentIndexColor = avgsColors;
        paintPara(canvas);
        canvas.restore();
    }

    //KDJ的画法
    private void paintKdjLine(Canvas canvas) {
        // Draws the K, D and J lines, stretched between the smallest and largest of the three
        // series over the rows from the offset to the second-last row. Values are stored at one
        // hundred times their shown size.
        canvas.save();
        if (mHolder.getDataModel() == null) {
            canvas.restore();
            return;
        }

        int height = getHeight();

        int leftMargin = getPaddingLeft();
        int topMargin = getPaddingTop() + Dip.dip10;
        int bottomMargin = getPaddingBottom() + Dip.dip10;
        int h = (int) height - (topMargin + bottomMargin);
        // 当前应该从第几根k线来展现
        int start = mHolder.getDataModel().getKLineOffset();
        int[][] datas = mHolder.getKdj();
        // k线实体的宽度
        int klineWidth = mHolder.getKLineWidth();


        int[] avgsColors = mHolder.getAvgsColors();

        if (datas == null) {
            canvas.restore();
            return;
        }
        // The extremes start at the int limits, so the first row sets both.
        int chg = Integer.MIN_VALUE;
        int chg2 = Integer.MAX_VALUE;
        for (int i = start; i < datas.length - 1; i++) {
            chg = chg > datas[i][0] ? chg : datas[i][0];// 真实最大值
            chg = chg > datas[i][1] ? chg : datas[i][1];// 真实最大值
            chg = chg > datas[i][2] ? chg : datas[i][2];// 真实最大值

            chg2 = chg2 < datas[i][0] ? chg2 : datas[i][0];// 真实最小值
            chg2 = chg2 < datas[i][1] ? chg2 : datas[i][1];// 真实最小值
            chg2 = chg2 < datas[i][2] ? chg2 : datas[i][2];// 真实最小值
        }
        // A flat range would divide by zero in the mapping below, so nothing is drawn.
        if (chg == chg2) {
            canvas.restore();
            return;
        }
        //右侧文字
        String string1 = StockChartUtility.formatNumberWithDecimal((float) chg / 100.0F, 2);
        // The middle label is the maximum minus half the range. Values are divided by 100, so 5000
        // shows as 50.00.
        String string2 = StockChartUtility.formatNumberWithDecimal(((float) chg - (chg - chg2) / 2.0F) / 100.0F, 2);
        String string3 = StockChartUtility.formatNumberWithDecimal((float) chg2 / 100.0F, 2);
        paintRightPart(Dip.dip1, Dip.dip1, canvas, string1, string2, string3);//写字


        for (int i = start; i < datas.length - 1; i++) {
            int x = leftMargin + ((i - start) * klineWidth) + (klineWidth / 2);
            int x2 = leftMargin + ((i + 1 - start) * klineWidth) + (klineWidth / 2);

            // The minimum maps to the bottom row and the maximum to the top. Example: h 100, range
            // 0..10000 and value 2500 give top + 75.
            int y = h + topMargin - (h * (datas[i][0] - chg2) / (chg - chg2));
            int y2 = h + topMargin - (h * (datas[i + 1][0] - chg2) / (chg - chg2));
            mPaint.setColor(avgsColors[0]);
            canvas.drawLine(x, y, x2, y2, mPaint);

            y = h + topMargin - (h * (datas[i][1] - chg2) / (chg - chg2));
            y2 = h + topMargin - (h * (datas[i + 1][1] - chg2) / (chg - chg2));
            mPaint.setColor(avgsColors[1]);
            canvas.drawLine(x, y, x2, y2, mPaint);

            // Only the J line is clamped. A J value above the range pins to one pixel below the
            // top, and one below the range pins to one pixel above the bottom; the last row, left
            // out of the range scan, can fall outside.
            y = h + topMargin - (h * (datas[i][2] - chg2) / (chg - chg2));
            if (datas[i][2] - chg2 > (chg - chg2)) {
                y = topMargin + 1;
            } else if (datas[i][2] - chg2 < 0) {
                y = h + topMargin - 1;
            }
            y2 = h + topMargin - (h * (datas[i + 1][2] - chg2) / (chg - chg2));
            if (datas[i + 1][2] - chg2 > (chg - chg2)) {
                y2 = topMargin + 1;
            } else if (datas[i + 1][2] - chg2 < 0) {
                y2 = h + topMargin - 1;
            }
            mPaint.setColor(avgsColors[2]);
            canvas.drawLine(x, y, x2, y2, mPaint);
        }
        // The selected row is the last row, or the on-screen index shifted by the offset, clamped
        // to the last row.
        int n = datas.length - 1;
        if (mHolder.getScreenIndex() != -1) {
            n = (mHolder.getScreenIndex()) + start;
        }
        if (n > datas.length - 1) {// 防止n的值，越界
            n = datas.length - 1;
        }
        // Each legend value is divided by 100 and shown with two decimals.
        String[][] vols = {
                {"K:", StockChartUtility.formatNumberWithDecimal((float) datas[n][0] / 100, 2)},
                {"D:", StockChartUtility.formatNumberWithDecimal((float) datas[n][1] / 100, 2)},
                {"J:", StockChartUtility.formatNumberWithDecimal((float) datas[n][2] / 100, 2)}
        };
        mHolder.displayMiddleLayoutIndexDetailByScreenIndex(vols, avgsColors);

        mCurrentIndexValues = vols;
        mCurrentIndexColor = avgsColors;
        paintPara(canvas);
        canvas.restore();
    }

    //RSI指标
    private void paintRsiLine(Canvas canvas) {
        // Draws three RSI lines, stretched between their combined extremes over the rows from the
        // offset to the second-last row. Labels and legend values go through
        // StockChartUtility.formatPrice with 2 and 2.
        canvas.save();
        if (mHolder.getDataModel() == null) {
            canvas.restore();
            return;
        }

        int height = getHeight();

        int leftMargin = getPaddingLeft();
        int topMargin = getPaddingTop() + Dip.dip10;
        int bottomMargin = getPaddingBottom() + Dip.dip10;
        int h = (int) height - (topMargin + bottomMargin);
        // 当前应该从第几根k线来展现
        int start = mHolder.getDataModel().getKLineOffset();
        int[][] datas = mHolder.getRsi();
        // k线实体的宽度
        int klineWidth = mHolder.getKLineWidth();


        int[] avgsColors = mHolder.getAvgsColors();

        if (datas == null) {
            canvas.restore();
            return;
        }
        // The extremes start at the int limits, so the first row sets both.
        int chg = Integer.MIN_VALUE;
        int chg2 = Integer.MAX_VALUE;

        for (int i = start; i < datas.length - 1; i++) {
            chg = chg > datas[i][0] ? chg : datas[i][0];// 真实最大值
            chg = chg > datas[i][1] ? chg : datas[i][1];// 真实最大值
            chg = chg > datas[i][2] ? chg : datas[i][2];// 真实最大值
            chg2 = chg2 < datas[i][0] ? chg2 : datas[i][0];// 真实最小值
            chg2 = chg2 < datas[i][1] ? chg2 : datas[i][1];// 真实最小值
            chg2 = chg2 < datas[i][2] ? chg2 : datas[i][2];// 真实最小值
        }
        // A flat range would divide by zero in the mapping below, so nothing is drawn.
        if (chg == chg2) {
            canvas.restore();
            return;
        }
        //右侧文字
        String string1 = StockChartUtility.formatPrice(chg, 2, 2);
        // The middle label is the maximum less half the range, in float, before formatting.
        String string2 = StockChartUtility.formatPrice(chg - (chg - chg2) / 2.0F, 2, 2);
        String string3 = StockChartUtility.formatPrice(chg2, 2, 2);
        paintRightPart(Dip.dip1, Dip.dip1, canvas, string1, string2, string3);

        for (int i = start; i < datas.length - 1; i++) {
            int x = leftMargin + ((i - start) * klineWidth) + (klineWidth / 2);
            int x2 = leftMargin + ((i + 1 - start) * klineWidth) + (klineWidth / 2);

            // The same mapping as KDJ: the range minimum is on the bottom row and the maximum on
            // the top row.
            int y = h + topMargin - (h * (datas[i][0] - chg2) / (chg - chg2));
            int y2 = h + topMargin - (h * (datas[i + 1][0] - chg2) / (chg - chg2));
            mPaint.setColor(avgsColors[0]);
            canvas.drawLine(x, y, x2, y2, mPaint);

            y = h + topMargin - (h * (datas[i][1] - chg2) / (chg - chg2));
            y2 = h + topMargin - (h * (datas[i + 1][1] - chg2) / (chg - chg2));
            mPaint.setColor(avgsColors[1]);
            canvas.drawLine(x, y, x2, y2, mPaint);

            // Only the third line is clamped. Values above the range pin one pixel below the top,
            // and values below it pin one pixel above the bottom.
            y = h + topMargin - (h * (datas[i][2] - chg2) / (chg - chg2));
            if (datas[i][2] - chg2 > (chg - chg2)) {
                y = topMargin + 1;
            } else if (datas[i][2] - chg2 < 0) {
                y = h + topMargin - 1;
            }
            y2 = h + topMargin - (h * (datas[i + 1][2] - chg2) / (chg - chg2));
            if (datas[i + 1][2] - chg2 > (chg - chg2)) {
                y2 = topMargin + 1;
            } else if (datas[i + 1][2] - chg2 < 0) {
                y2 = h + topMargin - 1;
            }
            mPaint.setColor(avgsColors[2]);
            canvas.drawLine(x, y, x2, y2, mPaint);
        }


        // The selected row is the last row, or the on-screen index shifted by the offset, clamped
        // to the last row.
        int n = datas.length - 1;
        if (mHolder.getScreenIndex() != -1) {
            n = (mHolder.getScreenIndex()) + start;
        }
        if (n > datas.length - 1) {// 防止n的值，越界
            n = datas.length - 1;
        }

        String[][] vols = {
                {"RSI1:", StockChartUtility.formatPrice(datas[n][0], 2, 2)},
                {"RSI2:", StockChartUtility.formatPrice(datas[n][1], 2, 2)},
                {"RSI3:", StockChartUtility.formatPrice(datas[n][2], 2, 2)}

        };
        mHolder.displayMiddleLayoutIndexDetailByScreenIndex(vols, avgsColors);

        mCurrentIndexValues = vols;
        mCurrentIndexColor = avgsColors;
        paintPara(canvas);
        canvas.restore();
    }

    /**
     * Draws three BIAS lines around a zero line. The vertical range always includes zero because
     * both extremes start at 0.
     */
    private void paintBiasLine(Canvas canvas) {
        canvas.save();
        if (mHolder.getDataModel() == null) {
            canvas.restore();
            return;
        }
        int start = mHolder.getDataModel().getKLineOffset();
        int[][] datas = mHolder.getBias();

        if (datas == null) {
            canvas.restore();
            return;
        }

        // Starting both extremes at 0 keeps zero inside the range even when every value is
        // positive or every value is negative.
        int chg = 0;
        int chg2 = 0;
        for (int i = start; i < datas.length - 1; i++) {

            chg = chg > datas[i][0] ? chg : datas[i][0];// 真实最大值
            chg = chg > datas[i][1] ? chg : datas[i][1];// 真实最大值
            chg = chg > datas[i][2] ? chg : datas[i][2];// 真实最大值
            chg2 = chg2 < datas[i][0] ? chg2 : datas[i][0];// 真实最小值
            chg2 = chg2 < datas[i][1] ? chg2 : datas[i][1];// 真实最小值
            chg2 = chg2 < datas[i][2] ? chg2 : datas[i][2];// 真实最小值

        }
        // When both extremes are 0 every value is 0, and nothing is drawn.
        if (Math.abs(chg) + Math.abs(chg2) == 0) {
            canvas.restore();
            return;
        }
        //右侧文字
        String string1 = StockChartUtility.formatPrice(chg, 2, 2);
        // The midpoint uses integer division, so (7 + 0) / 2 is 3.
        String string2 = StockChartUtility.formatPrice((chg + chg2) / 2, 2, 2);
        String string3 = StockChartUtility.formatPrice(chg2, 2, 2);
        paintRightPart(Dip.dip1, Dip.dip1, canvas, string1, string2, string3);

        int height = getHeight();

        int leftMargin = getPaddingLeft();
        // dip10 is reserved above and below so that the lines keep clear of the panel edges.
        int topMargin = getPaddingTop() + Dip.dip10;
        int bottomMargin = getPaddingBottom() + Dip.dip10;


        int h = (int) height - (topMargin + bottomMargin);
        int zeroY = h;// 0所在的Y轴的位置
        if (chg2 < 0) {
            // This zeroY is measured from the top margin: the height minus the share of the range
            // below zero. Example: h=100, max 30, min -10 gives 100 - 10*100/40 = 75. With no
            // negative values it stays h.
            zeroY = h - Math.abs(chg2) * h / (chg - chg2);
        }


        // k线实体的宽度
        int klineWidth = mHolder.getKLineWidth();


        int[] avgsColors = mHolder.getAvgsColors();

        for (int i = start; i < datas.length - 1; i++) {

            int x = leftMargin + ((i - start) * klineWidth) + (klineWidth / 2);
            int x2 = leftMargin + ((i + 1 - start) * klineWidth) + (klineWidth / 2);


            // y is the top margin plus the zero line minus the value's share of h. With h 100,
            // range -10..30 and the zero line at 75, a value of 30 maps to the top margin and -10
            // to the bottom.
            int y = topMargin + zeroY - datas[i][0] * h / (chg - chg2);
            int y2 = topMargin + zeroY - datas[i + 1][0] * h / (chg - chg2);
            mPaint.setColor(avgsColors[0]);
            canvas.drawLine(x, y, x2, y2, mPaint);

            y = topMargin + zeroY - datas[i][1] * h / (chg - chg2);
            y2 = topMargin + zeroY - datas[i + 1][1] * h / (chg - chg2);
            mPaint.setColor(avgsColors[1]);
            canvas.drawLine(x, y, x2, y2, mPaint);

            y = topMargin + zeroY - datas[i][2] * h / (chg - chg2);
            y2 = topMargin + zeroY - datas[i + 1][2] * h / (chg - chg2);
            mPaint.setColor(avgsColors[2]);
            canvas.drawLine(x, y, x2, y2, mPaint);
        }
        // The selected row is the last row, or the on-screen index shifted by the offset, clamped
        // to the last row.
        int n = datas.length - 1;
        if (mHolder.getScreenIndex() != -1) {
            n = (mHolder.getScreenIndex()) + start;
        }
        if (n > datas.length - 1) {// 防止n的值，越界
            n = datas.length - 1;
        }
        String[][] vols = {
                {"BIAS1:", StockChartUtility.formatPrice(datas[n][0], 2, 2)},
                {"BIAS2:", StockChartUtility.formatPrice(datas[n][1], 2, 2)},
                {"BIAS3:", StockChartUtility.formatPrice(datas[n][2], 2, 2)}

        };
        mHolder.displayMiddleLayoutIndexDetailByScreenIndex(vols, avgsColors);

        mCurrentIndexValues = vols;
        mCurrentIndexColor = avgsColors;
        paintPara(canvas);
        canvas.restore();
    }

    //CCI绘制
    private void paintCciLine(Canvas canvas) {
        // Draws the single CCI series from a flat int array around a zero line, using the same
        // zero-inclusive range as BIAS.
        canvas.save();
        if (mHolder.getDataModel() == null) {
            canvas.restore();
            return;
        }

        int height = getHeight();

        int leftMargin = getPaddingLeft();
        int topMargin = getPaddingTop() + Dip.dip10;
        int bottomMargin = getPaddingBottom() + Dip.dip10;
        int h = (int) height - (topMargin + bottomMargin);
        // 当前应该从第几根k线来展现
        int start = mHolder.getDataModel().getKLineOffset();
        int[] datas = mHolder.getCci();
        // k线实体的宽度
        int klineWidth = mHolder.getKLineWidth();


        int[] avgsColors = mHolder.getAvgsColors();

        if (datas == null) {
            canvas.restore();
            return;
        }
        // Both extremes start at 0, so the zero line stays within the panel.
        int chg = 0;
        int chg2 = 0;
        for (int i = start; i < datas.length - 1; i++) {
            chg = chg > datas[i] ? chg : datas[i];// 真实最大值
            chg2 = chg2 < datas[i] ? chg2 : datas[i];// 真实最小值
        }
        // When both extremes are 0 the series is all zeros, and nothing is drawn.
        if (Math.abs(chg) + Math.abs(chg2) == 0) {
            canvas.restore();
            return;
        }
        //右侧文字
        String string1 = StockChartUtility.formatPrice(chg, 2);
        String string2 = StockChartUtility.formatPrice((chg + chg2) / 2, 2);
        String string3 = StockChartUtility.formatPrice(chg2, 2);
        paintRightPart(Dip.dip1, Dip.dip1, canvas, string1, string2, string3);
        //求出0的位置
        int zeroY = h;// 0所在的Y轴的位置
        if (chg2 < 0) {
            // The zero line is measured from the top margin. A range of -50..150 with h 100 gives
            // 100 - 50*100/200 = 75.
            zeroY = h - Math.abs(chg2) * h / (chg - chg2);
        }


        for (int i = start; i < datas.length - 1; i++) {
            int x = leftMargin + ((i - start) * klineWidth) + (klineWidth / 2);
            int x2 = leftMargin + ((i + 1 - start) * klineWidth) + (klineWidth / 2);

            // Values above zero rise above the zero line in proportion to h over the whole range.
            int y = topMargin + zeroY - datas[i] * h / (chg - chg2);
            int y2 = topMargin + zeroY - datas[i + 1] * h / (chg - chg2);

            mPaint.setColor(avgsColors[0]);
            canvas.drawLine(x, y, x2, y2, mPaint);

        }
        // The selected row is the last row, or the on-screen index shifted by the offset, clamped
        // to the last row.
        int n = datas.length - 1;
        if (mHolder.getScreenIndex() != -1) {
            n = (mHolder.getScreenIndex()) + start;
        }
        if (n > datas.length - 1) {// 防止n的值，越界
            n = datas.length - 1;
        }
        String[][] vols = {
                {"CCI:", StockChartUtility.formatPrice(datas[n], 2)}
        };
        mHolder.displayMiddleLayoutIndexDetailByScreenIndex(vols, avgsColors);


        mCurrentIndexValues = vols;
        mCurrentIndexColor = avgsColors;
        paintPara(canvas);
        canvas.restore();
    }

    /**
     * Draws two WR lines stretched between their extremes and clipped to the padded panel. It
     * reports values only to the middle layout and draws no in-panel legend.
     */
    private void paintWR(Canvas canvas) {
        canvas.save();
        if (mHolder.getDataModel() == null) {
            canvas.restore();
            return;
        }

        int width = getWidth();
        int height = getHeight();

        int leftMargin = getPaddingLeft();
        int topMargin = getPaddingTop() + Dip.dip1;
        int rightMargin = getPaddingRight();
        int bottomMargin = getPaddingBottom() + Dip.dip1;

        int start = mHolder.getDataModel().getKLineOffset();
        int[][] datas = mHolder.getWr();

        int klineWidth = mHolder.getKLineWidth();

        int[] avgsColors = mHolder.getAvgsColors();

        if (datas == null) {
            canvas.restore();
            return;
        }
        // The maximum starts at 0 and the minimum at the int maximum, so the upper bound never
        // drops below 0 while the lower bound is the true minimum.
        int chg = 0;
        int chg2 = Integer.MAX_VALUE;
        for (int i = start; i < datas.length - 1; i++) {
            chg = chg < datas[i][0] ? datas[i][0] : chg;
            chg = chg < datas[i][1] ? datas[i][1] : chg;
            chg2 = chg2 > datas[i][0] ? datas[i][0] : chg2;
            chg2 = chg2 > datas[i][1] ? datas[i][1] : chg2;
        }
        int chg3 = chg - chg2;
        // A zero range would divide by zero in the mapping below, so nothing is drawn.
        if (chg3 == 0) {
            canvas.restore();
            return;
        }
        //右侧文字
        String string1 = StockChartUtility.formatPrice(chg, 2);
        String string2 = StockChartUtility.formatPrice((chg + chg2) / 2, 2);
        String string3 = StockChartUtility.formatPrice(chg2, 2);
        paintRightPart(Dip.dip1, Dip.dip1, canvas, string1, string2, string3);

        // The clip is applied after the scale labels, so the labels at the right edge are written
        // without it.
        canvas.clipRect(leftMargin, topMargin, width - rightMargin, height - bottomMargin);
        int h = height - (topMargin + bottomMargin);

        for (int i = start; i < datas.length - 1; i++) {
            int x = leftMargin + ((i - start) * klineWidth) + (klineWidth / 2);
            int x2 = leftMargin + ((i + 1 - start) * klineWidth) + (klineWidth / 2);


            mPaint.setColor(avgsColors[0]);
            // The lower bound maps to the bottom row and the upper bound to the top row.
            int y = h + topMargin - h * (datas[i][0] - chg2) / chg3;
            int y2 = h + topMargin - h * (datas[i + 1][0] - chg2) / chg3;
            canvas.drawLine(x, y, x2, y2, mPaint);


            mPaint.setColor(avgsColors[1]);
            y = h + topMargin - h * (datas[i][1] - chg2) / chg3;
            y2 = h + topMargin - h * (datas[i + 1][1] - chg2) / chg3;


            canvas.drawLine(x, y, x2, y2, mPaint);

        }

        // The selected row is the last row, or the on-screen index shifted by the offset, clamped
        // to the last row.
        int n = datas.length - 1;
        if (mHolder.getScreenIndex() != -1) {
            n = (mHolder.getScreenIndex()) + start;
        }
        if (n > datas.length - 1) {// 防止n的值，越界
            n = datas.length - 1;
        }

        String[][] vols = {
                {"WR1:", StockChartUtility.formatPrice(datas[n][0], 2)},
                {"WR2:", StockChartUtility.formatPrice(datas[n][1], 2)}

        };
        mHolder.displayMiddleLayoutIndexDetailByScreenIndex(vols, avgsColors);

        canvas.restore();
    }

    /**
     * Draws the DDD and AMA lines stretched between their extremes. Values are stored with
     * decimalLen extra digits, so labels divide by 10^decimalLen without the extra ten used by
     * BOLL and MACD.
     */
    private void paintDMA(Canvas canvas) {
        canvas.save();
        if (mHolder.getDataModel() == null) {
            canvas.restore();
            return;
        }
        int[][] datas = mHolder.getDma();
        int start = mHolder.getDataModel().getKLineOffset();
        if (datas == null) {
            canvas.restore();
            return;
        }
        // The maximum starts at 0 and the minimum at the int maximum, the same bounds as WR.
        int chg = 0;
        int chg2 = Integer.MAX_VALUE;
        for (int i = start; i < datas.length - 1; i++) {
            chg = chg < datas[i][0] ? datas[i][0] : chg;
            chg = chg < datas[i][1] ? datas[i][1] : chg;
            chg2 = chg2 > datas[i][0] ? datas[i][0] : chg2;
            chg2 = chg2 > datas[i][1] ? datas[i][1] : chg2;
        }
        int chg3 = chg - chg2;
        // A zero range would divide by zero in the mapping below, so nothing is drawn.
        if (chg3 == 0) {
            canvas.restore();
            return;
        }
        //右侧文字
        String string1 = StockChartUtility.formatNumberWithDecimal((float) (chg / (Math.pow(10, mHolder.getDataModel().getmDecimalLen()))), 2);
        // The sum is halved with integer division before the power-of-ten division. With
        // decimalLen 2, values 12345 and 0 give a middle label of 61.72.
        String string2 = StockChartUtility.formatNumberWithDecimal((float) ((chg + chg2) / 2 / (Math.pow(10, mHolder.getDataModel().getmDecimalLen()))), 2);
        String string3 = StockChartUtility.formatNumberWithDecimal((float) (chg2 / (Math.pow(10, mHolder.getDataModel().getmDecimalLen()))), 2);
        paintRightPart(Dip.dip1, Dip.dip1, canvas, string1, string2, string3);

        int width = getWidth();
        int height = getHeight();

        int leftMargin = getPaddingLeft();
        int topMargin = getPaddingTop() + Dip.dip1;
        int rightMargin = getPaddingRight();
        int bottomMargin = getPaddingBottom() + Dip.dip1;
        // The lines are clipped to the padded area inset by 1dp at the top and bottom.
        canvas.clipRect(leftMargin, topMargin, width - rightMargin, height - bottomMargin);
        int h = height - (topMargin + bottomMargin);

        int klineWidth = mHolder.getKLineWidth();


        int[] avgsColors = mHolder.getAvgsColors();

        for (int i = start; i < datas.length - 1; i++) {
            int x = leftMargin + ((i - start) * klineWidth) + (klineWidth / 2);
            int x2 = leftMargin + ((i + 1 - start) * klineWidth) + (klineWidth / 2);

            // Bars before row 50 get no DDD segment, and bars before row 60 get no AMA segment.
            // These limits are absolute row numbers, not positions on screen.
            if (i < 50) {
                continue;
            }
            mPaint.setColor(avgsColors[0]);
            int y = h + topMargin - h * (datas[i][0] - chg2) / chg3;
            int y2 = h + topMargin - h * (datas[i + 1][0] - chg2) / chg3;
            canvas.drawLine(x, y, x2, y2, mPaint);

            if (i < 60) {
                continue;
            }
            mPaint.setColor(avgsColors[1]);
            y = h + topMargin - h * (datas[i][1] - chg2) / chg3;
            y2 = h + topMargin - h * (datas[i + 1][1] - chg2) / chg3;
            canvas.drawLine(x, y, x2, y2, mPaint);
        }

        // The selected row is the last row, or the on-screen index shifted by the offset, clamped
        // to the last row.
        int n = datas.length - 1;
        if (mHolder.getScreenIndex() != -1) {
            n = (mHolder.getScreenIndex()) + start;
        }
        if (n > datas.length - 1) {// 防止n的值，越界
            n = datas.length - 1;
        }

        String[][] vols = {
                {"DDD:", StockChartUtility.formatNumberWithDecimal((float) (datas[n][0] / Math.pow(10, mHolder.getDataModel().getmDecimalLen())), 2)},
                {"AMA:", StockChartUtility.formatNumberWithDecimal((float) (datas[n][1] / Math.pow(10, mHolder.getDataModel().getmDecimalLen())), 2)}

        };
        mHolder.displayMiddleLayoutIndexDetailByScreenIndex(vols, avgsColors);

        canvas.restore();
    }

    //绘制DMI
    private void paintDMI(Canvas canvas) {
        // Draws four DMI lines from double rows, stretched between their combined extremes and
        // clipped to the padded panel.
        canvas.save();
        if (mHolder.getDataModel() == null) {
            canvas.restore();
            return;
        }
        int start = mHolder.getDataModel().getKLineOffset();
        double[][] datas = mHolder.getDmi();// pdi, mdi, adx, adxr
        if (datas == null) {
            canvas.restore();
            return;
        }
        // The maximum starts at 0 and the minimum at the int maximum as a double, so the upper
        // bound never drops below 0.
        double chg = 0;
        double chg2 = Integer.MAX_VALUE;
        for (int i = start; i < datas.length - 1; i++) {
            chg = chg < datas[i][0] ? datas[i][0] : chg;
            chg = chg < datas[i][1] ? datas[i][1] : chg;
            chg = chg < datas[i][2] ? datas[i][2] : chg;
            chg = chg < datas[i][3] ? datas[i][3] : chg;
            chg2 = chg2 > datas[i][0] ? datas[i][0] : chg2;
            chg2 = chg2 > datas[i][1] ? datas[i][1] : chg2;
            chg2 = chg2 > datas[i][2] ? datas[i][2] : chg2;
            chg2 = chg2 > datas[i][3] ? datas[i][3] : chg2;
        }
        double chg3 = chg - chg2;
        // A zero range would divide by zero in the mapping below, so nothing is drawn.
        if (chg3 == 0) {
            canvas.restore();
            return;
        }
        //右侧文字
        String string1 = StockChartUtility.formatPrice(chg, 2);
        String string2 = StockChartUtility.formatPrice((chg + chg2) / 2, 2);
        String string3 = StockChartUtility.formatPrice(chg2, 2);
        paintRightPart(Dip.dip1, Dip.dip1, canvas, string1, string2, string3);


        int width = getWidth();
        int height = getHeight();

        int leftMargin = getPaddingLeft();
        int topMargin = getPaddingTop() + Dip.dip1;
        int rightMargin = getPaddingRight();
        int bottomMargin = getPaddingBottom() + Dip.dip1;
        canvas.clipRect(leftMargin, topMargin, width - rightMargin, height - bottomMargin);
        int h = height - (topMargin + bottomMargin);
        int klineWidth = mHolder.getKLineWidth();


        int[] avgsColors = mHolder.getAvgsColors();

        for (int i = start; i < datas.length - 1; i++) {
            int x = leftMargin + ((i - start) * klineWidth) + (klineWidth / 2);
            int x2 = leftMargin + ((i + 1 - start) * klineWidth) + (klineWidth / 2);

            mPaint.setColor(avgsColors[0]);
            // The mapping is done in double and truncated to int, so fractional values still place
            // the line within one pixel.
            int y = (int) (h + topMargin - h * (datas[i][0] - chg2) / chg3);
            int y2 = (int) (h + topMargin - h * (datas[i + 1][0] - chg2) / chg3);
            canvas.drawLine(x, y, x2, y2, mPaint);

            mPaint.setColor(avgsColors[1]);
            y = (int) (h + topMargin - h * (datas[i][1] - chg2) / chg3);
            y2 = (int) (h + topMargin - h * (datas[i + 1][1] - chg2) / chg3);
            canvas.drawLine(x, y, x2, y2, mPaint);

            mPaint.setColor(avgsColors[2]);
            y = (int) (h + topMargin - h * (datas[i][2] - chg2) / chg3);
            y2 = (int) (h + topMargin - h * (datas[i + 1][2] - chg2) / chg3);
            canvas.drawLine(x, y, x2, y2, mPaint);

            mPaint.setColor(avgsColors[3]);
            y = (int) (h + topMargin - h * (datas[i][3] - chg2) / chg3);
            y2 = (int) (h + topMargin - h * (datas[i + 1][3] - chg2) / chg3);
            canvas.drawLine(x, y, x2, y2, mPaint);

        }

        // The selected row is the last row, or the on-screen index shifted by the offset, clamped
        // to the last row.
        int n = datas.length - 1;
        if (mHolder.getScreenIndex() != -1) {
            n = (mHolder.getScreenIndex()) + start;
        }
        if (n > datas.length - 1) {// 防止n的值，越界
            n = datas.length - 1;
        }

        // The four legend rows follow the column order PDI, MDI, ADX, ADXR.
        String[][] vols = {
                {"PDI:", StockChartUtility.formatPrice(datas[n][0], 2)},
                {"MDI:", StockChartUtility.formatPrice(datas[n][1], 2)},
                {"ADX:", StockChartUtility.formatPrice(datas[n][2], 2)},
                {"ADXR:", StockChartUtility.formatPrice(datas[n][3], 2)}
        };
        mHolder.displayMiddleLayoutIndexDetailByScreenIndex(vols, avgsColors);

        canvas.restore();
    }

    /**
     * Draws four EXPMA lines over the candles, scaled by their own combined extremes. Labels pass
     * decimalLen and 2 to StockChartUtility.formatPrice.
     */
    private void paintEXPMA(Canvas canvas) {
        canvas.save();
        if (mHolder.getDataModel() == null) {
            canvas.restore();
            return;
        }


        int start = mHolder.getDataModel().getKLineOffset();
        double[][] datas = mHolder.getEXPMA();
        if (datas == null) {
            canvas.restore();
            return;
        }
        // The maximum starts at 0 and the minimum at the int maximum as a double, so the upper
        // bound never drops below 0.
        double chg = 0;
        double chg2 = Integer.MAX_VALUE;
        for (int i = start; i < datas.length - 1; i++) {
            chg = chg < datas[i][0] ? datas[i][0] : chg;
            chg = chg < datas[i][1] ? datas[i][1] : chg;
            chg = chg < datas[i][2] ? datas[i][2] : chg;
            chg = chg < datas[i][3] ? datas[i][3] : chg;
            chg2 = chg2 > datas[i][0] ? datas[i][0] : chg2;
            chg2 = chg2 > datas[i][1] ? datas[i][1] : chg2;
            chg2 = chg2 > datas[i][2] ? datas[i][2] : chg2;
            chg2 = chg2 > datas[i][3] ? datas[i][3] : chg2;
        }
        double chg3 = chg - chg2;
        // A zero range would divide by zero in the mapping below, so nothing is drawn.
        if (chg3 == 0) {
            canvas.restore();
            return;
        }
        //右侧文字
        String string1 = StockChartUtility.formatPrice(chg, mHolder.getDataModel().getmDecimalLen(), 2);
        String string2 = StockChartUtility.formatPrice((chg + chg2) / 2, mHolder.getDataModel().getmDecimalLen(), 2);
        String string3 = StockChartUtility.formatPrice(chg2, mHolder.getDataModel().getmDecimalLen(), 2);
        paintRightPart(Dip.dip1, Dip.dip1, canvas, string1, string2, string3);


        int width = getWidth();
        int height = getHeight();

        int leftMargin = getPaddingLeft();
        int topMargin = getPaddingTop() + Dip.dip1;
        int rightMargin = getPaddingRight();
        int bottomMargin = getPaddingBottom() + Dip.dip1;
        // The lines are clipped to the padded area inset by 1dp at the top and bottom.
        canvas.clipRect(leftMargin, topMargin, width - rightMargin, height - bottomMargin);
        int h = height - (topMargin + bottomMargin);
        int klineWidth = mHolder.getKLineWidth();


        int[] avgsColors = mHolder.getAvgsColors();

        for (int i = start; i < datas.length - 1; i++) {
            int x = leftMargin + ((i - start) * klineWidth) + (klineWidth / 2);
            int x2 = leftMargin + ((i + 1 - start) * klineWidth) + (klineWidth / 2);

            mPaint.setColor(avgsColors[0]);
            int y = (int) (h + topMargin - h * (datas[i][0] - chg2) / chg3);
            int y2 = (int) (h + topMargin - h * (datas[i + 1][0] - chg2) / chg3);
            canvas.drawLine(x, y, x2, y2, mPaint);

            mPaint.setColor(avgsColors[1]);
            y = (int) (h + topMargin - h * (datas[i][1] - chg2) / chg3);
            y2 = (int) (h + topMargin - h * (datas[i + 1][1] - chg2) / chg3);
            canvas.drawLine(x, y, x2, y2, mPaint);

            mPaint.setColor(avgsColors[2]);
            y = (int) (h + topMargin - h * (datas[i][2] - chg2) / chg3);
            y2 = (int) (h + topMargin - h * (datas[i + 1][2] - chg2) / chg3);
            canvas.drawLine(x, y, x2, y2, mPaint);

            mPaint.setColor(avgsColors[3]);
            y = (int) (h + topMargin - h * (datas[i][3] - chg2) / chg3);
            y2 = (int) (h + topMargin - h * (datas[i + 1][3] - chg2) / chg3);
            canvas.drawLine(x, y, x2, y2, mPaint);

        }

        // The selected row is the last row, or the on-screen index shifted by the offset, clamped
        // to the last row.
        int n = datas.length - 1;
        if (mHolder.getScreenIndex() != -1) {
            n = (mHolder.getScreenIndex()) + start;
        }
        if (n > datas.length - 1) {// 防止n的值，越界
            n = datas.length - 1;
        }

        String[][] vols = {
                {"MA1:", StockChartUtility.formatPrice(datas[n][0], mHolder.getDataModel().getmDecimalLen(), 2)},
                {"MA2:", StockChartUtility.formatPrice(datas[n][1], mHolder.getDataModel().getmDecimalLen(), 2)},
                {"MA3:", StockChartUtility.formatPrice(datas[n][2], mHolder.getDataModel().getmDecimalLen(), 2)},
                {"MA4:", StockChartUtility.formatPrice(datas[n][3], mHolder.getDataModel().getmDecimalLen(), 2)}
        };
        mHolder.displayMiddleLayoutIndexDetailByScreenIndex(vols, avgsColors);
        canvas.restore();
    }

    /**
     * Draws its own candles and the UPPER, ENE and LOWER bands in one shared scale. The band
     * extremes are widened to the visible candle range first, so that both fit in the panel.
     */
    private void paintENE(Canvas canvas) {
        canvas.save();
        if (mHolder.getDataModel() == null) {
            canvas.restore();
            return;
        }

        int[][] kDatas = mHolder.getDataModel().getKData();

        if (kDatas == null) {
            canvas.restore();
            return;
        }

        int topMargin = getPaddingTop();
        int leftMargin = getPaddingLeft();
        int rightMargin = getPaddingRight();
        int bottomMargin = getPaddingBottom();

        int adTop = topMargin;
        int adBottom = bottomMargin;

        int height2 = getHeight();

        int h = height2 - adTop - adBottom;


        // 当前取了多少根k线来展现
        int klineSize = mHolder.getKLineSize();

        int start = mHolder.getDataModel().getKLineOffset();

        // k线实体的宽度
        int klineWidth = mHolder.getKLineWidth();


        double[][] datas = mHolder.getENE();

        if (datas == null) {
            canvas.restore();
            return;
        }

        // The maximum starts at 0 and the minimum at the int maximum as a double, so the upper
        // bound never drops below 0.
        double chg = 0;
        double chg2 = Integer.MAX_VALUE;
        for (int i = start; i < datas.length - 1; i++) {
            chg = chg < datas[i][0] ? datas[i][0] : chg;
            chg = chg < datas[i][1] ? datas[i][1] : chg;
            chg = chg < datas[i][2] ? datas[i][2] : chg;
            chg2 = chg2 > datas[i][0] ? datas[i][0] : chg2;
            chg2 = chg2 > datas[i][1] ? datas[i][1] : chg2;
            chg2 = chg2 > datas[i][2] ? datas[i][2] : chg2;
        }

        // Widening by the candle range keeps every visible candle inside the panel, even where the
        // bands are narrower.
        chg = chg < mMaxKDataValue ? mMaxKDataValue : chg;
        chg2 = chg2 > mMinKDataValue ? mMinKDataValue : chg2;

        double chg3 = chg - chg2;
        // A zero range would divide by zero in the mapping below, so nothing is drawn.
        if (chg3 == 0) {
            canvas.restore();
            return;
        }

        // The candle layout, colouring and wick widths here follow the same rules as paintKline,
        // but with the combined range instead of the candle range.
        float bodyWidth = klineWidth - Dip.dip1;

        if (bodyWidth < Dip.dip1) {
            bodyWidth = Dip.dip1;
        }

        // 实体中心点距离
        float bodyMidLine = bodyWidth / 2;

        // 默认k线的宽度
        int defaultKLineWidth = mHolder.getDefaultKLineWidth();

        int width = getWidth();
        int height = getHeight();

        // The first clip uses the raw paddings. The later clipRect intersects with it, so the band
        // lines are drawn within both.
        canvas.clipRect(leftMargin, topMargin, width - rightMargin, height - bottomMargin);
        int end = klineSize + start;
        end = end > kDatas.length ? kDatas.length : end;

        int[][] chgAry = new int[2][3];

        int base10 = Dip.dip6;

        if (klineWidth <= (defaultKLineWidth - 3)) {
            mPaint.setTextSize(base10);
        } else if (klineWidth == defaultKLineWidth) {
            mPaint.setTextSize(base10 + 4);
        } else if (klineWidth <= (defaultKLineWidth + 4)) {
            mPaint.setTextSize(base10 + 8);
        } else if (klineWidth <= (defaultKLineWidth + 12)) {
            mPaint.setTextSize(base10 + 14);
        } else {
            mPaint.setTextSize(base10 + 18);
        }

        mPaint.setTextAlign(Align.CENTER);

        for (int i = start; i < end; i++) {
            // 遍历k线
            int newX = (i - start) * klineWidth + leftMargin;
            // Direction rule: close above open is up, and a flat candle compares its close with
            // the previous close.
            boolean upRed = kDatas[i][1] < kDatas[i][4];
            if (i > 0 && kDatas[i][1] == (kDatas[i][4])) {
                upRed = kDatas[i][4] >= kDatas[i - 1][4];
            }

            int color = upRed ? mHolder.getUpColor() : mHolder.getDownColor();

            mPaint.setColor(color); //设置颜色

            int[] y = new int[4];
            for (int j = 0; j < 4; j++) {
                // The double overload is used here because the offset chg2 is a double, so the
                // result is truncated to int.
                y[j] = (int) getTopDistance(kDatas[i][j + 1] - chg2, chg3, adTop, h);//分别是开高低收的y
            }

            // 开盘为0表示停盘，不画影线
            if (kDatas[i][1] != 0) {
                // Wick width tiers are the same as in paintKline, picked from the bar width
                // relative to the default width.
                float lineW = Dip.dip1;
                if (klineWidth <= (defaultKLineWidth - 3)) { // 迷你宽度
                    lineW = mDipDot6;
                } else if (klineWidth <= defaultKLineWidth + 4) {
                    lineW = Dip.dip1;
                } else if (klineWidth <= (defaultKLineWidth + 8)) {
                    lineW = dip1Dot2;
                } else if (klineWidth == (defaultKLineWidth + 10)) {
                    lineW = dip1Dot4;
                } else {
                    lineW = dip1Dot6;
                }
                mPaint.setStrokeWidth(lineW);
                canvas.drawLine(newX + bodyMidLine, y[0], newX + bodyMidLine, y[2], mPaint);
                canvas.drawLine(newX + bodyMidLine, y[1], newX + bodyMidLine, y[3], mPaint);
                mPaint.setStrokeWidth(Dip.dip1);
            }

            // 暂存最低点的值、位置
            if (chgAry[0][0] == 0 || chgAry[0][0] >= kDatas[i][3]) {
                // A low equal to the stored one also replaces it, so the rightmost of equal
                // extremes is kept.
                chgAry[0][0] = kDatas[i][3];
                chgAry[0][1] = (int) (newX + bodyMidLine);
                chgAry[0][2] = y[2];
            }

            // 暂存最高点的值、位置
            if (chgAry[1][0] == 0 || chgAry[1][0] <= kDatas[i][2]) {
                chgAry[1][0] = kDatas[i][2];
                chgAry[1][1] = (int) (newX + bodyMidLine);
                chgAry[1][2] = y[1];
            }
            // 绘制实体部分
            if (upRed) {
                // A zero open returns from the whole method after restoring the canvas, so the
                // bands and legend are not drawn either.
                if (kDatas[i][1] == 0) {
                    canvas.restore();
                    return;
                }
                // A zero body height becomes 1, so a flat candle still shows as a line.
                int h2 = y[0] - y[3];
                if (h2 == 0) {
                    h2 = 1;
                }
                mPaint.setColor(color);
                if (bodyWidth <= Dip.dip1) {
                    mPaint.setStyle(Paint.Style.FILL);
                    canvas.drawRect(newX, y[3], newX + bodyWidth, y[3] + h2, mPaint);
                } else {
                    int offsetX = 0;
                    int offsetXLen = 0;
                    if ((bodyWidth - 1) > 0) {
                        offsetXLen = 1;
                        offsetX = 1;
                    }
                    mPaint.setStyle(Paint.Style.STROKE);
                    canvas.drawRect(newX + offsetX, y[3], newX + bodyWidth - offsetXLen, y[3] + h2, mPaint);
                }

                mPaint.setStyle(Paint.Style.FILL);
            } else {
                if (kDatas[i][1] == 0) {
                    canvas.restore();
                    return;
                }
                mPaint.setColor(color);
                mPaint.setStyle(Paint.Style.FILL);
                // Down bodies are filled from the open row down to one pixel past the close row.
                canvas.drawRect(newX, y[0], newX + (bodyWidth), y[3] + 1, mPaint);

            }

        }

        // The scale labels show the combined range, so they also describe the candles.
        String string1 = StockChartUtility.formatPrice(chg, mHolder.getDataModel().getmDecimalLen(), 2);
        String string2 = StockChartUtility.formatPrice((chg + chg2) / 2, mHolder.getDataModel().getmDecimalLen(), 2);
        String string3 = StockChartUtility.formatPrice(chg2, mHolder.getDataModel().getmDecimalLen(), 2);
        paintRightPart(Dip.dip1, Dip.dip1, canvas, string1, string2, string3);


        // The band lines are mapped inside a box inset by dip1 at the top and bottom, while the
        // candles above used the raw padding.
        int leftMargin2 = getPaddingLeft();
        int topMargin2 = getPaddingTop() + Dip.dip1;
        int rightMargin2 = getPaddingRight();
        int bottomMargin2 = getPaddingBottom() + Dip.dip1;
        canvas.clipRect(leftMargin2, topMargin2, width - rightMargin2, height - bottomMargin2);
        int h2 = height - (topMargin2 + bottomMargin2);


        int[] avgsColors = mHolder.getAvgsColors();

        // The band lines run from the offset to the second-last row, independent of the candle
        // window's end.
        for (int i = start; i < datas.length - 1; i++) {
            int x = leftMargin2 + ((i - start) * klineWidth) + (klineWidth / 2);
            int x2 = leftMargin2 + ((i + 1 - start) * klineWidth) + (klineWidth / 2);

            mPaint.setColor(avgsColors[0]);
            int y = (int) (h2 + topMargin2 - h2 * (datas[i][0] - chg2) / chg3);
            int y2 = (int) (h2 + topMargin2 - h2 * (datas[i + 1][0] - chg2) / chg3);
            canvas.drawLine(x, y, x2, y2, mPaint);


            mPaint.setColor(avgsColors[1]);
            y = (int) (h2 + topMargin2 - h2 * (datas[i][1] - chg2) / chg3);
            y2 = (int) (h2 + topMargin2 - h2 * (datas[i + 1][1] - chg2) / chg3);
            canvas.drawLine(x, y, x2, y2, mPaint);

            mPaint.setColor(avgsColors[2]);
            y = (int) (h2 + topMargin2 - h2 * (datas[i][2] - chg2) / chg3);
            y2 = (int) (h2 + topMargin2 - h2 * (datas[i + 1][2] - chg2) / chg3);
            canvas.drawLine(x, y, x2, y2, mPaint);
        }

        // The selected row is the last row, or the on-screen index shifted by the offset, clamped
        // to the last row.
        int n = datas.length - 1;
        if (mHolder.getScreenIndex() != -1) {
            n = (mHolder.getScreenIndex()) + start;
        }
        if (n > datas.length - 1) {// 防止n的值，越界
            n = datas.length - 1;
        }

        String[][] vols = {
                {"UPPER:", StockChartUtility.formatPrice(datas[n][0], mHolder.getDataModel().getmDecimalLen(), 2)},
                {"ENE:", StockChartUtility.formatPrice(datas[n][1], mHolder.getDataModel().getmDecimalLen(), 2)},
                {"LOWER:", StockChartUtility.formatPrice(datas[n][2], mHolder.getDataModel().getmDecimalLen(), 2)}

        };

        mHolder.displayMiddleLayoutIndexDetailByScreenIndex(vols, avgsColors);


        canvas.restore();
    }

    //绘制TaiJi指标
    private void paintTaiJi(Canvas canvas) {
        // Draws the five TaiJi lines (MID, UP1, UP2, DOWN1, DOWN2) over the candles and fills the
        // band between UP1 and UP2 bar by bar. The lines are scaled by their own combined
        // extremes.
        canvas.save();
        if (mHolder.getDataModel() == null) {
            canvas.restore();
            return;
        }

        int start = mHolder.getDataModel().getKLineOffset();

        double[][] datas = mHolder.getTaiJi();
        if (datas == null) {
            canvas.restore();
            return;
        }

        // The maximum starts at 0 and the minimum at the int maximum as a double, so the upper
        // bound never drops below 0.
        double chg = 0;
        double chg2 = Integer.MAX_VALUE;
        for (int i = start; i < datas.length - 1; i++) {
            chg = chg < datas[i][0] ? datas[i][0] : chg;
            chg = chg < datas[i][1] ? datas[i][1] : chg;
            chg = chg < datas[i][2] ? datas[i][2] : chg;
            chg = chg < datas[i][3] ? datas[i][3] : chg;
            chg = chg < datas[i][4] ? datas[i][4] : chg;
            chg2 = chg2 > datas[i][0] ? datas[i][0] : chg2;
            chg2 = chg2 > datas[i][1] ? datas[i][1] : chg2;
            chg2 = chg2 > datas[i][2] ? datas[i][2] : chg2;
            chg2 = chg2 > datas[i][3] ? datas[i][3] : chg2;
            chg2 = chg2 > datas[i][4] ? datas[i][4] : chg2;
        }
        double chg3 = chg - chg2;
        // A zero range would divide by zero in the mapping below, so nothing is drawn.
        if (chg3 == 0) {
            canvas.restore();
            return;
        }

        // Labels pass both decimalLen and realLen to formatPrice, the same arguments the legend
        // uses.
        String string1 = StockChartUtility.formatPrice(chg, mHolder.getDataModel().getmDecimalLen(), mHolder.getDataModel().getmRealLen());
        String string2 = StockChartUtility.formatPrice((chg + chg2) / 2, mHolder.getDataModel().getmDecimalLen(), mHolder.getDataModel().getmRealLen());
        String string3 = StockChartUtility.formatPrice(chg2, mHolder.getDataModel().getmDecimalLen(), mHolder.getDataModel().getmRealLen());
        paintRightPart(Dip.dip1, Dip.dip1, canvas, string1, string2, string3);

        int width = getWidth();
        int height = getHeight();
        int leftMargin = getPaddingLeft();

        int topMargin = getPaddingTop() + Dip.dip1;
        int rightMargin = getPaddingRight();
        int bottomMargin = getPaddingBottom() + Dip.dip1;
        canvas.clipRect(leftMargin, topMargin, width - rightMargin, height - bottomMargin);
        int h = height - (topMargin + bottomMargin);
        int klineWidth = mHolder.getKLineWidth();

        int[] avgsColors = mHolder.getAvgsColors();

        for (int i = start; i < datas.length - 1; i++) {
            int x = leftMargin + ((i - start) * klineWidth) + (klineWidth / 2);
            int x2 = leftMargin + ((i + 1 - start) * klineWidth) + (klineWidth / 2);

            mPaint.setColor(avgsColors[0]);
            int y = (int) (h + topMargin - h * (datas[i][0] - chg2) / chg3);
            int y2 = (int) (h + topMargin - h * (datas[i + 1][0] - chg2) / chg3);
            canvas.drawLine(x, y, x2, y2, mPaint);

            mPaint.setColor(avgsColors[1]);
            // The UP1 rows are kept in their own variables because y and y2 are reused for UP2 and
            // are both needed for the fill.
            int yUp1 = (int) (h + topMargin - h * (datas[i][1] - chg2) / (chg3));
            int yUp1Next = (int) (h + topMargin - h * (datas[i + 1][1] - chg2) / (chg3));
            canvas.drawLine(x, yUp1, x2, yUp1Next, mPaint);

            mPaint.setColor(avgsColors[2]);
            y = (int) (h + topMargin - h * (datas[i][2] - chg2) / (chg3));
            y2 = (int) (h + topMargin - h * (datas[i + 1][2] - chg2) / (chg3));
            canvas.drawLine(x, y, x2, y2, mPaint);

            //填充UP1与UP2之间的梯形区域
            mFillPath.reset();
            // The quadrilateral runs from UP1 to UP2 at this bar and back through UP2 and UP1 at
            // the next bar, so consecutive pieces tile the band.
            mFillPath.moveTo(x, yUp1);
            mFillPath.lineTo(x, y);
            mFillPath.lineTo(x2, y2);
            mFillPath.lineTo(x2, yUp1Next);
            mFillPath.close();

            // The fill uses mFillPaint with a fixed colour, so mPaint's colour and style stay
            // untouched for the next line.
            mFillPaint.setColor(0x66c80000);
            mFillPaint.setStyle(Paint.Style.FILL);
            canvas.drawPath(mFillPath, mFillPaint);


            mPaint.setColor(avgsColors[3]);
            y = (int) (h + topMargin - h * (datas[i][3] - chg2) / (chg3));
            y2 = (int) (h + topMargin - h * (datas[i + 1][3] - chg2) / (chg3));
            canvas.drawLine(x, y, x2, y2, mPaint);

            mPaint.setColor(avgsColors[4]);
            y = (int) (h + topMargin - h * (datas[i][4] - chg2) / (chg3));
            y2 = (int) (h + topMargin - h * (datas[i + 1][4] - chg2) / (chg3));
            canvas.drawLine(x, y, x2, y2, mPaint);
        }

        // The selected row is the last row, or the on-screen index shifted by the offset, clamped
        // to the last row.
        int n = datas.length - 1;
        if (mHolder.getScreenIndex() != -1) {
            n = (mHolder.getScreenIndex()) + start;
        }
        if (n > datas.length - 1) {// 防止n的值，越界
            n = (datas.length - 1);
        }

        String[][] boll1 = {
                {"MID:", StockChartUtility.formatPrice(datas[n][0], mHolder.getDataModel().getmDecimalLen(), mHolder.getDataModel().getmRealLen())},
                {"UP1:", StockChartUtility.formatPrice(datas[n][1], mHolder.getDataModel().getmDecimalLen(), mHolder.getDataModel().getmRealLen())},
                {"UP2:", StockChartUtility.formatPrice(datas[n][2], mHolder.getDataModel().getmDecimalLen(), mHolder.getDataModel().getmRealLen())},
                {"DOWN1:", StockChartUtility.formatPrice(datas[n][3], mHolder.getDataModel().getmDecimalLen(), mHolder.getDataModel().getmRealLen())},
                {"DOWN2:", StockChartUtility.formatPrice(datas[n][4], mHolder.getDataModel().getmDecimalLen(), mHolder.getDataModel().getmRealLen())}

        };
        mHolder.displayMiddleLayoutIndexDetailByScreenIndex(boll1, avgsColors);
        canvas.restore();
    }

    //绘制BoYi蜡烛图
    private void paintBoYi(Canvas canvas) {
        // Draws candles recoloured by whether T2 is above L2, fills one of two bands for each bar,
        // and marks bars where T2 crosses L2. The BoYi rows must match the K-line rows one to one,
        // or nothing is drawn.
        canvas.save();
        if (mHolder.getDataModel() == null) {
            canvas.restore();
            return;
        }

        int[][] kDatas = mHolder.getDataModel().getKData();
        if (kDatas == null) {
            canvas.restore();
            return;
        }

        double[][] datas = mHolder.getBoYi();
        // A length mismatch stops drawing, because the loop below reads both arrays at the same
        // index.
        if (datas == null || datas.length != kDatas.length) {
            canvas.restore();
            return;
        }
        int topMargin = getPaddingTop();
        int leftMargin = getPaddingLeft();
        int rightMargin = getPaddingRight();
        int bottomMargin = getPaddingBottom();

        // Zero side paddings become 2px before clipping.
        if (leftMargin == 0) {
            leftMargin = 2;
        }
        if (rightMargin == 0) {
            rightMargin = 2;
        }

        int width2 = getWidth();
        int height2 = getHeight();

        int h = height2 - (topMargin + bottomMargin);
        // 当前取了多少根k线来展现
        int klineSize = mHolder.getKLineSize();

        int start = mHolder.getDataModel().getKLineOffset();
        // k线实体的宽度
        int klineWidth = mHolder.getKLineWidth();

        float bodyWidth = klineWidth - Dip.dip1;
        if (bodyWidth < Dip.dip1) {
            bodyWidth = Dip.dip1;
        }
        float bodyMidLine = bodyWidth / 2;
        // 默认k线的宽度
        int defaultKLineWidth = mHolder.getDefaultKLineWidth();

        canvas.clipRect(leftMargin, topMargin, width2 - rightMargin, height2 - bottomMargin);
        int end = klineSize + start;
        end = end > kDatas.length ? kDatas.length : end;

        int[][] chgAry = new int[2][3];
        int base10 = Dip.dip6;

        if (klineWidth <= (defaultKLineWidth - 3)) {
            mPaint.setTextSize(base10);
        } else if (klineWidth == defaultKLineWidth) {
            mPaint.setTextSize(base10 + 4);
        } else if (klineWidth <= (defaultKLineWidth + 4)) {
            mPaint.setTextSize(base10 + 8);
        } else if (klineWidth <= (defaultKLineWidth + 12)) {
            mPaint.setTextSize(base10 + 14);
        } else {
            mPaint.setTextSize(base10 + 18);
        }
        mPaint.setTextAlign(Align.CENTER);

        // One y array is reused for every bar, since each bar overwrites all four entries before
        // use.
        int[] y = new int[4];

        mFillPath.reset();

        for (int i = start; i < end; i++) {
            // Six columns per row: T2, L2, L1, L22, M1, M2, in legend order.
            double t2 = datas[i][0];
            double l2 = datas[i][1];
            double l1 = datas[i][2];
            double l22 = datas[i][3];
            double m1 = datas[i][4];
            double m2 = datas[i][5];

            // 下一根的值，最后一根取自身
            double nextL1;
            double nextL22;
            double nextM1;
            double nextM2;
            // The next values come only from inside the visible window. The last visible bar uses
            // its own values, so its fill closes flat at its right edge.
            if (i < end - 1) {
                nextL1 = datas[i + 1][2];
                nextL22 = datas[i + 1][3];
                nextM1 = datas[i + 1][4];
                nextM2 = datas[i + 1][5];
            } else {
                nextL1 = l1;
                nextL22 = l22;
                nextM1 = m1;
                nextM2 = m2;
            }

            // 上一根的值，第一根取自身
            double prevT2;
            double prevL2;
            // The previous values may come from a bar left of the window, so a crossing on the
            // first visible bar is still detected. Row 0 uses its own values and can never show a
            // crossing.
            if (i >= 1) {
                prevT2 = datas[i - 1][0];
                prevL2 = datas[i - 1][1];
            } else {
                prevT2 = t2;
                prevL2 = l2;
            }

            int newX = (i - start) * klineWidth + leftMargin;
            boolean upRed = kDatas[i][1] < kDatas[i][4];
            if (i > 0 && kDatas[i][1] == (kDatas[i][4])) {
                upRed = kDatas[i][4] >= kDatas[i - 1][4];
            }

            int color = upRed ? mHolder.getUpColor() : mHolder.getDownColor();

            mPaint.setColor(color); //设置颜色

            for (int j = 0; j < 4; j++) {
                // Candles use the long overload with the shared visible price range, so they line
                // up with the other price painters.
                y[j] = (int) getTopDistance(kDatas[i][j + 1] - mMinKDataValue, mMaxKDataValue - mMinKDataValue, topMargin, h);//分别是开高低收的y
            }

            // The band rows use the double overload with the same range, so the bands share the
            // candle scale.
            float yL1 = (float) getTopDistance(l1 - mMinKDataValue, mMaxKDataValue - mMinKDataValue, topMargin, h);
            float yL22 = (float) getTopDistance(l22 - mMinKDataValue, mMaxKDataValue - mMinKDataValue, topMargin, h);
            float yM1 = (float) getTopDistance(m1 - mMinKDataValue, mMaxKDataValue - mMinKDataValue, topMargin, h);
            float yM2 = (float) getTopDistance(m2 - mMinKDataValue, mMaxKDataValue - mMinKDataValue, topMargin, h);

            // The fills span each full slot, from this bar's left edge to the next bar's left
            // edge, not between bar centres.
            int postNewX = leftMargin + ((i + 1 - start) * klineWidth);

            //填充到下一根之间的梯形区域
            if (t2 > l2) {
                // When T2 is above L2 the band between L1 and L22 is filled; otherwise the band
                // between M1 and M2 is filled, each with its own fixed colour.
                float nextYL1 = (float) getTopDistance(nextL1 - mMinKDataValue, mMaxKDataValue - mMinKDataValue, topMargin, h);
                float nextYL22 = (float) getTopDistance(nextL22 - mMinKDataValue, mMaxKDataValue - mMinKDataValue, topMargin, h);
                mFillPath.reset();
                mFillPath.moveTo(newX, yL22);
                mFillPath.lineTo(newX, yL1);
                mFillPath.lineTo(postNewX, nextYL1);
                mFillPath.lineTo(postNewX, nextYL22);
                mFillPath.close();
                // This fill uses mPaint, so the candle colour is set again right after it.
                mPaint.setColor(0x66c80000);
                mPaint.setStyle(Paint.Style.FILL);
                canvas.drawPath(mFillPath, mPaint);
            } else {
                float nextYM1 = (float) getTopDistance(nextM1 - mMinKDataValue, mMaxKDataValue - mMinKDataValue, topMargin, h);
                float nextYM2 = (float) getTopDistance(nextM2 - mMinKDataValue, mMaxKDataValue - mMinKDataValue, topMargin, h);
                mFillPath.reset();
                mFillPath.moveTo(newX, yM1);
                mFillPath.lineTo(newX, yM2);
                mFillPath.lineTo(postNewX, nextYM2);
                mFillPath.lineTo(postNewX, nextYM1);
                mFillPath.close();
                mPaint.setColor(0x6600c800);
                mPaint.setStyle(Paint.Style.FILL);
                canvas.drawPath(mFillPath, mPaint);
            }

            //绘制蜡烛图的部分
            mPaint.setColor(color);

            // Wicks are drawn only for a nonzero open. Their width tiers match paintKline.
            if (kDatas[i][1] != 0) {

                //调整线宽
                float lineW = Dip.dip1;
                if (klineWidth <= (defaultKLineWidth - 3)) { // 迷你宽度
                    lineW = mDipDot6;
                } else if (klineWidth <= defaultKLineWidth + 4) {
                    lineW = Dip.dip1;
                } else if (klineWidth <= (defaultKLineWidth + 8)) {
                    lineW = dip1Dot2;
                } else if (klineWidth == (defaultKLineWidth + 10)) {
                    lineW = dip1Dot4;
                } else {
                    lineW = dip1Dot6;
                }

                //影线颜色由T2与L2的大小决定
                if (upRed) {
                    // These checks make the wick colour depend only on T2 against L2: the up
                    // colour when T2 is above L2, and the down colour otherwise, whatever the
                    // candle's own direction.
                    if (!(t2 > l2)) {
                        mPaint.setColor(mHolder.getDownColor());
                    }
                } else if (t2 > l2) {
                    mPaint.setColor(mHolder.getUpColor());
                }
                mPaint.setStrokeWidth(lineW);
                canvas.drawLine(newX + bodyMidLine, y[0], newX + bodyMidLine, y[2], mPaint);
                canvas.drawLine(newX + bodyMidLine, y[1], newX + bodyMidLine, y[3], mPaint);
                // The stroke width goes back to 1dp for the body outline below.
                mPaint.setStrokeWidth(Dip.dip1);
            }

            // 暂存最低点的值、位置
            if (chgAry[0][0] == 0 || chgAry[0][0] >= kDatas[i][3]) {
                // A low equal to the stored one also replaces it, so the rightmost of equal
                // extremes is kept.
                chgAry[0][0] = kDatas[i][3];
                chgAry[0][1] = (int) (newX + bodyMidLine);
                chgAry[0][2] = y[2];
            }

            // 暂存最高点的值、位置
            if (chgAry[1][0] == 0 || chgAry[1][0] <= kDatas[i][2]) {
                chgAry[1][0] = kDatas[i][2];
                chgAry[1][1] = (int) (newX + bodyMidLine);
                chgAry[1][2] = y[1];
            }

            // 绘制实体部分
            if (upRed) {
                // A zero open returns from the whole method after restoring the canvas, so later
                // bars and the legend are skipped.
                if (kDatas[i][1] == 0) {
                    canvas.restore();
                    return;
                }
                // A zero body height becomes 1, so a flat candle still shows as a line.
                int h2 = y[0] - y[3];
                if (h2 == 0) {
                    h2 = 1;
                }
                mPaint.setColor(color);
                int offsetX = 0;
                int offsetXLen = 0;
                // Up bodies are filled at 1dp width or less and outlined with a 1px inset when
                // wider.
                if (bodyWidth <= Dip.dip1) {
                    mPaint.setStyle(Paint.Style.FILL);
                } else {
                    if ((bodyWidth - 1) > 0) {
                        offsetXLen = 1;
                        offsetX = 1;
                    }
                    mPaint.setStyle(Paint.Style.STROKE);
                }
                // The up body's colour also follows T2 against L2, so an up candle with T2 not
                // above L2 is drawn in the down colour.
                if (!(t2 > l2)) {
                    mPaint.setColor(mHolder.getDownColor());
                }
                canvas.drawRect(newX + offsetX, y[3], newX + bodyWidth - offsetXLen, y[3] + h2, mPaint);
                mPaint.setStyle(Paint.Style.FILL);
            } else {
                if (kDatas[i][1] == 0) {
                    canvas.restore();
                    return;
                }

                mPaint.setColor(color);
                mPaint.setStyle(Paint.Style.FILL);
                // Down bodies are filled in the down colour and, when T2 is above L2, filled again
                // in the up colour over the same rectangle.
                canvas.drawRect(newX, y[0], newX + bodyWidth, y[3] + 1, mPaint);
                if (t2 > l2) {
                    mPaint.setColor(mHolder.getUpColor());
                    mPaint.setStyle(Paint.Style.FILL);
                    canvas.drawRect(newX, y[0], newX + bodyWidth, y[3] + 1, mPaint);
                }
            }

            //T2上穿L2时画竖线和向上的三角形，下穿时画向下的三角形
            if (t2 > l2 && prevT2 < prevL2) {
                // An upward cross needs T2 above L2 now and strictly below it on the previous bar,
                // so touching on either bar is not a cross.
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setTextSize(mTextSize);
                // The cross line is 2px wide and runs from y 0 to h at the bar's left edge,
                // without adding the top margin.
                mPaint.setStrokeWidth(2);
                mPaint.setColor(mHolder.getUpColor());
                canvas.drawLine(newX, 0, newX, h, mPaint);
                mTriPath.reset();
                // The apex sits dip6 below the low at the body centre. The base is one body width
                // lower and spans two body widths, centred under the candle.
                mTriPath.moveTo(newX + bodyMidLine, y[2] + Dip.dip6);
                mTriPath.lineTo(newX - 0.5f * bodyWidth, y[2] + Dip.dip6 + bodyWidth);
                mTriPath.lineTo(newX + 1.5f * bodyWidth, y[2] + Dip.dip6 + bodyWidth);
                mTriPath.close();
                mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
                canvas.drawPath(mTriPath, mPaint);
            } else if (t2 < l2 && prevT2 > prevL2) {
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setTextSize(mTextSize);
                mPaint.setStrokeWidth(2);
                mPaint.setColor(mHolder.getDownColor());
                canvas.drawLine(newX, 0, newX, h, mPaint);
                mTriPath.reset();
                // The downward triangle mirrors the upward one: its apex sits dip6 above the high,
                // and its base is one body width higher.
                mTriPath.moveTo(newX + bodyMidLine, y[1] - Dip.dip6);
                mTriPath.lineTo(newX - 0.5f * bodyWidth, y[1] - Dip.dip6 - bodyWidth);
                mTriPath.lineTo(newX + 1.5f * bodyWidth, y[1] - Dip.dip6 - bodyWidth);
                mTriPath.close();
                mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
                canvas.drawPath(mTriPath, mPaint);
            }

        }

        // The legend takes the holder's average colours, one for each of the six rows.
        int[] avgsColors = mHolder.getAvgsColors();

        // The selected row is the last row, or the on-screen index shifted by the offset, clamped
        // to the last row.
        int n = datas.length - 1;
        if (mHolder.getScreenIndex() != -1) {
            n = (mHolder.getScreenIndex()) + start;
        }
        if (n > datas.length - 1) {// 防止n的值，越界
            n = datas.length - 1;
        }

        String[][] boll1 = {
                {"T2:", StockChartUtility.formatPrice(datas[n][0], mHolder.getDataModel().getmDecimalLen(), mHolder.getDataModel().getmRealLen())},
                {"L2:", StockChartUtility.formatPrice(datas[n][1], mHolder.getDataModel().getmDecimalLen(), mHolder.getDataModel().getmRealLen())},

                {"L1:", StockChartUtility.formatPrice(datas[n][2], mHolder.getDataModel().getmDecimalLen(), mHolder.getDataModel().getmRealLen())},
                {"L22:", StockChartUtility.formatPrice(datas[n][3], mHolder.getDataModel().getmDecimalLen(), mHolder.getDataModel().getmRealLen())},
                {"M1:", StockChartUtility.formatPrice(datas[n][4], mHolder.getDataModel().getmDecimalLen(), mHolder.getDataModel().getmRealLen())},
                {"M2:", StockChartUtility.formatPrice(datas[n][5], mHolder.getDataModel().getmDecimalLen(), mHolder.getDataModel().getmRealLen())}

        };

        mHolder.displayMiddleLayoutIndexDetailByScreenIndex(boll1, avgsColors);

        canvas.restore();
    }

    //绘制BS指标
    private void paintBS(Canvas canvas) {
        // Draws candles recoloured by whether T1 is above T2 and writes an S or B where T1 crosses
        // T2. The BS rows must match the K-line rows one to one, or nothing is drawn.
        canvas.save();
        if (mHolder.getDataModel() == null) {
            canvas.restore();
            return;
        }
        int[][] kDatas = mHolder.getDataModel().getKData();
        if (kDatas == null) {
            canvas.restore();
            return;
        }

        double[][] datas = mHolder.getBS();
        // A length mismatch stops drawing, because the loop reads both arrays at the same index.
        if (datas == null || datas.length != kDatas.length) {
            canvas.restore();
            return;
        }
        int topMargin = getPaddingTop();
        int leftMargin = getPaddingLeft();
        int rightMargin = getPaddingRight();
        int bottomMargin = getPaddingBottom();

        // Zero side paddings become 2px before clipping.
        if (leftMargin == 0) {
            leftMargin = 2;
        }
        if (rightMargin == 0) {
            rightMargin = 2;
        }

        int width2 = getWidth();
        int height2 = getHeight();

        int h = height2 - (topMargin + bottomMargin);
        // 当前取了多少根k线来展现
        int klineSize = mHolder.getKLineSize();

        int start = mHolder.getDataModel().getKLineOffset();
        // k线实体的宽度
        int klineWidth = mHolder.getKLineWidth();

        float bodyWidth = klineWidth - Dip.dip1;
        if (bodyWidth < Dip.dip1) {
            bodyWidth = Dip.dip1;
        }
        float bodyMidLine = bodyWidth / 2;
        // 默认k线的宽度
        int defaultKLineWidth = mHolder.getDefaultKLineWidth();

        canvas.clipRect(leftMargin, topMargin, width2 - rightMargin, height2 - bottomMargin);
        int end = klineSize + start;
        end = end > kDatas.length ? kDatas.length : end;

        int[][] chgAry = new int[2][3];
        int base10 = Dip.dip6;

        if (klineWidth <= (defaultKLineWidth - 3)) {
            mPaint.setTextSize(base10);
        } else if (klineWidth == defaultKLineWidth) {
            mPaint.setTextSize(base10 + 4);
        } else if (klineWidth <= (defaultKLineWidth + 4)) {
            mPaint.setTextSize(base10 + 8);
        } else if (klineWidth <= (defaultKLineWidth + 12)) {
            mPaint.setTextSize(base10 + 14);
        } else {
            mPaint.setTextSize(base10 + 18);
        }
        mPaint.setTextAlign(Align.CENTER);

        for (int i = start; i < end; i++) {

            // Column 0 is T1 and column 1 is T2, in legend order.
            double t1 = datas[i][0];
            double t2 = datas[i][1];

            // 上一根的值，第一根取自身
            double prevT1;
            double prevT2;
            // The previous values may come from a bar left of the window, so a cross on the first
            // visible bar is still found. Row 0 compares with itself and never crosses.
            if (i >= 1) {
                prevT1 = datas[i - 1][0];
                prevT2 = datas[i - 1][1];
            } else {
                prevT1 = t1;
                prevT2 = t2;
            }

            //定位
            int newX = (i - start) * klineWidth + leftMargin;
            // Direction rule: close above open is up, and a flat candle compares its close with
            // the previous close.
            boolean upRed = kDatas[i][1] < kDatas[i][4];
            if (i > 0 && kDatas[i][1] == (kDatas[i][4])) {
                upRed = kDatas[i][4] >= kDatas[i - 1][4];
            }

            int color = upRed ? mHolder.getUpColor() : mHolder.getDownColor();

            mPaint.setColor(color); //设置颜色

            int[] y = new int[4];
            for (int j = 0; j < 4; j++) {
                // Candles use the shared visible price range, like paintKline.
                y[j] = (int) getTopDistance(kDatas[i][j + 1] - mMinKDataValue, mMaxKDataValue - mMinKDataValue, topMargin, h);
            }

            if (kDatas[i][1] != 0) {

                //调整线宽
                float lineW = Dip.dip1;
                // Wick width tiers match paintKline.
                if (klineWidth <= (defaultKLineWidth - 3)) { // 迷你宽度
                    lineW = mDipDot6;
                } else if (klineWidth <= defaultKLineWidth + 4) {
                    lineW = Dip.dip1;
                } else if (klineWidth <= (defaultKLineWidth + 8)) {
                    lineW = dip1Dot2;
                } else if (klineWidth == (defaultKLineWidth + 10)) {
                    lineW = dip1Dot4;
                } else {
                    lineW = dip1Dot6;
                }

                //影线颜色由T1与T2的大小决定
                if (upRed) {
                    // These checks make the wick colour depend only on T1 against T2: the up
                    // colour when T1 is above T2, and the down colour otherwise.
                    if (!(t1 > t2)) {
                        mPaint.setColor(mHolder.getDownColor());
                    }
                } else if (t1 > t2) {
                    mPaint.setColor(mHolder.getUpColor());
                }

                mPaint.setStrokeWidth(lineW);
                canvas.drawLine(newX + bodyMidLine, y[0], newX + bodyMidLine, y[2], mPaint);
                canvas.drawLine(newX + bodyMidLine, y[1], newX + bodyMidLine, y[3], mPaint);
                mPaint.setStrokeWidth(Dip.dip1);
            }

            // 暂存最低点的值、位置
            if (chgAry[0][0] == 0 || chgAry[0][0] >= kDatas[i][3]) {
                // A low equal to the stored one also replaces it, so the rightmost of equal
                // extremes is kept.
                chgAry[0][0] = kDatas[i][3];
                chgAry[0][1] = (int) (newX + bodyMidLine);
                chgAry[0][2] = y[2];
            }

            // 暂存最高点的值、位置
            if (chgAry[1][0] == 0 || chgAry[1][0] <= kDatas[i][2]) {
                chgAry[1][0] = kDatas[i][2];
                chgAry[1][1] = (int) (newX + bodyMidLine);
                chgAry[1][2] = y[1];
            }

            // 绘制实体部分
            if (upRed) {
                // A zero open returns from the whole method after restoring the canvas, so later
                // bars and the legend are skipped.
                if (kDatas[i][1] == 0) {
                    canvas.restore();
                    return;
                }
                int h2 = y[0] - y[3];
                if (h2 == 0) {
                    h2 = 1;
                }
                mPaint.setColor(color);
                int offsetX = 0;
                int offsetXLen = 0;
                // Up bodies are filled at 1dp width or less and outlined with a 1px inset when
                // wider.
                if (bodyWidth <= Dip.dip1) {
                    mPaint.setStyle(Paint.Style.FILL);
                } else {
                    if ((bodyWidth - 1) > 0) {
                        offsetXLen = 1;
                        offsetX = 1;
                    }
                    mPaint.setStyle(Paint.Style.STROKE);
                }
                // The up body's colour also follows T1 against T2, so it turns to the down colour
                // when T1 is not above T2.
                if (!(t1 > t2)) {
                    mPaint.setColor(mHolder.getDownColor());
                }
                canvas.drawRect(newX + offsetX, y[3], newX + bodyWidth - offsetXLen, y[3] + h2, mPaint);
                mPaint.setStyle(Paint.Style.FILL);
            } else {
                if (kDatas[i][1] == 0) {
                    canvas.restore();
                    return;
                }

                mPaint.setColor(color);
                mPaint.setStyle(Paint.Style.FILL);
                // Down bodies are filled in the down colour.
                canvas.drawRect(newX, y[0], newX + bodyWidth, y[3] + 1, mPaint);
                canvas.drawRect(newX, y[0], newX + bodyWidth, y[3] + 1, mPaint);
                // When T1 is above T2, an up-coloured outline is stroked around the down-filled
                // body.
                if (t1 > t2) {
                    //描边
                    mPaint.setColor(mHolder.getUpColor());
                    mPaint.setStyle(Paint.Style.STROKE);
                    canvas.drawRect(newX, y[0], newX + bodyWidth, y[3] + 1, mPaint);
                }
            }

            //T1下穿T2画S，上穿画B
            if (t1 < t2 && prevT1 > prevT2) {
                // A downward cross writes S at the left of the bar. Its baseline is the measured
                // glyph height, which puts the letter at the very top of the view, ignoring the
                // top margin.
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setTextSize(mTextSize);
                mPaint.setColor(mHolder.getDownColor());
                mPaint.setTextAlign(Align.LEFT);
                mPaint.getTextBounds("S", 0, 1, mRect);
                canvas.drawText("S", newX, mRect.height(), mPaint);
            } else if (t1 > t2 && prevT1 < prevT2) {
                // Upward cross: the B is drawn with its baseline at topMargin + h, the bottom of
                // the panel.
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setTextSize(mTextSize);
                mPaint.setColor(mHolder.getUpColor());
                mPaint.setTextAlign(Align.LEFT);
                mPaint.getTextBounds("B", 0, 1, mRect);
                canvas.drawText("B", newX, topMargin + h, mPaint);
            }
        }

        int[] avgsColors = mHolder.getAvgsColors();

        // The selected row is the last row, or the on-screen index shifted by the offset, clamped
        // to the last row.
        int n = datas.length - 1;
        if (mHolder.getScreenIndex() != -1) {
            n = (mHolder.getScreenIndex()) + start;
        }
        if (n > datas.length - 1) {// 防止n的值，越界
            n = datas.length - 1;
        }

        String[][] boll1 = {
                {"T1:", StockChartUtility.formatPrice(datas[n][0], mHolder.getDataModel().getmDecimalLen(), mHolder.getDataModel().getmRealLen())},
                {"T2:", StockChartUtility.formatPrice(datas[n][1], mHolder.getDataModel().getmDecimalLen(), mHolder.getDataModel().getmRealLen())}

        };
        mHolder.displayMiddleLayoutIndexDetailByScreenIndex(boll1, avgsColors);

        canvas.restore();
    }


    //绘制CPS指标
    private void paintCPS(Canvas canvas) {
        // Draws candles recoloured by whether B2 is above the lower band, dots at the upper and
        // lower values, and B2 segments while B2 stays on one side of SMA2. The CPS rows must
        // match the K-line rows one to one, or nothing is drawn.
        canvas.save();
        if (mHolder.getDataModel() == null) {
            canvas.restore();
            return;
        }

        int[][] kDatas = mHolder.getDataModel().getKData();
        if (kDatas == null) {
            canvas.restore();
            return;
        }
        double[][] datas = mHolder.getCPS();
        // A length mismatch stops drawing, because the loop reads both arrays at the same index.
        if (datas == null || datas.length != kDatas.length) {
            canvas.restore();
            return;
        }
        int topMargin = getPaddingTop();
        int leftMargin = getPaddingLeft();
        int rightMargin = getPaddingRight();
        int bottomMargin = getPaddingBottom();

        // Zero side paddings become 2px before clipping.
        if (leftMargin == 0) {
            leftMargin = 2;
        }
        if (rightMargin == 0) {
            rightMargin = 2;
        }

        int width2 = getWidth();
        int height2 = getHeight();

        int h = height2 - (topMargin + bottomMargin);
        // 当前取了多少根k线来展现
        int klineSize = mHolder.getKLineSize();

        int start = mHolder.getDataModel().getKLineOffset();
        // k线实体的宽度
        int klineWidth = mHolder.getKLineWidth();

        float bodyWidth = klineWidth - Dip.dip1;
        if (bodyWidth < Dip.dip1) {
            bodyWidth = Dip.dip1;
        }
        float bodyMidLine = bodyWidth / 2;
        // 默认k线的宽度
        int defaultKLineWidth = mHolder.getDefaultKLineWidth();

        canvas.clipRect(leftMargin, topMargin, width2 - rightMargin, height2 - bottomMargin);
        int end = klineSize + start;
        end = end > kDatas.length ? kDatas.length : end;

        int[][] chgAry = new int[2][3];
        int base10 = Dip.dip6;

        if (klineWidth <= (defaultKLineWidth - 3)) {
            mPaint.setTextSize(base10);
        } else if (klineWidth == defaultKLineWidth) {
            mPaint.setTextSize(base10 + 4);
        } else if (klineWidth <= (defaultKLineWidth + 4)) {
            mPaint.setTextSize(base10 + 8);
        } else if (klineWidth <= (defaultKLineWidth + 12)) {
            mPaint.setTextSize(base10 + 14);
        } else {
            mPaint.setTextSize(base10 + 18);
        }
        mPaint.setTextAlign(Align.CENTER);

        // Two fixed colours for the B2 segments: the first is used while B2 stays above SMA2, the
        // second while it stays below.
        int rr = Color.rgb(0xc0, 0x16, 0x15);
        int br = Color.rgb(0x3, 0xc8, 0x5);

        for (int i = start; i < end; i++) {

            // Columns 0 to 3 are the upper value, B2, the lower value and SMA2. Columns 4 and 5
            // appear only in the legend.
            double upper = datas[i][0];
            double b2 = datas[i][1];
            double lower = datas[i][2];
            double sma2 = datas[i][3];

            //定位
            int newX = (i - start) * klineWidth + leftMargin;

            // Direction rule: close above open is up, and a flat candle compares its close with
            // the previous close.
            boolean upRed = kDatas[i][1] < kDatas[i][4];
            if (i > 0 && kDatas[i][1] == (kDatas[i][4])) {
                upRed = kDatas[i][4] >= kDatas[i - 1][4];
            }

            int color = upRed ? mHolder.getUpColor() : mHolder.getDownColor();

            mPaint.setColor(color); //设置颜色

            int[] y = new int[4];
            for (int j = 0; j < 4; j++) {
                // Candles use the shared visible price range, like paintKline.
                y[j] = (int) getTopDistance(kDatas[i][j + 1] - mMinKDataValue, mMaxKDataValue - mMinKDataValue, topMargin, h);
            }

            // Declared outside the wick block so that the lower-to-B2 connector below reuses it.
            // It stays 1dp when the open is zero.
            float lineW = Dip.dip1;

            if (kDatas[i][1] != 0) {

                //调整线宽度
                if (klineWidth <= (defaultKLineWidth - 3)) { // 迷你宽度
                    lineW = mDipDot6;
                } else if (klineWidth <= defaultKLineWidth + 4) {
                    lineW = Dip.dip1;
                } else if (klineWidth <= (defaultKLineWidth + 8)) {
                    lineW = dip1Dot2;
                } else if (klineWidth == (defaultKLineWidth + 10)) {
                    lineW = dip1Dot4;
                } else {
                    lineW = dip1Dot6;
                }

                //影线颜色由B2与下轨的大小决定
                if (upRed) {
                    // These checks make the wick colour depend only on B2 against the lower value:
                    // the up colour when B2 is above it, and the down colour otherwise.
                    if (!(b2 > lower)) {
                        mPaint.setColor(mHolder.getDownColor());
                    }
                } else if (b2 > lower) {
                    mPaint.setColor(mHolder.getUpColor());
                }
                mPaint.setStrokeWidth(lineW);
                canvas.drawLine(newX + bodyMidLine, y[0], newX + bodyMidLine, y[2], mPaint);
                canvas.drawLine(newX + bodyMidLine, y[1], newX + bodyMidLine, y[3], mPaint);
                mPaint.setStrokeWidth(Dip.dip1);
            }

            // 暂存最低点的值、位置
            if (chgAry[0][0] == 0 || chgAry[0][0] >= kDatas[i][3]) {
                // A low equal to the stored one also replaces it, so the rightmost of equal
                // extremes is kept.
                chgAry[0][0] = kDatas[i][3];
                chgAry[0][1] = (int) (newX + bodyMidLine);
                chgAry[0][2] = y[2];
            }

            // 暂存最高点的值、位置
            if (chgAry[1][0] == 0 || chgAry[1][0] <= kDatas[i][2]) {
                chgAry[1][0] = kDatas[i][2];
                chgAry[1][1] = (int) (newX + bodyMidLine);
                chgAry[1][2] = y[1];
            }

            // 绘制实体部分
            if (upRed) {
                // A zero open returns from the whole method after restoring the canvas, so later
                // bars and the legend are skipped.
                if (kDatas[i][1] == 0) {
                    canvas.restore();
                    return;
                }
                int h2 = y[0] - y[3];
                // Unlike the other candle painters, any height of zero or less becomes 1 here.
                if (h2 <= 0) {
                    h2 = 1;
                }

                mPaint.setColor(color);
                int offsetX = 0;
                int offsetXLen = 0;
                if (bodyWidth <= Dip.dip1) {
                    mPaint.setStyle(Paint.Style.FILL);
                } else {
                    if ((bodyWidth - 1) > 0) {
                        offsetXLen = 1;
                        offsetX = 1;
                    }
                    mPaint.setStyle(Paint.Style.STROKE);
                }
                // The up body's colour also follows B2 against the lower value, so it turns to the
                // down colour when B2 is not above it.
                if (!(b2 > lower)) {
                    mPaint.setColor(mHolder.getDownColor());
                }
                canvas.drawRect(newX + offsetX, y[3], newX + bodyWidth - offsetXLen, y[3] + h2, mPaint);

                mPaint.setStyle(Paint.Style.FILL);
            } else {
                if (kDatas[i][1] == 0) {
                    canvas.restore();
                    return;
                }

                mPaint.setColor(color);
                mPaint.setStyle(Paint.Style.FILL);
                canvas.drawRect(newX, y[0], newX + bodyWidth, y[3] + 1, mPaint);
                // When B2 is above the lower value, an up-coloured outline is stroked around the
                // down-filled body.
                if (b2 > lower) {
                    //描边
                    mPaint.setColor(mHolder.getUpColor());
                    mPaint.setStyle(Paint.Style.STROKE);
                    canvas.drawRect(newX, y[0], newX + bodyWidth, y[3] + 1, mPaint);
                }

            }

            //绘制散点
            if (upper > b2) {
                // When the upper value is above B2, a filled dot with a radius of half the body
                // width is drawn at the upper value.
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setStrokeWidth(1);
                mPaint.setColor(Color.rgb(0x3, 0xc8, 0x5));
                canvas.drawCircle(newX + bodyMidLine, (float) getTopDistance(upper - mMinKDataValue, mMaxKDataValue - mMinKDataValue, topMargin, h), bodyMidLine, mPaint);

            }
            // When B2 is above the lower value, a hollow dot is drawn at the lower value, joined
            // to B2 by a line of the wick width.
            if (b2 > lower) {
                //空心散点
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setStrokeWidth(1);
                mPaint.setColor(Color.rgb(0x7b, 0x07, 0x07));
                float x = newX + bodyMidLine;
                canvas.drawCircle(x, (float) getTopDistance(lower - mMinKDataValue, mMaxKDataValue - mMinKDataValue, topMargin, h), bodyMidLine, mPaint);

                //下轨到B2的连线
                mPaint.setStrokeWidth(lineW);
                canvas.drawLine(x, (float) getTopDistance(lower - mMinKDataValue, mMaxKDataValue - mMinKDataValue, topMargin, h), x, (float) getTopDistance(b2 - mMinKDataValue, mMaxKDataValue - mMinKDataValue, topMargin, h), mPaint);
            }

            //B2连续在SMA2之上时画红线
            if (b2 > sma2 && i > 0) {
                // A segment is drawn only when the previous bar was also above SMA2. It joins slot
                // centres (half of klineWidth), not body centres, and may start from a bar left of
                // the window.
                if (datas[i - 1][1] > datas[i - 1][3]) {
                    int halfWidth = klineWidth / 2;
                    mPaint.setStrokeWidth(2);
                    mPaint.setColor(rr);

                    float y0 = (float) getTopDistance(datas[i - 1][1] - mMinKDataValue, mMaxKDataValue - mMinKDataValue, topMargin, h);
                    float y3 = (float) getTopDistance(datas[i][1] - mMinKDataValue, mMaxKDataValue - mMinKDataValue, topMargin, h);

                    canvas.drawLine(leftMargin + (i - 1 - start) * klineWidth + halfWidth, y0, newX + halfWidth, y3, mPaint);

                }
            }

            //B2连续在SMA2之下时画绿线
            if (b2 < sma2 && i > 0) {
                // A segment is drawn only when the previous bar was also below SMA2, using the
                // second fixed colour.
                if (datas[i - 1][1] < datas[i - 1][3]) {
                    int halfWidth = klineWidth / 2;
                    mPaint.setStrokeWidth(2);
                    mPaint.setColor(br);

                    float y0 = (float) getTopDistance(datas[i - 1][1] - mMinKDataValue, mMaxKDataValue - mMinKDataValue, topMargin, h);
                    float y3 = (float) getTopDistance(datas[i][1] - mMinKDataValue, mMaxKDataValue - mMinKDataValue, topMargin, h);

                    canvas.drawLine(leftMargin + (i - 1 - start) * klineWidth + halfWidth, y0, newX + halfWidth, y3, mPaint);

                }
            }

        }

        int[] avgsColors = mHolder.getAvgsColors();

        // The selected row is the last row, or the on-screen index shifted by the offset, clamped
        // to the last row.
        int n = datas.length - 1;
        if (mHolder.getScreenIndex() != -1) {
            n = (mHolder.getScreenIndex()) + start;
        }
        if (n > datas.length - 1) {// 防止n的值，越界
            n = datas.length - 1;
        }

        // The X and X1 rows are formatted with realLen only, unlike the price rows, which also
        // pass decimalLen.
        String[][] boll1 = new String[][]{
                {"上:", StockChartUtility.formatPrice(datas[n][0], mHolder.getDataModel().getmDecimalLen(), mHolder.getDataModel().getmRealLen())},
                {"B2:", StockChartUtility.formatPrice(datas[n][1], mHolder.getDataModel().getmDecimalLen(), mHolder.getDataModel().getmRealLen())},
                {"下:", StockChartUtility.formatPrice(datas[n][2], mHolder.getDataModel().getmDecimalLen(), mHolder.getDataModel().getmRealLen())},
                {"SMA2:", StockChartUtility.formatPrice(datas[n][3], mHolder.getDataModel().getmDecimalLen(), mHolder.getDataModel().getmRealLen())},
                {"X:", StockChartUtility.formatPrice(datas[n][4], mHolder.getDataModel().getmRealLen())},
                {"X1:", StockChartUtility.formatPrice(datas[n][5], mHolder.getDataModel().getmRealLen())}

        };

        mHolder.displayMiddleLayoutIndexDetailByScreenIndex(boll1, avgsColors);

        canvas.restore();
    }


    /**
     * Draws the legend rows left to right along the top, each in its colour. The text size is
     * lowered until all rows and their gaps fit within the view width.
     */
    protected void paintPara(Canvas canvas) {

        canvas.save();

        // Nothing is drawn until a painter has stored legend rows.
        if (mCurrentIndexValues == null || mCurrentIndexValues.length <= 0) {
            canvas.restore();
            return;
        }

        mPaint.setTextAlign(Align.LEFT);
        int ts = mTextSize12;
        mPaint.setTextSize(ts);

        // The first row starts dip1 from the top and dip6 right of the left padding.
        int y = Dip.dip1;
        int x = getPaddingLeft() + Dip.dip6;

        // All rows are joined without gaps to measure the total text width in one call.
        final StringBuffer sb = new StringBuffer();
        for (String[] strAry : mCurrentIndexValues) {
            sb.append(strAry[0] + strAry[1]);
        }


        mPaint.getTextBounds(sb.toString(), 0, sb.length(), mRect);
        int w = mRect.width();
        // The gaps are dip10 between rows, so three rows add two gaps.
        int mini = Dip.dip10 * (mCurrentIndexValues.length - 1);
        // 文字放不下时缩小字号
        while (w + mini >= getWidth()) {
            // Each pass lowers the size by one pixel and measures again, until text plus gaps is
            // narrower than the view.
            ts--;
            mPaint.setTextSize(ts);

            mPaint.getTextBounds(sb.toString(), 0, sb.length(), mRect);
            w = mRect.width();
            mini = Dip.dip10 * (mCurrentIndexValues.length - 1);
        }
        // Each row is measured on its own after drawing, and the next row starts after its width
        // plus a dip10 gap.
        for (int i = 0; i < mCurrentIndexValues.length; i++) {
            String des = mCurrentIndexValues[i][0] + mCurrentIndexValues[i][1];

            mPaint.setColor(mCurrentIndexColor[i]);
            // The baseline is y minus the ascent, so the top of the text sits at y whatever the
            // current size.
            canvas.drawText(des, x, y - mPaint.getFontMetrics().ascent, mPaint);

            mPaint.getTextBounds(des, 0, des.length(), mRect);
            int w2 = mRect.width();
            x += w2 + Dip.dip10;
        }
        canvas.restore();
    }

    /**
     * Draws the panel frame and a dotted horizontal line at mid-height in mLineCol, with a 2px
     * stroke.
     */
    @Override
    protected void paintBackground(Canvas canvas) {
        final int width = getWidth();
        final int height = getHeight();

        int leftMargin = getPaddingLeft();
        int topMargin = getPaddingTop();
        int rightMargin = getPaddingRight();
        int bottomMargin = getPaddingBottom();

        // Zero side paddings become 1px, so the side lines stay inside the view.
        if (leftMargin == 0) {
            leftMargin = 1;
        }
        if (rightMargin == 0) {
            rightMargin = 1;
        }
        canvas.save();
        mPaint.setColor(mLineCol);
        mPaint.setStyle(Paint.Style.STROKE);

        // The stroke width is saved and restored at the end, because every painter shares mPaint.
        float strokeW = mPaint.getStrokeWidth();
        mPaint.setStrokeWidth(2);
        //如果是竖屏，只需画上边和下边界，如果是横屏只需画矩形。
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            // In portrait only the top and bottom lines are drawn here; in landscape a full
            // rectangle is drawn. The side lines below are added in both cases.
            canvas.drawLine(leftMargin, topMargin, width - rightMargin, topMargin, mPaint);
            canvas.drawLine(leftMargin, height - bottomMargin, width - rightMargin, height - bottomMargin, mPaint);
        } else {
            canvas.drawRect(leftMargin, topMargin, width - rightMargin, height - bottomMargin, mPaint);
        }
        canvas.drawLine(width - rightMargin, topMargin, width - rightMargin, height - bottomMargin, mPaint); //右边
        canvas.drawLine(leftMargin, topMargin, leftMargin, height - bottomMargin, mPaint);//左边


        // The dotted line sits halfway between the top and bottom padding. It is made of 1px
        // dashes every 6px, starting 6px from the left edge.
        int y = topMargin + (height - topMargin - bottomMargin) / 2; // 中间虚线

        int space = 6;
        for (int x = leftMargin + space; x < width - rightMargin; x += space) {
            canvas.drawLine(x, y, x + 1, y, mPaint);
        }

        mPaint.setStrokeWidth(strokeW);

        canvas.restore();
    }

    /**
     * 查找可见k线的最高、最低值。
     */
    public void resetMaxMinKdataValue() {
        // Both extremes are reset to their sentinels before scanning. Without a data model or K
        // data they stay at the sentinels.
        mMaxKDataValue = -0x80000000;
        mMinKDataValue = 0x7FFFFFFF;
        if (mHolder.getDataModel() == null) {
            return;
        }
        int klineSize = mHolder.getKLineSize();

        int start = mHolder.getDataModel().getKLineOffset();

        int[][] datas = mHolder.getDataModel().getKData();
        if (datas == null) {
            return;
        }
        // The window ends at offset plus visible count, clamped to the data length, matching the
        // painters' windows.
        int end = klineSize + start;
        end = end > datas.length ? datas.length : end;


        int[][] boll = mHolder.getBoll();

        for (int i = start; i < end; i++) {
            // Column 2 is the high and column 3 the low of each bar.
            if (datas[i][2] > mMaxKDataValue) {//最高价
                mMaxKDataValue = datas[i][2];
            }
            if (datas[i][3] < mMinKDataValue) {//最低价
                mMinKDataValue = datas[i][3];
            }
            // A zero high is overwritten with the close in the array. This happens after the bar's
            // high was compared, so it affects later scans only.
            if (datas[i][2] == 0) {
                datas[i][2] = datas[i][4];
            }


            // 追加计算boll的比较数值。
            if (mHolder.getSubIndexModel() == 7 && boll != null && (i < boll.length)) {
                // In model 7 each band is divided by ten to convert it to price units. Zero bands
                // are ignored for the minimum but still compared for the maximum.
                for (int k = 0; k < 3; k++) {
                    if (mMaxKDataValue < boll[i][k] / 10) {
                        mMaxKDataValue = boll[i][k] / 10;
                    }
                    if (mMinKDataValue > boll[i][k] / 10 && boll[i][k] != 0) {
                        mMinKDataValue = boll[i][k] / 10;
                    }
                }
            }

        }
        // The range is kept at least 4. Example: a maximum and minimum of 1000 both move the
        // minimum to 996, so the scale divisor is never zero.
        if (mMaxKDataValue - mMinKDataValue < 4) {
            mMinKDataValue = mMaxKDataValue - 4;
        }
        // invalidate asks for a redraw with the new extremes.
        invalidate();
    }

    /**
     * Finds the largest volume in the visible window, clamped by the K data length.
     */
    public void resetMaxKVolDataValue() {
        if (mHolder.getDataModel() == null) {
            return;
        }

        long[] datas = mHolder.getDataModel().getKVolData();
        int[][] kData = mHolder.getDataModel().getKData();

        if (datas == null) {
            return;
        }
        // The maximum is reset to 0 only once volume data exists. Otherwise the previous value
        // stays.
        mMaxKVolValue = 0;

        int klineSize = mHolder.getKLineSize();

        int start = mHolder.getDataModel().getKLineOffset();

        int end = klineSize + start;
        // The window end is clamped by the K data length, so the volume array must be at least as
        // long as the K data.
        end = end > kData.length ? kData.length : end;

        for (int i = start; i < end; i++) {

            if (datas[i] > mMaxKVolValue) {
                mMaxKVolValue = datas[i];
            }
        }
        // A floor of 2 keeps the volume divisor nonzero and gives the half label a nonzero value.
        if (mMaxKVolValue < 2) {
            mMaxKVolValue = 2;
        }

        invalidate();
    }

    /**
     * Refreshes all three scales: volume, then price, then heat. Call it after any change to the
     * data, the offset or the visible count.
     */
    public void resetMaxMinValue() {
        resetMaxKVolDataValue();
        resetMaxMinKdataValue();

        // The heat maximum is cleared first. With no heat data it stays 0, and paintReduLine then
        // draws nothing.
        mMaxRedu = 0;
        double[][] datas = mHolder.getDataModel().getRedu();
        if (datas == null) {
            return;
        }
        int klineSize = mHolder.getKLineSize();
        int start = mHolder.getDataModel().getKLineOffset();
        int end = klineSize + start;
        end = end > datas.length ? datas.length : end;
        // The heat maximum is taken from the visible window only, clamped to the heat array's
        // length.
        for (int i = start; i < end; i++) {
            if (datas[i][0] > mMaxRedu) {
                mMaxRedu = datas[i][0];
            }
        }
        // A floor of 100 keeps small heat values on a fixed scale. For example, a maximum of 37.5
        // is drawn against 100.
        if (mMaxRedu < 100) {
            mMaxRedu = 100;
        }
    }
}
