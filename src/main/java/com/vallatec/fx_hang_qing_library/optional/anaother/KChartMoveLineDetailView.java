/*
 * Draws the two-row readout of one candle's figures that is shown while the K-line cursor moves.
 * setHolder must supply the KChartContainer first. setDetailData then reads the holder's data
 * model, screen index and offset, and fills mTexts and mColors slot by slot to match mLable.
 * onDraw later paints slots 1 to 9 from those arrays as label-value pairs, so the two arrays are
 * the state the two calls share. Theme colours come from readLookFaceColor, which runs at init, on
 * each draw and from changeLookFace.
 */
package com.vallatec.fx_hang_qing_library.optional.anaother;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.vallatec.fx_hang_qing_library.optional.util.Dip;

import java.util.Locale;

/**
 * K线移动时候的数据展示View
 */
public class KChartMoveLineDetailView extends View {

	/**
	 * K线容器
	 */
	private KChartContainer mHolder;

	/**
	 * 画笔
	 */
	private Paint mPaint ;

	/**
	 * 矩形
	 */
	private Rect mRect = new Rect() ;

	/**
	 * 文字
	 */
	private String[] mTexts;

	/**
	 * 文字颜色
	 */
	private int[] mColors ;

	/**
	 * 标签
	 */
	private String[] mLable = new String[]{"时","开","高","幅","成交","收","低","额","换手","振幅" };

	/**
	 * 文字大小
	 */
	private int mTextSize ;

	/**
	 * 文字颜色
	 */
	private int mTextColor = Color.WHITE ;

	/**
	 * 左侧padding
	 */
	private int mLeftPadding = 0;




	/**
	 * 构造函数
	 * @param context
	 */
	public KChartMoveLineDetailView(Context context) {
		super(context);
		init();
	}

	/**
	 * 构造方法
	 * @param context
	 * @param attrs
	 */
	public KChartMoveLineDetailView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	/**
	 * 构造方法
	 * @param context
	 * @param attrs
	 * @param defStyleAttr
	 */
	public KChartMoveLineDetailView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	/**
	 * 初始化
	 */
	private void init () {
		// Runs before setHolder can have been called, so mHolder is still null and the day colours
		// are chosen until a later call.
		readLookFaceColor() ;

		mTextSize = FunctionHelper.sp2pxInt(14) ;
		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG) ;
		mPaint.setTextSize(mTextSize) ;

		mLeftPadding = Dip.dip3;
	}

	/**
	 * 展示数据
	 */
	public void setDetailData() {
		if (mHolder == null) return ;
		if (mHolder.getDataModel() == null) return ;
		// The getLiuTong value is used only as the divisor for turnover in slot 8, and turnover
		// stays "--" unless that value is positive.
		final double mZongGuBen = mHolder.getDataModel().getLiuTong();
		final int mKLineOffset = mHolder.getDataModel().getKLineOffset() ;
		int[][] mKData = mHolder.getDataModel().getKData();
		long[] mKVol = mHolder.getDataModel().getKVolData();
		int mDecimalLen = mHolder.getDataModel().getmDecimalLen();
		int mRealLen = mHolder.getDataModel().getmRealLen();
		long[][] avg_price = mHolder.getAvgPrice() ;
		final int index = mHolder.getScreenIndex();
		if (index == -1 || avg_price == null || mKData == null) {
			invalidate() ;
			return ;
		}
		// Fresh arrays are made on each call, so any slot not reached before an early return is
		// null rather than holding the previous candle's text.
		mTexts = new String[mLable.length] ;
		mColors = new int[mLable.length] ;

		// The screen index counts from the first visible candle. Adding the offset turns it into
		// an index into the full data arrays, which is then clamped to the last avg_price entry.
		int newIndex = index + mKLineOffset ;
		//如果判定所指的位数超过了 分时的位数
		if (newIndex > avg_price.length-1) {
			newIndex = avg_price.length-1;
		}
		// This early return skips invalidate; the two below redraw. Any slot left null is drawn as
		// an empty string by onDraw.
		if (newIndex < 0 || newIndex >= mKData.length) return ;

		// onDraw never draws slot 0. Here it only checks that the time value is long enough. For
		// periods other than day, week and month, it is replaced by getDay's text, which must be
		// longer still.
		mTexts[0] = ""+mKData[newIndex][0] ;
		mColors[0] = mTextColor ;
		if (mTexts[0].length() <= 2) { invalidate(); return; }
		if ((mHolder.getKLinePeriod() != KChartMiddleLayout.KLinePeriod.PERIOD_DAY) &&
				(mHolder.getKLinePeriod() != KChartMiddleLayout.KLinePeriod.PERIOD_WEEK) &&
				mHolder.getKLinePeriod() != KChartMiddleLayout.KLinePeriod.PERIOD_MONTH) {
			mTexts[0] = FunctionHelper.getDay(mKData[newIndex][0]) ;
			if (mTexts[0].length() <= 5) { invalidate(); return; }
		}

		// This is the previous candle, used for colouring against its column 4. On the first
		// candle it is the candle itself, so colours compare against its own column 4 and the
		// amplitude slot stays "--".
		int lastDayIndex = newIndex;
		if ( newIndex > 0) {
			lastDayIndex = newIndex-1;
		}

		mTexts[1] = StockChartUtility.formatPrice(mKData[newIndex][1], mDecimalLen, mRealLen);
		mColors[1] = getColor(mKData[newIndex][1], mKData[lastDayIndex][4]);

		mTexts[2] = StockChartUtility.formatPrice(mKData[newIndex][2], mDecimalLen, mRealLen);
		mColors[2] = getColor(mKData[newIndex][2], mKData[lastDayIndex][4]);

		mTexts[3] = "--" ;
		mColors[3] = mHolder.getEqualColor();
		// The change percent is taken against the previous candle's column 4. For example,
		// previous 1000 and current 950 give 50 * 100 / 1000 = 5.00, shown as "-5.00%" in the down
		// colour.
		if (newIndex >= 1 && mKData[newIndex - 1][4] != 0) {
			double fudu = Math.abs(mKData[newIndex][4] - mKData[newIndex - 1][4]);
			fudu = fudu * 100/mKData[newIndex - 1][4];
			mTexts[3] = String.format(Locale.US, "%.2f", fudu) + "%";
			mColors[3] = getColor(mKData[newIndex][4], mKData[newIndex - 1][4]);
			if (mKData[newIndex][4] < mKData[newIndex - 1][4]) {
				mTexts[3] = "-" + mTexts[3]; // 跌多少
			}
		}


		mTexts[4] = DrawHelper.formatSpecialNumber(mKVol[newIndex]);
		mColors[4] = mTextColor;

		mTexts[5] = StockChartUtility.formatPrice(mKData[newIndex][4], mDecimalLen, mRealLen);
		mColors[5] = mHolder.getEqualColor() ;

		mTexts[6] = StockChartUtility.formatPrice(mKData[newIndex][3], mDecimalLen, mRealLen);
		mColors[6] = getColor(mKData[newIndex][3], mKData[lastDayIndex][4]);

		int mDecimalLen_ = mHolder.getDataModel().getmDecimalLen();
		// The amount is scaled by 10^decimalLen, so raw 123 with decimalLen 2 gives 12300.
		// Negative raw values are shifted up by 4294967296 first.
		double num_float = mKData[newIndex][6] * Math.pow(10, mDecimalLen_);
		if (mKData[newIndex][6] < 0) {
			num_float = (mKData[newIndex][6] + 4294967296L) * Math.pow(10, mDecimalLen_);
		}
		// A raw amount of zero shows "--" even though num_float was already computed.
		mTexts[7] = (mKData[newIndex][6] == 0) ? "--" : DrawHelper .StringToBill(num_float);
		mColors[7] = mTextColor;

		mTexts[8] = "--";
		mColors[8] = mHolder.getEqualColor();
		// Turnover is volume divided by the getLiuTong value, with a percent sign added. For
		// example, volume 20000 over 1000000 gives 20000 * 100 / 1000000 / 100 = 0.02, shown as
		// "0.02%".
		if (mZongGuBen > 0 && mKVol[newIndex] > 0) {
			double huanshou = (double) mKVol[newIndex] * 100 / mZongGuBen / 100;
			mTexts[8] = String.format(Locale.US, "%.2f", huanshou) + "%";
		}

		mTexts[9] = "--";
		mColors[9] = mHolder.getEqualColor();
		// Amplitude is column 2 minus column 3, over the previous candle's column 4. For example,
		// 1050 and 980 over 1000 give 7.00%.
		if (newIndex != lastDayIndex && mKData[lastDayIndex][4] > 0) {
			double zhenfu = Math.abs(mKData[newIndex][2] - mKData[newIndex][3]);
			zhenfu = zhenfu * 100 / mKData[lastDayIndex][4];
			mTexts[9] = String.format(Locale.US, "%.2f", zhenfu) + "%";
		}

		invalidate() ;
	}


	/**
	 * 获取颜色 通过当前比较值 与昨日 比较值
	 * @param currentCompare 当前比较值
	 * @param yestodayCompare 昨日比较值
	 * @return
	 */
	private int getColor(int currentCompare, int yestodayCompare) {
		// Equal values, including both being zero, fall through to the holder's equal colour.
		if (currentCompare > yestodayCompare) {
			return mHolder.getUpColor();
		} else if (currentCompare < yestodayCompare) {
			return mHolder.getDownColor();
		}
		return mHolder.getEqualColor();
	}



	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		final int index = mHolder.getScreenIndex();
		if (mTexts == null ||  mColors == null || mLable == null || index == -1) return ;
		// The theme is re-read on each draw, so a night or day switch in the holder shows up
		// without a call to changeLookFace.
		readLookFaceColor() ;
		canvas.save();
		int width = getWidth() ;
		int height= getHeight() ;


		int right = width-mLeftPadding ;


		// Each item advances by two eighths of the width, so a row holds four label-value pairs.
		// For example, width 803 with padding 3 gives right 800 and xLength 100, putting columns
		// at 3, 203, 403 and 603.
		int xLength = right / 8 ;

		int startPadding = mLeftPadding;
		int distance = mTextSize/2;
		// The height left after two text lines is split into three equal gaps. For example, height
		// 100 and text size 28 give 14, so row one starts at 14 and row two, set when slot 5 is
		// reached, starts at 14 + 14 + 28 = 56.
		int yPadding = (height-mTextSize*2)/3;
		// The loop starts at 1, so the time in slot 0 is never drawn. Slots 1 to 4 form row one
		// and slots 5 to 9 form row two.
		for (int i = 1 ; i < mTexts.length ;i++) {
			if ((mTexts.length < i+1) || (mLable.length < i+1) || (mColors.length < i+1) ) break ;
			// isDisplayZhenFu chooses between amplitude in slot 9 and the volume and turnover
			// slots 4 and 8, which keeps each row to at most four items.
			if (i == 9 && !mHolder.isDisplayZhenFu) {
				continue;
			}

			if ( mHolder.isDisplayZhenFu && (i == 8 || i == 4)) {
				continue;
			}

			if(mTexts[i] == null) mTexts[i] = "";
			if (i == 5) {
				startPadding = mLeftPadding;
				yPadding +=(yPadding + mTextSize);
			}
			mPaint.setColor(mTextColor);
			//画标签
			String s = mLable[i] ;

			// Subtracting the ascent, which is negative, places the top of the text at yPadding
			// rather than its baseline.
			canvas.drawText(s, startPadding, yPadding-mPaint.getFontMetrics().ascent,mPaint) ;

			//画内容
			mPaint.getTextBounds(s, 0, s.length(), mRect) ;
			mPaint.setColor(mColors[i]);
			// The value starts after the label's measured width plus half the text size, and is
			// drawn in the slot's own colour.
			canvas.drawText(mTexts[i], mRect.width() + startPadding + distance, yPadding - mPaint.getFontMetrics().ascent, mPaint) ;

			startPadding += xLength * 2;
		}
		canvas.restore();
	}



	/**
	 * 设置K线蜡烛holder
	 * @param holder
	 */
	public void setHolder(KChartContainer holder) {
		this.mHolder = holder ;
	}


	/**
	 * 读取外观颜色
	 */
	private void readLookFaceColor () {
		// Night uses darker grey text on black; otherwise lighter grey text goes on a light
		// background.
		if (mHolder != null && mHolder.isNight()) {
			mTextColor = 0xFF666666 ;
			setBackgroundColor(Color.BLACK);
		} else {
			mTextColor = 0xFF999999 ;
			setBackgroundColor(0xfff3f3f7);
		}
	}

	/**
	 * 改变外观
	 */
	public void changeLookFace() {
		readLookFaceColor() ;
	}

}
