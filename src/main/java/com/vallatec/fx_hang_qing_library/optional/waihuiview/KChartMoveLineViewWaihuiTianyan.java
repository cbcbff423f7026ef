/*
 * Draws the crosshair over the K-line chart. A dashed vertical line passes through the selected
 * candle's center in the K-line area and again in the params area below the middle layout. A
 * dashed horizontal line sits at that candle's close, scaled between the holder's min and max
 * values, and a filled price tag at the right edge shows the formatted close. All data, sizes and
 * colors come from the holder, so setHolder must be called before the first draw.
 */
package com.vallatec.fx_hang_qing_library.optional.waihuiview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.vallatec.fx_hang_qing_library.optional.anaother.FunctionHelper;
import com.vallatec.fx_hang_qing_library.optional.anaother.StockChartUtility;
import com.vallatec.fx_hang_qing_library.optional.util.Dip;

public class KChartMoveLineViewWaihuiTianyan extends View {

    /**
     * 用于获取相应的数据，颜色，等信息
     */
    private KChartContainerWaihuiTianyan mHolder;

    /**
     * 底部内边距
     */
    private int mBottomInnerPadding;

    /**
     * 设置需要用的Paint
     */
    protected Paint mPaint;

    /**
     * Used for the price tag box and text, kept apart from mPaint so the tag carries no dash
     * effect.
     */
    private Paint mPaintNum = new Paint(Paint.ANTI_ALIAS_FLAG);

    private Rect mRect = new Rect();

    /**
     * 设置十字星虚线
     */
    protected final PathEffect EFFECT = new DashPathEffect(new float[]{2, 2}, 0);

    /**
     * 价位文字大小
     */
    private int mTextSize;
    /**
     * The 9sp size that is actually applied to the price tag text.
     */
    private int mTextSizeReal;

    public KChartMoveLineViewWaihuiTianyan(Context context) {
        super(context);
        init();
    }

    public KChartMoveLineViewWaihuiTianyan(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public KChartMoveLineViewWaihuiTianyan(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    protected void init() {
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(0xFFFFFFFF);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeWidth(2);

        mTextSize = FunctionHelper.sp2pxInt(12);
        mTextSizeReal = FunctionHelper.sp2pxInt(9);

        mBottomInnerPadding = Dip.dip5;
        setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        // The dash effect applies to both crosshair lines.
        mPaint.setColor(mHolder.getMoveLineColor());
        mPaint.setPathEffect(EFFECT);

        // These reads come before the index check, so the holder and its data model must already
        // be set.
        int[][] data2 = mHolder.getDataModel().getKData();
        // Holds the K-line offset, which is added to the screen index only after the vertical line
        // is drawn.
        int mDisplayNumber = mHolder.getDataModel().getKLineOffset();
        int index = mHolder.getScreenIndex();
        int mSingleWidth = mHolder.getKLineWidth();
        long[][] avgPrice = mHolder.getAvgPrice();

        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();

        // The inner padding is added so the price range maps above the bottom edge.
        int paddingBottom = getPaddingBottom()+mBottomInnerPadding;

        if (paddingLeft == 0) {
            paddingLeft = 2;
        }
        if (paddingLeft == 0) {
            paddingLeft = 2;
        }

        long maxVlaue = mHolder.getKLineViewMaxValue();
        long minVlaue =mHolder.getKLineViewMinValue();
        int kLineViewHeight = mHolder.getKLineViewHeight() - paddingTop - paddingBottom;

        if (index == -1 || avgPrice == null || data2 == null) {
            canvas.restore();
            return;
        }

        // 竖线
        float x = paddingLeft + index * mSingleWidth + mSingleWidth / 2;
        canvas.drawLine(x, 0, x, mHolder.getKLineViewHeight(), mPaint);

        //竖线下部
        int x_down = mHolder.getKLineViewHeight()+mHolder.getMiddleLayoutHeight();
        canvas.drawLine(x, x_down, x, x_down + mHolder.getParamsViewHeight(), mPaint);

        //横线
        index += mDisplayNumber;

        if(index > avgPrice.length-1){
            index = avgPrice.length-1;
        }

        if(index < 0 || (index >= data2.length)){
            canvas.restore();
            return;
        }

        // Uses the close in column 4, offset by the min so that the range starts at zero.
        int y = getTopDistance(data2[index][4]-minVlaue,maxVlaue-minVlaue,paddingTop,kLineViewHeight);

        canvas.drawLine(paddingLeft + 1, y, getWidth() - 1, y, mPaint);

        int viewHeight = getHeight();

        //画和y轴相交的矩形
        if (mHolder.getScreenIndex() < 0 || data2 == null) {
            canvas.restore();
            return;
        }

        String strPrice = StockChartUtility.formatPrice(data2[index][4], mHolder.getDataModel().getmDecimalLen(), mHolder.getDataModel().getmRealLen());
        mPaintNum.setStyle(Paint.Style.FILL);
        mPaintNum.setTextSize(mTextSizeReal);
        mPaintNum.setTextAlign(Paint.Align.LEFT);
        mPaintNum.setColor(mHolder.getEqualColor());
        mPaintNum.getTextBounds(strPrice, 0, strPrice.length(), mRect);
        // The text height is used as half the height of the tag box.
        int nWidth = mRect.height();
        int yInt = y - nWidth - 2;

        // Keeps the box inside the view; with view height 200 and text height 10, a y of 5 becomes
        // 12 and a y of 195 becomes 188.
        if (yInt <= 0) {
            y = 2 + nWidth;
        } else if (y + nWidth + 2 > viewHeight) {
            y = viewHeight - nWidth - 2;
        }

        x = getWidth();
        mPaintNum.setStyle(Paint.Style.FILL);

        // The box is right-aligned and mRightNumber pixels wide.
        canvas.drawRect(x - mHolder.mRightNumber, y - nWidth, x, y + nWidth, mPaintNum);

        mPaintNum.setStyle(Paint.Style.FILL);
        mPaintNum.setTextSize(mTextSizeReal);
        mPaintNum.setTextAlign(Paint.Align.CENTER);
        mPaintNum.setColor(-1);
        // The text is centered in the box, with its baseline half a text height below y.
        canvas.drawText(strPrice, x - mHolder.mRightNumber / 2, y + (nWidth / 2), mPaintNum);

        canvas.restore();
    }

    /**
     * 获得十字虚线位于实际的K线窗口的高度（Y轴高度） 包括底部坐标的高度
     */
    private int getTopDistance(long value, long maximumValue, int paddingTop, int height) {
        // Maps the max to the top and zero to the bottom. For example, height 101, value 50 and
        // range 100 give 100-50 = 50 plus paddingTop. A zero range makes the long division throw
        // ArithmeticException.
        return (int)( (height - 1) - (height - 1) * value / maximumValue) + paddingTop;
    }


    public void setHolder(KChartContainerWaihuiTianyan mHolder) {
        this.mHolder = mHolder;
    }

}
