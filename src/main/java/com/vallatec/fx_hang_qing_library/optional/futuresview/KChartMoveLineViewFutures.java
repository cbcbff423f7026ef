/*
 * Draws the dashed crosshair over the K-line chart. It places a vertical line through the centre
 * of the selected bar, across the K-line area and again across the params area below the middle
 * layout. A horizontal line runs at that bar's close, with a filled box at the left edge showing
 * the close price. All geometry, data and colours are read from the holder on each draw, so
 * setHolder must be called first.
 */
package com.vallatec.fx_hang_qing_library.optional.futuresview;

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

/**
 * 十字线视图
 */
public class KChartMoveLineViewFutures extends View {
    private KChartContainerFutures mHolder;
    protected Paint mPaint;
    private int mBottomInnerPadding;
    /**
     * The dash pattern is 2px drawn followed by a 2px gap.
     */
    protected final PathEffect EFFECT = new DashPathEffect(new float[]{2, 2}, 0);
    private int mTextSize;
    private int mTextSizeReal;
    private Paint mPaintNum = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Rect mRect=new Rect();

    public KChartMoveLineViewFutures(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public KChartMoveLineViewFutures(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public KChartMoveLineViewFutures(Context context) {
        super(context);
        init();
    }

    protected void init() {
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(Color.WHITE);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeWidth(2);
        mTextSize = FunctionHelper.sp2pxInt(12f);
        mTextSizeReal = FunctionHelper.sp2pxInt(9f);
        mBottomInnerPadding = Dip.dip5;

        // A transparent background lets the chart beneath the crosshair show through.
        setBackgroundColor(0x00000000);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        mPaint.setColor(mHolder.getMoveLineColor());
        mPaint.setPathEffect(EFFECT);
        int[][] KData = mHolder.getDataModel().getKData();
        int kLineOffset = mHolder.getDataModel().getKLineOffset();
        int mIndex = mHolder.getScreenIndex();
        int mKLineWidth = mHolder.getKLineWidth();
        long[][] avgPrice = mHolder.getAvgPrice();

        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        // The bottom inset is the fixed inner padding plus the view's own bottom padding, and it
        // shrinks the height used to map prices to y.
        int paddingBottom = mBottomInnerPadding;
        paddingBottom += getPaddingBottom();
        // A zero left padding is treated as 2px.
        if (paddingLeft == 0) {
            paddingLeft = 2;
        }
        if (paddingLeft == 0) {
            paddingLeft = 2;
        }
        long maxValue = mHolder.getKLineViewMaxValue();
        long minValue = mHolder.getKLineViewMinValue();
        int viewHeight = mHolder.getKLineViewHeight();
        // The usable height comes from the holder's K-line view height, not from this view's
        // height.
        int mKLineHeightALL = viewHeight - paddingTop - paddingBottom;
        if (mIndex != -1 && avgPrice != null && KData != null) {
            //这里画一条竖线
            float x = paddingLeft + mKLineWidth * mIndex + mKLineWidth / 2;
            canvas.drawLine(x, 0, x, mHolder.getKLineViewHeight(), mPaint);
            // The second segment skips the middle layout and spans only the params view below it.
            canvas.drawLine(x, mHolder.getKLineViewHeight() + mHolder.getMiddleLayoutHeight(), x, mHolder.getKLineViewHeight() + mHolder.getMiddleLayoutHeight() + mHolder.getParamsViewHeight(), mPaint);
            int ejIndex = mIndex + kLineOffset;
            // The index is clamped to avgPrice and bounds-checked against KData in the same way as
            // in the detail view.
            if (ejIndex > avgPrice.length - 1) {
                ejIndex = avgPrice.length - 1;
            }
            if (ejIndex < 0 || ejIndex >= KData.length) {
                canvas.restore();
                return;
            }

            // The close is mapped into the range from min to max, so the horizontal line sits at
            // the bar's close.
            int top = getTopDistance(KData[ejIndex][4] - minValue, maxValue  - minValue, paddingTop, mKLineHeightALL);
            //画横线 左←→右
            float padingLeft = paddingLeft;
            canvas.drawLine(padingLeft + 1, top, getWidth() - 1, top, mPaint);

            //画左侧方块
            int startGolden = 0;
            // The view height is used to keep the price box from leaving the view vertically.
            int mWidthLine = getHeight();
            if (mHolder.getScreenIndex() >= 0 && KData != null) {
                // 当前收盘价
                String time = StockChartUtility.formatPrice(KData[ejIndex][4], mHolder.getDataModel().getmDecimalLen(), mHolder.getDataModel().getmRealLen());

                mPaintNum.setStyle(Paint.Style.FILL);
                mPaintNum.setTextSize(mTextSizeReal);
                mPaintNum.setTextAlign(Paint.Align.LEFT);
                mPaintNum.setColor(mHolder.getEqualColor());

                mPaintNum.getTextBounds(time, 0, time.length(), mRect);
                final int timeHeight = mRect.height();  //文字高度
                int heightHalf=timeHeight/2;
                int widthText=mRect.width()+Dip.dip3;

                // The box is 2*timeHeight tall and centred on top, so top is pushed away from
                // either edge by the text height plus 2px.
                if (top - timeHeight - 2<=0){
                    top=timeHeight+2;
                }else if (top + timeHeight + 2>mWidthLine){
                    top=mWidthLine - timeHeight - 2;
                }

                // 左侧实心矩形
                mPaintNum.setStyle(Paint.Style.FILL);
                // The box runs from x 0 to the text width plus a small gap.
                canvas.drawRect(startGolden, top - timeHeight, widthText, top + timeHeight,  mPaintNum);
                // 价格文字
                mPaintNum.setStyle(Paint.Style.FILL);
                mPaintNum.setTextSize(mTextSizeReal);
                mPaintNum.setTextAlign(Paint.Align.CENTER);
                mPaintNum.setColor(Color.WHITE);
                // The text is centred horizontally in the box, and a baseline half a text-height
                // below top centres it vertically.
                canvas.drawText(time,  widthText/2, top+heightHalf, mPaintNum);
            }
        }

        canvas.restore();
    }
    // 得到每个距离 距离顶部的距离(象素)
    // 公式 （内部高度 * 数值） / （最大值 - 最小值）
    private int getTopDistance(long end, long max, int top, int height) {
        long h = height - 1;
        int mDistance = (int) (h - (h * end) / max);
        return top + mDistance;
    }

    public void setHolder(KChartContainerFutures holder) {
        this.mHolder = holder;
    }


}
