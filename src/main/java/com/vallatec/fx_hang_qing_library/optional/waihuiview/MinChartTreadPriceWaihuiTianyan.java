/*
 * Draws a price chart for the holder's data model: a gradient-filled area under the price line,
 * the price polyline, an optional average-price line, a dashed background grid, a right-hand price
 * scale, and a marker line with a boxed label for the latest price. The model's minute data is
 * used, or its Wuri data when mHolder.mIsWuri is set. resetDataModel must run after the model
 * changes: it fills mCurrentPrice, mDataDeals and mAvgPrice and then sets mMaxPrice and mMinPrice
 * for the visible window. onDraw and getDetailByIndex read those arrays, and onDraw draws no
 * prices while mCurrentPrice is null. onDraw and resetMaxPriceAndMinPrice derive the same visible
 * window from mDisplayCount and mDisplayOffset and both store its start in mHolder.mDisplayStart.
 */
package com.vallatec.fx_hang_qing_library.optional.waihuiview;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.vallatec.fx_hang_qing_library.optional.anaother.FunctionHelper;
import com.vallatec.fx_hang_qing_library.optional.anaother.StockChartUtility;
import com.vallatec.fx_hang_qing_library.optional.controller.ColorController;

import java.util.Locale;

public class MinChartTreadPriceWaihuiTianyan extends MinStockChartBaseViewWaihuiTianyan {
    /** 价格轨迹 */
    private Path mPricePath = new Path();
    /**
     * Average-price polyline, rebuilt from mAvgPrice on each draw and drawn only when
     * mHolder.mHasAvgLine is set.
     */
    private Path mAvgPath = new Path();
    /** 价格数据 */
    private double[] mCurrentPrice;
    // 左边距
    private int leftPadding;
    /** 文字大小 */
    private int mTextSize;

    /** 高度 */
    private int height;
    /** 宽度 */
    private int width;
    /** 最高价 */
    private double mMaxPrice;
    /** 最低价 */
    private double mMinPrice;
    /** 价格轨迹画笔粗度 */
    private float mLineWidth;
    /**
     * Stroke width of the average line; init replaces the dp-based value with a fixed pixel width
     * chosen by screen width.
     */
    private float mAvgLineWidth;

    private int mode;
    /**
     * Reused for each text measurement, so it holds only the bounds of the most recent string.
     */
    private Rect mRect = new Rect();
    private boolean mPortrait = true;
    /**
     * Fill colour of the area under the price line; the gradient fades from this colour with its
     * alpha cleared (jbColor & 0xffffff) at the bottom to the full colour at the top.
     */
    private int jbColor = 0x252a92eb;
    /**
     * Created on the first draw in each orientation from the height and leftPadding at that
     * moment, then reused on later draws.
     */
    private LinearGradient mLinearGradientLanscape;
    private LinearGradient mLinearGradientPortrait;

    /**
     * Text size of the price scale and latest-price label; paintRightPart may shrink it further so
     * the labels fit the price column.
     */
    private int mTextSizeReal;
    /**
     * Paint and path for the gradient area; the path is reset and rebuilt in every onDraw.
     */
    private Paint mPaintShadowLine=new Paint(Paint.ANTI_ALIAS_FLAG);
    private Path mPathShadowLine=new Path();
    private Paint mPaintNum=new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Volume of each bar, filled by resetDataModel and read by getDetailByIndex.
     */
    private double[] mDataDeals;

    public MinChartTreadPriceWaihuiTianyan(Context context) {
        super(context);
    }

    public MinChartTreadPriceWaihuiTianyan(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MinChartTreadPriceWaihuiTianyan(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init() {
        super.init();
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        initColor();

        // The dp and sp values set first stay in effect only when the display width is reported as
        // 0.
        mTextSize = FunctionHelper.sp2pxInt(12);
        mLineWidth = FunctionHelper.dp2pxInt(1.5f);
        mAvgLineWidth = FunctionHelper.dp2pxInt(1.5f);
        mTextSizeReal = FunctionHelper.sp2pxInt(9);
        DisplayMetrics metrics = new DisplayMetrics();
        metrics = getResources().getDisplayMetrics();
        // Example: a 1080-pixel-wide screen gets 3.0 px for the price line and 2.8 px for the
        // average line, a 720-pixel one 2.4 and 2.2, anything narrower 1.6 and 1.4.
        if (metrics.widthPixels >= 1080) {
            mLineWidth = 3.0f;
            mAvgLineWidth = 2.8f;
        } else if (metrics.widthPixels >= 720) {
            mLineWidth = 2.4f;
            mAvgLineWidth = 2.2f;
        } else if (metrics.widthPixels == 0) {
        } else {
            mLineWidth = 1.6f;
            mAvgLineWidth = 1.4f;
        }
        makeBackground(getWidth(), getHeight());
        // postInvalidate lets init request a redraw without running on the UI thread.
        postInvalidate();
    }

    /**
     * mHolder may still be null here, in which case the else branch sets the colours.
     */
    public void initColor() {
        if (mHolder != null && mHolder.isNight()) {
            mLineCol = 0xffd6d6d6;
            mAvgPathColor = 0xfff49331;
            mPricePathColor = 0xff2a92eb;
        } else {
            mAvgPathColor = 0xfff49331;
            mPricePathColor = 0xff2a92eb;
            mLineCol = 0xffd6d6d6;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (mHolder == null)
            return;

        if (mHolder.getDataModel() == null)
            return;

        double[][] minData = mHolder.getDataModel().getMinData();
        if (mHolder.mIsWuri) {
            minData = mHolder.getDataModel().getMinWuriData();
        }
        // Returning before canvas.save keeps save and restore balanced.
        if (minData == null)
            return;

        // Matched by canvas.restore at the end of the method.
        canvas.save();
        int height = getHeight();
        // Landscape reserves mMarginLen on each side plus mRightNumber for the price column;
        // portrait reserves mRightNumber on the right for the price column. Portrait keeps
        // leftPadding at least 2.
        if (mOrientation != Configuration.ORIENTATION_PORTRAIT) {
            width = getWidth() - 2 * mMarginLen - mHolder.mRightNumber;
            leftPadding = getPaddingLeft() + mMarginLen;
            mPortrait = false;
            if (mLinearGradientLanscape==null) {
                mLinearGradientLanscape=new LinearGradient(leftPadding,height-1,leftPadding,1,jbColor&0xffffff,jbColor, Shader.TileMode.MIRROR);
            }
            mPathShadowLine.reset();
            mPaintShadowLine.setShader(mLinearGradientLanscape);
        } else {
            width = getWidth() - mHolder.mRightNumber;
            leftPadding = getPaddingLeft();
            if (leftPadding == 0) {
                leftPadding = 2;
            }
            mPortrait = true;
            if (mLinearGradientPortrait==null) {
                mLinearGradientPortrait=new LinearGradient(leftPadding,height-1,leftPadding,1,jbColor&0xffffff,jbColor, Shader.TileMode.MIRROR);
            }
            mPathShadowLine.reset();
            mPaintShadowLine.setShader(mLinearGradientPortrait);
        }

        // mCurrentPrice stays null until resetDataModel has run with data, and until then only the
        // gradient setup above runs.
        if (mHolder.getDataModel() != null && mCurrentPrice != null) {

            mPricePath.reset();
            mAvgPath.reset();
            // The area path starts on the bottom baseline, so that with the drop back to the
            // baseline after the last point, closing it encloses the region under the price line.
            mPathShadowLine.moveTo(leftPadding,height-1);
            // Price range of the visible window. If every visible price is equal it is 0, and
            // getTopPaddingByRatio then returns 0 for every point, so the line lies along the top
            // edge.
            double colums = mMaxPrice - mMinPrice;
            int lenghth;
            if (mHolder.mIsWuri) {
                lenghth = mHolder.getDataModel().getMinWuriLength();
            } else {
                lenghth = mHolder.getDataModel().getMinLength();
            }
            int totalPoint;
            if (mHolder.mIsWuri) {
                totalPoint = mHolder.getDataModel().getMinWuriTotalPoint();
            } else {
                totalPoint = mHolder.getDataModel().getMinTotalPoint();
            }
            // Example: length 300, mDisplayCount 240, mDisplayOffset 30 gives point 60 - 30 = 30
            // and draws indices 30 to 269. An offset that would make point negative is ignored
            // rather than clamped.
            if (totalPoint > mHolder.mDisplayCount) {
                totalPoint = mHolder.mDisplayCount;
            }
            int point = 0;
            if (lenghth >= mHolder.mDisplayCount) {
                point = lenghth - mHolder.mDisplayCount;
            }
            if (mHolder.mDisplayOffset > 0 && point - mHolder.mDisplayOffset >= 0) {
                point -= mHolder.mDisplayOffset;
            }
            // resetMaxPriceAndMinPrice stores the same start, so the price range it computed
            // matches the points drawn here.
            mHolder.mDisplayStart = point;
              for (int i = point; i < lenghth && !(i - point >= totalPoint); i++) {
                // 横坐标
                float startWidth = leftPadding + (width - mHolder.mBlank) * 1f * (i - point) / totalPoint;

                double currentPrice = getTopPaddingByRatio(mCurrentPrice[i] - mMinPrice, colums);
                double avgPrice = getTopPaddingByRatio(mAvgPrice[i] - mMinPrice, colums);
                // The first point starts each path at its computed y, and every later point is
                // placed 2 px lower than its computed y.
                if(i==point) {
                    mPricePath.moveTo(startWidth, (float) currentPrice);
                    mAvgPath.moveTo(startWidth, (float) avgPrice);
                    mPathShadowLine.lineTo(startWidth, (float) currentPrice);
                }else {
                    mPricePath.lineTo(startWidth, (float) (currentPrice+2));
                    mAvgPath.lineTo(startWidth, (float) (avgPrice+2));
                    mPathShadowLine.lineTo(startWidth, (float) (currentPrice+2));
                }
                // The area path drops to the baseline at the last drawn point, whether the data
                // ran out or the window filled up.
                if(i==lenghth-1 ||(i-point)==totalPoint-1){
                    mPathShadowLine.lineTo(startWidth,height-1);
                }
            }
            mPathShadowLine.close();
            canvas.drawPath(mPathShadowLine,mPaintShadowLine);
            // mPaint is shared with paintBackground and paintRightPart, so its stroke width is
            // saved here and restored after the price line.
            float lineWidth = mPaint.getStrokeWidth();
            mPaint.setAntiAlias(true);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(mAvgLineWidth);
            if (mHolder.mHasAvgLine) {
                mPaint.setColor(mAvgPathColor); // 设画笔颜色
                canvas.drawPath(mAvgPath, mPaint);
            }
            mPaint.setColor(mPricePathColor); // 设画笔颜色
            // In mIsWuri mode the price line is drawn 1 px thinner.
            mPaint.setStrokeWidth(mHolder.mIsWuri ? mLineWidth - 1 : mLineWidth);
            canvas.drawPath(mPricePath, mPaint);
            mPaint.setStrokeWidth(lineWidth);
            // Drawn after the lines, so the scale labels sit on top of them.
            paintRightPart(canvas);

            if (mHolder != null && mHolder.getDataModel() != null && mHolder.getDataModel().getMinData() != null) {
                double newPrice = mHolder.getDataModel().mNewPrice;
                double dNewPrice = mHolder.getDataModel().mNewPrice_old;
                {
                    if (mHolder.getDataModel().getMinData() != null) {
                        // The marker colour compares mNewPrice with mNewPrice_old: a rise uses the
                        // up colour and no change the equal colour. When ColorController.isUpRed
                        // is false the two are swapped, so a fall uses the up colour.
                        int color = newPrice == dNewPrice ? mHolder.getEqualColor() : newPrice > dNewPrice ? mHolder.getUpColor() : mHolder.getDownColor();
                        if (!ColorController.isUpRed(getContext())) {
                            color = newPrice == dNewPrice ? mHolder.getEqualColor() : newPrice < dNewPrice ? mHolder.getUpColor() : mHolder.getDownColor();
                        }
                        // Same price-to-y mapping as the chart points, so the marker lines up with
                        // the price line; it spans the whole view width.
                        int y = (int) getTopPaddingByRatio(newPrice - mMinPrice, colums);
                        mPaintNum.setStrokeWidth(2);
                        mPaintNum.setColor(color);
                        canvas.drawLine(1, y, getWidth() - 1, y, mPaintNum);
                        String strNum = StockChartUtility.formatPrice(newPrice, mHolder.getDataModel().getmRealLen());

                        mPaintNum.setStyle(Paint.Style.FILL);
                        mPaintNum.setTextSize(mTextSizeReal);
                        mPaintNum.setTextAlign(Paint.Align.LEFT);
                        mPaintNum.getTextBounds(strNum, 0, strNum.length(), mRect);
                        int h = mRect.height();
                        // Keeps the latest-price box (y - h to y + h) inside the view. If its top
                        // would pass 0, the centre is pinned to h + 2. If its bottom passes the
                        // height, it is moved up by h + 2.
                        if ((y - h - 2) <= 0) {
                            y = h + 2;
                        } else if ((y + h + 2) > height) {
                            y = y - h - 2;
                        }
                        int newWidth = getWidth();
                        mPaintNum.setStyle(Paint.Style.FILL);
                    // The label box fills the price column of width mRightNumber from y - h to y +
                    // h in the marker colour, and the white text is centred in it with its
                    // baseline at y + h / 2.
                    canvas.drawRect(newWidth-1- mHolder.mRightNumber,y-h,newWidth-1,y+h,mPaintNum);
                        mPaintNum.setStyle(Paint.Style.FILL);
                        mPaintNum.setTextSize(mTextSizeReal);
                        mPaintNum.setTextAlign(Paint.Align.CENTER);
                        mPaintNum.setColor(Color.WHITE);
                        canvas.drawText(strNum, (newWidth-1) - mHolder.mRightNumber / 2, y+h/2, mPaintNum);
                    }
                }
            }
            mHolder.updateTime();
        }
        canvas.restore();
    }

    /**
     * 获取高度数据 注意：值域是动态变化的
     */
    private int getHeightIndex(int index) {
        // Index 0 maps to the vertical centre, and each 120 units of index move up by (height >>
        // 2) - 2 px; with height 400, index 60 gives 200 - 60 * 98 / 120 = 151.
        int height = getHeight();
        return ((height - 1) >> 1) + 1 - index * ((height >> 2) - 2) / 120;
    }

    /**
     * 返回当前百分比对应的y值
     *
     * @param x1     相对最低价的差值，负数一律按0处理
     * @param column 价格区间
     * @return
     */
    private double getTopPaddingByRatio(double x1, double column) {
        // Maps linearly from x1 = 0 at hei - 2 up to x1 = column at 0. Example: hei 402, column 1,
        // x1 0.5 gives 402 - 0.5 * 400 - 2 = 200. Results above the top are clamped to 0; values
        // below the minimum are first raised to 0.
        double hei = getHeight();
        if (x1 < 0)
            x1 = 0;
        double y1 = hei - x1 * (hei - 2) * 1.0 / column - 2;
        return y1 > 0 ? y1 : 0;
    }

    /**
     * Same mapping as the double overload, for long inputs with a float result.
     */
    private float getTopPaddingByRatio(long x1, long column) {
        int hei = getHeight();
        if (x1 < 0)
            x1 = 0;
        float y1 = hei - x1 * (hei - 2) * 1f / column - 2;
        return y1 > 0 ? y1 : 0;
    }

    /**
     * 画背景界线
     */
    @Override
    protected void paintBackground(Canvas canvas) {

        // Only one mMarginLen is taken off the width in landscape. In portrait this sets
        // leftPadding to at least 1, but onDraw later raises a zero padding to 2.
        float width = 0;
        float height = getHeight();

        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getPaddingRight();
        float bottom = getPaddingBottom();
        if (mOrientation != Configuration.ORIENTATION_PORTRAIT) {
            width = getWidth() - mMarginLen;
            left = getPaddingLeft() + mMarginLen;
            mPortrait = false;
        } else {
            width = getWidth();
            left = getPaddingLeft();
            leftPadding = (int) left;
            if (leftPadding == 0) {
                leftPadding = 1;
                left = 1;
            }
            mPortrait = true;
        }
        // Zero paddings become 1 so grid lines stay off the 0.5 px border.
        if (right == 0) {
            right = 1;
        }

        if (top == 0) {
            top = 1;
        }
        if (bottom == 0) {
            bottom = 1;
        }

        canvas.save();
        mPaint.setColor(mLineCol);
        mPaint.setStyle(Paint.Style.STROKE);
        float strokeWidth = mPaint.getStrokeWidth();
        float widthWidth = 1;
        mPaint.setStrokeWidth(widthWidth);

        int column = 8;

        // The plotting width left of the price column is divided by 6.4 (column - 1 - 0.6), and
        // the loop below draws 6 lines; with 640 px free the spacing is 100 px and lines fall at
        // left + 100 through left + 600.
        float distanceWidth = (width - (mHolder != null ? mHolder.mRightNumber : 0) - left - right) / (column - 1 - 0.6f);
        // The height is split into 12 bands, so the loop draws 11 dashed lines. paintRightPart
        // labels these same 11 levels.
        float disTancrHeight = (height - top - bottom) / 12;
        //顶部边框线
        canvas.drawLine(0.5f, 0.5f, width - 0.5f, 0.5f, mPaint);
        //底部边框线
        canvas.drawLine(0.5f, height - 0.5f, width - 0.5f, height - 0.5f, mPaint);
        //右侧边框
        canvas.drawLine(width - 0.5f, 0.5f, width - 0.5f, height - 0.5f, mPaint);
        //左侧边框
        canvas.drawLine(0.5f, 0.5f, 0.5f, height - 0.5f, mPaint);

        mPaint.setStrokeWidth(widthWidth);
        //绘制上下虚线
        for (int i = 1; i < 12; i++) {
            float hei = top + i * disTancrHeight;
            mPaint.setPathEffect(EFFECT);
            canvas.drawLine(left, hei, width - right, hei, mPaint);
        }
        int value;
        if (mHolder.mIsWuri) {
            value = 6;
            // Five-day mode splits the width left of the price column into 5 equal sections, drawing 4 lines.
            distanceWidth = (width - mHolder.mRightNumber - left - right) / 5;
        } else {
            value = column;
        }
        //绘制间隔线
        for (int i = 1; i < value - 1; i++) {
            float wid = left + i * distanceWidth;
            mPaint.setPathEffect(EFFECT);
            mPaint.setStrokeWidth(widthWidth);
            canvas.drawLine(wid, top, wid, height - bottom, mPaint);
        }
        //绘制右侧价格区域分隔线
        mPaint.setPathEffect(null);
        mPaint.setStrokeWidth(2);
        // A solid 2 px line separates the plot from the price column at width - mRightNumber.
        canvas.drawLine(width - (mHolder != null ? mHolder.mRightNumber : 0), top, width - (mHolder != null ? mHolder.mRightNumber : 0), height - bottom, mPaint);

        // Restoring the stroke width and clearing EFFECT keeps them from carrying over into the
        // lines onDraw draws with mPaint.
        mPaint.setStrokeWidth(strokeWidth);
        mPaint.setPathEffect(null);
        canvas.restore();
    }

    /**
     * 画右侧价格刻度
     */
    protected void paintRightPart(Canvas canvas) {
        float newWidth = 0;
        int height = getHeight();

        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getPaddingRight();
        float bottom = getPaddingBottom();
        if (mOrientation != Configuration.ORIENTATION_PORTRAIT) {
            newWidth = getWidth() - mMarginLen;
            getPaddingLeft();
            int mMarginLen2 = mMarginLen;
            mPortrait = false;
        } else {
            newWidth = getWidth();
            left = getPaddingLeft();
            leftPadding = (int) left;
            if (leftPadding == 0) {
                leftPadding = 1;
            }
            mPortrait = true;
        }
        if (right == 0) {
            right = 1;
        }

        if (top == 0) {
            top = 1;
        }
        if (bottom == 0) {
            bottom = 1;
        }

        canvas.save();
        double colums = mMaxPrice - mMinPrice;

        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeWidth(2);
        // A zero previous close falls back to the midpoint of the range, so the percentage
        // computed below never divides by zero.
        double preValue = mHolder.getDataModel().getmPreClosePrice();
        if (preValue == 0) {
            preValue = (mMaxPrice + mMinPrice) / 2;
        }

        mPaint.setTextSize(mTextSizeReal);
        float fTextHeitht = mPaint.getFontMetrics().ascent;
        String string = StockChartUtility.formatPrice(mMaxPrice, mHolder.getDataModel().getmRealLen());

        mPaint.getTextBounds(string, 0, string.length(), mRect);
        int textHeight = mRect.height();
        textHeight = mRect.height();
        int textSize = mTextSizeReal;
        int w = mRect.width();
        // Shrinks the text one size step at a time until the maximum price label fits inside
        // mRightNumber. The maximum price serves as the width probe for all labels.
        while (w > mHolder.mRightNumber) {
            textSize--;
            mPaint.setTextSize(textSize);
            mPaint.getTextBounds(string, 0, string.length(), mRect);
            textHeight = mRect.height();
            w = mRect.width();
        }

        float bottomSize = height - bottom;
        float disTancrHeight = ((bottomSize - top) / 12);
        // Walks 13 levels from mMaxPrice down to mMinPrice in steps of range / 12. Only levels 1
        // to 11 are drawn, matching the dashed grid lines, and negative prices are skipped.
        for (int i = 0; i < 13; i++) {
            double price = mMaxPrice - colums * i / 12.0;
            if (price < 0) {
                continue;
            }
            if (i != 0 && i != 12) {
                // Half the text height is added so each label sits vertically centred on its grid
                // line.
                float yOffsetHeight = disTancrHeight * i + top + textHeight / 2;
                if (i == 0) {
                    yOffsetHeight = top - fTextHeitht;
                } else if (i == 12) {
                    yOffsetHeight = bottomSize;
                }
                String info = StockChartUtility.formatPrice(price, mHolder.getDataModel().getmRealLen());
                double bfb = Math.abs(price - preValue) * 100 / preValue;
                String strBfb = String.format(Locale.US, "%.2f", bfb) + "%";
                if (i == 6) {
                    mPaint.setColor(mHolder.getEqualColor());
                } else {
                    mPaint.setColor(mHolder.getEqualColor());
                }
                if (!mPortrait) {
                    mPaint.setTextAlign(Paint.Align.CENTER);
                    // Labels are centred horizontally in the price column in both orientations.
                    canvas.drawText(info, newWidth - mHolder.mRightNumber / 2, yOffsetHeight, mPaint);
                } else {
                    mPaint.setTextAlign(Paint.Align.CENTER);
                    canvas.drawText(info, newWidth - mHolder.mRightNumber / 2, yOffsetHeight, mPaint);
                }
            }

        }

        canvas.restore();
    }

    private double[] mAvgPrice;
    private int mAvgPathColor;
    private int mPricePathColor;

    public void resetDataModel() {
        if (mHolder != null) {
            if (mHolder.getDataModel() == null)
                return;
            double minData[][] = mHolder.getDataModel().getMinData();
            if (mHolder.mIsWuri) {
                minData = mHolder.getDataModel().getMinWuriData();
            }
            if (minData != null) {

                // New arrays are allocated only when the data length changes; otherwise earlier
                // values stay in place and are overwritten below up to length.
                if (mAvgPrice == null||mAvgPrice.length!=minData.length) {
                    mAvgPrice = new double[minData.length];
                    mCurrentPrice = new double[minData.length];
                    mDataDeals = new double[minData.length];
                }

                double[] minTradeVolum = mHolder.getDataModel().getMinTradeVolum();
                if (mHolder.mIsWuri) {
                    minTradeVolum = mHolder.getDataModel().getMinWuriTradeVolum();
                }
                double volume = 0.0;
                double amount = 0.0;
                int length;
                if (mHolder.mIsWuri) {
                    length = mHolder.getDataModel().getMinWuriLength();
                } else {
                    length = mHolder.getDataModel().getMinLength();
                }
                // The loop runs to the model's reported length, so indices at or past it keep
                // their old values.
                for (int i = 0; i < length; i++) {
                    mCurrentPrice[i] = minData[i][1];
                    // A new session starts every getMinTotalPoint bars; getMinTotalPoint is used
                    // in both modes. At a session start the bar volume is taken from minData[i][3]
                    // and both running sums restart. At any other bar it is the difference of
                    // consecutive cumulative volumes.
                    if (i % (mHolder.getDataModel().getMinTotalPoint()) == 0) {
                        mDataDeals[i] = minData[i][3];
                        amount=0.0;
                        volume = 0.0;
                    } else {
                        mDataDeals[i] = minTradeVolum[i] - minTradeVolum[i-1];
                    }
                    // Volume-weighted average: bars at prices 10 and 12 with minData[i][3] of 1
                    // and 3 give (10 + 36) / 4 = 11.5. With zero volume so far, the bar's own
                    // price is used.
                    amount += minData[i][1]*minData[i][3];
                    volume += minData[i][3];
                    if (volume> 0) {
                        mAvgPrice[i] = amount / volume;
                    } else {
                        mAvgPrice[i] = minData[i][1];
                    }
                }
                // The range is recomputed after the arrays are filled, so onDraw sees the prices
                // and the range together.
                resetMaxPriceAndMinPrice();
            }
        }
        // Runs even when nothing was recomputed; as an invalidate call it belongs on the UI
        // thread.
        invalidate();
    }

    // 手势x坐标对应的数据
    public double[][] getDetailByIndex(int index) {
        // Returns null without a data model, without data, or for an index outside the data
        // length. Otherwise it returns five [value, colour] rows: data[index][0], the price twice,
        // price times bar volume, and the bar volume. The price rows are coloured by getFiveColor
        // against the previous close. Rows 0 and 4 end up 0xff222222, since this replaces the
        // yellow set first. It reads mCurrentPrice and mDataDeals, so resetDataModel must have
        // run.
        double result[][] = null;
        if (mHolder.getDataModel() != null) {
            double[][] data = mHolder.getDataModel().getMinData();
            int totalPoint = mHolder.getDataModel().getMinLength();
            if (mHolder.mIsWuri) {
                data = mHolder.getDataModel().getMinWuriData();
                totalPoint = mHolder.getDataModel().getMinWuriLength();

            }
            if (data != null && index >= 0 && index < totalPoint) {
                double dUpDownValue = mHolder.getDataModel().getmPreClosePrice();
                result = new double[5][2];
                result[0][0] = data[index][0];
                result[0][1] = Color.YELLOW;
                result[1][0] = mCurrentPrice[index];
                result[1][1] = StockChartUtility.getFiveColor(mCurrentPrice[index], dUpDownValue);
                result[2][0] = mCurrentPrice[index];
                result[2][1] = StockChartUtility.getFiveColor(mCurrentPrice[index], dUpDownValue);
                result[3][0] = mCurrentPrice[index]*mDataDeals[index];
                result[3][1] = StockChartUtility.getFiveColor(mCurrentPrice[index], dUpDownValue);
                result[4][0] = mDataDeals[index];
                result[4][1] = Color.YELLOW;
                result[0][1] = 0xff222222;
                result[4][1] = 0xff222222;
            }
        }
        return result;
    }
    private void resetMaxPriceAndMinPrice() {
        if (mHolder == null || mHolder.getDataModel() == null)
            return;
        double[][] minData = mHolder.getDataModel().getMinData();
        if (mHolder.mIsWuri) {
            minData = mHolder.getDataModel().getMinWuriData();
        }
        if (minData == null)
            return;
        // Integer extremes are used as starting values so the first visible price replaces both.
        mMaxPrice = Integer.MIN_VALUE;
        mMinPrice = Integer.MAX_VALUE;
        int length = 0;
        if (mHolder.mIsWuri) {
            length = mHolder.getDataModel().getMinWuriLength();
        } else {
            length = mHolder.getDataModel().getMinLength();
        }
        int totalPoint = 0;
        if (mHolder.mIsWuri) {
            totalPoint = mHolder.getDataModel().getMinWuriTotalPoint();
        } else {
            totalPoint = mHolder.getDataModel().getMinTotalPoint();
        }
        if (totalPoint > mHolder.mDisplayCount) {
            totalPoint = mHolder.mDisplayCount;
        }
        int point = 0;
        if (length >= mHolder.mDisplayCount) {
            point = length - mHolder.mDisplayCount;
        }
        // Same window as onDraw, so the range covers exactly the points drawn there.
        if (mHolder.mDisplayOffset > 0) {
            if ((point - mHolder.mDisplayOffset) >= 0) {
                point -= mHolder.mDisplayOffset;
            }
        }
        mHolder.mDisplayStart = point;
        for (int i = point; i < length && !(i - point >= totalPoint); i++) {
            if (minData[i][1] > mMaxPrice) {
                mMaxPrice = minData[i][1];
            }
            if (minData[i][1] < mMinPrice) {
                mMinPrice = minData[i][1];
            }
        }
        // Widens the range by a twentieth on each side: prices 100 to 110 become 99.5 to 110.5,
        // keeping the line off the top and bottom edges.
        double padding = Math.abs(mMaxPrice - mMinPrice) / 20;
        mMaxPrice += padding;
        mMinPrice -= padding;
    }
    public double getMaxPrice() {
        return mMaxPrice;
    }

    public double getMinPrice() {
        return mMinPrice;
    }

    public double[] getCurrentPrices() {
        // Returns the array itself, so changes made by a caller show in the next draw.
        return this.mCurrentPrice;
    }

    public void setPortrait(boolean portrait) {
        // onDraw, paintBackground and paintRightPart each reset mPortrait from mOrientation, so
        // this value lasts only until the next draw.
        mPortrait = portrait;
    }

}
