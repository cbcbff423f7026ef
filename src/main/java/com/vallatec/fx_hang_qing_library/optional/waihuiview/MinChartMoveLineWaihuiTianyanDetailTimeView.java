/*
 * Shows the time of the touched point in a small gray box that follows the holder's last touch x
 * along the chart width. setDetailData must run first: it reads the detail row for the screen
 * index and stores the formatted time and its colour, and onDraw draws nothing while those arrays
 * are null. setHolder replaces the text size with the holder's mTimeSize, and changeLookFace
 * re-reads the night setting to choose the text colour.
 */
package com.vallatec.fx_hang_qing_library.optional.waihuiview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.vallatec.fx_hang_qing_library.optional.anaother.FunctionHelper;
import com.vallatec.fx_hang_qing_library.optional.anaother.StockChartUtility;
import com.vallatec.fx_hang_qing_library.optional.util.Dip;

public class MinChartMoveLineWaihuiTianyanDetailTimeView extends View {
	private MinChartContainerWaihuiTianyan mHolder;
	private Paint mPaint;
	private Rect mRect = new Rect();
	private Paint mPaintBg;
	private int mTextColor = 0xffffffff;
	/**
	 * Its length of one sizes mTexts and mColors; the entry itself is never drawn.
	 */
	private String[] mLable = new String[] { "时"};
	private String[] mTexts;
	private int mTextSize;
	private int[] mColors;

	public MinChartMoveLineWaihuiTianyanDetailTimeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public MinChartMoveLineWaihuiTianyanDetailTimeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public MinChartMoveLineWaihuiTianyanDetailTimeView(Context context) {
		super(context);
		init();
	}

	private void init() {
		readLookFaceColor();

		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mPaint.setTextAlign(Paint.Align.CENTER);
		mTextSize = FunctionHelper.sp2pxInt(8);
		mPaint.setTextSize(mTextSize);

		mPaintBg = new Paint(Paint.ANTI_ALIAS_FLAG);
		mPaintBg.setTextAlign(Paint.Align.CENTER);
	}

	/**
	 * Fills mTexts[0] with formatTime of data[0][0] for the current screen index; it returns
	 * early, leaving the previous text in place, when there is no holder, no data model, a
	 * negative index or no detail row.
	 */
	public void setDetailData() {
		if (mHolder == null || mHolder.getDataModel() == null) {
			return;
		}
		int index = mHolder.getScreenIndex();
		if (index < 0) {
			return;
		}
		if (mHolder.getDataModel() == null) {
			return;
		}
		double[][] data = mHolder.getTreadPriceView().getDetailByIndex(mHolder.getScreenIndex());
		if (data == null) {
			return;
		}

		if (data != null && data.length > 0) {
			mTexts = new String[mLable.length];
			mColors = new int[mLable.length];
			mTexts[0] = StockChartUtility.formatTime(data[0][0]);
			mColors[0] = mTextColor;
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (mHolder == null || mHolder.getDataModel() == null) {
			return;
		}
		int index = mHolder.getScreenIndex();
		if (mTexts == null) {
			return;
		}
		if (mColors == null) {
			return;
		}
		if (mLable == null) {
			return;
		}
		if (index == -1) {
			return;
		}
		if (mTexts.length < 1) {
			return;
		}
		if (mLable.length < 1) {
			return;
		}
		if (mColors.length < 1) {
			return;
		}
		canvas.save();
		if (mHolder.getDataModel() != null) {
			int len = mHolder.getDataModel().getMinLength();
			if (mHolder.mIsWuri) {
				len = mHolder.getDataModel().getMinWuriLength();
			}
			if (0 <= index && index < len) {
				int wid = mHolder.getTreadPriceViewWidth();
				int hh = getHeight();
				int pl = getPaddingLeft();
				mPaint.setStyle(Paint.Style.STROKE);
				double totalpoint = mHolder.mIsWuri ? mHolder.getDataModel().getMinWuriTotalPoint()
						: mHolder.getDataModel().getMinTotalPoint();
				float touchx = mHolder.lastTouchX;
				if (touchx > wid - mHolder.mRightNumber) {
					touchx = wid - mHolder.mRightNumber;
				}

				// Top of the text, centring a line of mTextSize pixels in the view; subtracting
				// the negative font ascent turns it into a baseline. E.g. hh=40 and mTextSize=20
				// give Y=10.
				int Y = (hh - mTextSize) / 2;
				// An empty string keeps getTextBounds from receiving null.
				if (mTexts[0] == null) {
					mTexts[0] = "";
				}

				mPaint.setColor(mTextColor);
				mPaint.getTextBounds(mTexts[0], 0, mTexts[0].length(), mRect);
				// The label is pinned to the left edge when half its width would cross the left
				// side and to the right edge when it would pass wid: a 60 px label at touchx=20 is
				// left-aligned at Dip.dip3, and at touchx=480 with wid=500 it is right-aligned at
				// wid-Dip.dip3. Otherwise it is centred; every case gets a 0xFF585858 box padded
				// by Dip.dip3.
				if (mRect.width() / 2 > touchx) {
					touchx = Dip.dip3;
					mPaint.setTextAlign(Paint.Align.LEFT);
					int h = mRect.height();
					int w = mRect.width();
					mPaintBg.setStyle(Paint.Style.FILL);
					mPaintBg.setColor(0xFF585858);
					canvas.drawRect(touchx - Dip.dip3, 0, touchx + w + Dip.dip3, hh, mPaintBg);
				} else if (wid - touchx < mRect.width() / 2) {
					touchx = wid - Dip.dip3;
					mPaint.setTextAlign(Paint.Align.RIGHT);
					int h = mRect.height();
					int w = mRect.width();
					mPaintBg.setStyle(Paint.Style.FILL);
					mPaintBg.setColor(0xFF585858);
					canvas.drawRect(touchx - w - Dip.dip3, 0, touchx + Dip.dip3, hh, mPaintBg);
				} else {
					mPaint.setTextAlign(Paint.Align.CENTER);
					int h = mRect.height();
					int w = mRect.width();
					mPaintBg.setStyle(Paint.Style.FILL);
					mPaintBg.setColor(0xFF585858);
					canvas.drawRect(touchx - w / 2 - Dip.dip3, 0, touchx + w / 2 + Dip.dip3, hh, mPaintBg);
				}
				canvas.drawText(mTexts[0], touchx, Y - mPaint.getFontMetrics().ascent, mPaint);
			}
		}
		canvas.restore();
	}

	public void setHolder(MinChartContainerWaihuiTianyan holder) {
		mHolder = holder;
		// Overrides the 8 sp size set in init.
		mTextSize = FunctionHelper.sp2pxInt(holder.mTimeSize);
		mPaint.setTextSize(mTextSize);
	}

	/**
	 * Night mode, read from the holder, selects gray text and otherwise white; the background is
	 * transparent either way. init calls this before any holder exists, so the first pass picks
	 * white.
	 */
	private void readLookFaceColor() {
		if (mHolder != null && mHolder.isNight()) {
			mTextColor = 0xff666666;
			this.setBackgroundColor(Color.TRANSPARENT);
		} else {
			mTextColor = 0xffffffff;
			this.setBackgroundColor(Color.TRANSPARENT);
		}
	}

	public void changeLookFace() {
		readLookFaceColor();
	}
}
