/*
 * Draws the crosshair over the K-line chart for the candle at the holder's screen index, on a
 * transparent background so the chart below shows through. onDraw reads everything from the
 * KChartContainer given by setHolder. The vertical line uses the screen-relative index. The
 * horizontal line adds the data offset to that index to find the candle's column 4 value, which
 * getTopDistance maps to a y position.
 */
package com.vallatec.fx_hang_qing_library.optional.anaother;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.vallatec.fx_hang_qing_library.optional.util.Dip;

/**
 * K线移动时候的线
 */
public class KChartMoveLineView extends View {

	/**
	 * K线容器
	 */
	private KChartContainer mHolder ;
	
	/**
	 * 画笔
	 */
	protected Paint mPaint ;
	
	/**
	 * 底部内部padding
	 */
	private int mBottomInnerPadding ;
	
	/**
	 * 构造函数
	 * @param context
	 */
	public KChartMoveLineView(Context context) {
		super(context);
		init();
	}
	
	public KChartMoveLineView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	public KChartMoveLineView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init() ;
	}
	
	/**
	 * 初始化
	 */
	protected void init () {
		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG) ;
		mPaint.setColor(Color.WHITE) ;
		mPaint.setStyle(Paint.Style.FILL) ;
		mPaint.setStrokeWidth(2) ;
		mBottomInnerPadding = Dip.dip5 ;
		setBackgroundColor(0x00000000) ;
	}
	
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.save();
		
		mPaint.setColor(mHolder.getMoveLineColor());
		
		int[][] kline_data = mHolder.getDataModel().getKData();
		int offset = mHolder.getDataModel().getKLineOffset();
		int position = mHolder.getScreenIndex();
		int candle_width = mHolder.getKLineWidth();
		long[][] avg_price = mHolder.getAvgPrice();
		int padding_left = getPaddingLeft();
		int padding_top = getPaddingTop();
		int padding_bottom = getPaddingBottom();
		// The inner padding is added to the bottom padding, which shrinks the height the values
		// are scaled over.
		padding_bottom += mBottomInnerPadding;
		if (padding_left == 0) {
			padding_left = 2;
		}
		if (padding_left == 0) {
			padding_left = 2;
		}
		
		long k_line_max_value = mHolder.getKLineViewMaxValue();
		long k_line_min_diff = mHolder.getKLineViewMinValue();
		int k_view_height = mHolder.getKLineViewHeight()-padding_top - padding_bottom;
		if (position == -1 || avg_price == null || kline_data == null) {
			canvas.restore();
			return;
		}
	
		//竖线
		float vertical_x = position * candle_width + candle_width / 2 + padding_left;
		canvas.drawLine(vertical_x,			0,							vertical_x, mHolder.getKLineViewHeight(),																						 	mPaint);
		// The second segment spans only the params view below the middle layout, so the line does
		// not cross the middle layout.
		canvas.drawLine(vertical_x,			mHolder.getKLineViewHeight()+mHolder.getMiddleLayoutHeight(),		vertical_x, mHolder.getKLineViewHeight() + mHolder.getMiddleLayoutHeight() + mHolder.getParamsViewHeight(), 	mPaint);
	
		//横线
		position += offset;
		if (position > avg_price.length - 1) {
			position = avg_price.length - 1;
		}
		if (position < 0 || position >= kline_data.length) {
			canvas.restore();
			return;
		}
	    int top_distance = getTopDistance(kline_data[position][4] - k_line_min_diff,
										  k_line_max_value - k_line_min_diff,
										  padding_top,
										  k_view_height);
		canvas.drawLine(padding_left+1,			top_distance, getWidth() - 1, top_distance, 	mPaint);
		canvas.restore();
	}
	
	/**
	 * 计算当前值对应的画布中距离顶部的位置
	 *
	 * @param value
	 *            点的值
	 * @param total_value
	 *            最大值
	 * @param people_padding_top
	 *            顶部padding值
	 * @param bitmap_view_num
	 *            画布高度
	 * @return 对应的距离顶部的数值
	 */
	private int getTopDistance(long value, long total_value, int people_padding_top, int bitmap_view_num) {
		// Maps values from 0 to total onto rows from h - 1 down to 0, then adds the top padding.
		// The long product is divided before the cast. For example, h 201, value 50 and total 100
		// give 200 - 100 = 100.
		int y = (int) (bitmap_view_num - 1 - value * (bitmap_view_num - 1) / total_value);
		y += people_padding_top;
		return y;
	}
	
	
	/**
	 * 设置K线界面的holder
	 * @param holder
	 */
	public void setHolder(KChartContainer holder) {
		this.mHolder = holder ;
	}
}
