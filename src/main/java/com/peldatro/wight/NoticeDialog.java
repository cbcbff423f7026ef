/*
 * Shows a centred confirmation dialog 240dp wide. Its texts, button labels, colours and button
 * layout are fixed by the constructor and applied once in onCreate. A null or empty value hides
 * the matching text view or keeps the layout's default label or colour. The cancel button and its
 * divider appear only when type is 1 and flag_onlyOk is false. Tapping cancel dismisses the dialog
 * and posts a ZiLiaoEvent with code 6440 on the default EventBus. tv_cancel and tv_confirm are
 * public fields assigned in onCreate, so they stay null until the dialog has been created.
 */
package com.peldatro.wight;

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

import com.vallatec.fx_hang_qing_library.FXMyApplication;
import com.vallatec.fx_hang_qing_library.tcpservice.tcp.evbus_entity.ZiLiaoEvent;
import com.vallatec.fx_hang_qing_library.util_tool.BasicUtils;
import com.velsania.wikibit.R;

import org.greenrobot.eventbus.EventBus;

public class NoticeDialog extends Dialog {
    private Context context;
    public TextView tv_cancel;
    public TextView tv_confirm;
    private TextView tv_notice;
    private TextView tv_notice_1;
    private TextView tv_hint1;
    private String hintString;
    private String hintString1;
    private String data;
    /**
     * Set only by the boolean constructor. When true, cancel and its divider stay hidden whatever
     * type is.
     */
    private boolean flag_onlyOk = false;
    /**
     * 1 取消 + 确定
     * 0 确定
     */
    private int type;
    private String tv_confirm_name;
    /**
     * Label for the cancel button. When null or empty, the layout's own text is kept.
     */
    private String text_qx;
    /**
     * Colour strings go to Color.parseColor in onCreate, for example "#FF0000". A malformed value
     * throws IllegalArgumentException there.
     */
    private String cancel_color;
    private String color;
    private View line_bottom;

    /**
     * The switch handles only tv_cancel; the click on tv_confirm reaches this listener but is
     * ignored. dismiss runs before the event is posted.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.tv_cancel:
                    NoticeDialog.this.dismiss();
                    EventBus.getDefault().post(new ZiLiaoEvent((short) 6440, ""));
                    break;
            }
        }
    };

    /**
     * 两行
     *
     * @param context
     * @param theme
     * @param hintString
     */
    public NoticeDialog(Context context, int theme, String hintString, String data,
                        int type, String tv_confirm_name, String text_qx, String color) {
        // Sets the hint, body, type, confirm label, cancel label and confirm colour. cancel_color,
        // hintString1 and flag_onlyOk keep their defaults.
        super(context, theme);
        this.context = context;
        this.hintString = hintString;
        this.data = data;
        this.type = type;
        this.tv_confirm_name = tv_confirm_name;
        this.text_qx = text_qx;
        this.color = color;
    }

    /**
     * 两行
     *
     * @param context
     * @param theme
     * @param hintString
     */
    public NoticeDialog(Context context, int theme, String hintString, String data,
                        int type, String tv_confirm_name, String text_qx, String cancel_color, String color) {
        // Like the constructor above, but also sets the cancel button's text colour.
        super(context, theme);
        this.context = context;
        this.hintString = hintString;
        this.data = data;
        this.type = type;
        this.tv_confirm_name = tv_confirm_name;
        this.text_qx = text_qx;
        this.color = color;
        this.cancel_color = cancel_color;
    }

    public NoticeDialog(Context context, int theme, String hintString, String data, String hintString1,
                        int type, String tv_confirm_name) {
        // Adds the second hint line, tv_hint1. No labels or colours beyond the confirm text are
        // set, so type alone decides whether cancel shows.
        super(context, theme);
        this.context = context;
        this.hintString = hintString;
        this.data = data;
        this.hintString1 = hintString1;
        this.type = type;
        this.tv_confirm_name = tv_confirm_name;
    }

    /**
     * 两行
     *
     * @param context
     * @param theme
     * @param hintString
     */
    public NoticeDialog(Context context, int theme, String hintString, String data, boolean flag_ok,
                        int type, String tv_confirm_name) {
        // Passing flag_ok true hides cancel even when type is 1.
        super(context, theme);
        this.context = context;
        this.hintString = hintString;
        this.data = data;
        this.flag_onlyOk = flag_ok;
        this.type = type;
        this.tv_confirm_name = tv_confirm_name;
    }

    public NoticeDialog(Context context, String hintString) {
        // Default theme and only a hint. type stays 0, so the dialog shows only the confirm
        // button.
        super(context);
        this.hintString = hintString;
    }

    /**
     * tv_notice is assigned in onCreate, so this must be called after the dialog has been created.
     * A null hintString leaves the current text.
     */
    public void setHint() {
        if (hintString != null)
            tv_notice.setText(hintString);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notice_dialog);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        tv_confirm = (TextView) findViewById(R.id.tv_confirm);
        tv_notice = (TextView) findViewById(R.id.tv_hint);
        tv_hint1 = (TextView) findViewById(R.id.tv_hint1);
        tv_notice_1 = (TextView) findViewById(R.id.tv_notice_1);
        line_bottom = findViewById(R.id.line_bottom);
        // TextUtils.isEmpty already covers null. A whitespace-only hint such as "  " is still
        // shown, while a whitespace-only data is hidden because data is trimmed first.
        if (hintString != null && !TextUtils.isEmpty(hintString)) {
            tv_notice.setVisibility(View.VISIBLE);
            tv_notice.setText(hintString);
        } else {
            tv_notice.setVisibility(View.GONE);
        }

        if (data != null && !TextUtils.isEmpty(data.trim())) {
            tv_notice_1.setText(data);
            tv_notice_1.setVisibility(View.VISIBLE);
        } else {
            tv_notice_1.setVisibility(View.GONE);
        }
        // Only null hides tv_hint1; an empty string shows it with no text.
        if (hintString1 != null) {
            tv_hint1.setVisibility(View.VISIBLE);
            tv_hint1.setText(hintString1);
        } else {
            tv_hint1.setVisibility(View.GONE);
        }

        if (flag_onlyOk) {
            line_bottom.setVisibility(View.GONE);
            tv_cancel.setVisibility(View.GONE);
        }

        // This sets the same two views on every path, so their final visibility depends on type
        // and flag_onlyOk.
        if (type == 1 && !flag_onlyOk) {
            line_bottom.setVisibility(View.VISIBLE);
            tv_cancel.setVisibility(View.VISIBLE);
        } else {
            line_bottom.setVisibility(View.GONE);
            tv_cancel.setVisibility(View.GONE);
        }

        // A null text_qx counts as empty, so the layout's own cancel label stays.
        if (!TextUtils.isEmpty(text_qx)) {
            tv_cancel.setText(text_qx);
        }

        if (tv_confirm_name != null && !TextUtils.isEmpty(tv_confirm_name)) {
            tv_confirm.setText(tv_confirm_name);
        }

        // Confirm keeps the layout colour unless color is given.
        if (!TextUtils.isEmpty(color)) {
            tv_confirm.setTextColor(Color.parseColor(color));
        }

        if (!TextUtils.isEmpty(cancel_color)) {
            tv_cancel.setTextColor(Color.parseColor(cancel_color));
        }

        // Both buttons share one listener, so a caller wanting confirm behaviour must set its own
        // listener on tv_confirm after onCreate.
        tv_confirm.setOnClickListener(clickListener);
        tv_cancel.setOnClickListener(clickListener);

        // Centres the window and sets its width to 240dp, converted to pixels by BasicUtils.dip2px
        // with the application instance.
        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        this.getContext().getApplicationContext().getResources().getDisplayMetrics();
        lp.width = BasicUtils.dip2px(FXMyApplication.getInstance(), 240);

        window.setAttributes(lp);

    }

    private WindowManager getWindowManager() {
        return null;
    }


}
