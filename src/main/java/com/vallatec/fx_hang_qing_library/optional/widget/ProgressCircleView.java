/*
 * Draws a ring progress indicator with a full background ring, a progress arc that sweeps
 * clockwise from twelve o'clock, a thin inner circle, and round dots at the arc's start and moving
 * end. setProgress and startAnimate record a start time and request a redraw. onDraw then scales
 * the sweep by the fraction of duration elapsed and keeps posting invalidations until duration has
 * passed, so the arc grows from zero to its final angle. All geometry is recomputed on every draw
 * from the current view size and outer_stroke_width, while the paints and centerPoint array are
 * reused.
 */
package com.vallatec.fx_hang_qing_library.optional.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.vallatec.fx_hang_qing_library.optional.anaother.FunctionHelper;
import com.vallatec.fx_hang_qing_library.optional.util.Dip;

public class ProgressCircleView extends View {

    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mInnerCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mBgDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mBgDot2Paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Rect mRect = new Rect();
    private Path mBgPath = new Path();
    private Path mProPath = new Path();
    private int mTextSize;
    /**
     * Milliseconds, because it is compared against differences of SystemClock.elapsedRealtime().
     */
    private float duration = 1000;
    /**
     * At zero, the elapsed time at the first draw is the whole uptime, which is normally past
     * duration, so the full sweep appears without animation.
     */
    private long startTime = 0;

    private float total_progress = 100; //总进度
    private float progress = 0;//完成进度
    private float outer_stroke_width = Dip.dip13;//外圈宽度
    private int progress_color = 0xff4787E5;
    private int bg_color = 0xffEDF4FE;
    private int innerCircleColor = 0xff363B65;
    private int bg_dot_color = 0xff29556F;
    private LinearGradient mLinearGradient;
    private final float[] centerPoint = {0.0F, 0.0F};

    public ProgressCircleView(Context context) {
        super(context);
        init();
    }

    public ProgressCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ProgressCircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    protected void init() {
        mTextSize = FunctionHelper.sp2pxInt(12.0F);
        mPaint.setTextSize(mTextSize);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        float w = getWidth();
        float h = getHeight();
        if (w <= 0 || h <= 0) {
            canvas.restore();
            return;
        }
        // Progress below zero or above the total draws nothing at all, not even the background
        // ring.
        if (progress < 0 || progress > total_progress) {
            canvas.restore();
            return;
        }

        try {
            float diameter = Math.min(w, h);

            // The rect is inset by half the stroke so the stroke's outer edge touches a centered
            // square of side diameter; for example w=200, h=100, stroke 13 gives rectX 56.5, rectY
            // 6.5 and right edge 143.5.
            float rectX = (w - diameter) / 2 + outer_stroke_width / 2;
            float rectY = (h - diameter) / 2 + outer_stroke_width / 2;
            float[] centerPoint = this.centerPoint;
            centerPoint[0] = w / 2;
            centerPoint[1] = h / 2;

            //绘制背景圆
            mBgPaint.setAntiAlias(true);
            mBgPaint.setStyle(Paint.Style.STROKE);
            mBgPaint.setStrokeWidth(outer_stroke_width);
            mBgPaint.setColor(bg_color);
            canvas.drawArc(rectX, rectY, rectX + diameter - outer_stroke_width, rectY + diameter - outer_stroke_width, 0, 360, false, mBgPaint);

            //绘制进度圆
            mPaint.setAntiAlias(true);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(outer_stroke_width);
            mPaint.setColor(progress_color);
            //start anim
            float mCurrentTime = SystemClock.elapsedRealtime() - startTime;
            float vv = (progress / total_progress) * 360f;
            if (mCurrentTime >= 0 && mCurrentTime <= duration) {
                float rate = (mCurrentTime / duration);
                vv *= rate;
                postInvalidate();
            }

            // angel is the angle at the center spanned by half the stroke width on the ring's
            // centerline; for diameter 100 and stroke 13, sinA = 6.5/43.5 and angel ≈ 8.6°. The
            // arc starts at the start dot's center and its sweep is shortened by angel so it still
            // ends at vv.
            float sinA = (outer_stroke_width / 2) / (diameter / 2 - outer_stroke_width / 2);
            float angel = (float) (Math.asin(sinA) / Math.PI * 180);
            canvas.drawArc(rectX, rectY, rectX + diameter - outer_stroke_width, rectY + diameter - outer_stroke_width, 270 + angel, vv - angel, false, mPaint);
            //绘制内圆
            mInnerCirclePaint.setAntiAlias(true);
            mInnerCirclePaint.setStyle(Paint.Style.STROKE);
            mInnerCirclePaint.setStrokeWidth(1);
            mInnerCirclePaint.setColor(innerCircleColor);
            // This radius equals diameter/2 − stroke − dip8, which places the circle dip8 inside
            // the ring's inner edge.
            float innerRadius = (diameter - outer_stroke_width * 2 - Dip.dip8 * 2) / 2;
            canvas.drawCircle(centerPoint[0], centerPoint[1], innerRadius, mInnerCirclePaint);

            //绘制圆点
            mBgDotPaint.setAntiAlias(true);
            mBgDotPaint.setStyle(Paint.Style.FILL);
            mBgDotPaint.setStrokeWidth(Dip.dip1);
            mBgDotPaint.setColor(bg_dot_color);
            mBgDot2Paint.setAntiAlias(true);
            mBgDot2Paint.setStyle(Paint.Style.FILL);
            mBgDot2Paint.setStrokeWidth(Dip.dip1);
            mBgDot2Paint.setColor(progress_color);

            // A quarter-stroke dot in bg_dot_color is drawn over a half-stroke disk in
            // progress_color, so the disk exactly fills the ring's width.
            float centerDotRadius = (outer_stroke_width / 2) / 2;
            float x0 = centerPoint[0] + (float) ((diameter / 2 - outer_stroke_width / 2) * Math.sin(angel * Math.PI / 180));
            float y0 = centerPoint[1] - (float) ((diameter / 2 - outer_stroke_width / 2) * Math.cos(angel * Math.PI / 180));
            //首先绘制外圆
            canvas.drawCircle(x0, y0, outer_stroke_width / 2, mBgDot2Paint);
            //然后绘制内圆
            canvas.drawCircle(x0, y0, centerDotRadius, mBgDotPaint);

            float xx, yy;
            //右上角
            if (vv >= 0 && vv <= 90) {
                xx = centerPoint[0] + (float) ((diameter / 2 - outer_stroke_width / 2) * Math.sin(vv * Math.PI / 180));
                yy = centerPoint[1] - (float) ((diameter / 2 - outer_stroke_width / 2) * Math.cos(vv * Math.PI / 180));
            }
            //右下角
            else if (vv >= 90 && vv <= 180) {
                xx = centerPoint[0] + (float) ((diameter / 2 - outer_stroke_width / 2) * Math.sin((180 - vv) * Math.PI / 180));
                yy = centerPoint[1] + (float) ((diameter / 2 - outer_stroke_width / 2) * Math.cos((180 - vv) * Math.PI / 180));
            }
            //左下角
            else if (vv >= 180 && vv <= 270) {
                xx = centerPoint[0] - (float) ((diameter / 2 - outer_stroke_width / 2) * Math.sin((vv - 180) * Math.PI / 180));
                yy = centerPoint[1] + (float) ((diameter / 2 - outer_stroke_width / 2) * Math.cos((vv - 180) * Math.PI / 180));
            }
            //左上角
            else if (vv >= 270 && vv <= 360) {
                xx = centerPoint[0] - (float) ((diameter / 2 - outer_stroke_width / 2) * Math.sin((360 - vv) * Math.PI / 180));
                yy = centerPoint[1] - (float) ((diameter / 2 - outer_stroke_width / 2) * Math.cos((360 - vv) * Math.PI / 180));
            } else {
                yy = y0;
                xx = x0;
            }
            //首先绘制外圆
            canvas.drawCircle(xx, yy, outer_stroke_width / 2, mBgDot2Paint);
        } catch (Exception e) {
            e.printStackTrace();
        }
        canvas.restore();
    }

    /**
     * 设置进度
     *
     * @param total_progress
     * @param progress
     * @param bg_color
     * @param progress_color
     * @param duration
     */
    public void setProgress(float total_progress, float progress, int bg_color, int progress_color, float duration) {
        // No values are checked here, and a progress outside 0..total_progress makes onDraw skip
        // drawing entirely.
        this.total_progress = total_progress;
        this.progress = progress;
        this.duration = duration;
        mLinearGradient = null;
        this.bg_color = bg_color;
        this.progress_color = progress_color;
        // Resetting the start time replays the sweep animation from zero.
        startTime = SystemClock.elapsedRealtime();
        postInvalidate();
    }

    /**
     * Replays the sweep with the current values.
     */
    public void startAnimate() {
        startTime = SystemClock.elapsedRealtime();
        postInvalidate();
    }

    public int getProgress() {
        // Truncates toward zero, so 42.9 is returned as 42.
        return (int) progress;
    }

    /**
     * 通过角度和半径计算出点的坐标
     *
     * @param angel      角度
     * @param radius     半径
     * @param centerP    中心点
     * @return           计算出的坐标integer array
     */
    private int[] getPointFromAngleAndRadius(float angel, float radius, float[] centerP) {
        // Uses the standard convention where 0° is three o'clock and angles grow toward +y, which
        // is clockwise on screen; angle 90, radius 10 and center (50,50) give (50,60), with each
        // coordinate truncated to int.
        int[] pieces = new int[2];
        pieces[0] = (int) (centerP[0] + radius * Math.cos(angel * Math.PI / 180));
        pieces[1] = (int) (centerP[1] + radius * Math.sin(angel * Math.PI / 180));
        return pieces;
    }
}
