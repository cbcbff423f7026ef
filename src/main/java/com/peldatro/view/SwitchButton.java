/*
 * Two-state switch whose state shows only through its background drawable. The attribute
 * constructor takes its starting state from MyString.langType. Each touch-down flips the state,
 * tells the listener the new value, then swaps the background. setCurrentStatus applies a state
 * without notifying the listener, and values other than OPEN and CLOSE change nothing visible.
 */
package com.peldatro.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.velsania.wikibit.R;

/**
 * 类名称：SwitchButton
 * 类描述：自定义开关控件
 ***/
public class SwitchButton extends RelativeLayout {

	public static final int CLOSE = 0;
	public static final int OPEN = 1;
	private int currentStatus;
	private int defaultStatus;
	private TypedArray typedArray;
	private OnSwitchListener onSwitchListener;

	public SwitchButton(Context context) {
		// This constructor skips init, so no background is set and the status stays at its default
		// of CLOSE.
		super(context);
	}

	public SwitchButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		typedArray = context.obtainStyledAttributes(attrs,
				R.styleable.SwitchButton);

		initView();

		init();
		typedArray.recycle();
	}

	private void init() {
		int lang = MyString.langType;
		defaultStatus = lang;
		if (defaultStatus == 0) {
			setBackgroundResource(R.drawable.translate_close);
			currentStatus = CLOSE;
		} else if (defaultStatus == 1) {
			setBackgroundResource(R.drawable.translate_open_up);
			currentStatus = OPEN;
		}

	}

	private void initView() {

	}

	private void setViewLocation(View view, int gravity) {
		LayoutParams params = (LayoutParams) view.getLayoutParams();

		// removeRule exists only from API 17, so on older devices the earlier alignment rule stays
		// alongside the one added below. The cast requires the view to sit in a RelativeLayout.
		if (gravity == 9) {
			if (Build.VERSION.SDK_INT >= 17) {
				params.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			}
		} else if (gravity == 11) {
			if (Build.VERSION.SDK_INT >= 17) {
				params.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
			}
		}

		params.addRule(gravity);

		view.setLayoutParams(params);
	}

	public int getCurrentStatus() {
		return currentStatus;
	}

	public void setCurrentStatus(int cuStatus) {
		currentStatus = cuStatus;
		changeStatus();
	}

	public void setOnSwitchListener(OnSwitchListener listener) {
		onSwitchListener = listener;
	}

	private void closeButton() {

		setBackgroundResource(R.drawable.translate_close);

		currentStatus = CLOSE;
	}

	private void openButton() {

		setBackgroundResource(R.drawable.translate_open_up);

		currentStatus = OPEN;
	}

	private void changeStatus() {
		if (currentStatus == OPEN) {
			openButton();
		} else if (currentStatus == CLOSE) {
			closeButton();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only ACTION_DOWN flips the state, so one tap toggles once. The event still goes to
		// super, whose result is returned.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (currentStatus == OPEN) {
				currentStatus = CLOSE;
			} else {
				currentStatus = OPEN;
			}
			if (onSwitchListener != null) {
				onSwitchListener.onSwitchChange(currentStatus);
			}
			changeStatus();
		}
		return super.onTouchEvent(event);
	}

	public interface OnSwitchListener {

		void onSwitchChange(int Status);
	}
}
