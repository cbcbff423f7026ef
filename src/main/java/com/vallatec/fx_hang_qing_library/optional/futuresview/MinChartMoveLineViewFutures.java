/*
 * Draws the crosshair over the minute price chart: a dashed vertical line at the clamped touch X
 * and a dashed horizontal line at the current price's height. A filled price tag sits at the right
 * edge. The line's Y comes from the holder's max and min trend prices and the current price at the
 * screen index, mapped through getTopPaddingByRatio. After drawing, it asks the holder to show the
 * index detail whenever a data model exists, even if the index is out of range.
 */
package com.vallatec.fx_hang_qing_library.optional.futuresview;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.PathEffect;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.vallatec.fx_hang_qing_library.optional.anaother.FunctionHelper;
import com.vallatec.fx_hang_qing_library.optional.anaother.StockChartUtility;
import com.vallatec.fx_hang_qing_library.optional.util.Dip;

public class MinChartMoveLineViewFutures extends View {
	// 虚线的宽度
	protected final PathEffect EFFECT = new DashPathEffect(new float[] { 2, 2 }, 0);

	private MinChartContainerFutures mHolder;

	private Paint mPaint;

	private Paint mPaintNum;

	private int mWidth;

	/**
	 * Set in onSizeChanged and used as the vertical line's length.
	 */
	private int mHeight;

	private int mLineColor = 0xffb7b7b7;// 这里的虚线
	private int mTextSize;

	/**
	 * Text size of the right-edge price tag.
	 */
	private int mTextSizeReal;

	private Rect mRect = new Rect();

	public MinChartMoveLineViewFutures(Context context) {
		super(context);
		init();
	}

	public MinChartMoveLineViewFutures(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public MinChartMoveLineViewFutures(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	/**
	 * 初始化
	 */
	private void init() {
		setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mPaintNum = new Paint(Paint.ANTI_ALIAS_FLAG);
		mTextSize = FunctionHelper.sp2pxInt(12.0F);
		mTextSizeReal = FunctionHelper.sp2pxInt(9.0F);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// 分时的十字线
		int roadPadding = 0;
		int endRoad = 0;
		Resources resource = getResources();
		Configuration config = resource.getConfiguration();
		boolean isLand = (config.orientation == Configuration.ORIENTATION_LANDSCAPE);
		
		// In landscape the horizontal line is inset Dip.dip35 from each end.
		if (isLand) {
			roadPadding = Dip.dip35;
			endRoad = Dip.dip5;
		}
		canvas.save();
		
		// mHolder is dereferenced unchecked, so setHolder must be called before the first draw.
		if (mHolder.getDataModel() != null) {
			
			int length = mHolder.getDataModel().getMinLength();

			if (mHolder.mIsWuri) {
				length = mHolder.getDataModel().getMinWuriLength();
			}

			int index = mHolder.getScreenIndex();
			if (index >= 0 && index < length) {
				int width = mHolder.getTreadPriceViewWidth();
				int height = getHeight();
				int paddingLeft = getPaddingLeft();

				mPaint.setStyle(Style.STROKE);
				double maxTreadPrice = mHolder.getMinChartTreadPriceMaxValue();
				double minTreadPrice = mHolder.getMinChartTreadPriceMinValue();

				// Indexed by the screen index, so it needs at least length entries.
				double[] trendArry = mHolder.getMinChartTreadCurrentPrice();
				double sub = maxTreadPrice - minTreadPrice;

				double maxTransPointTotal = 0;
				if (mHolder.mIsWuri) {
					maxTransPointTotal = mHolder.getDataModel().getMinWuriTotalPoint();
				} else {
					maxTransPointTotal = mHolder.getDataModel().getMinTotalPoint();
				}
				// Clamped so the vertical line never enters the right margin of width
				// mRightNumber.
				float x = mHolder.lastTouchX;
				if (x > width - mHolder.mRightNumber) {
					x = width - mHolder.mRightNumber;
				}
				double topPadding = 0;
				// How far the current price sits above the minimum; getTopPaddingByRatio clamps a
				// negative value to 0.
				double sub0 = trendArry[index] - minTreadPrice;

				topPadding = getTopPaddingByRatio(sub0, sub);

				mPaint.setColor(mLineColor);
				mPaint.setStrokeWidth(2f);

				mPaint.setPathEffect(EFFECT);// 实线还是虚线
				// 画竖线

				canvas.drawLine(x, 0, x, mHeight, mPaint);

				canvas.drawLine(roadPadding, (float) topPadding, width - roadPadding, (float) topPadding, mPaint);
				
				if (mHolder.getScreenIndex() >= 0) {
					double[][] data = mHolder.getTreadPriceView().getDetailByIndex(
							mHolder.getScreenIndex());
					if (data != null) {
						// 价
						String strPrice = StockChartUtility.formatPrice(data[1][0], mHolder.getDataModel()
								.getmRealLen());

						mPaintNum.setStyle(Style.FILL);
						mPaintNum.setTextSize(mTextSizeReal);
						mPaintNum.setTextAlign(Align.LEFT);
						mPaintNum.getTextBounds(strPrice, 0, strPrice.length(), mRect);

						// 高度
						int theight = mRect.height();

						// 宽度
						int measuredWidth = mRect.width() + Dip.dip2;

						int y = theight / 2;

						// 判断裁剪
						if (topPadding - theight - 2 <= 0) {
							topPadding = theight + 2;
						} else if (topPadding + theight + 2 > height) {
							topPadding = topPadding - theight - 2;
						}
						mPaintNum.setColor(mHolder.getEqualColor());
						mPaintNum.setStyle(Paint.Style.FILL);
						// The tag spans twice the text height, centered on topPadding, and is as
						// wide as the text plus Dip.dip2, flush with the right edge.
						canvas.drawRect(width - measuredWidth, (float) (topPadding - theight), width,
								(float) (topPadding + theight), mPaintNum);

						mPaintNum.setStyle(Style.FILL);
						mPaintNum.setTextSize(mTextSizeReal);

						// 中心位置
						int textX = width - measuredWidth / 2;
						float textY = (float) topPadding;

						mPaintNum.setTextAlign(Align.CENTER);
						mPaintNum.setColor(Color.WHITE);

						canvas.drawText(strPrice, textX, textY + y, mPaintNum);
					}
				}
			}
			 // Runs on every draw that has a data model, regardless of the index check.
			 mHolder.displayIndexDetailByScreenIndex();
		}
		canvas.restore();
	}

	/**
	 * 获yaxis顶部预留距离
	 * 
	 * @param val
	 *            当前值与最小值的差值
	 * @param sub
	 *            最大最小值差值
	 */
	private double getTopPaddingByRatio(double val, double sub) {
		// Maps a price to a Y measured from the trend view's height, not this view's: viewHeight -
		// (viewHeight - 2) * val / sub - 2, floored at 0. For example height 202, val 50, sub 100
		// gives 100; val = sub gives 0; val = 0 gives 200. If sub is 0 the quotient is NaN or
		// infinite, and the result falls back to 0.
		int viewHeight = mHolder.getTreadPriceView().getHeight();
		if (val < 0) {
			val = 0;
		}

		double tempPadding = viewHeight
				- ((((double) (viewHeight - 2)) * val) / sub);
		double topPadding = 0;
		tempPadding -= 2;
		if (tempPadding > 0) {
			topPadding = tempPadding;
		}

		return topPadding;
	}

	public void setHolder(MinChartContainerFutures holder) {
		this.mHolder = holder;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// The stored height sets the vertical line's length in onDraw.
		this.mWidth = w;
		this.mHeight = h;
	}

}
