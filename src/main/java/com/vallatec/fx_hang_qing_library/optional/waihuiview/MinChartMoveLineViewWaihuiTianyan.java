/*
 * Draws a touch crosshair over the minute price chart: a dashed vertical line at the holder's last
 * touch x, a dashed horizontal line at the price of the selected screen index, and a price label
 * in the right-hand column of width mRightNumber. All chart state comes from the
 * MinChartContainerWaihuiTianyan given to setHolder, which must happen before the first draw
 * because onDraw reads mHolder without a null check. getTopPaddingByRatio maps a price onto the
 * trend price view's height, and each draw that has a data model ends by asking the holder to show
 * the detail for the current index.
 */
package com.vallatec.fx_hang_qing_library.optional.waihuiview;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.vallatec.fx_hang_qing_library.optional.anaother.FunctionHelper;
import com.vallatec.fx_hang_qing_library.optional.anaother.StockChartUtility;
import com.vallatec.fx_hang_qing_library.optional.util.Dip;

public class MinChartMoveLineViewWaihuiTianyan extends View {
	protected final PathEffect EFFECT = new DashPathEffect(new float[] { 2, 2 }, 0);
	private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint mPaintNum = new Paint(Paint.ANTI_ALIAS_FLAG);
	private MinChartContainerWaihuiTianyan mHolder;
	private Rect mRect = new Rect();
	private int mWidth;
	private int mHeight;
	private int mLineColor = 0xffb7b7b7;
	private int mTextSize;
	private int mTextSizeReal;

	public MinChartMoveLineViewWaihuiTianyan(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public MinChartMoveLineViewWaihuiTianyan(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public MinChartMoveLineViewWaihuiTianyan(Context context) {
		super(context);
		init();
	}

	private void init() {
		setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		mTextSize = FunctionHelper.sp2pxInt(12);
		mTextSizeReal = FunctionHelper.sp2pxInt(9);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int paddingLeft = 0;
		// In landscape the horizontal line is inset by Dip.dip35 at both ends; in portrait it
		// spans the full trend width.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			paddingLeft = Dip.dip35;
			int marge = Dip.dip5;
		}
		canvas.save();
		if (mHolder.getDataModel() != null) {
			int len = mHolder.getDataModel().getMinLength();
			if (mHolder.mIsWuri) {
				len = mHolder.getDataModel().getMinWuriLength();
			}
			int index = mHolder.getScreenIndex();
			// Lines and label are drawn only when the screen index falls inside the loaded points,
			// whose count comes from the Wuri variant in mIsWuri mode; the detail update at the
			// end runs either way.
			if (0 <= index && index < len) {
				int wid = mHolder.getTreadPriceViewWidth();
				int hh = getHeight();
				int pl = getPaddingLeft();
				mPaint.setStyle(Paint.Style.STROKE);
				double c_h = mHolder.getMinChartTreadPriceMaxValue();
				double c_l = mHolder.getMinChartTreadPriceMinValue();
				double[] c_vs = mHolder.getMinChartTreadCurrentPrice();
				double delta = c_h - c_l;
				double totalpoint = mHolder.mIsWuri ? mHolder.getDataModel().getMinWuriTotalPoint()
						: mHolder.getDataModel().getMinTotalPoint();
				float touchx = mHolder.lastTouchX;
				// Clamp the vertical line so it never enters the right label column.
				if (touchx > wid - mHolder.mRightNumber) {
					touchx = wid - mHolder.mRightNumber;
				}
				// Y of the selected price c_vs[index], passed as its offset from the low of the
				// visible range.
				double crossy = getTopPaddingByRatio(c_vs[index] - c_l, delta);
				mPaint.setColor(mLineColor);
				mPaint.setStrokeWidth(2);
				mPaint.setPathEffect(EFFECT);
				canvas.drawLine((float) (touchx), (float) (0), (float) (touchx), (float) (mHeight), mPaint);
				canvas.drawLine(paddingLeft, (float) (crossy), (float) (wid - paddingLeft), (float) (crossy), mPaint);
				if (mHolder.getScreenIndex() >= 0) {
					double[][] data = mHolder.getTreadPriceView().getDetailByIndex(mHolder.getScreenIndex());

					if (data != null) {
						String close_1 = StockChartUtility.formatPrice(data[1][0], mHolder.getDataModel().getmRealLen());
						mPaintNum.setStyle(Paint.Style.FILL);
						mPaintNum.setTextSize(mTextSizeReal);
						mPaintNum.setTextAlign(Paint.Align.LEFT);
						mPaintNum.getTextBounds(close_1, 0, close_1.length(), mRect);
						int h = mRect.height();
						int w = mRect.width();
						// keep the price label inside the view vertically
						double newCroY = crossy;
						// Shift the label so its box (h above and below) plus 2px stays on screen.
						// E.g. h=10 and crossy=3 gives 3-10-2 <= 0, so the label centre becomes 12.
						if (crossy - h - 2 <= 0) {
							newCroY = h + 2;
						} else if (crossy + h + 2 > hh) {
							// Near the bottom the label is lifted by h+2 instead; with hh=100,
							// h=10 and crossy=95 it is drawn at 83.
							newCroY = crossy - h - 2;
						}
						float croY = (float) newCroY;
						mPaintNum.setColor(mHolder.getEqualColor());
						mPaintNum.setStyle(Paint.Style.FILL);
						// A filled box in the equal colour covers the right column from h above to
						// h below the label centre; the white text is centred in that column with
						// its baseline h/2 below the centre.
						canvas.drawRect(wid - mHolder.mRightNumber, croY - h, wid, croY + h, mPaintNum);
						mPaintNum.setStyle(Paint.Style.FILL);
						mPaintNum.setTextSize(mTextSizeReal);
						mPaintNum.setTextAlign(Paint.Align.CENTER);
						mPaintNum.setColor(Color.WHITE);
						canvas.drawText(close_1, wid - mHolder.mRightNumber / 2, croY + h / 2, mPaintNum);
					}
				}
			}

			mHolder.displayIndexDetailByScreenIndex();
		}
		canvas.restore();

	}

	/**
	 * Converts a price offset from the range low into a y coordinate using h-2 pixels of the trend
	 * price view's height. Negative offsets count as 0, and results above the top are pinned to 0.
	 * Example: h=202, delta=10 and in=5 give to_top=100 and y=100; in=10 gives 0; in=0 gives 200.
	 */
	private double getTopPaddingByRatio(double in, double delta) {
		int h = mHolder.getTreadPriceView().getHeight();
		if (in < 0) {
			in = 0;
		}
		double len = h - 2;
		double to_top = len * in * 1.0 / delta;
		double sub = h - to_top - 2;
		if (sub > 0) {
			return sub;
		} else {
			return 0;
		}
	}

	public void setHolder(MinChartContainerWaihuiTianyan holder) {
		mHolder = holder;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// The cached height sets the length of the vertical crosshair line.
		mWidth = w;
		mHeight = h;
	}

}
