/*
 * Draws a one-line detail strip for the crosshair point: the time, then the labelled price and the
 * labelled change rate, left to right. onDraw uses the five-day holder when it is set and visible,
 * otherwise the main holder. It fetches that holder's detail rows for the screen index and
 * advances startXPos by each measured text width plus a gap. Label and time colors come from
 * changeLookFace. The price and rate values are painted in colors stored in the rows themselves.
 */
package com.vallatec.fx_hang_qing_library.optional.futuresview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.vallatec.fx_hang_qing_library.optional.anaother.FunctionHelper;
import com.vallatec.fx_hang_qing_library.optional.anaother.StockChartUtility;
import com.vallatec.fx_hang_qing_library.optional.util.Dip;

/**
 * 十字线上的详细显示
 * 
 */
public class MinChartMoveLineDetailViewFutures extends View {
	private MinChartContainerFutures mHolder;

	/**
	 * When set and visible, it takes precedence over mHolder in onDraw.
	 */
	private MinChartContainerFutures mWuriHolder;
	
	private Paint mPaint;

	private Rect mRect = new Rect();

	private int mTextSize;
	// 要显示的文字内容
	private String []mStrs = new String[] {"时", "价", "幅", "额", "量"};
	
	// 字成颜色
	private int mTextColor = -1;
	
	/**
	 * Color of the time text, kept separate from mTextColor, which the labels use.
	 */
	private int mConstTextColor = 0xff222222;

	public MinChartMoveLineDetailViewFutures(Context context) {
		super(context);
		init();
	}

	public MinChartMoveLineDetailViewFutures(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public MinChartMoveLineDetailViewFutures(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	/**
	 * 初始化
	 */
	private void init() {
		mTextSize = FunctionHelper.sp2pxInt(14.0F);
		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mPaint.setTextSize(mTextSize);
		// mHolder is null at construction, so the day colors apply until changeLookFace is called
		// again.
		changeLookFace();
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		MinChartContainerFutures holderTmp = mHolder;
		// 是否是五日显示
		if(mWuriHolder != null && mWuriHolder.getVisibility() == View.VISIBLE) {
			holderTmp = mWuriHolder;
		}
		
		// With no visible five-day holder this dereferences mHolder unchecked, so setHolder must
		// come before the first draw.
		int index = holderTmp.getScreenIndex();
		if (index < 0) {
			return;
		}
		if (holderTmp.getDataModel() == null) {
			return;
		}

		int width = getWidth();
		int height = getHeight();
		int paddingLeft = Dip.dip10;
		
		double[][] data = holderTmp.getTreadPriceView().getDetailByIndex(holderTmp.getScreenIndex());
		if (data == null) {
			return;
		}
		mPaint.setTextSize(mTextSize);
		mPaint.setTextAlign(Align.LEFT);
		
		int startXPos = paddingLeft;
		
		// 中心位置
		int textY = (height - mTextSize) / 2;
		// Ascent is negative, so textY - sub moves the baseline down, e.g. height 40, size 28,
		// ascent -26 gives textY 6 and a baseline at 32.
		int sub = (int) (mPaint.getFontMetrics().ascent);
		
		// Bounded by both the detail rows and the labels; only entries 0 to 2 have drawing
		// branches.
		for (int i = 0; i < data.length && i < mStrs.length; i++) {
			mPaint.setColor(mTextColor);
			if (i == 0) {
				// 时间
				String timeStr = StockChartUtility.formatTime(data[0][0]);
				// Overrides the label color just set, so the time uses mConstTextColor.
				mPaint.setColor(mConstTextColor);
				canvas.drawText(timeStr, startXPos, textY-sub, mPaint);
				mPaint.getTextBounds(timeStr, 0, timeStr.length(), mRect);
				startXPos += mRect.width() + Dip.dip20;
			 } else if (i == 1) {
				// 价
				String tmp = mStrs[i];
				canvas.drawText(tmp, startXPos, textY-sub, mPaint);
				// 向右移动
				mPaint.getTextBounds(mStrs[i], 0, mStrs[i].length(), mRect);
				startXPos += mRect.width() + Dip.dip3;
				
				// Column 1 of each row holds the value's color as a number, cast back to an ARGB
				// int.
				mPaint.setColor((int)data[i][1]);
				// Price is formatted with the model's getmRealLen value.
				String strPrice = StockChartUtility.formatPrice(data[1][0], holderTmp.getDataModel().getmRealLen());
				canvas.drawText(strPrice, startXPos, textY-sub, mPaint);
				mPaint.getTextBounds(strPrice, 0, strPrice.length(), mRect);
				startXPos += mRect.width() + Dip.dip20;
				
			} else if (i == 2) {
				// 幅
				String tmp = mStrs[i];
				canvas.drawText(tmp, startXPos, textY-sub, mPaint);
				
				// 向右移动
				mPaint.getTextBounds(mStrs[i], 0, mStrs[i].length(), mRect);
				startXPos += mRect.width() + Dip.dip3;
				
				mPaint.setColor((int)data[i][1]);
				// Rate is derived from the row value and the model's previous close; nothing
				// follows it, so startXPos is not advanced.
				String strValue = StockChartUtility.formatRate(data[2][0], holderTmp.getDataModel().getmPreClosePrice());
				canvas.drawText(strValue, startXPos, textY-sub, mPaint);
			} 
			
		}
	}

	public void setHolder(MinChartContainerFutures holder) {
		this.mHolder = holder;
	}
	
	public void setWuriHolder(MinChartContainerFutures holder) {
		this.mWuriHolder = holder;
	}

	/**
	 * 改变灯光颜色
	 */
	public void changeLookFace() {
		// postInvalidate schedules a redraw with the new colors and may be called off the UI
		// thread.
		if (mHolder != null && mHolder.isNight()) {
			// 夜间模式
			mTextColor = Color.WHITE;
			setBackgroundColor(0xff000000);
			mConstTextColor = 0xfff3f3f7;
		} else {
			mTextColor = 0xff858c93;
			setBackgroundColor(0xfff3f3f7);
			mConstTextColor = 0xff222222;
		}
		
		postInvalidate();
	}
}
