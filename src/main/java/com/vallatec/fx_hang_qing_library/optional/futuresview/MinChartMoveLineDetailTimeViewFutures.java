/*
 * Draws the time label that rides on the crosshair of the minute chart. setDetailData asks the
 * holder's trend price view for the detail rows at the current screen index and formats the first
 * row's time into mTexts[0]. onDraw then places that text at the holder's last touch X, clamped to
 * the right margin, over a filled box of fixed color. Near either edge it switches the text to
 * left or right alignment. setHolder must be called first, and setDetailData must run before
 * onDraw has anything to draw.
 */
package com.vallatec.fx_hang_qing_library.optional.futuresview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.vallatec.fx_hang_qing_library.optional.anaother.FunctionHelper;
import com.vallatec.fx_hang_qing_library.optional.anaother.StockChartUtility;
import com.vallatec.fx_hang_qing_library.optional.util.Dip;

/**
 * 十字线上的时间显示
 * 
 */
public class MinChartMoveLineDetailTimeViewFutures extends View {
	/**
	 * Supplies the data model, screen index, touch X, chart width and the five-day flag; stays
	 * null until setHolder, and every public path returns early while it is null.
	 */
	private MinChartContainerFutures mHolder;

	private Paint mPaint;
	
	private Paint mPaintBg;

	private Rect mRect = new Rect();

	private int mTextSize;
	
	/**
	 * Parallel to mLable and mColors; null until setDetailData runs, so onDraw draws nothing
	 * before then.
	 */
	private String mTexts[];
	// 要显示的文字内容
	private String []mLable = new String[] { "时"};
	
	private int mColors[];
	
	// 字成颜色
	private int mTextColor = -1;

	public MinChartMoveLineDetailTimeViewFutures(Context context) {
		super(context);
		init();
	}

	public MinChartMoveLineDetailTimeViewFutures(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public MinChartMoveLineDetailTimeViewFutures(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	/**
	 * 初始化
	 */
	private void init() {
		// mHolder is still null here, so the non-night branch always sets the colors;
		// changeLookFace must be called after setHolder to pick up night mode.
		readLookFaceColor();
		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mPaint.setTextAlign(Align.CENTER);
		// Default size only; setHolder replaces it with the holder's mTimeSize.
		mTextSize = FunctionHelper.sp2pxInt(8.0F);
		mPaint.setTextSize(mTextSize);
		
		mPaintBg = new Paint(Paint.ANTI_ALIAS_FLAG);
		mPaintBg.setTextAlign(Align.CENTER);
	}

	/**
	 * 设置详情的一些参数
	 */
	public void setDetailData() {
		if (mHolder == null) {
			return;
		}
		if (mHolder.getDataModel() == null) {
			return;
		}
		int index = mHolder.getScreenIndex();
		if (index < 0) {
			return;
		}
		if (mHolder.getDataModel() == null) {
			return;
		}
		// Only data[0][0], the time value, is read from the returned rows.
		double[][] data = mHolder.getTreadPriceView().getDetailByIndex(
				mHolder.getScreenIndex());
		if (data == null) {
			return;
		}
		// 显示详情
		if(data != null && data.length > 0) {
			// Both arrays are rebuilt on every call, sized to mLable, which has a single entry.
			mTexts = new String[mLable.length];
			
			mColors = new int[mLable.length];
			// 设置具体详情 
			// 时间
			mTexts[0] = StockChartUtility.formatTime(data[0][0]);
			mColors[0] = mTextColor;
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if (mHolder == null) {
			return;
		}
		if (mHolder.getDataModel() == null) {
			return;
		}
		int index = mHolder.getScreenIndex();
		// Skips drawing until setDetailData has filled the arrays.
		if (mTexts == null || mColors == null || mLable == null) {
			return;
		}
		if (index == -1 || mTexts.length < 1
				|| mLable.length < 1 || mColors.length < 1) {
			return;
		}
		canvas.save();
		if (mHolder.getDataModel() != null) {

			// The index must fall in [0, length); when mIsWuri is set the model's separate
			// five-day point count is used instead.
			int length = mHolder.getDataModel().getMinLength();

			if (mHolder.mIsWuri) {
				length = mHolder.getDataModel().getMinWuriLength();
			}

			if (index < 0 || index >= length) {
				canvas.restore();
				return;
			}

			int width = mHolder.getTreadPriceViewWidth();
			int height = getHeight();
			int paddingLeft = getPaddingLeft();

			mPaint.setStyle(Style.STROKE);
			double maxTransPointTotal = 0;
			if (mHolder.mIsWuri) {
				maxTransPointTotal = mHolder.getDataModel()
						.getMinWuriTotalPoint();
			} else {
				maxTransPointTotal = mHolder.getDataModel().getMinTotalPoint();
			}
			// Keeps the label out of the right margin, e.g. width 600, mRightNumber 40, touch at
			// 590 gives x = 560.
			float x = mHolder.lastTouchX;
			if (x > width - mHolder.mRightNumber) {
				x = width - mHolder.mRightNumber;
			}

			// 中心位置
			float textX = x;
			// textY is the top of the text, centered in the view; the drawText call subtracts the
			// negative ascent to get the baseline, e.g. height 30, size 20 gives top 5.
			int textY = (height - mTextSize) / 2;
			
			String text = mTexts[0];
			// A null time becomes "" so getTextBounds and drawText get a string.
			if (text == null) {
				mTexts[0] = "";
			}
			mPaint.setColor(mTextColor);

			mPaint.getTextBounds(mTexts[0], 0, mTexts[0].length(), mRect);
			
			// Integer half-width: text 60 wide with x at 20 gives 30 > 20, so centered text would
			// be cut at the left and the label is pinned to Dip.dip3 instead.
			if (mRect.width()/2 > x) {
				// 左边空间不够
				textX = Dip.dip3;
				mPaint.setTextAlign(Align.LEFT);
				// 高度
				int theight = mRect.height();
				// 宽度
				int measuredWidth = mRect.width();
				
				mPaintBg.setStyle(Style.FILL);
				mPaintBg.setColor(0xff585858);
				
				// The box covers the full view height, with Dip.dip3 padding on each side of the
				// text, so its left edge lands at 0.
				canvas.drawRect(textX-Dip.dip3, 0, textX+measuredWidth+Dip.dip3, height, mPaintBg);
				
			} else if (width - x < mRect.width()/2) {
				// 右边太小
				textX = width - Dip.dip3;
				// Right alignment anchors the text's right edge at width minus Dip.dip3, and the
				// box extends Dip.dip3 past it on each side.
				mPaint.setTextAlign(Align.RIGHT);
				
				// 高度
				int theight = mRect.height();
				// 宽度
				int measuredWidth = mRect.width();
				
				mPaintBg.setStyle(Style.FILL);
				mPaintBg.setColor(0xff585858);
				
				canvas.drawRect(textX-measuredWidth-Dip.dip3, 0, textX+Dip.dip3, height, mPaintBg);
				
			} else {
				// Normal case: text and box are both centered on the touch X.
				mPaint.setTextAlign(Align.CENTER);
				// 高度
				int theight = mRect.height();
				// 宽度
				int measuredWidth = mRect.width();

				mPaintBg.setStyle(Style.FILL);
				mPaintBg.setColor(0xff585858);
				
				canvas.drawRect(textX-measuredWidth/2-Dip.dip3, 0, textX+measuredWidth/2+Dip.dip3, height, mPaintBg);
			}
			
				
			// 画出文字
			canvas.drawText(mTexts[0], textX, textY - mPaint.getFontMetrics().ascent, mPaint);
		}
		// Pairs with the save above; the out-of-range return restores on its own.
		canvas.restore();
	}

	public void setHolder(MinChartContainerFutures holder) {
		this.mHolder = holder;
		// Dereferences holder, so a null argument throws here.
		mTextSize = FunctionHelper.sp2pxInt(mHolder.mTimeSize);
		mPaint.setTextSize(mTextSize);
	}

	/**
	 * 设置字体的颜色样式
	 */
	private void readLookFaceColor() {
		// The background is transparent in both modes; only the text color differs.
		if (mHolder != null && mHolder.isNight()) {
			// 夜间模式
			mTextColor = 0xff666666;
			setBackgroundColor(0);
		} else {
			mTextColor = -1;
			setBackgroundColor(0);
		}
	}
	/**
	 * 改变灯光颜色
	 */
	public void changeLookFace() {
		readLookFaceColor();
	}
}
