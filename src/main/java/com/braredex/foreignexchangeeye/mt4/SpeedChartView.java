/*
 * A custom Android view that draws a latency curve between 0 and 400 ms over five labelled
 * horizontal grid lines, animating each new segment as it is added. setTotalSize must be called
 * before addPoint, and addPoint must run on the main thread. Each accepted speed adds a cubic
 * segment to mPath, and a ValueAnimator sweeps a PathMeasure length from the old total to the new
 * one. onAnimationUpdate copies that prefix into mAnimPath, which onDraw strokes on top of the
 * grid. Speeds that arrive while an animation runs wait in mAnimPool and are replayed one at a
 * time from the end listener.
 */
package com.braredex.foreignexchangeeye.mt4;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Point;
import android.os.Looper;
import android.util.AndroidRuntimeException;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.LinkedList;

public class SpeedChartView extends View implements ValueAnimator.AnimatorUpdateListener {
    private static final String TAG = SpeedChartView.class.getSimpleName();
    private static final int ANIM_DURATION = 250;
    /**
     * Y轴文字
     */
    private final String[] mYAxisLabels = {"400ms", "300ms", "200ms", "100ms", "0ms",};
    private final Paint mPaint = new Paint();
    private final Path mPath = new Path();
    private final PathMeasure mPathMeasure = new PathMeasure();
    /**
     * 表格总格数
     */
    private int mTotalSize = -1;
    /**
     * 剩余格数(总格数-当前格数)
     */
    private int mCount = -1;
    /**
     * 线的颜色
     */
    private final int mLineColor = Color.parseColor("#5675F6");
    /**
     * 横坐标线的颜色
     */
    private final int mXAxisLineColor = Color.parseColor("#787D9E");
    /**
     * 第一条横线的颜色
     */
    private final int mXAxisTopLineColor = Color.parseColor("#B04458");
    /**
     * Holds 4 dip converted to pixels and is used as the curve's stroke width.
     */
    private final float dp5;
    /**
     * 每个标签的高度
     */
    private float mYAxisLabelPerHeight;
    /**
     * Y轴标签偏移
     */
    private float mOffsetY;
    /**
     * 标签的最大宽度
     */
    private float mYAxisLabelMaxWidth;
    /**
     * 每格间距(单位为px)
     */
    private float mYAxisPerSpace;
    /**
     * 线的开始x坐标
     */
    private int mLineStartX;
    /**
     * 线的最大y坐标(对应于400ms)
     */
    private int mLineMaxY;
    /**
     * 线的最低y坐标(对应于0ms)
     */
    private int mLineMinY;
    private final ArrayList<Point> mPoints = new ArrayList<>();
    private final Path mAnimPath = new Path();
    private ValueAnimator mTrackerAnim;

    public SpeedChartView(Context context) {
        this(context, null);
    }

    public SpeedChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpeedChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        DisplayMetrics dm = getResources().getDisplayMetrics();
        float textSizeSP = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, dm);

        dp5 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, dm);

        mPaint.setAntiAlias(true);
        mPaint.setTextSize(textSizeSP);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The queue is cleared before cancel because cancel still delivers onAnimationEnd, and a
        // non-empty queue would make onAnimEnd start another point on a detached view.
        if (!mAnimPool.isEmpty()) {
            mAnimPool.clear();
        }
        if (mTrackerAnim != null && mTrackerAnim.isRunning()) {
            mTrackerAnim.cancel();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();

        mYAxisLabelPerHeight = (fontMetrics.bottom - fontMetrics.top);

        // Five label heights are taken from the view height and the rest is split into six equal
        // gaps. For example, with height 300 and label height 14 this gives (300-70)/6 ≈ 38.3. The
        // i-th grid line then sits at i*space + (i-1)*h + h/2, and mLineMaxY and mLineMinY below
        // are that formula for i=1 and i=5.
        mYAxisPerSpace = (getMeasuredHeight() - (mYAxisLabelPerHeight * mYAxisLabels.length)) / (mYAxisLabels.length + 1);

        // The font top is negative, so this midpoint lies above the baseline; subtracting it from
        // a line's y centres the label on that line.
        mOffsetY = (fontMetrics.bottom + fontMetrics.top) / 2;

        mYAxisLabelMaxWidth = getMaxWidth();

        // 加上一些空隙，留给第一个点的节点
        mLineStartX = (int) (mYAxisLabelMaxWidth * 1.2);

        // mLineMinY 对应 0ms 那条横线的y坐标
        mLineMinY = (int) (mYAxisPerSpace * mYAxisLabels.length + mYAxisLabelPerHeight * (mYAxisLabels.length - 0.5));

        // mLineMaxY 对应 400ms 那条横线的y坐标
        mLineMaxY = (int) (mYAxisPerSpace + mYAxisLabelPerHeight / 2);
    }

    /**
     * 获取文字的最大宽度
     *
     * @return 文字的最大宽度
     */
    private float getMaxWidth() {
        float maxWidth = 0;
        for (String label : mYAxisLabels) {
            maxWidth = Math.max(mPaint.measureText(label), maxWidth);
        }
        return maxWidth;
    }

    public void setTotalSize(int totalSize) {
        mTotalSize = totalSize;
        // mCount counts down from the total as points are drawn and is restored by onAnimEnd.
        mCount = totalSize;
    }

    private int mLastSpeed = 0;

    public void addPoint(int speed) {
        if (mTotalSize == -1) {
            Log.i(TAG, "需要先调用setTotalSize()");
            return;
        }

        // Mirrors the framework's own check, because the animator and invalidate calls below must
        // run on the main looper.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new CalledFromWrongThreadException(
                    "Only the original thread that created a view hierarchy can touch its views");
        }

        // -1 表示沿用上一次的速度，其余值限制在 0~400 之间
        if (speed == -1) {
            speed = mLastSpeed;
        } else if (speed < 0) {
            speed = 0;
        } else if (speed > 400) {
            speed = 400;
        }

        mLastSpeed = speed;

        // While a segment is still animating, the clamped speed is only queued; onAnimEnd feeds it
        // back into this method later.
        if (mTrackerAnim != null && mTrackerAnim.isRunning()) {
            mAnimPool.addLast(speed);
        } else {
            // A full chart holds the anchor plus mTotalSize points, so the next point starts a new
            // run from the left edge. The old curve stays visible until the new animation's first
            // frame replaces mAnimPath.
            if (mPoints.size() == mTotalSize + 1) {
                mPoints.clear();
                mPath.reset();
                mPathMeasure.setPath(mPath, false);
            }
            // The length already drawn becomes the start value of this segment's animation.
            float lastLength = mPathMeasure.getLength();

            // Integer step per point; for example, width 1080, start 60 and total 20 give 51 px.
            int lineX = (getMeasuredWidth() - mLineStartX) / mTotalSize;
            // Maps speed linearly from the 0 ms line to the 400 ms line. Multiplication comes
            // before division so integer math keeps precision: with min 300 and max 50, speed 200
            // gives 300 + (-250*200/400) = 175.
            int lineY = mLineMinY + (mLineMaxY - mLineMinY) * speed / 400;

            // Each run begins with an anchor at 0 ms on the left edge, so the first real speed
            // becomes the second point.
            if (mPoints.size() == 0) {
                mPoints.add(new Point(mLineStartX, mLineMinY));
            }

            int x = mLineStartX + mPoints.size() * lineX;
            int y = lineY;

            Point lastPoint = mPoints.get(mPoints.size() - 1);
            Point nextPoint = new Point(x, y);

            mPoints.add(nextPoint);

            // The previous point is the anchor only when the path is empty, so moveTo is issued
            // once per run.
            if (mPoints.indexOf(lastPoint) == 0) {
                mPath.moveTo(lastPoint.x, lastPoint.y);
            }
            // Both control points share the midpoint x, which keeps the tangent horizontal at
            // every data point.
            int cx = (lastPoint.x + nextPoint.x) / 2;
            mPath.cubicTo(cx, lastPoint.y, cx, nextPoint.y, nextPoint.x, nextPoint.y);

            mCount--;

            // onAnimEnd passes the queue's head by peeking, and it is removed here once that value
            // has been consumed.
            if (!mAnimPool.isEmpty()) {
                mAnimPool.removeFirst();
            }
            mPathMeasure.setPath(mPath, false);
            mTrackerAnim = ValueAnimator.ofFloat(lastLength, mPathMeasure.getLength());
            mTrackerAnim.setInterpolator(new LinearInterpolator());
            mTrackerAnim.setDuration(ANIM_DURATION);
            // Every new animator needs both listeners, because the end callback is what chains
            // queued points together.
            mTrackerAnim.addListener(onAnimationEnd);
            mTrackerAnim.addUpdateListener(this);

            mTrackerAnim.start();
        }
    }

    /**
     * Only the visible curve is cleared; mPoints and mPath keep their state, so the next animation
     * frame redraws the whole prefix.
     */
    public void reset() {
        if (!mAnimPath.isEmpty()) {
            mAnimPath.reset();
            invalidate();
        }
    }

    private final LinkedList<Integer> mAnimPool = new LinkedList<>();

    private final AnimatorListenerAdapter onAnimationEnd = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            SpeedChartView.this.onAnimEnd();
        }
    };

    private void onAnimEnd() {
        if (!mAnimPool.isEmpty()) {
            // Replays the oldest queued speed. addPoint removes it from the queue when it starts
            // that speed's animation.
            addPoint(mAnimPool.getFirst());
        } else if (mCount == 0) {
            mCount = mTotalSize;
        }
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float len = (float) animation.getAnimatedValue();
        mAnimPath.reset();
        // Copies the path from 0 to the animated length into mAnimPath, starting with a moveTo.
        mPathMeasure.getSegment(0, len, mAnimPath, true);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        mPaint.setStrokeCap(Paint.Cap.BUTT);
        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        for (int i = 1; i <= 5; i++) {
            float lineY = mYAxisPerSpace * i + mYAxisLabelPerHeight * (i - 1) + mYAxisLabelPerHeight / 2;
            float baseY = lineY - mOffsetY;
            String label = mYAxisLabels[i - 1];
            float labelWidth = mPaint.measureText(label);
            // Right-aligns each label against the widest one.
            float baseX = mYAxisLabelMaxWidth - labelWidth;

            mPaint.setColor(mXAxisLineColor);
            // A zero stroke width draws text without an outline.
            mPaint.setStrokeWidth(0);
            canvas.drawText(label, baseX, baseY, mPaint);

            mPaint.setColor(i == 1 ? mXAxisTopLineColor : mXAxisLineColor);
            mPaint.setStrokeWidth(2);
            canvas.drawLine(mLineStartX, lineY, getMeasuredWidth(), lineY, mPaint);
        }

        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(mLineColor);
        mPaint.setStrokeWidth(dp5);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        // Only the animated prefix is drawn, never mPath itself.
        canvas.drawPath(mAnimPath, mPaint);
    }

    public static final class CalledFromWrongThreadException extends AndroidRuntimeException {
        public CalledFromWrongThreadException(String msg) {
            super(msg);
        }
    }
}
