/*
 * Draws an intraday price chart with a grid background, a gradient-filled area under the price
 * line, the price line, an optional average line, and five price and percentage labels.
 * resetDataModel must run before lines can appear: it reads the holder's data model, fills
 * mCurrentPrice, mAvgPrice and mDataDeals, and then calls resetMaxPriceAndMinPrice to set the
 * vertical range. onDraw maps those arrays onto the view using that range, and returns early while
 * mCurrentPrice is still null. The mIsWuri flag on the holder switches every read to the alternate
 * data set, lengths and point counts.
 */
package com.vallatec.fx_hang_qing_library.optional.anaother;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import java.lang.reflect.Array;
import java.util.Locale;

public class MinChartTreadPrice extends MinStockChartBaseView {

    public MinChartTreadPrice(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MinChartTreadPrice(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MinChartTreadPrice(Context context) {
        super(context);
    }

    /**
     * Both paths are reset and rebuilt on every onDraw from mCurrentPrice and mAvgPrice.
     */
    private Path mPricePath = new Path();
    private Path mAvgPath = new Path();

    private Rect mRect = new Rect();

    private float mLineWidth;
    private float mAvgLineWidth;

    /**
     * onDraw sets width and leftPadding for the current orientation. paintBackground also writes
     * leftPadding, but only in portrait.
     */
    private int width, height, leftPadding;

    private int mTextSize;

    /**
     * Vertical range used by every price-to-y mapping. resetMaxPriceAndMinPrice sets it, and makes
     * it symmetric around the previous close when that close is positive.
     */
    private double mMaxPrice, mMinPrice;

    private boolean mPortrait = true;

    private int mPricePathColor, mAvgPathColor, cpColor;

    /**
     * Fill colour for the area under the price line. `jbColor & 0xffffff` clears the alpha byte,
     * so the gradient runs from fully transparent at the bottom to this colour at the top.
     */
    private int jbColor = 0x252A92EB;

    private int mode;

    private LinearGradient mLinearGradientPortrait;

    private LinearGradient mLinearGradientLanscape;

    private Paint mPaintShadowLine = new Paint(Paint.ANTI_ALIAS_FLAG);

    private Path mPathShadowLine = new Path();

    /**
     * resetDataModel sizes all three arrays to the data length and reallocates them only when that
     * length changes.
     */
    private double[] mCurrentPrice, mAvgPrice, mDataDeals;

    /**
     * Line widths start as dp conversions. Screens at least 720 or 1080 pixels wide override them
     * with fixed pixel values, a zero width keeps the dp values, and narrower screens get the
     * smallest fixed values.
     */
    protected void init() {
        super.init();
        initColor();
        mTextSize = FunctionHelper.sp2pxInt(12);
        mLineWidth = FunctionHelper.dp2pxInt(1.5f);
        mAvgLineWidth = FunctionHelper.dp2pxInt(1.5f);
        DisplayMetrics dm = new DisplayMetrics();
        dm = getResources().getDisplayMetrics();
        if (dm.widthPixels >= 1080) {
            mLineWidth = 3.0f;
            mAvgLineWidth = 2.8f;
        } else if (dm.widthPixels >= 720) {
            mLineWidth = 2.4f;
            mAvgLineWidth = 2.2f;
        } else if (dm.widthPixels == 0) {

        } else {
            mLineWidth = 1.6f;
            mAvgLineWidth = 1.4f;
        }
        makeBackground(getWidth(), getHeight());
        postInvalidate();
    }

    /**
     * The night and day branches differ only in cpColor, which colours the middle label that sits
     * at the previous close.
     */
    public void initColor() {
        if (mHolder != null && mHolder.isNight()) {
            mLineCol = 0xFFD6D6D6;
            cpColor = 0xFFFFFFFF;
            mAvgPathColor = 0xFFF49331;
            mPricePathColor = 0xFF2A92EB;
            return;
        }
        cpColor = 0xFF858C93;
        mAvgPathColor = 0xFFF49331;
        mPricePathColor = 0xFF2A92EB;
        mLineCol = 0xFFD6D6D6;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mHolder == null)
            return;
        if (mHolder.getDataModel() == null)
            return;
        // The alternate data set replaces the regular one whenever mIsWuri is set; every later
        // read in this method follows the same switch.
        double[][] mMinData = mHolder.getDataModel().getMinData();
        if (mHolder.mIsWuri) {
            mMinData = mHolder.getDataModel().getMinWuriData();
        }
        if (mMinData == null)
            return;
        canvas.save();
        final int h = getHeight();
        // In landscape the chart is shifted right by mMarginLen and narrowed by it, which leaves a
        // strip on the left for right-aligned price labels. In portrait the labels are drawn
        // inside the chart.
        if (mOrientation != Configuration.ORIENTATION_PORTRAIT) {
            width = getWidth() - mMarginLen;
            leftPadding = getPaddingLeft() + mMarginLen;
            mPortrait = false;
            // Each orientation gets its own gradient, built once on first use, running vertically
            // from y = h - 1 up to y = 1.
            if (mLinearGradientLanscape == null) {
                mLinearGradientLanscape = new LinearGradient(leftPadding, h - 1, leftPadding, 1, jbColor & 0xffffff,
                        jbColor, Shader.TileMode.MIRROR);
            }
            mPathShadowLine.reset();
            mPaintShadowLine.setShader(mLinearGradientLanscape);

        } else {
            width = getWidth();
            leftPadding = getPaddingLeft();
            if (leftPadding == 0) {
                leftPadding = 2;
            }
            mPortrait = true;
            if (mLinearGradientPortrait == null) {
                mLinearGradientPortrait = new LinearGradient(leftPadding, h - 1, leftPadding, 1, jbColor & 0xffffff,
                        jbColor, Shader.TileMode.MIRROR);
            }
            mPathShadowLine.reset();
            mPaintShadowLine.setShader(mLinearGradientPortrait);

        }
        // Lines are drawn only after resetDataModel has filled mCurrentPrice.
        if ((mHolder.getDataModel() == null) || mCurrentPrice == null) {
            return;
        }
        mPricePath.reset();
        mAvgPath.reset();

        // The shadow path starts at the bottom-left corner, rises to the first price, follows the
        // price line and drops back to the bottom at the last point; close() then seals it into a
        // fillable area.
        mPathShadowLine.moveTo(leftPadding, h - 1);
        double range = mMaxPrice - mMinPrice;
        getTopPaddingByRatio(mCurrentPrice[0] - mMinPrice, range);
        double lineTop = getTopPaddingByRatio(mCurrentPrice[0] - mMinPrice, range);
        mPathShadowLine.lineTo(leftPadding, (float) lineTop);

        // mMinLength is the number of points present, while mTotalPoint is the full-session count
        // used to scale x, so a partial day fills only part of the width.
        int mMinLength, mTotalPoint;
        if (mHolder.mIsWuri) {
            mMinLength = mHolder.getDataModel().getMinWuriLength();
        } else {
            mMinLength = mHolder.getDataModel().getMinLength();
        }
        if (mHolder.mIsWuri) {
            mTotalPoint = mHolder.getDataModel().getMinWuriTotalPoint();
        } else {
            mTotalPoint = mHolder.getDataModel().getMinTotalPoint();
        }

        for (int i = 0; i < mMinLength; i++) {

            // This spreads the points over the full day, not only over the points present. For
            // example, in portrait, width 401, mTotalPoint 240 and i = 120 give x = 200 +
            // leftPadding. In landscape the span also leaves out the left offset.
            float x = (width - (mPortrait ? 0 : leftPadding) - 1) * 1f * i / mTotalPoint + leftPadding;

            // getTopPaddingByRatio turns an offset above mMinPrice into a y coordinate, with
            // mMaxPrice near the top and mMinPrice near the bottom.
            double price1 = getTopPaddingByRatio(mCurrentPrice[i] - mMinPrice, range);

            double price = getTopPaddingByRatio(mAvgPrice[i] - mMinPrice, range);

            if (i == 0) {

                mPricePath.moveTo(x, (float) price1);
                mAvgPath.moveTo(x, (float) price);

            } else {

                // getTopPaddingByRatio subtracts 2 from the height. Adding 2 back here maps
                // mMinPrice to y = h and mMaxPrice to y = 2 for every point after the first, which
                // keeps the raw value.
                mPricePath.lineTo(x, (float) (price1 + 2));
                mAvgPath.lineTo(x, (float) (price + 2));

                mPathShadowLine.lineTo(x, (float) (price1 + 2));
            }

            // After the last point present, the shadow drops straight down to the bottom edge at
            // that x, so the fill ends where the data ends.
            if (i == mMinLength - 1) {
                mPathShadowLine.lineTo(x, h - 1);
            }

        }
        mPathShadowLine.close();

        canvas.drawPath(mPathShadowLine, mPaintShadowLine);

        float mLineWidth_back = mPaint.getStrokeWidth();
        // paint均线
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mAvgLineWidth);
        // The average path is always built, but it is drawn only when the holder enables the
        // average line.
        if (mHolder.mHasAvgLine) {
            mPaint.setColor(mAvgPathColor);
            canvas.drawPath(mAvgPath, mPaint);
        }

        // paint分时
        mPaint.setColor(mPricePathColor);
        // In mIsWuri mode the price line is drawn 1 px thinner.
        mPaint.setStrokeWidth(mHolder.mIsWuri ? mLineWidth - 1.0f : mLineWidth);
        canvas.drawPath(mPricePath, mPaint);

        mPaint.setStrokeWidth(mLineWidth_back);
        // The paint is switched to FILL for the label text that follows.
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeWidth(2f);

        // A zero previous close falls back to the range midpoint, which keeps the percentage
        // division finite.
        double preClose = mHolder.getDataModel().getmPreClosePrice();
        if (preClose == 0) {
            preClose = (mMaxPrice + mMinPrice) / 2;
        }

        mPaint.setTextSize(mTextSize);
        // The five labels step from mMaxPrice (i = 0) down to mMinPrice (i = 4) in quarter steps.
        // Because the range is usually symmetric around preClose, i = 2 lands on it. For example,
        // preClose 10 with range 9 to 11 gives 11, 10.5, 10, 9.5 and 9, labelled 10.00%, 5.00%,
        // 0.00%, -5.00% and -10.00%.
        for (int i = 0; i < 5; i++) {

            final double price = mMaxPrice - ((double) i) * range / 4;
            // A symmetric range around a small preClose can reach below zero; those labels are
            // skipped.
            if (price < 0)
                continue;

            // Labels are spread over h minus the text size minus 5, starting 2 px down. For
            // example, h = 200 and mTextSize = 35 give y = 2, 42, 82, 122 and 162. Drawing at y -
            // ascent puts each text's top at y.
            final int y = (h - mTextSize - 5) * i / 4 + 2;

            String price_str = StockChartUtility.formatPrice(price, mHolder.getDataModel().getmRealLen());

            double zhangdiefu = Math.abs(price - preClose) * 100f / preClose;
            String zhangdieStr = String.format(Locale.US, "%.2f", zhangdiefu) + "%";
            // The percentage is an absolute value, so the minus sign is added by position for the
            // two labels below the middle.
            if (i > 2) {
                zhangdieStr = "-" + zhangdieStr;
            }
            if (i == 2) {
                mPaint.setColor(cpColor);
            } else {
                boolean flag = i < 2;
                mPaint.setColor(flag ? mHolder.getUpColor() : mHolder.getDownColor());
            }
            // In landscape the price ends 2 px left of the chart inside the left margin, and the
            // percentage starts at width - 2 in the mMarginLen strip to the right of width. In
            // portrait both sit inside the chart at its left and right edges.
            if (!mPortrait) {
                mPaint.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText(price_str, leftPadding - 2, y - mPaint.getFontMetrics().ascent, mPaint);
                mPaint.setTextAlign(Paint.Align.LEFT);
                canvas.drawText(zhangdieStr, width - 2, y - mPaint.getFontMetrics().ascent, mPaint);
            } else {
                mPaint.setTextAlign(Paint.Align.LEFT);
                canvas.drawText(price_str, 2, y - mPaint.getFontMetrics().ascent, mPaint);
                mPaint.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText(zhangdieStr, width - 2, y - mPaint.getFontMetrics().ascent, mPaint);
            }
        }
        canvas.restore();
    }

    private int getHeightIndex(int ratio_100) {
        int h = getHeight();
        // Centres on the vertical middle ((h - 1) >> 1) + 1 and moves up by ratio_100 * ((h >> 2)
        // - 2) / 120. For example, h = 400 and ratio_100 = 120 give 200 - 98 = 102.
        return ((h - 1) >> 1) + 1 - ratio_100 * ((h >> 2) - 2) / 120;
    }

    /**
     * 根据当前价格与最大，最小价格的比例来得到当前价格在屏幕上的位置
     */
    private double getTopPaddingByRatio(double currentPrice, double range) {
        int h = getHeight();
        if (currentPrice < 0)
            currentPrice = 0;
        // Computes h - 2 - currentPrice * (h - 2) / range, so an offset of 0 maps to h - 2 and an
        // offset equal to range maps to 0. For example, h = 302, range 2 and offset 1 give 150.
        // Negative offsets are clamped to the bottom line, and results at or above the top are
        // clamped to 0.
        double result = h - ((double) currentPrice) * (h - 2) * 1d / range - 2d;
        if (result > 0)
            return result;
        return 0d;
    }

    /**
     * This overload uses the same mapping for long inputs. The product currentPrice * (h - 2) is
     * taken in long before the float division.
     */
    private float getTopPaddingByRatio(long currentPrice, long range) {
        int h = getHeight();
        if (currentPrice < 0)
            currentPrice = 0;
        float result = h - currentPrice * (h - 2) * 1f / range - 2f;
        if (result > 0)
            return result;
        return 0f;
    }

    /**
     * Draws the grid: a border, three horizontal lines and dashed vertical lines. There are four
     * columns normally and five in mIsWuri mode, so three or four dashed lines.
     */
    protected void paintBackground(Canvas canvas) {
        int width = getWidth();
        float dh = getHeight();

        float mLineCount = 4;
        float mColCount = mLineCount;
        if (mHolder.mIsWuri) {
            mColCount = mLineCount + 1;
        }

        float paddingLeft = getPaddingLeft();
        float paddingTop = getPaddingTop();
        float paddingRight = getPaddingRight();
        float paddingBottom = getPaddingBottom();

        if (mOrientation != Configuration.ORIENTATION_PORTRAIT) {
            width = getWidth() - mMarginLen;
            paddingLeft = getPaddingLeft() + mMarginLen;
            mPortrait = false;
        } else {
            width = getWidth();
            paddingLeft = getPaddingLeft();
            // Only portrait updates leftPadding here, and it forces a zero padding to 1; in
            // landscape onDraw sets it.
            leftPadding = (int) paddingLeft;
            if (paddingLeft == 0) {
                paddingLeft = 1;
                leftPadding = 1;
            }
            mPortrait = true;
        }

        // paddingRight, paddingTop, and paddingBottom should
        // always be 1 instead of 0, for drawing the line in bottom, right;
        if (paddingRight == 0) {
            paddingRight = 1;
        }

        if (paddingTop == 0) {
            paddingTop = 1;
        }

        if (paddingBottom == 0) {
            paddingBottom = 1;
        }

        // 1. 画田字格
        canvas.save();
        mPaint.setColor(mLineCol);
        mPaint.setStyle(Paint.Style.STROKE);
        float strokeWidth_back = mPaint.getStrokeWidth();
        mPaint.setStrokeWidth(1);

        // rowOffset holds the horizontal spacing between the vertical lines, and colOffset holds
        // the vertical spacing between the horizontal lines.
        float rowOffset = (width - paddingLeft - paddingRight) / mColCount;
        float colOffset = (dh - paddingTop - paddingBottom) / mLineCount;

        // 外边框：上、下、右、左
        canvas.drawLine(0.5f, 0.5f, width - 0.5f, 0.5f, mPaint);
        canvas.drawLine(0.5f, dh - 0.5f, width - 0.5f, dh - 0.5f, mPaint);
        canvas.drawLine(width - 0.5f, 0.5f, width - 0.5f, dh - 0.5f, mPaint);
        canvas.drawLine(0.5f, 0.5f, 0.5f, dh - 0.5f, mPaint);

        // 3. 横向分隔线
        for (int i = 0; i < mLineCount - 1; i++) {
            if (i != 1) {
                mPaint.setStrokeWidth(1f);
            }
            float y = paddingTop + colOffset * (i + 1);
            canvas.drawLine(paddingLeft, y, width - paddingRight, y, mPaint);
        }

        // 2. 纵向虚线
        for (int i = 0; i < mColCount - 1; i++) {
            float x = paddingLeft + (i + 1) * rowOffset;
            // EFFECT comes from the base class. It is cleared again at the end so that later
            // drawing with the shared mPaint is not affected.
            mPaint.setPathEffect(EFFECT);
            mPaint.setStrokeWidth(1.0f);
            canvas.drawLine(x, paddingTop, x, dh - paddingBottom, mPaint);
        }

        mPaint.setStrokeWidth(strokeWidth_back);
        mPaint.setPathEffect(null);
        canvas.restore();

    }

    /**
     * Copies prices from column 1 into mCurrentPrice and builds a running volume-weighted average
     * from column 1 times column 3. For example, points (10, volume 100) and (11, volume 300) give
     * an average of (1000 + 3300) / 400 = 10.75 at the second point. If the accumulated volume is
     * zero, the average falls back to the point's own price.
     */
    public void resetDataModel() {
        if (mHolder != null) {
            if (mHolder.getDataModel() == null) {
                return;
            }
            double[][] mMinData = mHolder.getDataModel().getMinData();
            if (mHolder.mIsWuri) {
                mMinData = mHolder.getDataModel().getMinWuriData();
            }
            if (mMinData != null) {
                if (mAvgPrice == null || mAvgPrice.length != mMinData.length) {
                    mAvgPrice = new double[mMinData.length];
                    mCurrentPrice = new double[mMinData.length];
                    mDataDeals = new double[mMinData.length];
                }

                double[] mVolDatas = mHolder.getDataModel().getMinTradeVolum();
                if (mHolder.mIsWuri) {
                    mVolDatas = mHolder.getDataModel().getMinWuriTradeVolum();
                }

                int length;
                if (mHolder.mIsWuri) {
                    length = mHolder.getDataModel().getMinWuriLength();
                } else {
                    length = mHolder.getDataModel().getMinLength();
                }

                double avgAmounts = 0;
                double avgVol = 0;

                for (int i = 0; i < length; ++i) {
                    mCurrentPrice[i] = mMinData[i][1];// 当前价格
                    // 每个交易日的第一个点重新开始累计均价
                    if ((i % mHolder.getDataModel().getMinTotalPoint()) == 0) {
                        mDataDeals[i] = mMinData[i][3];
                        avgAmounts = 0;
                        avgVol = 0;
                    } else {
                        // Points after a day's first take their deal amount as the difference
                        // between consecutive mVolDatas entries; the first point uses column 3
                        // directly.
                        mDataDeals[i] = mVolDatas[i] - mVolDatas[i - 1];
                    }

                    avgAmounts += mMinData[i][1] * mMinData[i][3];
                    avgVol += mMinData[i][3];

                    if (avgVol > 0) {
                        mAvgPrice[i] = avgAmounts / avgVol;
                    } else {
                        mAvgPrice[i] = mMinData[i][1];
                    }

                }
                // The range is recomputed only after the arrays are refilled. invalidate runs even
                // when there is no holder or no data.
                resetMaxPriceAndMinPrice();
            }
        }

        invalidate();
    }

    /**
     * Returns five rows of [value, colour]: column 0 of the data row, the current price twice,
     * price times deal amount, and the deal amount. The price rows are coloured by getFiveColor
     * against the previous close. It reads mCurrentPrice and mDataDeals, so resetDataModel must
     * have filled them.
     */
    public double[][] getDetailByIndex(int index) {
        double[][] detail = null;
        if (mHolder.getDataModel() != null) {
            double[][] currMinData = mHolder.getDataModel().getMinData();
            if (mHolder.mIsWuri) {
                currMinData = mHolder.getDataModel().getMinWuriData();
            }
            if (currMinData == null)
                return null;
            double preClose = mHolder.getDataModel().getmPreClosePrice();
            detail = (double[][]) Array.newInstance(double.class, 5, 2);

            detail[0][0] = currMinData[index][0];
            detail[0][1] = 0xFFFFFF00;

            detail[1][0] = mCurrentPrice[index];
            detail[1][1] = StockChartUtility.getFiveColor(mCurrentPrice[index], preClose);

            detail[2][0] = mCurrentPrice[index];
            detail[2][1] = StockChartUtility.getFiveColor(mCurrentPrice[index], preClose);

            detail[3][0] = mCurrentPrice[index] * mDataDeals[index];
            detail[3][1] = StockChartUtility.getFiveColor(mCurrentPrice[index], preClose);

            detail[4][0] = mDataDeals[index];
            detail[4][1] = 0xFFFFFF00;

            detail[0][1] = 0xFF222222;
            detail[4][1] = 0xFF222222;

        }

        return detail;
    }

    /**
     * Starts from the model's min and max, widens them with the observed prices in column 1, and
     * also with column 2 when the average line is shown outside mIsWuri mode. For example,
     * preClose 10 with observed extremes 9.8 and 10.6 gives a largest deviation of 0.6, so the
     * range becomes 9.4 to 10.6.
     */
    private void resetMaxPriceAndMinPrice() {
        if (mHolder == null || mHolder.getDataModel() == null) {
            return;
        }
        double[][] mMinData = null;
        mMinData = mHolder.getDataModel().getMinData();
        if (mHolder.mIsWuri) {
            mMinData = mHolder.getDataModel().getMinWuriData();
        }
        if (mMinData == null)
            return;
        mMinPrice = mHolder.getDataModel().getmMinPrice();
        mMaxPrice = mHolder.getDataModel().getmMaxPrice();
        double preClose = mHolder.getDataModel().getmPreClosePrice();

        // 需要根据均线，分价明细的价格，综合地选出最大值，最小值
        // 提供一个方案：算出分价明细和均线内的最大、最小值，然后与行情内给出的最大最小值作比较，选出其中最大者即可
        double maxPriceForAvg = Integer.MIN_VALUE;
        double minPriceForAvg = Integer.MAX_VALUE;
        // 遍历价格与均线中的最大最小值
        int mMinLength;
        if (mHolder.mIsWuri) {
            mMinLength = mHolder.getDataModel().getMinWuriLength();
        } else {
            mMinLength = mHolder.getDataModel().getMinLength();
        }
        for (int i = 0; i < mMinLength; i++) {
            if (mMinData[i][1] > maxPriceForAvg) {
                maxPriceForAvg = mMinData[i][1];
            }
            if (mMinData[i][1] < minPriceForAvg) {
                minPriceForAvg = mMinData[i][1];
            }

            if ((!mHolder.mIsWuri) && mHolder.mHasAvgLine) {
                // 将均线所占范围计算在内
                if (mMinData[i][2] > maxPriceForAvg) {
                    maxPriceForAvg = mMinData[i][2];
                }
                if (mMinData[i][2] < minPriceForAvg) {
                    minPriceForAvg = mMinData[i][2];
                }
            }
        }

        // 选取二者中的最大值
        mMaxPrice = Math.max(mMaxPrice, maxPriceForAvg);
        // A non-positive model minimum is treated as absent and replaced by the observed minimum,
        // floored at 0.
        if (mMinPrice <= 0) {
            mMinPrice = minPriceForAvg >= 0 ? minPriceForAvg : 0;
        } else {
            // 最小值也选择二者中的最小值
            mMinPrice = Math.min(mMinPrice, minPriceForAvg);
        }
        // 以昨日收盘价为中心，上下取对称范围
        if (preClose > 0) {
            double max = Math.max(Math.abs(mMaxPrice - preClose), Math.abs(mMinPrice - preClose));
            // When every price equals preClose, the range is set to 10% either side of it so that
            // it never collapses to zero.
            if (max == 0) {
                max = preClose * 0.1;
            }
            mMaxPrice = preClose + max;
            mMinPrice = preClose - max;
        } else {
            // 昨日收盘价<=0时，取平均值的0.9和1.1倍作为最大值最小值
            double priceAvg = (maxPriceForAvg + minPriceForAvg) / 2;
            mMaxPrice = priceAvg * 1.1;
            mMinPrice = priceAvg * 0.9;
        }
    }

    public double getMaxPrice() {
        return mMaxPrice;
    }

    public double getMinPrice() {
        return mMinPrice;
    }

    public double[] getCurrentPrices() {
        return mCurrentPrice;
    }

    public void setPortrait(boolean mPortrait) {
        this.mPortrait = mPortrait;
    }

}
