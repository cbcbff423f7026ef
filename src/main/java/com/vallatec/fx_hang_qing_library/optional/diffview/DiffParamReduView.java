/*
 * Draws a bar indicator under a K-line chart. For each visible candle it fills a bar whose height
 * is column 0 of the data model's redu row, scaled against mMaxRedu. It then writes three
 * right-aligned Y-axis labels with a "℃" suffix and passes the selected row's value to the
 * holder's middle detail layout. resetMaxMinValue has to run before drawing, because a zero
 * mMaxRedu makes paintReduLine return without drawing. It scans the same visible window and rounds
 * the maximum up to a step of 20 when below 100. paintBackground draws the frame and a dotted
 * midline.
 */
package com.vallatec.fx_hang_qing_library.optional.diffview;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;

import com.vallatec.fx_hang_qing_library.optional.anaother.FunctionHelper;
import com.vallatec.fx_hang_qing_library.optional.anaother.KChartStockChartBaseView;
import com.vallatec.fx_hang_qing_library.optional.util.Dip;

import java.util.Locale;

/**
 * 热度柱状指标
 */

public class DiffParamReduView extends KChartStockChartBaseView {

    private Rect mRect = new Rect();
    private int mTextSize;
    /**
     * Y-axis top value. Zero means not yet computed, and it suppresses all drawing in
     * paintReduLine.
     */
    private double mMaxRedu;

    public DiffParamReduView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public DiffParamReduView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DiffParamReduView(Context context) {
        super(context);
    }

    protected void init() {
        super.init();
        // 8sp text size, used only for the axis labels.
        mTextSize = FunctionHelper.sp2pxInt(8);
        mPaint.setStrokeWidth(Dip.dip1);
        mPaint.setStyle(Paint.Style.FILL);
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        this.paintReduLine(canvas);
        canvas.restore();
    }

    private void paintReduLine(Canvas canvas) {
        canvas.save();
        if (mHolder.getDataModel() != null) {
            double[][] redu = mHolder.getDataModel().getRedu();
            if (redu == null) {
                canvas.restore();
                return;
            }
            if (mMaxRedu == 0) {
                canvas.restore();
                return;
            }
            int w = getWidth();
            int h = getHeight();
            int left = getPaddingLeft();
            int top = getPaddingTop();
            int right = getPaddingRight();
            int bottom = getPaddingBottom();
            top = top + Dip.dip1;
            bottom += Dip.dip1;
            // Zero left or right padding falls back to 2px, so the clip rect and the first bar are
            // inset from the view edge.
            if (left == 0) {
                left = 2;
            }
            if (right == 0) {
                right = 2;
            }
            canvas.clipRect(left, top, w - right, h - bottom);
            int indh = h - (top + bottom);
            int kCount = mHolder.getKLineSize();
            int kOffset = mHolder.getDataModel().getKLineOffset();
            int ksize = mHolder.getKLineWidth();
            float kwidth = ksize - Dip.dip1;
            kwidth = kwidth < Dip.dip1 ? Dip.dip1 : kwidth;
            // The end of the window is clamped to the array length. With offset 90, kLineSize 20
            // and length 100, the loop runs n = 90..99.
            kCount = kCount + kOffset > redu.length ? redu.length : kCount + kOffset;
            mPaint.setStrokeWidth(Dip.dip1);
            for (int n = kOffset; n < kCount; n++) {
                double vo = redu[n][0];
                double vv = mMaxRedu;
                // x is the slot index times the slot width plus left. kwidth is one dip narrower
                // than the slot (minimum 1 dip), which leaves a gap between bars.
                int pl = (n - kOffset) * ksize + left;
                // With indh 101, top 5 and max 40, a value of 20 maps to y = 100 - 50 + 5 = 55.
                int pt = (int) getTopDistance(vo, vv, top, indh);
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(0xFF359EE0);
                // Only positive values get a bar. Each bar runs down to 1 dip above the view
                // bottom and is cut by the earlier clipRect.
                if (redu[n][0] > 0) {
                    canvas.drawRect(pl, pt, pl + kwidth, getHeight() - Dip.dip1, mPaint);
                }
            }

            // Y轴最大值
            mPaint.setTextAlign(Paint.Align.RIGHT);// 重新调整绘制的坐标
            mPaint.setColor(mHolder.getKlineRightPartColor());
            mPaint.setTextSize(mTextSize);
            mPaint.setStyle(Paint.Style.FILL);

            Paint.FontMetrics fm = mPaint.getFontMetrics();
            float ascent = fm.ascent;
            //文字高度
            mPaint.getTextBounds("1234567890", 0, 10, mRect);
            int textHeight = mRect.height();

            // Gap between the three labels: the height left after 1.5 text heights and edge
            // margins is split into two gaps.
            int oneHeight  = (int) (getHeight() - 2 - Dip.dip1 - Dip.dip1 - textHeight * 1.5) / 2;
            int lineHeight = Dip.dip1+1;
            //绘制三个Y轴刻度
            for (int n = 0; n<3; n++){
                // Labels step down from the maximum through half to zero. For example, 40 gives
                // 40.00℃, 20.00℃ and 0.00℃.
                double scaleValue = mMaxRedu - (n*mMaxRedu/2);
                canvas.drawText(String.format(Locale.US, "%.2f", (float) scaleValue) + "℃", getWidth() - 1, lineHeight - ascent, mPaint);
                lineHeight += oneHeight;
            }

            // With an empty array, ko would be -1, so the detail label is skipped.
            if (redu.length == 0) {
                canvas.restore();
                return;
            }
            // Shows the last row unless a screen index is set (-1 means none). A set index is
            // shifted by kOffset and clamped to the last row.
            int ko = redu.length-1;
            if (mHolder.getScreenIndex() != -1) {
                ko = mHolder.getScreenIndex() + kOffset;
            }
            ko = ko > redu.length-1 ? redu.length-1 : ko;

            String[][] labels = new String[1][2];
            labels[0][0] = "  ";
            labels[0][1] = String.format(Locale.US, "%.2f", redu[ko][0]) + "℃";
            int[] co = {0xFF359EE0};
            mHolder.displayMiddleLayoutIndexDetailByScreenIndex(labels, co);
        }
        canvas.restore();
    }

    /**
     * Maps value to y: max lands on top, and zero lands on top + h - 1.
     */
    private double getTopDistance(double value, double max, int top, int h) {
        return (h - 1) - (value * (h - 1) / max) + top;
    }

    protected void paintBackground(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        int top = getPaddingTop();
        int left = getPaddingLeft();
        int right = getPaddingRight();
        int bottom = getPaddingBottom();
        // Zero padding becomes 1px so the border lines stay inside the view.
        left = left == 0 ? 1 : left;
        right = right == 0 ? 1 : right;

        canvas.save();
        mPaint.setColor(mLineCol);
        mPaint.setStyle(Paint.Style.STROKE);
        // The stroke width is saved and restored because mPaint is shared with the bar drawing.
        float t = mPaint.getStrokeWidth();
        mPaint.setStrokeWidth(2);

        int ot = getResources().getConfiguration().orientation;
        // Portrait draws only the top and bottom edges. Other orientations draw the full
        // rectangle.
        if (ot == Configuration.ORIENTATION_PORTRAIT) {
            canvas.drawLine(left, top, w-right, top, mPaint);
            canvas.drawLine(left, h-bottom, w-right, h-bottom, mPaint);
        } else {
            canvas.drawRect(left,top,w-right,h-bottom, mPaint);
        }
        
        canvas.drawLine(w-right, top, w-right, h-bottom, mPaint);
        canvas.drawLine(left, top, left, h-bottom, mPaint);
        int ghc = top + (h-top-bottom)/2;
        // Dotted midline at half the inner height, made of 1px segments every 6px.
        for (int i = left + 6; i < w-right; i += 6) {
            canvas.drawLine(i, ghc, i+1, ghc, mPaint);
        }
        mPaint.setStrokeWidth(t);
        canvas.restore();
    }

    public void resetMaxMinValue() {
        mMaxRedu = 0;
        double[][] redu = mHolder.getDataModel().getRedu();
        if (redu != null) {
            int kCount = mHolder.getKLineSize();
            int kOffset = mHolder.getDataModel().getKLineOffset();
            // Uses the same window clamp as paintReduLine, so the scale matches the drawn bars.
            kCount = kCount + kOffset > redu.length ? redu.length : kCount + kOffset;

            for(int n= kOffset; n < kCount; n++) {
                if (redu[n][0] > mMaxRedu) {
                    mMaxRedu = redu[n][0];
                }
            }

            //Y轴最大值修正，20摄氏度一格
            if (mMaxRedu < 20){
                mMaxRedu = 20;
            }else if (mMaxRedu < 40) {
                mMaxRedu = 40;
            }else if (mMaxRedu < 60) {
                mMaxRedu = 60;
            }else if (mMaxRedu < 80) {
                mMaxRedu = 80;
            }else if (mMaxRedu < 100) {
                mMaxRedu = 100;
            }

            // Redraws with the new scale.
            postInvalidate();
        }
    }
}
