/*
 * Draws the volume bars under the minute price chart and the grid behind them. resetDataModel
 * copies prices from the holder's data model and turns its values into one volume per point while
 * tracking the largest; onDraw then draws a vertical bar per point scaled by that maximum and
 * coloured up or down by the price change. paintBackground draws the border, a middle line and
 * dashed vertical dividers. clearData drops the prices so nothing is drawn until resetDataModel
 * runs again.
 */
package com.vallatec.fx_hang_qing_library.optional.waihuiview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.vallatec.fx_hang_qing_library.optional.anaother.FunctionHelper;

/**
 * 成交量显示
 */
public class MinChartTradeVolumnViewWaihuiTianyan extends MinStockChartBaseViewWaihuiTianyan implements View.OnClickListener {

	/**
	 * 保存当前的点的颜色,如果当前点和前一个点价格一样,就用前一个点的颜色
	 */
	private int mSaveColor;

	/**
	 * 成交量数据
	 */
	private double[] mTradeVol;
	/**
	 * 所有的价格数据
	 */
	private double[] mCurrentPrice;
	/**
	 * 最大成交量
	 */
	private double mMaxVolumn;

	/** 文字颜色 */
	private int textColor;
	/** 标题文字大小 */
	private int mTextSize;
	private Rect mRect = new Rect();

	public MinChartTradeVolumnViewWaihuiTianyan(Context context) {
		super(context);
	}

	public MinChartTradeVolumnViewWaihuiTianyan(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MinChartTradeVolumnViewWaihuiTianyan(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void init() {
		super.init();
		mTextSize = FunctionHelper.sp2pxInt(12);
		mPaint.setTextSize(mTextSize);
		initColor();

	}

	/**
	 * Sets the grid and text colours, rebuilds the background at the current size through
	 * makeBackground, and schedules a redraw.
	 */
	public void initColor() {
		mLineCol = 0xffd6d6d6;
		textColor = 0xff222222;
		makeBackground(getWidth(), getHeight());
		postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (mHolder == null)
			return;
		if (mHolder.getDataModel() == null) {
			return;
		}
		double[][] DATA = mHolder.getDataModel().getMinData();
		if (mHolder.mIsWuri) {
			DATA = mHolder.getDataModel().getMinWuriData();
		}
		if (DATA == null) {
			return;
		}
		canvas.save();
		if (mTradeVol == null || mCurrentPrice == null) {
			canvas.restore();
			return;
		}
		int wid = getWidth();
		int hh = getHeight();
		int pl = getPaddingLeft();
		// Outside portrait (mOrientation != 1) the plot is narrowed and shifted right by
		// mMarginLen; a zero left padding then becomes 2.
		if (mOrientation != 1) {
			wid = getWidth() - mMarginLen;
			pl = getPaddingLeft() + mMarginLen;
		}
		if(pl==0)
		{
			pl =2;
		}
		int min = mHolder.getDataModel().getMinLength();
		if (mHolder.mIsWuri) {
			min = mHolder.getDataModel().getMinWuriLength();
		}
		if (min == 0) {
			canvas.restore();
			return;
		}

		// The stroke width in effect before drawing is saved here and restored after the loop.
		float width = mPaint.getStrokeWidth();
		mPaint.setTextSize(mTextSize);
		mPaint.setStrokeWidth(2f);
		mPaint.setStyle(Paint.Style.STROKE);
		double preClose = mHolder.getDataModel().getmPreClosePrice();
		for (int i = 0; i < min; i++) {
			// Points are spread by the total point count, not the loaded length, so a partial
			// series fills only part of the width. With wid=241, 240 total points and pl=2, point
			// 120 lands at x=122.
			int x = (wid - 1) * i / (mHolder.mIsWuri ? mHolder.getDataModel().getMinWuriTotalPoint() : mHolder.getDataModel().getMinTotalPoint()) + pl;
			int y = getYBegin(mTradeVol[i]);
			int col = 0;
			// The first bar compares with the previous close, where equal counts as up; later bars
			// compare with the previous price, and an unchanged price reuses the colour kept in
			// mSaveColor.
			if (i == 0) {
				if (mCurrentPrice[0] - preClose >= 0) {
					col = mHolder.getUpColor();// 上
				} else {
					col = mHolder.getDownColor();
				}
			} else {
				if (mCurrentPrice[i] - mCurrentPrice[i - 1] != 0) {
					if (mCurrentPrice[i] - mCurrentPrice[i - 1] > 0.0) {
						col = mHolder.getUpColor();// 上
					} else {
						col = mHolder.getDownColor();
					}
				} else {
					col = mSaveColor;
				}
			}
			mSaveColor = col;
			float savew = mPaint.getStrokeWidth();
			mPaint.setColor(col);
			mPaint.setStrokeWidth(2f);
			canvas.drawLine((float) x, (float) y, (float) x, (float) (hh - 2), mPaint);
			mPaint.setStrokeWidth(savew);
		}
		mPaint.setStrokeWidth(width);
		canvas.restore();
	}

	private int getTopPaddingByRatio(int in) {
		int h = getHeight();
		int to_top = (int) ((h - 1) * (in * 1.0f / mMaxVolumn));
		if (mMaxVolumn == 0) {
			return h - 2;
		} else {
			return h + 1 - to_top;
		}
	}

	/**
	 * Maps a volume to the bar top: scaled into getHeight()-4 pixels against mMaxVolumn, then
	 * measured up from the baseline at getHeight()-2. With height 104, maximum 1000 and volume
	 * 500, scaley=50 and y=52. A zero maximum or an out-of-range scale returns the baseline,
	 * giving a bar of no height.
	 */
	private int getYBegin(double volumn) {
		int scaley = (int) ((volumn * 1d / (double) mMaxVolumn) * (getHeight() - 4));
		if (mMaxVolumn == 0) {
			return getHeight() -2;
		} else if (scaley > getHeight() - 2 || scaley < 0) {
			return getHeight() -2;
		} else {
			return getHeight() - 2 - scaley;
		}
	}

	/**
	 * 绘制背景
	 * 
	 * @param canvas
	 */
	@Override
	protected void paintBackground(Canvas canvas) {
		float wid = getWidth();
		float hei = getHeight();
		float top = getPaddingTop();
		float bottom = getPaddingBottom();
		float left = getPaddingLeft();
		float right = getPaddingRight();
		// In portrait, zero paddings become 1 and only the top and bottom edges are drawn before
		// the side lines; otherwise a full rectangle is drawn and the left padding grows by
		// mMarginLen.
		if (mOrientation != 1) {
			wid = getWidth() - mMarginLen;
			left = getPaddingLeft() + mMarginLen;
		} else {
			if (left == 0)
				left = 1;
			if (right == 0)
				right = 1;
			if (top == 0)
				top = 1;
			if (bottom == 0)
				bottom = 1;
		}
		canvas.save();
		mPaint.setColor(mLineCol);
		mPaint.setStyle(Paint.Style.STROKE);
		float width = mPaint.getStrokeWidth();
		mPaint.setStrokeWidth(1f);
		if (mOrientation == 1) {
			canvas.drawLine(0.5f, 0.5f, (float) (wid - 0.5f), 0.5f, mPaint);
			canvas.drawLine(0.5f, (float) (hei - 0.5f), (float) (wid - 0.5f), (float) (hei - 0.5f), mPaint);
		} else {
			canvas.drawRect(0.5f, 0.5f, wid - 0.5f, hei - 0.5f, mPaint);
		}
		canvas.drawLine((float) (wid - 0.5f), 0.5f, (float) (wid - 0.5f), (float) (hei - 0.5f), mPaint);
		canvas.drawLine(0.5f, 0.5f, 0.5f, (float) (hei - 0.5f), mPaint);
		float text_width = wid - left - right;
		float avg = text_width / 4.0f;
		float ypadding1 = top + (hei - top - bottom) / 2.0f;
		canvas.drawLine((float) (left), (float) (ypadding1), (float) (wid - right), (float) (ypadding1), mPaint);// 中间线

		// Dashed dividers split the padded width into quarters (3 lines) or, in mIsWuri mode,
		// fifths (4 lines); with a width of 400 they sit at left+100, 200 and 300, or every 80.
		int length = 3;
		if (mHolder.mIsWuri) {
			avg = text_width / 5.0f;
			length = 4;
		}
		for (int i = 0; i < length; i++) {
			float x = avg * (i + 1) + left;
			mPaint.setPathEffect(EFFECT);
			mPaint.setStrokeWidth(1f);
			canvas.drawLine((float) (x), (float) (top), (float) (x), (float) (hei - bottom), mPaint);
		}

		mPaint.setStrokeWidth(width);
		mPaint.setPathEffect(null);
		canvas.restore();
	}

	/**
	 * Volume of the last loaded point, or 0 when there are no volumes, no data model or no points.
	 */
	public double getLastVol() {
		if (mTradeVol == null) {
			return 0;
		}
		if (mHolder == null || mHolder.getDataModel() == null) {
			return 0;
		}
		int len = mHolder.getDataModel().getMinLength();
		if (mHolder.mIsWuri) {
			len = mHolder.getDataModel().getMinWuriLength();
		}
		if (len == 0) {
			return 0;
		}
		return mTradeVol[len - 1];
	}

	public void resetDataModel() {
		if (mHolder == null) {
			return;
		}
		if (mHolder.getDataModel() == null) {
			invalidate();
			return;
		}
		double[][] DATA = mHolder.getDataModel().getMinData();
		if (mHolder.mIsWuri) {
			DATA = mHolder.getDataModel().getMinWuriData();
		}
		if (DATA == null) {
			invalidate();
			return;
		}
		// Starts below any volume so the first point sets the maximum.
		mMaxVolumn = Integer.MIN_VALUE;
		double[] lCash = mHolder.getDataModel().getMinTradeVolum();
		if (mHolder.mIsWuri) {
			lCash = mHolder.getDataModel().getMinWuriTradeVolum();
		}
		// The arrays are reallocated only when the row count changes; otherwise they are
		// overwritten in place up to len.
		if (mCurrentPrice == null || mCurrentPrice.length != DATA.length) {
			mCurrentPrice = new double[DATA.length];
			mTradeVol = new double[DATA.length];
		}
		int len = mHolder.getDataModel().getMinLength();
		if (mHolder.mIsWuri) {
			len = mHolder.getDataModel().getMinWuriLength();
		}
		for (int i = 0; i < len; i++) {
			mCurrentPrice[i] = DATA[i][1];
			// At index 0 and every multiple of getMinTotalPoint() the volume comes straight from
			// column 3 of the row; other points take the step between consecutive lCash values.
			// With 240 total points, i=240 reads DATA[240][3] and i=241 uses
			// lCash[241]-lCash[240]; the i=0 case also keeps lCash[i-1] from being read.
			if (i % mHolder.getDataModel().getMinTotalPoint() == 0) {
				mTradeVol[i] = DATA[i][3];
			} else {
				double inlCash = lCash[i] - lCash[i - 1];
				mTradeVol[i] = inlCash;
			}
			if (mTradeVol[i] > mMaxVolumn) {
				mMaxVolumn = mTradeVol[i];
			}
		}
		invalidate();
	}

	@Override
	public void onClick(View v) {
		// Clicks are ignored when mOrientation is 2; otherwise the view redraws.
		if (mOrientation == 2) {
			return;
		}
		invalidate();
	}

	public void clearData() {
		mCurrentPrice = null;
	}

}
