/*
 * Draws an intraday futures price chart: a price line, an optional average-price line, a gradient
 * fill under the price, a dashed grid, a right-hand price scale and a marked latest-price label.
 * resetDataModel reads minute rows from the holder's data model (the mIsWuri set or the normal
 * set) and fills the current-price, average-price and per-point volume arrays. It then calls
 * resetMaxPriceAndMinPrice to set the padded vertical range and invalidates. onDraw maps the
 * visible window of points onto the view with that range, and paintRightPart writes price labels
 * over it. These arrays and the range are shared state, so onDraw draws no lines until
 * resetDataModel has run, and getDetailByIndex reads the same arrays for one point.
 */
package com.vallatec.fx_hang_qing_library.optional.futuresview;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.vallatec.fx_hang_qing_library.optional.anaother.FunctionHelper;
import com.vallatec.fx_hang_qing_library.optional.anaother.StockChartUtility;
import com.vallatec.fx_hang_qing_library.optional.anaother.StockData;
import com.vallatec.fx_hang_qing_library.optional.controller.ColorController;
import com.vallatec.fx_hang_qing_library.optional.util.Dip;

import java.util.Locale;

public class MinChartTreadPriceFutures extends MinStockChartBaseViewFutures {

    /**
     * Upper and lower bounds of the vertical price axis, set by resetMaxPriceAndMinPrice with a
     * margin added on each side; every y coordinate is computed relative to them.
     */
    private double mMaxPrice;
    private double mMinPrice;
    /**
     * Parallel arrays sized to the data row count and indexed like the data rows; only the first
     * len entries are written by resetDataModel.
     */
    private double mAvgPrice[];
    private double mCurrentPrice[];
    private double mDataDeals[];
    /**
     * Paths are reset and rebuilt on every onDraw rather than allocated per frame.
     */
    private Path mPricePath = new Path();
    private Path mAvgPath = new Path();
    /**
     * Scratch rectangle reused for text bounds measurements in onDraw and paintRightPart.
     */
    private Rect mRect = new Rect();
    private float mLineWidth;
    private float mAvgLineWidth;
    private int mAvgPathColor;
    private int mPricePathColor;

    private int mode;
    public MinChartTreadPriceFutures(Context context) {
        super(context);
    }

    public MinChartTreadPriceFutures(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MinChartTreadPriceFutures(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        super.init();
        // Puts the view on a software layer before any drawing happens.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        initColor();
        //  此处和5天分时行情的 横竖屏的初始化
        mTextSize = FunctionHelper.sp2pxInt(12);
        // dp2pxInt returns an int, so these dp defaults are whole pixels; they survive only when
        // the display width reads as 0.
        mLineWidth = FunctionHelper.dp2pxInt(1.5f);
        mAvgLineWidth = FunctionHelper.dp2pxInt(1.5f);
        mTextSizeReal = FunctionHelper.sp2pxInt(9);

        DisplayMetrics dis = new DisplayMetrics();
        dis = this.getResources().getDisplayMetrics();
        // Picks fixed stroke widths by screen width: 1080 or more gives 3 and 2.8, 720 to 1079
        // gives 2.4 and 2.2, and any other non-zero width gives 1.6 and 1.4.
        if (dis.widthPixels >= 1080) {
            mLineWidth = 3f;
            mAvgLineWidth = 2.8f;
        } else if (dis.widthPixels >= 720) {
            mLineWidth = 2.4f;
            mAvgLineWidth = 2.2f;
        } else if (dis.widthPixels == 0) {
            // 宽度未知时保留默认线宽
        } else {
            mLineWidth = 1.6f;
            mAvgLineWidth = 1.4f;
        }

        // Builds the background for the current size; early in the view's life getWidth and
        // getHeight can still be 0.
        makeBackground(getWidth(), getHeight());
        postInvalidate();
    }

    public void initColor() {
        // Sets the grid line colour and the two path colours read by paintBackground and onDraw; a
        // null holder takes the else branch.
        if (mHolder != null && mHolder.isNight()) {
            mLineCol = 0xffD6D6D6;
            mAvgPathColor = 0xfff49331;
            mPricePathColor = 0xff2a92eb;
        } else {
            mAvgPathColor = 0xfff49331;
            mPricePathColor = 0xff2a92eb;
            mLineCol = 0xffD6D6D6;
        }
    }

    /**
     * Fill gradients, built on the first draw in each orientation and then reused, so they keep
     * the height from that first draw.
     */
    private LinearGradient mLinearGradientPortrait;
    private LinearGradient mLinearGradientLanscape;
    /**
     * ARGB colour of the area under the price line; masking with 0xFFFFFF drops its alpha byte, so
     * each gradient fades from fully transparent at the bottom to this colour at the top.
     */
    private int jbColor = 0x252A92EB;
    private Paint mPaintShadowLine = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Path mPathShadowLine = new Path();
    private Paint mPaintNum = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Left edge and drawable width of the plot, written by onDraw; paintRightPart in landscape
     * reads leftPadding as left by the last onDraw.
     */
    private int leftPadding;
    private int width;
    private boolean mPortrait = true;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mHolder == null)
            return; //没有初始化
        if (mHolder.getDataModel() == null)
            return; //没有数据
        // Chooses the same data set that resetDataModel used, so indexes into the price arrays
        // line up with this data.
        double[][] data = mHolder.getDataModel().getMinData();
        if (mHolder.mIsWuri) {
            data = mHolder.getDataModel().getMinWuriData();
        }
        if (data == null) return;
        canvas.save();
        int height = getHeight();

        // Landscape reserves mMarginLen on both sides plus the right-hand scale column; portrait
        // reserves only the scale column and keeps at least 2 px on the left.
        if (mOrientation != Configuration.ORIENTATION_PORTRAIT) {//横屏
            width = (int) (getWidth() - 2 * mMarginLen - mHolder.mRightNumber);
            leftPadding = (int) (getPaddingLeft() + mMarginLen);
            mPortrait = false;
            if (null == mLinearGradientLanscape) {
                mLinearGradientLanscape = new LinearGradient(leftPadding, height - 1, leftPadding, 1, jbColor & 0xFFFFFF, jbColor, Shader.TileMode.MIRROR);
            }
            mPathShadowLine.reset();
            mPaintShadowLine.setShader(mLinearGradientLanscape);
        } else {
            width = (int) (getWidth() - mHolder.mRightNumber);
            leftPadding = getPaddingLeft();
            if (leftPadding == 0) {
                leftPadding = 2;
            }
            mPortrait = true;
            if (mLinearGradientPortrait == null) {
                mLinearGradientPortrait = new LinearGradient(leftPadding, height - 1, leftPadding, 1, jbColor & 0xFFFFFF, jbColor, Shader.TileMode.MIRROR);
            }
            mPathShadowLine.reset();
            mPaintShadowLine.setShader(mLinearGradientPortrait);
        }
        if (mHolder.getDataModel() == null) {
            canvas.restore();
            return;
        }
        if (mCurrentPrice == null) {
            canvas.restore();
            return;
        }
        mPricePath.reset();
        mAvgPath.reset();

        // The fill path starts at the bottom-left corner so that, with the drop to the bottom at
        // the last point and close(), it forms a closed area under the price line.
        mPathShadowLine.moveTo(leftPadding, height - 1);

        // Vertical span of the padded range; every point's y is its distance above mMinPrice
        // scaled against this span.
        double midPrice = mMaxPrice - mMinPrice;
        int len = mHolder.mIsWuri ? mHolder.getDataModel().getMinWuriLength() : mHolder.getDataModel().getMinLength();

        int totalPoint = mHolder.mIsWuri ? mHolder.getDataModel().getMinWuriTotalPoint() : mHolder.getDataModel().getMinTotalPoint();
        if (totalPoint > mHolder.mDisplayCount)
            totalPoint = mHolder.mDisplayCount; //只画一屏
        // Shows the last mDisplayCount points, moved back by mDisplayOffset only when that stays
        // at or above 0; for example len 300, mDisplayCount 240 and offset 30 give start 30, while
        // offset 70 leaves start at 60.
        int start = len >= mHolder.mDisplayCount ? len - mHolder.mDisplayCount : 0;
        //下面做一个偏移的处理
        if (mHolder.mDisplayOffset > 0) {
            if (start - mHolder.mDisplayOffset >= 0) {
                start = start - mHolder.mDisplayOffset;
            }
        }
        // Publishes the first visible index to the holder so other views can map screen positions
        // to data indexes.
        mHolder.mDisplayStart = start;
        for (int i = start; i < len; i++) {
            if (i - start >= totalPoint)
                break;
            // Points are spaced evenly over width - 1; for example width 301, totalPoint 240 and i
            // - start 120 put x at leftPadding + 150.
            Float x = leftPadding + 1f * (width - 1) * (i - start) / (totalPoint);

            // For height 202 a price at mMinPrice maps to y 200 and a price halfway up the span
            // maps to y 100; see getTopPaddingByRatio.
            double y = getTopPaddingByRatio(mCurrentPrice[i] - mMinPrice, midPrice);
            double avgY = getTopPaddingByRatio(mAvgPrice[i] - mMinPrice, midPrice);
                if (i == start) {
                    mPricePath.moveTo(x, (float) y);
                } else {
                    mPricePath.lineTo(x, (float) (y + 2));
                }
                if (i == start) {
                    mAvgPath.moveTo(x, (float) avgY);
                } else {
                    mAvgPath.lineTo(x, (float) (avgY + 2));
                }

                if (i == start) {
                    mPathShadowLine.lineTo(x, (float) y);
                } else {
                    mPathShadowLine.lineTo(x, (float) (y + 2));
                }

                // The fill drops back to the bottom at the last point drawn, whether the data or
                // the screen ends first.
                if (i == len - 1 || (i - start) == totalPoint - 1) {
                    mPathShadowLine.lineTo(x, height - 1);
                }
        }
        mPathShadowLine.close();
        canvas.drawPath(mPathShadowLine, mPaintShadowLine);
        // The shared paint's stroke width is saved here and restored after the two paths, since
        // paintBackground and paintRightPart draw with the same paint.
        float strokeWidth = mPaint.getStrokeWidth();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mAvgLineWidth);
        if (mHolder.mHasAvgLine) {
            mPaint.setColor(mAvgPathColor);
            //画均线
            canvas.drawPath(mAvgPath, mPaint);
        }
        mPaint.setColor(mPricePathColor);

        //画主线
        mPaint.setStrokeWidth(mHolder.mIsWuri ? mLineWidth - 1 : mLineWidth);
        canvas.drawPath(mPricePath, mPaint);
        mPaint.setStrokeWidth(strokeWidth);
        paintRightPart(canvas);
        if (mHolder != null
                && mHolder.getDataModel() != null
                && mHolder.getDataModel().getMinData() != null) {
            double newPrice = mHolder.getDataModel().mNewPrice;
            double newPrice_old = mHolder.getDataModel().mNewPrice_old;
            int c = 0;
            if (mHolder.getDataModel().getMinData() != null) {
                // With the default up-is-red setting a rise over the previous latest price takes
                // the up colour and a fall the down colour; when ColorController.isUpRed is false
                // the mapping is swapped, and an unchanged price always takes the equal colour.
                if (newPrice == newPrice_old) {
                    c = mHolder.getEqualColor();
                } else if (newPrice > newPrice_old) {
                    c = mHolder.getUpColor();
                } else {
                    c = mHolder.getDownColor();
                }

                if (!ColorController.isUpRed(getContext())) {
                    if (newPrice == newPrice_old) {
                        c = mHolder.getEqualColor();
                    } else if (newPrice < newPrice_old) {
                        c = mHolder.getUpColor();//跌
                    } else {
                        c = mHolder.getDownColor();
                    }
                }

                // The latest price is mapped to a row with the same range as the lines, so the
                // marker lines up with the price path.
                int newH = (int) getTopPaddingByRatio(newPrice - mMinPrice, midPrice);
                mPaintNum.setStrokeWidth(2);
                mPaintNum.setColor(c);

                //绘制最新一个刻度,此处是最新成交价。
                canvas.drawLine(1, newH,
                        getWidth() - 1, newH, mPaintNum);
                String strNumber = StockChartUtility.formatPrice(newPrice, mHolder.getDataModel().getmRealLen());//最新成交价，格式化，保持位数
                //绘制数字背景
                mPaintNum.setStyle(Paint.Style.FILL);
                mPaintNum.setTextSize(mTextSizeReal);
                mPaintNum.setTextAlign(Align.LEFT);
                mPaintNum.getTextBounds(strNumber, 0, strNumber.length(), mRect);

                int h = mRect.height();
                // Background width is the measured text width plus Dip.dip2 of padding.
                int w = mRect.width() + Dip.dip2;
                // Keeps the label inside the view vertically. For example, with h 20 and newH 5,
                // the label moves to 22. Near the bottom, it is lifted by h + 2.
                if (newH - h - 2 <= 0) {
                    newH = h + 2;
                } else if (newH + h + 2 > height) {
                    newH = newH - h - 2;
                }

                int x = getWidth() - 1;
                mPaintNum.setStyle(Paint.Style.FILL);
                // The label background spans h above and below newH, twice the text height, flush
                // against the right edge.
                canvas.drawRect(x - w, newH - h, x, newH + h, mPaintNum);

                //绘制数字
                mPaintNum.setStyle(Paint.Style.FILL);
                mPaintNum.setTextSize(mTextSizeReal);
                mPaintNum.setTextAlign(Align.CENTER);
                mPaintNum.setColor(0xffffffff);
                // Baseline at newH + h/2 centres the text vertically on newH inside the
                // background.
                canvas.drawText(strNumber, x - w / 2, newH + h / 2, mPaintNum);

            }
        }


        // Called after drawing so the holder can refresh its time state.
        mHolder.updateTime();
        canvas.restore();

    }

    private int getHeightIndex(int index) {//line
        int height = getHeight();
        int i = height - 1 >> 1;
        int v = (height >> 2) - 2;
        return 1 + i - index * v / 120;
    }

    private float getTopPaddingByRatio(long v, long totalV) {
        int height = getHeight();
        if (v < 0L) {
            v = 0L;
        }
        float a = height - v * (height - 2) * 1f / totalV;
        return a - 2 > 0 ? a - 2 : 0;

    }

    /**
     * 价格时分图
     *
     * @param v
     * @param totalV
     * @return
     */
    private double getTopPaddingByRatio(double v, double totalV) {
        int height = getHeight();
        if (v < 0) {
            v = 0;
        }
        double a = height - v * (height - 2) / totalV;
        double result = a - 2 > 0 ? a - 2 : 0;
        return result;
    }

    private int mTextSize;
    private int mTextSizeReal;

    @Override
    protected void paintBackground(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();

        int marginLeft = getPaddingLeft();

        int marginTop = getPaddingTop();
        int marginRight = getPaddingRight();
        int marginBottom = getPaddingBottom();

        if (mOrientation != Configuration.ORIENTATION_PORTRAIT) {//横屏
            width = (int) (getWidth() - mMarginLen);
            marginLeft = (int) (getPaddingLeft() + mMarginLen);
            mPortrait = false;
        } else {
            width = getWidth();
            marginLeft = getPaddingLeft();

            // Zero paddings are raised to 1 so grid lines do not sit on the view edge.
            if (marginLeft == 0) {
                marginLeft = 1;
            }
            leftPadding = marginLeft;
            mPortrait = true;
        }
        if (marginRight == 0)
            marginRight = 1;
        if (marginTop == 0) {
            marginTop = 1;
        }
        if (marginBottom == 0) {
            marginBottom = 1;
        }

        canvas.save();

        mPaint.setColor(mLineCol);
        mPaint.setStyle(Paint.Style.STROKE);
        float strokeWidth = mPaint.getStrokeWidth();
        mPaint.setStrokeWidth(1);
        int row = 5;
        int colum = 5;

        //竖线间距，空出右侧宽度
        float avgX = (float) (width - (mHolder != null ? mHolder.mRightNumber : 0) - marginLeft - marginRight) / (colum - 1);
        // With height 202 and margins of 1, avgY is 50 and the inner horizontal lines fall at 51,
        // 101 and 151.
        float avgY = (float) (height - marginTop - marginBottom) / (row - 1);//横线间距
        //画外边框

        float left = 0.5f;
        float top = 0.5f;
        float right = width - 0.5f;
        float bottom = height - 0.5f;
        canvas.drawLine(left, top, right, top, mPaint);
        canvas.drawLine(left, bottom, right, bottom, mPaint);
        canvas.drawLine(right, top, right, bottom, mPaint);
        canvas.drawLine(left, top, left, bottom, mPaint);

        mPaint.setStrokeWidth(1);
        //画横线
        for (int i = 1; i <= row - 1 - 1; i++) {
            top = marginTop + avgY * i;
            //画虚线
            mPaint.setPathEffect(EFFECT);
            canvas.drawLine(marginLeft, top, width - marginRight, top, mPaint);
        }
        // In mIsWuri mode the column count becomes 6, giving four inner vertical dividers instead
        // of three.
        if (mHolder.mIsWuri) {
            colum = 6;
            avgX = (float) (width - mHolder.mRightNumber - marginLeft - marginRight) / (colum - 1);
        }
        //画竖线
        for (int i = 1; i < colum - 1; i++) {
            left = marginLeft + avgX * i;
            mPaint.setPathEffect(EFFECT);
            mPaint.setStrokeWidth(1);
            canvas.drawLine(left, marginTop, left, height - marginBottom, mPaint);
        }

        mPaint.setPathEffect(null);
        mPaint.setStrokeWidth(2);
        // Solid divider at the left edge of the price scale column.
        canvas.drawLine(width - (mHolder != null ? mHolder.mRightNumber : 0), marginTop, width
                - (mHolder != null ? mHolder.mRightNumber : 0), height - marginBottom, mPaint);

        mPaint.setStrokeWidth(strokeWidth);
        mPaint.setPathEffect(null);
        canvas.restore();

    }

    /**
     * 绘制右侧的价格刻度
     *
     * @param canvas
     */
    protected void paintRightPart(Canvas canvas) {

        int width = getWidth();
        int height = getHeight();

        int marginTop = getPaddingTop();
        int marginBottom = getPaddingBottom();

        if (mOrientation != Configuration.ORIENTATION_PORTRAIT) {//横屏 
            width = (int) (getWidth() - mMarginLen);
            mPortrait = false;
        } else {
            width = getWidth();
            leftPadding = getPaddingLeft();
            if (leftPadding == 0) {
                leftPadding = 1;
            }
            mPortrait = true;
        }
        if (marginTop == 0) {
            marginTop = 1;
        }
        if (marginBottom == 0) {
            marginBottom = 1;
        }

        canvas.save();
        double midPrice = mMaxPrice - mMinPrice;

        mPaint.setStyle(Paint.Style.FILL);

        mPaint.setStrokeWidth(2);
        double preClose = mHolder.getDataModel().getmPreClosePrice();
        // With no previous close, the middle of the price range is used so the rate below never
        // divides by zero.
        if (preClose == 0)
            preClose = (mMaxPrice + mMinPrice) / 2;

        mPaint.setTextSize(mTextSizeReal);

        // Font ascent is negative, so subtracting it from marginTop puts the top of the first
        // label at marginTop.
        float baseline = mPaint.getFontMetrics().ascent;

        String strNumber = StockChartUtility.formatPrice(mMaxPrice, mHolder.getDataModel().getmRealLen());
        mPaint.getTextBounds(strNumber, 0, strNumber.length(), mRect);

        int maxH = mRect.height();
        int maxW = mRect.width();
        int minProgress = mTextSizeReal;//动态计算，如果最大值不能完全显示在右侧的宽度，就逐渐缩小，直到能够显示为止。
        // Text shrinks 1 unit at a time until the widest label, the maximum price, fits the scale
        // column; the loop runs only when the column has a positive width.
        if (mHolder.mRightNumber > 0) {
            while (maxW > mHolder.mRightNumber) {
                minProgress--;
                mPaint.setTextSize(minProgress);
                mPaint.getTextBounds(strNumber, 0, strNumber.length(), mRect);
                maxH = mRect.height();
                maxW = mRect.width();
            }
        }
        double step = 4;
        float pad = height - marginBottom - marginTop;
        pad /= step;//每2个点之间的间距
        for (int i = 0; i < 5; i++) {
            // Labels step down by a quarter of the span; for a range 9.975 to 10.525 they read
            // 10.525, 10.3875, 10.25, 10.1125 and 9.975 before formatting.
            double p = mMaxPrice - i * midPrice / step;//当前刻度对应的价格
            // Negative prices get no label.
            if (p < 0)
                continue;

            // Middle labels have their baseline half a text height below the grid row so they sit
            // centred on it; the first is pinned to the top and the last to the bottom margin.
            float top = marginTop + i * pad + maxH / 2;
            if (i == 0)
                top = marginTop - baseline;
            else if (i == step) {
                top = height - marginBottom;
            }
            String strP = StockChartUtility.formatPrice(p, mHolder.getDataModel().getmRealLen());
            //CALC rate
            double range = Math.abs(p - preClose);
            double rate = range * 100 / preClose;
            String strRate = String.format(Locale.US, "%.2f", rate) + "%";
            if (i == 2)
                mPaint.setColor(this.mHolder.getEqualColor());
            else {
                mPaint.setColor(this.mHolder.getEqualColor());
            }
            //横屏绘制文字
            if (!mPortrait) {
                if (mHolder.mRightNumber <= 0) {
                    mPaint.setTextAlign(Align.RIGHT);
                    canvas.drawText(strP, leftPadding - 2, top, mPaint);
                } else {
                    mPaint.setTextAlign(Align.CENTER);
                    canvas.drawText(strP, width - mHolder.mRightNumber / 2, top, mPaint);
                }
            } else {
                //竖屏绘制右侧文字
                if (mHolder.mRightNumber <= 0) {
                    mPaint.setTextAlign(Align.RIGHT);
                    canvas.drawText(strP, width, top, mPaint);
                } else {
                    mPaint.setTextAlign(Align.CENTER);
                    canvas.drawText(strP, width - mHolder.mRightNumber / 2, top, mPaint);
                }
            }
        }

        canvas.restore();
    }

    /**
     * 根据行情数据更新绘图内容
     */
    public void resetDataModel() {
        // Fills the price, average and volume arrays from the current data model and recomputes
        // the vertical range; it must run before onDraw can draw lines or getDetailByIndex can be
        // used.
        if (mHolder == null) {
            invalidate();
            return;
        }
        if (mHolder.getDataModel() == null) {
            return;
        }
        double data[][] = mHolder.getDataModel().getMinData();

        if (mHolder.mIsWuri) {
            data = mHolder.getDataModel().getMinWuriData();
        }
        if (data == null) {
            invalidate();
            return;
        }
        // Arrays are reallocated only when the data row count changes; otherwise they are
        // overwritten in place.
        if (mAvgPrice == null || mAvgPrice.length != data.length) {
            mAvgPrice = new double[data.length];
            mCurrentPrice = new double[data.length];
            mDataDeals = new double[data.length];
        }

        // Cumulative trade volume series; per-point volume is the difference between neighbours.
        final double[] minTradeVolum;
        if (mHolder.mIsWuri)
            minTradeVolum = mHolder.getDataModel().getMinWuriTradeVolum();
        else
            minTradeVolum = mHolder.getDataModel().getMinTradeVolum();
        int len = mHolder.mIsWuri ? mHolder.getDataModel().getMinWuriLength() : mHolder.getDataModel().getMinLength();
        double avgPriceTotal = 0; //均价，总量
        double avgNumberTotal = 0; //均价，数量
        for (int i = 0; i < len; i++) {
                mCurrentPrice[i] = data[i][1]; //现价／即时报价
                //计算均线，均价＝（所有股数*每股价格/所有股数）
                if (i % mHolder.getDataModel().getMinTotalPoint() == 0) {
                    //每一节的第一个点，重新开始累计
                    avgPriceTotal = 0;
                    avgNumberTotal = 0;
                    // The first point of each section takes its volume straight from the row,
                    // since it has no earlier cumulative value in that section.
                    mDataDeals[i] = data[i][3];
                } else {
                    mDataDeals[i] = minTradeVolum[i] - minTradeVolum[i - 1];
                }
                avgPriceTotal += data[i][1] * data[i][3];
                avgNumberTotal += data[i][3];
                // When no volume has accumulated yet, the average falls back to the current price.
                if (avgNumberTotal > 0)
                    mAvgPrice[i] = avgPriceTotal / avgNumberTotal;
                else
                    mAvgPrice[i] = data[i][1];
        }

        resetMaxPriceAndMinPrice();
        invalidate();
    }

    //这里也需要返回成交量
    public double[][] getDetailByIndex(int index) {
        // Returns five [value, colour] rows for one data index: the row's first column, the
        // current price twice, price times point volume, and point volume. Rows 1 to 3 are
        // coloured against the previous close; rows 0 and 4 end with the fixed colour assigned
        // last.
        StockData stockData = mHolder.getDataModel();
        if (stockData == null)
            return null;
        double[][] data = mHolder.getDataModel().getMinData();

        int len = mHolder.getDataModel().getMinLength();
        if (mHolder.mIsWuri) {
            data = mHolder.getDataModel().getMinWuriData();
            len = mHolder.getDataModel().getMinWuriLength();
        }
        if (data == null)
            return null;
        // Indexes outside 0 to len - 1 return null instead of reading past the data.
        if (index < 0)
            return null;
        if (index >= len)
            return null;
        double preClosePrice = mHolder.getDataModel().getmPreClosePrice(); //昨收
        double[][] price = new double[5][2];//價格

        price[0][0] = data[index][0];
        price[0][1] = -256;
        // These values come from the arrays filled by resetDataModel, so that method must have run
        // on the same data set.
        price[1][0] = mCurrentPrice[index];
        price[1][1] = StockChartUtility.getFiveColor(mCurrentPrice[index], preClosePrice);
        price[2][0] = mCurrentPrice[index];
        price[2][1] = StockChartUtility.getFiveColor(mCurrentPrice[index], preClosePrice);
        price[3][0] = mCurrentPrice[index] * mDataDeals[index];
        price[3][1] = StockChartUtility.getFiveColor(mCurrentPrice[index], preClosePrice);
        price[4][0] = mDataDeals[index];
        price[4][1] = -256;
        price[0][1] = 0xFF222222;
        price[4][1] = 0xFF222222;

        return price;
    }

    /**
     * Scans only the visible window, chosen with the same start and offset rules as onDraw, for
     * the highest and lowest current price. It also stores the start index on the holder.
     */
    private void resetMaxPriceAndMinPrice() {
        if (mHolder == null)
            return;
        if (mHolder.getDataModel() == null)
            return;
        double data[][] = mHolder.getDataModel().getMinData();
        if (mHolder.mIsWuri) {
            data = mHolder.getDataModel().getMinWuriData();
        }
        if (data == null)
            return;

        // Seeds the bounds so the first visible price replaces both.
        mMaxPrice = Integer.MIN_VALUE;
        mMinPrice = Integer.MAX_VALUE;

        int len = mHolder.mIsWuri ? mHolder.getDataModel().getMinWuriLength() : mHolder.getDataModel().getMinLength();

        int totalPoint = mHolder.mIsWuri ? mHolder.getDataModel().getMinWuriTotalPoint() : mHolder.getDataModel().getMinTotalPoint();
        if (totalPoint > mHolder.mDisplayCount)
            totalPoint = mHolder.mDisplayCount; //只画一屏

        int start = len >= mHolder.mDisplayCount ? len - mHolder.mDisplayCount : 0;

        //下面做一个偏移的处理
        if (mHolder.mDisplayOffset > 0) {
            if (start - mHolder.mDisplayOffset >= 0) {
                start = start - mHolder.mDisplayOffset;
            }
        }
        mHolder.mDisplayStart = start;

        for (int i = start; i < len; i++) {
            if (i - start >= totalPoint)
                break;

            if (data[i][1] > mMaxPrice) {
                mMaxPrice = data[i][1];
            }
            if (data[i][1] < mMinPrice) {
                mMinPrice = data[i][1];
            }
        }

        // Adds a twentieth of the span above and below; for example 10.0 to 10.5 becomes 9.975 to
        // 10.525, so the lines never touch the top or bottom edge.
        double midPrice = Math.abs(mMaxPrice - mMinPrice);
        mMaxPrice += midPrice / 20;//上下各留出二十分之一的余量
        mMinPrice -= midPrice / 20;
    }

    /**
     * 返回最大值
     *
     * @return the max price
     */
    public double getMaxPrice() {
        return mMaxPrice;
    }

    /**
     * 返回最小值
     *
     * @return the min price
     */
    public double getMinPrice() {
        return mMinPrice;
    }

    /**
     * 返回时分图的现价数据
     *
     * @return 时分图的数据
     */
    public double[] getCurrentPrices() {
        // Returns the internal array, not a copy, so changes by callers show up in the next draw.
        return mCurrentPrice;
    }

    /**
     * paintBackground, paintRightPart and onDraw in landscape overwrite this flag from the
     * orientation when they run.
     */
    public void setPortrait(boolean _mPortrait) {
        this.mPortrait = _mPortrait;
    }

}
