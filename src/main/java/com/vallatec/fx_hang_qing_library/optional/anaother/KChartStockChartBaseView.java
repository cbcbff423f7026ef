/*
 * Adds cursor touch handling to chart views. Outside the NORMAL display model, each touch event
 * maps its x to a candle index, stores that index in the KChartContainer and refreshes the
 * container. The holder must be set through setHolder before any touch arrives. A posted runnable
 * hides the move views 500 ms after the finger lifts, unless another touch cancels it.
 */
package com.vallatec.fx_hang_qing_library.optional.anaother;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * K线基础viewbase
 */
public abstract class KChartStockChartBaseView extends StockChartBaseView {
	
	
	/** 当前长按的position */
	public int currentPositon = -1;

	
	/** K线Holder */
	protected KChartContainer mHolder;
	
	/** 上次触屏的X值 */
	private int mLastTouchX;
	
	/**
	 * 构造函数
	 * @param context
	 */
	public KChartStockChartBaseView(Context context) {
		super(context);
	}
	
	public KChartStockChartBaseView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public KChartStockChartBaseView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	/**
	 * 延时隐藏Move View
	 */
	private Runnable mRunnable = new Runnable() {
		
		@Override
		public void run() {
			mHolder.setMoveViewVisibility(View.GONE);
		}
	};
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Stored before the model check, so showCursorModel can later reuse the last touch
		// position whatever the model.
		mLastTouchX = (int) event.getX() ;
		
		if (mHolder.getDisplayModel() == KChartContainer.DisplayModel.NORMAL)
			return super.onTouchEvent(event);
		
		int action = event.getAction() & MotionEvent.ACTION_MASK;
		switch (action) {
			case MotionEvent.ACTION_DOWN:
				// Stops the parent from taking over the gesture while the cursor is dragged, and
				// cancels any pending hide.
				getParent().requestDisallowInterceptTouchEvent(true);
				removeCallbacks(mRunnable);
				break;
			case MotionEvent.ACTION_MOVE:
				getParent().requestDisallowInterceptTouchEvent(true);
				removeCallbacks(mRunnable);
				break;
			case MotionEvent.ACTION_UP:
				postDelayed(mRunnable, 500); // 延时隐藏
				break;
			case MotionEvent.ACTION_CANCEL:
				postDelayed(mRunnable, 500); // 延时隐藏
				break;
			default:
				break;
		}
		int x = mLastTouchX;
		changePosition(x);
		return true;
	}
	
	/**
	 * 改变屏幕当前索引
	 *
	 * @param x
	 *            x坐标
	 */
	private void changePosition(int x) {
		// Integer division picks the candle under the finger. For example, x 125, left padding 5
		// and width 10 give index 12.
		int position = (x - getPaddingLeft()) / mHolder.getKLineWidth();
		mHolder.setScreenIndex(position);
		mHolder.updateView();
	}
	
	/**
	 * show 长按模式
	 *
	 */
	public void showCursorModel() {
		changePosition(mLastTouchX);
	}
	
	/**
	 * 设置KChartContainer
	 * 
	 * @param holder
	 */
	public void setHolder(KChartContainer holder) {
		mHolder = holder ;
		// The holder's typeface is applied to the paint inherited from the base view.
		mPaint.setTypeface(mHolder.getTypeFace());
	}
}
