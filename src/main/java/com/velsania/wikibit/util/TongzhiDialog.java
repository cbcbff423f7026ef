/*
 * Shows a centered notice dialog from its constructor arguments: onCreate inflates tongzhi_dialog,
 * fills in the hint, the optional second line and the confirm label, and sizes the window. Each
 * constructor stores a different subset of the fields, and onCreate applies only the ones that are
 * set, so unset texts keep the layout's own content. The text views exist only after onCreate
 * runs, so setHint and tv_confirm must not be used before the dialog is shown.
 */
package com.velsania.wikibit.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.vallatec.fx_hang_qing_library.util_tool.BasicUtils;
import com.velsania.wikibit.App;
import com.velsania.wikibit.R;

public class TongzhiDialog extends Dialog{
	private Context context;
	private String hintString,data,text_qx,hintString1;
	private int type;
	private TextView tv_notice,tv_notice_1;
	/**
	 * Public so outside code can reach the confirm view, but it stays null until onCreate has
	 * assigned it.
	 */
	public TextView tv_confirm;
	private String tv_confirm_name;
	private String color;
	private boolean flag_onlyOk=false;
	public TongzhiDialog(Context context,int themeResId, String hintString,String data,int type,String tv_confirm_name,String text_qx,String color) {
		super(context, themeResId);
		this.context=context;
		this.hintString=hintString;
		this.data=data;
		this.type=type;
		this.tv_confirm_name=tv_confirm_name;
		this.text_qx=text_qx;
		this.color=color;
	}
	public TongzhiDialog(Context context,  int themeResId,String hintString,String data,String hintString1,int type,String tv_confirm_name) {
		super(context, themeResId);
		this.context=context;
		this.hintString=hintString;
		this.data=data;
		this.hintString1=hintString1;
		this.type=type;
		this.tv_confirm_name=tv_confirm_name;
	}

	public TongzhiDialog(Context context,  int themeResId,String hintString,String data,boolean flag_onlyOk,int type,String tv_confirm_name) {
		super(context, themeResId);
		this.context=context;
		this.hintString=hintString;
		this.data=data;
		this.flag_onlyOk=flag_onlyOk;
		this.type=type;
		this.tv_confirm_name=tv_confirm_name;
	}

	public TongzhiDialog(Context context,String hintString) {
		super(context);
		this.context=context;
		this.hintString=hintString;
	}
	/**
	 * Dismisses only when the clicked view has the id tv_cancel; clicks from views with any other
	 * id do nothing.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {
		public void onClick(View v) {
			int i = v.getId();
			if (i == R.id.tv_cancel) {
				dismiss();
			}
		}
	};
	/**
	 * Re-applies hintString to the notice view; it throws NullPointerException if called before
	 * onCreate, because tv_notice is assigned there.
	 */
	public void setHint(){
		if (hintString!=null) {
			tv_notice.setText(hintString);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.tongzhi_dialog);
		tv_confirm = (TextView) findViewById(R.id.tv_confirm);
		tv_notice = (TextView) findViewById(R.id.tv_hint);
		tv_notice_1 = (TextView) findViewById(R.id.tv_notice_1);
		if (hintString!=null) {
			tv_notice.setText(hintString);
		}
		// Whitespace-only data such as "  " counts as empty, so the second line is removed with
		// GONE instead of being left as a blank gap.
		if (data!=null&&!TextUtils.isEmpty(data.trim())) {
			tv_notice_1.setText(data);
		}else {
			tv_notice_1.setVisibility(View.GONE);
		}
		if (tv_confirm_name!=null&&!TextUtils.isEmpty(tv_confirm_name)) {
			tv_confirm.setText(tv_confirm_name);
		}
		// Color.parseColor expects a form like "#RRGGBB" and throws IllegalArgumentException for a
		// string it cannot parse.
		if (!TextUtils.isEmpty(color)){
			tv_confirm.setTextColor(Color.parseColor(color));
		}
		tv_confirm.setOnClickListener(clickListener);
		Window dialogWindow = TongzhiDialog.this.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.gravity = Gravity.CENTER;
		context.getApplicationContext().getResources().getDisplayMetrics();
		// The width comes from 280 passed through BasicUtils.dip2px with the App context, and the
		// window stays centered.
		lp.width = BasicUtils.dip2px(App.getContext(),280); // 宽度
		dialogWindow.setAttributes(lp);

	}
	private WindowManager getWindowManager() {
		return null;
	}
}
