/*
 * Draws the comparison lines of its DiffContainerWaihuiTianyan holder and handles the touch
 * cursor. resetDataModel must run after the holder's lines change, because it sets the value scale
 * that yOf uses. Every line is laid out against the point count of the longest line, so a shorter
 * line ends early instead of stretching. The chart area is the view minus a right column for the
 * scale and a bottom strip for times. xOf and indexAt convert between point index and x. The
 * holder's screen index, set from touches, places the cursor on each redraw.
 */
package com.vallatec.fx_hang_qing_library.optional.diffview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.view.MotionEvent;

import com.vallatec.fx_hang_qing_library.optional.anaother.DrawHelper;
import com.vallatec.fx_hang_qing_library.optional.anaother.FunctionHelper;
import com.vallatec.fx_hang_qing_library.optional.anaother.StockChartBaseView;
import com.vallatec.fx_hang_qing_library.optional.model.DiffDataBean;
import com.vallatec.fx_hang_qing_library.optional.util.Dip;

import java.util.List;

/**
 * The chart view of DiffContainerWaihuiTianyan: a frame with dashed rows, the lines of its holder over evenly
 * spaced points, the scale (highest, middle, lowest) in the right column, the time labels of the first, middle
 * and last point in the bottom strip, and the cursor.
 */
public class DiffChartTreadPriceWaihuiTianyan extends StockChartBaseView {
    /**
     * Splits the chart height into four bands, so three dashed lines are drawn.
     */
    private static final int ROWS = 4;
    private DiffContainerWaihuiTianyan mHolder;
    private final Path mPath = new Path();
    private final Paint mShadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mRightNumber;
    private int mTimeHeight;
    private int mTextSize;
    private double mMaxValue;
    private double mMinValue;
    /**
     * Updated on every touch event, before any other check.
     */
    int lastTouchX;

    public DiffChartTreadPriceWaihuiTianyan(Context context) {
        super(context);
    }

    @Override
    protected void init() {
        super.init();
        mRightNumber = FunctionHelper.dp2pxInt(40);
        mTimeHeight = Dip.dip16;
        mTextSize = FunctionHelper.sp2pxInt(10);
    }

    void setHolder(DiffContainerWaihuiTianyan holder) {
        mHolder = holder;
        // The label typeface comes from the holder, so the holder must be set before the first
        // draw.
        mPaint.setTypeface(holder.getTypeFace());
    }

    /** The points of the longest line. */
    int getPointCount() {
        int count = 0;
        for (List<DiffDataBean.ContentBean.DBean> line : mHolder.getLines()) {
            // A null line counts as zero points.
            count = Math.max(count, line == null ? 0 : line.size());
        }
        return count;
    }

    /** Sets the scale to the lines' lowest and highest values (and 0 in the trader environment). */
    public void resetDataModel() {
        // Starting at the opposite extremes lets the first value set both bounds.
        mMaxValue = -Double.MAX_VALUE;
        mMinValue = Double.MAX_VALUE;
        if (mHolder.isTraderEnvKline) {
            // In the trader environment both bounds start at 0, so 0 always stays inside the
            // scale.
            mMaxValue = mMinValue = 0;
        }
        for (List<DiffDataBean.ContentBean.DBean> line : mHolder.getLines()) {
            for (int i = 0; line != null && i < line.size(); i++) {
                mMaxValue = Math.max(mMaxValue, line.get(i).getValue());
                mMinValue = Math.min(mMinValue, line.get(i).getValue());
            }
        }
        // With no values at all, max is still below min, so both are reset to 0.
        if (mMaxValue < mMinValue) {
            mMaxValue = mMinValue = 0;
        }
        // A flat scale is widened by 1 on each side so that yOf never divides by zero. For
        // example, if every value is 5, the scale runs from 4 to 6.
        if (mMaxValue == mMinValue) {
            mMaxValue += 1;
            mMinValue -= 1;
        }
        postInvalidate();
    }

    private float chartWidth() {
        return getWidth() - mRightNumber;
    }

    private float chartHeight() {
        return getHeight() - mTimeHeight;
    }

    private float xOf(int index, int count) {
        // The first point sits at x 1 and the last at chartWidth - 1; a single point sits at 1.
        // For example, with chartWidth 302, count 101 and index 50, x is 1 + 300 * 50 / 100 = 151.
        return count <= 1 ? 1 : 1 + (chartWidth() - 2) * index / (count - 1);
    }

    private float yOf(double value) {
        // The max maps to dip5 below the top and the min to dip5 above the time strip.
        return (float) (Dip.dip5 + (chartHeight() - 2 * Dip.dip5) * (mMaxValue - value) / (mMaxValue - mMinValue));
    }

    /** The point nearest to x. */
    int indexAt(int x) {
        int count = getPointCount();
        // This inverts xOf and rounds to the nearest point, then clamps to the valid range. For
        // example, with the same sizes, x 152 gives round(151 * 100 / 300) = 50.
        int index = count <= 1 ? 0 : Math.round((x - 1) * (count - 1) / (chartWidth() - 2));
        return Math.max(0, Math.min(count - 1, index));
    }

    @Override
    protected void paintBackground(Canvas canvas) {
        float width = chartWidth();
        float height = chartHeight();
        mPaint.setColor(mLineCol);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(1);
        canvas.drawRect(0.5f, 0.5f, getWidth() - 0.5f, height - 0.5f, mPaint);
        // The frame covers the full width; this line separates the scale column from the chart.
        canvas.drawLine(width, 0, width, height, mPaint);
        mPaint.setPathEffect(EFFECT);
        for (int i = 1; i < ROWS; i++) {
            canvas.drawLine(0, height * i / ROWS, width, height * i / ROWS, mPaint);
        }
        mPaint.setPathEffect(null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getPointCount();
        if (mHolder == null || count == 0 || getWidth() <= mRightNumber) {
            return;
        }
        List<List<DiffDataBean.ContentBean.DBean>> lines = mHolder.getLines();
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(FunctionHelper.dp2px(1.5f));
        for (int l = lines.size() - 1; l >= 0; l--) {
            List<DiffDataBean.ContentBean.DBean> line = lines.get(l);
            if (line == null || line.isEmpty()) {
                continue;
            }
            mPath.reset();
            for (int i = 0; i < line.size(); i++) {
                if (i == 0) {
                    mPath.moveTo(xOf(i, count), yOf(line.get(i).getValue()));
                } else {
                    mPath.lineTo(xOf(i, count), yOf(line.get(i).getValue()));
                }
            }
            if (lines.size() == 1) {
                // the single series gets a shade under its line, fading downwards
                Path shade = new Path(mPath);
                shade.lineTo(xOf(line.size() - 1, count), chartHeight());
                shade.lineTo(xOf(0, count), chartHeight());
                shade.close();
                int color = mHolder.getLineColor(l);
                // The fill runs from the line colour at alpha 0x40 at the top to fully transparent
                // at the bottom of the chart area.
                mShadowPaint.setShader(new LinearGradient(0, 0, 0, chartHeight(), (color & 0xffffff) | 0x40000000,
                        color & 0xffffff, Shader.TileMode.CLAMP));
                canvas.drawPath(shade, mShadowPaint);
            }
            mPaint.setColor(mHolder.getLineColor(l));
            canvas.drawPath(mPath, mPaint);
        }
        paintLabels(canvas, lines, count);
        paintCursor(canvas, lines, count);
    }

    private void paintLabels(Canvas canvas, List<List<DiffDataBean.ContentBean.DBean>> lines, int count) {
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextSize(mTextSize);
        mPaint.setColor(0xff858c93);
        mPaint.setTextAlign(Paint.Align.RIGHT);
        // Three labels, for max, midpoint and min, each lowered by a third of the text size to sit
        // centred on its y.
        double[] scale = {mMaxValue, (mMaxValue + mMinValue) / 2, mMinValue};
        for (int i = 0; i < scale.length; i++) {
            float y = yOf(scale[i]) + mTextSize / 3f;
            canvas.drawText(DrawHelper.formatNumber(scale[i], 1), getWidth() - Dip.dip2, y, mPaint);
        }
        // The last line whose size equals count is chosen, so every index in at is valid for it.
        List<DiffDataBean.ContentBean.DBean> longest = lines.get(0);
        for (List<DiffDataBean.ContentBean.DBean> line : lines) {
            if (line != null && line.size() == count) {
                longest = line;
            }
        }
        float baseline = getHeight() - (mTimeHeight - mTextSize) / 2f;
        // The first, middle and last points. With count 2 the indexes are {0, 0, 1}, so the middle
        // label is skipped as a repeat of the first.
        int[] at = {0, (count - 1) / 2, count - 1};
        Paint.Align[] align = {Paint.Align.LEFT, Paint.Align.CENTER, Paint.Align.RIGHT};
        for (int i = 0; i < at.length; i++) {
            String label = longest.get(at[i]).getTimeString();
            if (i > 0 && at[i] == at[i - 1]) {
                continue;
            }
            if (label != null) {
                mPaint.setTextAlign(align[i]);
                canvas.drawText(label, i == 0 ? 1 : i == 1 ? chartWidth() / 2 : chartWidth() - 1, baseline, mPaint);
            }
        }
    }

    private void paintCursor(Canvas canvas, List<List<DiffDataBean.ContentBean.DBean>> lines, int count) {
        int index = mHolder.getScreenIndex();
        // A negative index means there is no cursor.
        if (index < 0 || index >= count) {
            return;
        }
        float x = xOf(index, count);
        mPaint.setColor(0xff666666);
        mPaint.setStrokeWidth(1);
        canvas.drawLine(x, 0, x, chartHeight(), mPaint);
        StringBuilder text = new StringBuilder();
        for (int l = 0; l < lines.size(); l++) {
            List<DiffDataBean.ContentBean.DBean> line = lines.get(l);
            if (line != null && index < line.size()) {
                // The time comes from the first line that has this point; each line then adds its
                // name and its value.
                if (text.length() == 0 && line.get(index).getTimeString() != null) {
                    text.append(line.get(index).getTimeString());
                }
                text.append("  ").append(mHolder.getLineName(l)).append(DrawHelper.formatNumber(line.get(index).getValue(), 1));
            }
        }
        // The text goes on the side with more room: to the right of the cursor in the left half,
        // to the left in the right half.
        mPaint.setTextAlign(x < chartWidth() / 2 ? Paint.Align.LEFT : Paint.Align.RIGHT);
        mPaint.setColor(0xff222222);
        canvas.drawText(text.toString().trim(), x < chartWidth() / 2 ? x + Dip.dip3 : x - Dip.dip3, Dip.dip5 + mTextSize, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        lastTouchX = (int) event.getX();
        // Touches move the cursor only while the holder has a screen index. At -1, the event goes
        // to the default View handling.
        if (mHolder.getScreenIndex() == -1) {
            return super.onTouchEvent(event);
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // Lifting or cancelling the touch clears the cursor.
            mHolder.setScreenIndex(-1);
        } else {
            // Keeps the parent from taking over the drag while the cursor follows the finger.
            getParent().requestDisallowInterceptTouchEvent(true);
            mHolder.setScreenIndex(indexAt(lastTouchX));
        }
        return true;
    }
}
