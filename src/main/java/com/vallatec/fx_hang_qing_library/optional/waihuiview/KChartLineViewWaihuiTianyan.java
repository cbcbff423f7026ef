/*
 * Draws a candlestick price chart with a dashed grid, a right-hand price scale and a marked
 * latest-price line. It reads the bars, scroll offset, visible bar count, widths and colors from
 * the shared mHolder. resetMaxMinValue scans the visible bars and the latest price to set the
 * vertical price range. The drawing code only reads that range through getTopDistance, so the
 * range must be recomputed whenever the bars or the offset change. paintBackground draws the grid,
 * and onDraw then draws the candles with the price scale on top of them.
 */
package com.vallatec.fx_hang_qing_library.optional.waihuiview;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.FontMetrics;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import com.vallatec.fx_hang_qing_library.optional.anaother.FunctionHelper;
import com.vallatec.fx_hang_qing_library.optional.anaother.StockChartUtility;
import com.vallatec.fx_hang_qing_library.optional.controller.ColorController;
import com.vallatec.fx_hang_qing_library.optional.util.Dip;

/**
 * Keeps only the computed price range, its own paints and the pixel sizes; all bar data, colors
 * and layout widths come from mHolder.
 */
public class KChartLineViewWaihuiTianyan extends KChartStockChartBaseViewWaihuiTianyan {

    /**
     * Density-scaled sizes filled in init: mDip6 sets the base text size, and the decimal values
     * set the wick stroke width at each zoom level.
     */
    private float mDip6;
    private float mDipDot6;
    private float mDip1;
    private float mDip1Dot2;
    private float mDip1Dot4;
    private float mDip1Dot6;

    /**
     * Width of the right price column used for the solid separator line in paintBackground; the
     * grid spacing, labels and price box use mHolder.mRightNumber instead.
     */
    public int mRightNumber = FunctionHelper.dp2pxInt(50);
    /**
     * Visible price range in the integer units of the bar data (price times 10 to the decimal
     * length). It starts inverted so the first scanned bar replaces both values, and stays that
     * way until resetMaxMinValue runs.
     */
    private long mMaxKDataValue = Integer.MIN_VALUE;
    private long mMinKDataValue = Integer.MAX_VALUE;
    /**
     * Reused for text measurement so draw calls do not allocate.
     */
    private Rect mRect = new Rect();
    /**
     * A separate paint for the latest-price line and label, so its fill, color and alignment do
     * not disturb mPaint.
     */
    private Paint mPaintNum = new Paint(Paint.ANTI_ALIAS_FLAG);

    private Path mPath = new Path();

    /**
     * Extra gap kept between the candle area and the bottom padding; the grid rows and the price
     * labels both leave it out.
     */
    private int mBottomInnerPadding;
    private int mTextSize;
    /**
     * Axis label size of 9sp; paintRightPart may shrink the working size used for the labels.
     */
    private int mTextSizeReal;
    private int mMinMaxPriceColor;

    public KChartLineViewWaihuiTianyan(Context context) {
        super(context);
    }

    public KChartLineViewWaihuiTianyan(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KChartLineViewWaihuiTianyan(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        super.init();
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        readLookFaceColor();
        mBottomInnerPadding = Dip.dip5;
        mTextSize = FunctionHelper.sp2pxInt(12);
        mTextSizeReal = FunctionHelper.sp2pxInt(9);
        // Converted once here so draw calls can reuse the pixel values.
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        mDip6 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, metrics);
        mDipDot6 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.6f, metrics);
        mDip1 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, metrics);
        mDip1Dot2 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.2f, metrics);
        mDip1Dot4 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.4f, metrics);
        mDip1Dot6 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.6f, metrics);
    }

    @Override
    protected void paintBackground(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        int top = getPaddingTop();
        //-----------------------------------------------------
        int left = getPaddingLeft();
        int right = getPaddingRight();
        int bottom = getPaddingBottom();
        // A zero padding becomes 1 px so the 2 px border stroke, centered on the line, is not half
        // cut off at the view edge.
        if (left == 0) {
            left = 1;
        }
        if (right == 0) {
            right = 1;
        }
        //-----------------------------------------------------
        canvas.save();
        mPaint.setColor(mLineCol);
        mPaint.setStyle(Style.STROKE);
        //-----------------------------------------------------
        //画外部边框
        float swidth = mPaint.getStrokeWidth();
        mPaint.setStrokeWidth(2);
        // Portrait draws only the top and bottom edges, and landscape draws a full rectangle; the
        // left edge is drawn in both cases.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            canvas.drawLine(left, top, width - right, top, mPaint);
            canvas.drawLine(left, (height - bottom), width - right, (height - bottom), mPaint);
        } else {
            canvas.drawRect(left, top, width - right, height - bottom, mPaint);
        }
        canvas.drawLine(left, top, left, height - bottom, mPaint);
        //-----------------------------------------------------
        //画内部横线
        int cellHeight = (height - mBottomInnerPadding - top - bottom) / 12;
        mPaint.setStrokeWidth(1);
        for (int i = 1; i <= 11; i++) {
            mPaint.setPathEffect(EFFECT);
            float y = cellHeight * i + top;
            canvas.drawLine(left, y, width - right, y, mPaint);
        }
        // The width left of the holder's right column is divided by 6.4 (8 - 1 - 0.6), and six
        // dashed verticals are drawn. Example: width 720, column 150, left and right 1 gives 568 /
        // 6.4 = 88.75, with lines from x 89.75 to 533.5.
        float markLineWidth = (width - (mHolder != null ? mHolder.mRightNumber : 0) - left - right) / (8 - 1.0F - 0.6F);
        //画时间分格点
        for (int i = 1; i < 7; i++) {
            float x = left + i * markLineWidth;
            mPaint.setPathEffect(EFFECT);
            canvas.drawLine(x, top, x, height - bottom, mPaint);
        }
        // The path effect is cleared so the separator is drawn solid.
        mPaint.setPathEffect(null);
        // 右边的线加粗加深
        mPaint.setStrokeWidth(2);
        canvas.drawLine(width - right - mRightNumber, top, width - right - mRightNumber, height - bottom, mPaint);
        mPaint.setStrokeWidth(swidth);
        mPaint.setPathEffect(null);
        mPaint.setStrokeWidth(swidth);
        // 恢復畫布
        canvas.restore();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();

        // With no data model or no bars, only the grid is drawn; each early return restores to
        // balance the save above.
        if (mHolder.getDataModel() == null) {
            canvas.restore();
            return;
        }

        int[][] kData = mHolder.getDataModel().getKData();
        if (null == kData || kData.length <= 0) {
            canvas.restore();
            return;
        }

        int width = getWidth();
        int height = getHeight();
        int top = getPaddingTop();
        //-----------------------------------------------------
        int left = getPaddingLeft();
        int right = getPaddingRight();
        int bottom = getPaddingBottom();
        // A zero padding becomes 2 px, so the first candle slot starts 2 px in.
        if (left == 0) {
            left = 2;
        }
        if (right == 0) {
            right = 2;
        }

        top = getPaddingTop();
        // The inner gap is added to the bottom so the candles and labels use the same area as the
        // grid rows; top is read again unchanged.
        bottom = getPaddingBottom() + mBottomInnerPadding;

        //画K线和右边的数据
        paintKline(left, top, right, bottom, canvas);
        paintRightPart(top, bottom, canvas);

        // Called once per frame, after both parts are drawn.
        mHolder.displayIndexDetailByScreenIndex();
        canvas.restore();
    }

    /**
     * 繪製布林線
     */
    private void paintBoll(int lft, int top, int right, int bottom, Canvas canvas) {
        // Draws three band series (labelled MID, UPP and LOW) clipped to the chart area, then
        // passes the values at the selected bar to the holder's middle layout.
        canvas.save();
        if (mHolder.getDataModel() == null) {
            canvas.restore();
            return;
        }
        int[][] kData = mHolder.getDataModel().getKData();
        if (null == kData) {
            canvas.restore();
            return;
        }
        int[][] boll = mHolder.getBoll();
        if (boll == null) {
            return;
        }

        // Band k uses average color k, and the same array colors the labels below.
        int[] colors = new int[]{mHolder.getAvgsColors()[0], mHolder.getAvgsColors()[1], mHolder.getAvgsColors()[2]};

        canvas.clipRect(lft, top, this.getWidth() - right, this.getHeight() - bottom);
        // 均线下标索引
        int allKIndex = mHolder.getDataModel().getKLineOffset();
        int kWidth = mHolder.getKLineWidth();
        int kHeight = (this.getHeight() - top - bottom);
        for (int bollIndex = 0; bollIndex < 3; bollIndex++) {
            // Bands are drawn only when at least 26 bars exist; the first point is at the later of
            // index 25 and the scroll offset.
            if (kData.length >= 26) {
                mPaint.setColor(colors[bollIndex]);
                int allBollIndex = Math.max(allKIndex, 25);
                if (allBollIndex <= boll.length && allBollIndex >= 0) {
                    //起始点
                    long k1 = boll[allBollIndex][bollIndex];
                    int bz = kWidth / 2;
                    // x is the candle center: the left edge, plus half a bar width, plus the bar's
                    // position counted from the offset.
                    float x = lft + bz + (allBollIndex - allKIndex) * kWidth;
                    // The range bounds are multiplied by 10 before mapping, so band values are
                    // read as ten times the bar price units.
                    float y = this.getTopDistance(k1 - (this.mMinKDataValue * 10), ((this.mMaxKDataValue - this.mMinKDataValue) * 10), top, kHeight);
                    while (allBollIndex < boll.length) {
                        long k2 = boll[allBollIndex][bollIndex];
                        float x1 = lft + bz + (allBollIndex - allKIndex) * kWidth;
                        float y1 = this.getTopDistance(k2 - (this.mMinKDataValue * 10), ((this.mMaxKDataValue - this.mMinKDataValue) * 10), top, kHeight);
                        // A segment is skipped when its end value is zero or negative, but the pen
                        // still moves, so the next segment starts from that point.
                        if (boll[allBollIndex][bollIndex] > 0) {
                            canvas.drawLine(x, y, x1, y1, this.mPaint);
                        }
                        x = x1;
                        y = y1;
                        allBollIndex++;
                    }
                }
            }
        }
        //顯示均線
        int index1 = mHolder.getScreenIndex();
        int index2 = index1;
        if (index1 == -1) {
            index2 = boll.length - 1;
        } else {
            index2 += allKIndex;
        }
        if (index2 > (boll.length - 1)) {
            index2 = boll.length - 1;
        }
        String strs[][] = new String[3][2];
        strs[0][0] = "MID:";
        // Formatted with 3 decimals whatever the model's decimal length is.
        strs[0][1] = StockChartUtility.formatPrice(boll[index2][0], 3);

        strs[1][0] = "UPP:";
        strs[1][1] = StockChartUtility.formatPrice(boll[index2][1], 3);

        strs[2][0] = "LOW:";
        strs[2][1] = StockChartUtility.formatPrice(boll[index2][2], 3);
        mHolder.displayMiddleLayoutIndexDetailByScreenIndex(strs, colors);
        canvas.restore();
    }

    /**
     * Draws one polyline per period in getMAs, using column i of getAvgPrice and color i. The
     * lines are clipped to the chart area and limited to the visible bars.
     */
    private void paintMALine(int lft, int top, int right, int bottom, Canvas canvas) {
        canvas.save();
        if (mHolder.getDataModel() == null) {
            canvas.restore();
            return;
        }
        int[][] kData = mHolder.getDataModel().getKData();
        if (null == kData) {
            canvas.restore();
            return;
        }
        // K线屏幕条数
        int kSize = mHolder.getKLineSize();
        // 均线下标索引
        int allKIndex = mHolder.getDataModel().getKLineOffset();
        int kWidth = mHolder.getKLineWidth();
        // 均线数据
        int[] mas = mHolder.getMAs();
        long[][] avgs = mHolder.getAvgPrice();
        int[] colors = mHolder.getAvgsColors();
        int kHeight = (this.getHeight() - top - bottom);
        if (avgs == null) {
            return;
        }

        canvas.clipRect(lft, top, this.getWidth() - right, this.getHeight() - bottom);
        for (int i = 0; i < mas.length; i++) {
            // 判断均线数据是否达到了数据的条数
            if (kData.length >= mas[i]) {
                mPaint.setColor(colors[i]);
                int allIndex = Math.max(allKIndex, mas[i] - 1);
                // Once the start index passes the end of the average rows, the loop stops for all
                // remaining periods, not only this one.
                if (allIndex >= avgs.length) {
                    break;
                }
                int bz = kWidth / 2;
                //起始点
                long k1 = avgs[allIndex][i];
                float x = lft + bz + (allIndex - allKIndex) * kWidth;
                float y = this.getTopDistance(k1 - (this.mMinKDataValue * 10), ((this.mMaxKDataValue - this.mMinKDataValue) * 10), top, kHeight);

                // The end is one past the last visible bar, capped at the bar count, and avgs is
                // read up to that bound.
                int maendptr = allKIndex + kSize;
                if (maendptr > kData.length) {
                    maendptr = kData.length;
                }
                while (allIndex < maendptr) {
                    long k2 = avgs[allIndex][i];
                    float x1 = lft + bz + (allIndex - allKIndex) * kWidth;
                    float y1 = this.getTopDistance(k2 - (this.mMinKDataValue * 10), ((this.mMaxKDataValue - this.mMinKDataValue) * 10), top, kHeight);
                    // A zero or negative average is not drawn, but the pen still advances to it.
                    if (avgs[allIndex][i] > 0) {
                        canvas.drawLine(x, y, x1, y1, this.mPaint);
                    }
                    x = x1;
                    y = y1;
                    allIndex++;
                }
            }
        }
        canvas.restore();
    }

    /**
     * Draws the inner price labels in the right column, then the latest-price line with its
     * colored label box; top and bottom already include the inner gap.
     */
    private void paintRightPart(int top, int bottom, Canvas canvas) {
        canvas.save();
        int height = getHeight();
        int kHeight = height - bottom - top;
        // The same twelve-row step as the grid, so label i sits on dashed line i.
        int yStp = kHeight / 12;
        mPaint.setTextAlign(Align.CENTER);
        mPaint.setColor(mHolder.getKlineRightPartColor());
        mPaint.setTextSize(mTextSizeReal);
        mPaint.setStyle(Style.FILL);
        FontMetrics fm = mPaint.getFontMetrics();
        float fontHeight = fm.ascent;

        // The label for the maximum value sets the width test. The size drops one pixel at a time
        // until that string fits the holder's right column, and every label then uses that size.
        String str = StockChartUtility.format(
                (int) this.mMaxKDataValue,
                mHolder.getDataModel().getmDecimalLen(),
                mHolder.getDataModel().getmRealLen());
        mPaint.getTextBounds(str, 0, str.length(), mRect);
        int valueHeight = mRect.height();
        int valueWidth = mRect.width();
        int size = mTextSizeReal;
        while (valueWidth > mHolder.mRightNumber) {
            size--;
            mPaint.setTextSize(size);
            mPaint.getTextBounds(str, 0, str.length(), mRect);
            valueWidth = mRect.width();
            valueHeight = mRect.height();
        }
        for (int i = 0; i < 13; i++) {
            // Labels step down from the maximum by a twelfth of the range per row, and the long
            // division truncates. Example: max 1050, min 1000, i 6 gives 1050 - 300 / 12 = 1025.
            // Negative values and the two border rows are skipped.
            int value = (int) (this.mMaxKDataValue - (this.mMaxKDataValue - this.mMinKDataValue) * i / 12);
            if (value < 0) {
                continue;
            }
            if (i == 0 || i == 12) {
                continue;
            }
            str = StockChartUtility.format(
                    value,
                    mHolder.getDataModel().getmDecimalLen(),
                    mHolder.getDataModel().getmRealLen());
            if (i == 0) {
                canvas.drawText(str, getWidth() - mHolder.mRightNumber / 2, top - fontHeight, mPaint);
            } else if (i == 12) {
                canvas.drawText(str, getWidth() - mHolder.mRightNumber / 2, height - bottom, mPaint);
            } else {
                // The baseline is shifted down by half the text height so the label is centered on
                // its grid line.
                canvas.drawText(str, getWidth() - mHolder.mRightNumber / 2, top + yStp * i + valueHeight / 2, mPaint);
            }
        }

        if (mHolder == null
                || mHolder.getDataModel() == null
                ||   mHolder.getDataModel().getKData()== null) {
            canvas.restore();
            return;
        }

        // yesClose starts equal to the latest price, so with fewer than two bars the line gets the
        // equal color.
        double newPrice = mHolder.getDataModel().mNewPrice;
        int newPriceColor;
        double yesClose = mHolder.getDataModel().mNewPrice;
        if (mHolder.getDataModel().getKData() != null) {
            int[][] lineK = mHolder.getDataModel().getKData();
            // With two or more bars, the reference is the close of the second-to-last bar,
            // formatted to a decimal and parsed so it compares with newPrice in the same units; a
            // zero close gives 0.
            if (lineK.length > 1) {
                int decimalLen = mHolder.getDataModel().getmDecimalLen();
                int mRealLen = mHolder.getDataModel().getmRealLen();
                String s = "0";
                if (lineK[lineK.length - 2][4] != 0) {
                    s = StockChartUtility.formatPrice(lineK[lineK.length - 2][4], decimalLen, mRealLen);
                }
                yesClose = Double.parseDouble(s);
            }
        }
        if (newPrice == yesClose) {
            newPriceColor = mHolder.getEqualColor();
        } else {
            newPriceColor = newPrice > yesClose ? mHolder.getUpColor() : mHolder.getDownColor();
        }

        // When up is not red, the comparison is inverted: a price below the reference gets the
        // holder's up color, and a price above it gets the down color.
        if (!ColorController.isUpRed(getContext())) {
            if (newPrice == yesClose) {
                newPriceColor = mHolder.getEqualColor();
            } else {
                newPriceColor = newPrice < yesClose ? mHolder.getUpColor() : mHolder.getDownColor();
            }
        }

        // Scales the decimal price to the bar data's integer units before mapping it to y with the
        // unscaled range. Example: 1.2345 at decimal length 4 gives 12345.
        double firstPriceValue = newPrice * Math.pow(10, mHolder.getDataModel().getmDecimalLen());
        // 计算最新价的偏移量
        int nowCandletStickSTop = this.getTopDistance((long) (firstPriceValue - this.mMinKDataValue), this.mMaxKDataValue - this.mMinKDataValue,  top, kHeight);
        mPaintNum.setStrokeWidth(2);
        mPaintNum.setColor(newPriceColor);
        // The line spans the full width at the true price y; only the label box below is moved to
        // stay on screen.
        canvas.drawLine(1, nowCandletStickSTop, getWidth() - 1, nowCandletStickSTop, mPaintNum);
        // 画文字背景
        String valueTxt = StockChartUtility.formatPrice(newPrice, mHolder.getDataModel().getmRealLen());
        mPaintNum.setStyle(Style.FILL);
        mPaintNum.setTextSize(mTextSizeReal);
        mPaintNum.setTextAlign(Align.LEFT);
        mPaintNum.getTextBounds(valueTxt, 0, valueTxt.length(), mRect);
        valueHeight = mRect.height();
        valueWidth = mRect.width();
        int padPx = 2;
        // If the box would rise above the view top, its center is pushed down to text height plus
        // 2. If it would pass the bottom, it is moved up to boardTop. Example: y 5 and text height
        // 12 give boardTop -9, so y becomes 14.
        int boardTop = nowCandletStickSTop - valueHeight - padPx;
        if (boardTop <= 0) {
            nowCandletStickSTop = valueHeight + padPx;
        } else {
            if (nowCandletStickSTop + valueHeight + padPx > height) {
                nowCandletStickSTop = boardTop;
            }
        }
        int totalWidth = getWidth();
        //绘制价格背景
        mPaintNum.setStyle(Style.FILL);
        // The box spans one text height above and below the center, across the holder's right
        // column, filled in the price color.
        canvas.drawRect(totalWidth - mHolder.mRightNumber, nowCandletStickSTop - valueHeight, totalWidth, nowCandletStickSTop + valueHeight, mPaintNum);
        //绘制当前价格
        mPaintNum.setStyle(Style.FILL);
        mPaintNum.setTextSize(mTextSizeReal);
        mPaintNum.setTextAlign(Align.CENTER);
        mPaintNum.setColor(Color.WHITE);
        float contentWidth = totalWidth - mHolder.mRightNumber/2;
        // White text centered in the column, with its baseline half a text height below the
        // center.
        canvas.drawText(valueTxt, contentWidth , nowCandletStickSTop + valueHeight / 2, mPaintNum);
        canvas.restore();
    }

    //line k线
    private void paintKline(int lft, int top, int right, int bottom, Canvas canvas) {
        canvas.save();
        if (mHolder.getDataModel() == null) {
            canvas.restore();
            return;
        }
        int[][] kData = mHolder.getDataModel().getKData();
        if (null == kData) {
            canvas.restore();
            return;
        }

        int width = this.getWidth();
        int kHeight = (this.getHeight() - top - bottom);
        // k線屏幕条数
        int kSize = mHolder.getKLineSize();
        // 均線下标索引
        int allKIndex = mHolder.getDataModel().getKLineOffset();
        int kWidth = mHolder.getKLineWidth();
        // The body width is the bar slot minus 2dp, never below 1dp. contentWidth, half of it, is
        // the wick's x offset from the slot's left edge.
        float flWidth = kWidth - Dip.dip2;
        if (flWidth < mDip1) {
            flWidth = mDip1;
        }
        float contentWidth = flWidth / 2;
        int defaultKLineWidth = mHolder.getDefaultKLineWidth();
        canvas.clipRect(lft, top, this.getWidth() - right, this.getHeight() - bottom);
        // K線顯示部分
        int startK = allKIndex;
        int endK = allKIndex + kSize;
        if (endK > kData.length) {
            endK = kData.length;
        }

        // Row 0 records the lowest low and row 1 the highest high seen so far, each with its wick
        // x and y; a value of 0 counts as unset.
        int[][] highLowValue = new int[2][3];
        int textSize = (int) this.mDip6;
        // Text size steps with zoom. It is 6dp at or below default - 3 and 6dp + 4 px at exactly
        // the default. It is +8 px up to default + 4 (this also covers widths just under the
        // default), +14 up to default + 12 and +18 above that.
        int smallKLineWidth = defaultKLineWidth - 3;
        if (kWidth <= smallKLineWidth) {
            this.mPaint.setTextSize(textSize);
        } else if (kWidth == defaultKLineWidth) {
            this.mPaint.setTextSize(textSize + 4);
        } else if (kWidth <= defaultKLineWidth + 4) {
            textSize += 8;
            this.mPaint.setTextSize(textSize);
        } else if (kWidth <= defaultKLineWidth + 12) {
            textSize += 14;
            this.mPaint.setTextSize(textSize);
        } else {
            textSize += 18;
            this.mPaint.setTextSize(textSize);
        }
        this.mPaint.setTextAlign(Align.CENTER);
        for (int i = startK; i < endK; i++) {
            int[] obj = kData[i];
            //如果无数据退出
            int NO_DATA = 0;
            /*
             * 1:开
             * 2:高
             * 3:低
             * 4:收
             */
            // 计算出开高低收的X位置
            int x = lft + ((i - allKIndex) * kWidth);
            //设置k线颜色
            boolean upColor = obj[1] <= kData[i][4];
            if (i > 0 && kData[i][1] == kData[i][4]) {
                if (kData[i][4] >= kData[i - 1][4]) {
                    upColor = true;
                } else {
                    upColor = false;
                }
            }
            int redColor = 0xFFF56262;
            int greenColor = 0xFF00B395;
            int klineColor;
            // 影线和边框的颜色
            int sline = 0xFF8F8F90;
            // When up is red, up bars are red and down bars green; otherwise the mapping flips.
            // Wicks and outlines use the fixed grey in sline.
            if (!ColorController.isUpRed(getContext())) {
                klineColor = upColor ? greenColor : redColor;
            } else {
                klineColor = upColor ? redColor : greenColor;
            }

            mPaint.setColor(klineColor);
            int[] openCloseTop = new int[4];
            // openCloseTop holds the y of open, high, low and close, in that order.
            for (int j = 0; j < 4; j++) {
                // 计算开高低收的偏移量
                openCloseTop[j] = this.getTopDistance(kData[i][j + 1] - this.mMinKDataValue, this.mMaxKDataValue - this.mMinKDataValue, top, kHeight);
            }
            // 画影线
            if (kData[i][1] != NO_DATA) {
                float lineX;
                // Wick width grows with zoom: 0.6dp up to default - 3, 1dp up to default + 4,
                // 1.2dp up to default + 8, 1.4dp at exactly default + 10, and 1.6dp otherwise.
                if (kWidth <= smallKLineWidth) {
                    lineX = mDipDot6;
                } else if (kWidth <= defaultKLineWidth + 4) {
                    lineX = mDip1;
                } else if (kWidth <= defaultKLineWidth + 8) {
                    lineX = mDip1Dot2;
                } else if (kWidth == defaultKLineWidth + 10) {
                    lineX = mDip1Dot4;
                } else {
                    lineX = mDip1Dot6;
                }
                mPaint.setColor(sline);
                mPaint.setStrokeWidth(lineX);
                canvas.drawLine(x + contentWidth, openCloseTop[0], x + contentWidth, openCloseTop[2], mPaint);
                canvas.drawLine(x + contentWidth, openCloseTop[1], x + contentWidth, openCloseTop[3], mPaint);
                mPaint.setStrokeWidth(mDip1);
            }
            // 最低价
            if (highLowValue[0][0] == 0 || highLowValue[0][0] >= kData[i][3]) {
                highLowValue[0][0] = kData[i][3];
                highLowValue[0][1] = (int) (x + contentWidth);
                highLowValue[0][2] = openCloseTop[2];
            }
            // 最高价
            if (highLowValue[1][0] == 0 || highLowValue[1][0] <= kData[i][2]) {
                highLowValue[1][0] = kData[i][2];
                highLowValue[1][1] = (int) (x + contentWidth);
                highLowValue[1][2] = openCloseTop[1];
            }
            if (upColor) {
                // A zero open ends the whole loop, so no later bar is drawn.
                if (kData[i][1] == NO_DATA) {
                    break;
                }
                // The up body runs from the close y down to the open y, and a flat body gets a
                // height of 1 so it stays visible.
                int rows = openCloseTop[0] - openCloseTop[3];
                if (rows == 0) {
                    rows = 1;
                }
                mPaint.setColor(klineColor);
                if (flWidth <= mDip1) {
                    mPaint.setStyle(Style.FILL);
                } else {
                    if (flWidth - 1 > 0) {
                        mPaint.setStyle(Style.FILL);
                    } else {
                        mPaint.setStyle(Style.FILL);
                    }
                }
                // Filled in the bar color, then outlined in grey with the same rectangle.
                canvas.drawRect(x, openCloseTop[3], x + flWidth, openCloseTop[3] + rows, mPaint);
                mPaint.setStyle(Style.STROKE);
                mPaint.setColor(sline);
                canvas.drawRect(x, openCloseTop[3], x + flWidth, openCloseTop[3] + rows, mPaint);
                mPaint.setStyle(Style.FILL);
            } else {
                if (kData[i][1] == NO_DATA) {
                    break;
                }
                mPaint.setColor(klineColor);
                mPaint.setStyle(Style.FILL);
                // The down body runs from the open y to the close y plus 1 px, so a flat bar still
                // shows.
                canvas.drawRect(x, openCloseTop[0], x + flWidth, openCloseTop[3] + 1, mPaint);
                mPaint.setStyle(Style.STROKE);
                mPaint.setColor(sline);
                canvas.drawRect(x, openCloseTop[0], x + flWidth, openCloseTop[3] + 1, mPaint);
            }
        }
        canvas.restore();
    }

    /**
     * Maps a value's offset from the range minimum to y: the minimum lands on the last row (top +
     * h - 1) and the maximum on top. Example: h 201, offset 25, range 100 gives 200 - 50 = 150,
     * plus top. Multiplying before dividing keeps precision in long math, and the range must not
     * be 0.
     */
    private int getTopDistance(long kCandletWith, long range, int top, int klineHeight) {
        return (int) ((klineHeight - 1) - ((klineHeight - 1) * kCandletWith) / range) + top;
    }

    /**
     * Recomputes the vertical range from the visible bars and the latest price, then invalidates
     * so the next draw uses the new range.
     */
    public void resetMaxMinValue() {
        this.mMaxKDataValue = Integer.MIN_VALUE;
        this.mMinKDataValue = Integer.MAX_VALUE;
        if (mHolder.getDataModel() == null) {
            return;
        }
        // k線屏幕条数
        int kSize = mHolder.getKLineSize();
        // 均線下標索引
        int allKIndex = mHolder.getDataModel().getKLineOffset();
        int[][] kData = mHolder.getDataModel().getKData();
        if (null == kData) {
            return;
        }
        int startK = allKIndex;
        int endK = allKIndex + kSize;
        if (endK > kData.length) {
            endK = kData.length;
        }
        // Also edits the shared bar data: lows at or below zero become 0, and a zero high is
        // replaced by the close after that bar's maximum test.
        for (int i = startK; i < endK; i++) {
            int[] obj = kData[i];
            /* 1:开 2:高 3:低 4:收*/
            if (obj[2] > this.mMaxKDataValue) {
                this.mMaxKDataValue = obj[2];
            }
            // 在线上数据低为零 则设置为零
            if (kData[i][3] <= 0) {
                kData[i][3] = 0;
            }
            if (kData[i][3] < this.mMinKDataValue) {
                this.mMinKDataValue = obj[3];
            }
            // 清除了数据 会造成高低点都为零
            if (obj[2] == 0) {
                obj[2] = kData[i][4];
            }
        }
        if (mHolder != null
                && mHolder.getDataModel() != null
                && mHolder.getDataModel().getKData() != null) {

            // A positive latest price is scaled to bar units and widens the range to include it,
            // with one extra unit when it sets the top.
            double firstPrice = mHolder.getDataModel().mNewPrice;
            if(firstPrice > 0){
                long firstPriceValue = (long) (firstPrice * Math.pow(10,mHolder.getDataModel().getmDecimalLen()));
                if(this.mMaxKDataValue < firstPriceValue) {
                    this.mMaxKDataValue = firstPriceValue + 1;
                }

                if(this.mMinKDataValue > firstPriceValue) {
                    this.mMinKDataValue = firstPriceValue;
                }
            }
        }

        // Pads the range by one unit on each side, keeping min at 0 or above. Example: highs up to
        // 10520, lows from 10480 and latest 1.0530 at 4 decimals give max 10531 then 10532, and
        // min 10479.
        this.mMaxKDataValue = this.mMaxKDataValue + 1;
        if (this.mMinKDataValue - 1 >= 0) {
            this.mMinKDataValue = this.mMinKDataValue - 1;
        }
        // 防止高低为同一个值
        if (this.mMaxKDataValue == this.mMinKDataValue) {
            this.mMaxKDataValue = this.mMaxKDataValue + 7;
            if (this.mMinKDataValue - 7 >= 0) {
                this.mMinKDataValue = this.mMinKDataValue - 7;
            } else {
                this.mMinKDataValue = 0;
            }
        }
        // 保证高低之间至少有一定的间距
        if (this.mMaxKDataValue - this.mMinKDataValue < 4) {
            this.mMaxKDataValue = this.mMaxKDataValue + 2;
            if (this.mMinKDataValue - 2 >= 0) {
                this.mMinKDataValue = this.mMinKDataValue - 2;
            } else {
                this.mMinKDataValue = 0;
            }
        }
        this.invalidate();
    }

    public long getMaxValue() {
        return mMaxKDataValue;
    }

    public long getMinValue() {
        return mMinKDataValue;
    }

    /**
     * 设置最高最低价的颜色
     */
    public void readLookFaceColor() {
        // Picks one of two colors by the holder's night flag; with no holder, the day color is
        // used.
        if (mHolder != null && mHolder.isNight()) {
            mMinMaxPriceColor = 0xFFF9C201;
        } else {
            mMinMaxPriceColor = 0xFFFF8800;
        }
    }
}
