/*
 * Draws a pie chart from a list of PieModel slices, pushes selected slices outward, then covers
 * the middle with a white disc and an orange label. setData turns each slice's percent into
 * cumulative start and sweep angles. onSizeChanged derives the padding and base rectangle from the
 * width, and onDraw reads both, so the slices and disc sit on a square whose side is the view
 * width. setCenterString supplies the label, clipped to ten characters.
 */
package com.peldatro.wight;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.peldatro.entity.PieModel;
import com.peldatro.utils.DensityUtils;
import com.vallatec.fx_hang_qing_library.FXMyApplication;

import java.util.List;

public class CloudPieView extends View {

    private Paint mChartPaint;                              //饼状图画笔
    private RectF mRectF;                                   //初始绘制的矩形
    /**
     * Replaced for each selected slice in onDraw before drawSelectedView reads it.
     */
    private RectF mSelectedRectF = new RectF();             //选中的矩形
    private Paint mTextPaint;                               //文字画笔
    /**
     * One ninth of the width, set in onSizeChanged; it also scales the centre disc.
     */
    private int padding;                                    //控件需要消耗掉的padding
    private List<PieModel> mPieModelList;                   //饼状图数据
    private Paint mCirclePaint;                             //中心圆圈的画笔
    private float mAnimaAngle;                              //动画角度
    private String orderAll = "";
    private String centerName = "";


    public CloudPieView(Context context) {
        this(context, null);
    }

    public CloudPieView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CloudPieView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    private void init() {
        mChartPaint = new Paint();
        mChartPaint.setAntiAlias(true);
        mChartPaint.setDither(true);
        mChartPaint.setStrokeWidth(100);
        mChartPaint.setStyle(Paint.Style.FILL);

        mCirclePaint = new Paint();
        mCirclePaint.setAntiAlias(true);
        mChartPaint.setDither(true);
        mCirclePaint.setStyle(Paint.Style.FILL);
        mCirclePaint.setColor(Color.WHITE);

        mTextPaint = new Paint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setStyle(Paint.Style.FILL);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn, not even the centre disc or label, while the list is null or empty.
        // After the slices, a white disc of radius 2.25 × padding (225 px for a 900 px width) is
        // painted over the middle, turning the pie into a ring, and the label goes on top.
        if (mPieModelList != null && !mPieModelList.isEmpty()) {
            for (int i = 0; i < mPieModelList.size(); i++) {
                PieModel model = mPieModelList.get(i);
                // A zero percent gives a zero sweep in setData, so skipping that slice leaves the
                // next one starting at the same angle.
                if (model.percent > 0) {

                    if (model.selected) {
                        //移动的中心点
                        float centerX = getWidth() / 2;
                        float centerY = getWidth() / 2;
                        // The radius matches half of mRectF, so a pulled-out slice keeps the size
                        // of the others: width 900 gives padding 100 and radius 350.
                        float radius = (getWidth() - padding * 2) / 2;
                        //中间角度（弧度）
                        double angle = (float) ((model.startAngle + model.sweepAngle / 2) * Math.PI / 180);
                        // The slice's centre moves 10 px along its bisector; a slice from 0 with
                        // sweep 90 has its bisector at 45 degrees, so it shifts about 7.07 px
                        // right and 7.07 px down, since Android angles run clockwise from three
                        // o'clock.
                        float offset = 10f;
                        //目的点X坐标
                        float desCenterX = centerX + offset * (float) Math.cos(angle);
                        //目的点Y坐标
                        float desCenterY = centerY + offset * (float) Math.sin(angle);
                        mSelectedRectF = new RectF(desCenterX - radius, desCenterY - radius, desCenterX + radius, desCenterY + radius);
                        drawSelectedView(canvas, model.color, model.startAngle, model.sweepAngle);

                        //这里由于是选中部分，所以需要把内部的填充内容区域给给画上
                        //颜色和背景一样就可以了，这里画笔又变成了填充的画笔
                        canvas.drawArc(new RectF(
                                centerX - (padding + 20), centerY - (padding + 20),
                                centerX + (padding + 20), centerY + (padding + 20)
                        ), model.startAngle, model.sweepAngle, true, mCirclePaint);
                    } else {
                        //部分绘制
                        drawColor(canvas, model.color, model.startAngle, model.sweepAngle);
                    }

                }
            }

            //最后画上中心背景的圆形
            canvas.drawCircle(getMeasuredWidth() / 2, getMeasuredWidth() / 2, (padding * 2.25f), mCirclePaint);
            //画中心的文字
            drawCenterTv(canvas);
        }
    }

    /**
     * Draws orderAll centred horizontally in 32 sp orange text, loading the font from assets on
     * each call; the baseline sits at height / 2.1, about 428.6 for a height of 900, just above
     * the middle.
     */
    private void drawCenterTv(Canvas canvas) {
        Typeface typeface = Typeface.createFromAsset(FXMyApplication.getInstance().getAssets(), "fonts/DIN-Medium.otf");

        mTextPaint.setTextSize(DensityUtils.sp2px(this.getContext(), 32));

        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTypeface(typeface);
        mTextPaint.setColor(Color.parseColor("#f16816"));
        canvas.drawText(orderAll, getMeasuredWidth() / 2, getMeasuredHeight() / 2.1f, mTextPaint);
    }

    /**
     * 绘制这一部分
     *
     * @param canvas     画布
     * @param color      颜色
     * @param startAngle 开始角度
     * @param sweepAngle 扫描角度
     */
    private void drawColor(Canvas canvas, int color, float startAngle, float sweepAngle) {
        mChartPaint.setColor(color);
        // Alpha is reset after setColor so every slice is drawn opaque, whatever alpha its colour
        // carries.
        mChartPaint.setAlpha(255);
        canvas.drawArc(mRectF, startAngle, sweepAngle, true, mChartPaint);
    }

    /**
     * 绘制选中部分
     */
    private void drawSelectedView(Canvas canvas, int color, float startAngle, float sweepAngle) {
        mChartPaint.setColor(color);
        mChartPaint.setAlpha(255);
        // Uses the same paint as drawColor but draws into mSelectedRectF, which onDraw must
        // rebuild first.
        canvas.drawArc(mSelectedRectF, startAngle, sweepAngle, true, mChartPaint);
    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

    }

    /**
     * 在调用前请调用setData()
     * 开始动画
     */
    public void startAnima() {
        // Runs the angle from 0 to 360 over 3000 ms, storing each value and calling invalidate so
        // the view redraws on every frame.
        ValueAnimator animator = ValueAnimator.ofFloat(0, 360);
        animator.setDuration(3000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mAnimaAngle = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    /**
     * 设置数据
     */
    public void setData(List<PieModel> data) {
        // Keeps the caller's list and writes startAngle and sweepAngle into its models; data must
        // not be null, and no redraw is requested here.
        mPieModelList = data;
        for (int i = 0; i < mPieModelList.size(); i++) {
            PieModel model = mPieModelList.get(i);
            if (i == 0) {
                model.startAngle = 0;
            } else {
                // Each start depends on the sweep the previous iteration just computed, so
                // percents 0.25, 0.5 and 0.25 give starts 0, 90 and 270 and sweeps 90, 180 and 90.
                model.startAngle = mPieModelList.get(i - 1).startAngle + mPieModelList.get(i - 1).sweepAngle;
            }
            model.sweepAngle = model.percent * 360;
        }
    }


    public void setCenterString(String all, String topName) {
        // A label longer than ten characters is cut to its first ten, and a null label throws
        // here.
        if (all.length() > 10) {
            orderAll = all.substring(0, 10);
        } else {
            orderAll = all;
        }


        centerName = topName;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Integer division: width 900 gives padding 100 and a square rect from 100 to 800 on both
        // axes; the height is not used.
        padding = w / 9;
        mRectF = new RectF(padding, padding, w - padding, w - padding);
    }

}
