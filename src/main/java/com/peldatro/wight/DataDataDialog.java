/*
 * Bottom-anchored dialog for choosing a date range with a day-level wheel picker embedded in its
 * body frame. Two tabs, start and end, share that picker: btnStatue records the active tab, each
 * wheel change updates that tab's Calendar and label, and switching tabs moves the wheel to the
 * stored date. Confirm reports both dates through ICallBack with the smaller first, and cancel
 * reports status 0. Either button only dismisses the dialog when a callback was given.
 */
package com.peldatro.wight;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peldatro.wight.pickerview.builder.TimePickerBuilder;
import com.peldatro.wight.pickerview.listener.CustomListener;
import com.peldatro.wight.pickerview.listener.OnTimeSelectChangeListener;
import com.peldatro.wight.pickerview.listener.OnTimeSelectListener;
import com.peldatro.wight.pickerview.view.TimePickerView;
import com.velsania.wikibit.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DataDataDialog extends Dialog {
    private Context context;
    private TimePickerView pkView;
    /**
     * Sets the wheel's initial position and supplies today's date for the upper end of the range.
     */
    private Calendar selectedDate;
    TextView startTv;
    TextView endTv;
    private Calendar tvEndDate;
    private Calendar tvStartDate;
    private ICallBack icb;
    FrameLayout bodyFrame;
    RelativeLayout confirmLayout;
    private int btnStatue; // 0 start 1 end
    View startline;
    View endline;

    public DataDataDialog(Context context, ICallBack icb) {
        super(context, R.style.MyDialog);
        this.context = context;
        this.icb = icb;
    }

    /**
     * Formats the date as a four-digit year, month and day joined by hyphens, in the default
     * locale.
     */
    private String getTime(Date date) {//可根据需要自行截取数据显示
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

        return format.format(date);
    }

    /**
     * This constructor leaves icb null and uses the default theme, so cancel and confirm do
     * nothing.
     */
    public DataDataDialog(Context context, String s) {
        super(context);
        this.context = context;
    }


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendar_select);
        startTv = (TextView) findViewById(R.id.activity_calendar_start_tv);
        endTv = (TextView) findViewById(R.id.activity_calendar_end_tv);
        startline = findViewById(R.id.start_line_view);
        endline = findViewById(R.id.end_line_view);
        confirmLayout = (RelativeLayout) findViewById(R.id.activity_calendar_comfirm_layout);
        bodyFrame = (FrameLayout) findViewById(R.id.activity_calendar_body_layout);
        RelativeLayout cancel_layout = (RelativeLayout) findViewById(R.id.activity_calendar_cancel_layout);
        RelativeLayout confirmLayout = (RelativeLayout) findViewById(R.id.activity_calendar_comfirm_layout);
        LinearLayout startLayout = (LinearLayout) findViewById(R.id.activity_calendar_start_layout);
        LinearLayout endLayout = (LinearLayout) findViewById(R.id.activity_calendar_end_layout);


        cancel_layout.setOnClickListener(clickListener);
        confirmLayout.setOnClickListener(clickListener);
        startLayout.setOnClickListener(clickListener);
        endLayout.setOnClickListener(clickListener);

        // Both tabs start at the current date and time.
        tvStartDate = Calendar.getInstance();
        startTv.setText(getTime(tvStartDate.getTime()));
        tvEndDate = Calendar.getInstance();
        endTv.setText(getTime(tvEndDate.getTime()));
        selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        // The lower limit of the range is the first of January ten years back, since Calendar
        // months count from 0; the upper limit set next is today.
        startDate.set(Calendar.getInstance().get(Calendar.YEAR) - 10, 0, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DAY_OF_MONTH));
        //时间选择器 ，自定义布局
        pkView = new TimePickerBuilder(getContext(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调

            }
        })
                .setLayoutRes(R.layout.cloud_pickerview_custom_time, new CustomListener() {

                    @Override
                    public void customLayout(View v) {
                        // Guarded because pkView is only assigned once build() returns.
                        if (pkView != null) {
                            pkView.returnData();
                        }

                    }
                })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("", "", "", "", "", "")
                .setDividerColor(Color.parseColor("#c8c8c8"))
                .setContentTextSize(22)
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setDecorView(bodyFrame)
                .setOutSideColor(Color.TRANSPARENT)
                .setOutSideCancelable(false)
                .setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
                    @Override
                    public void onTimeSelectChanged(Date date) {
                        // Routes each wheel change to the active tab; the Calendar is updated in
                        // place, so switching back moves the wheel to it.
                        if (startTv != null && endTv != null) {
                            if (btnStatue == 0) {
                                tvStartDate.setTime(date);
                                startTv.setText(getTime(date));
                            } else {
                                tvEndDate.setTime(date);
                                endTv.setText(getTime(date));
                            }
                        }
                    }
                })
                .build();
        // Together with the outside-cancel setting, this keeps the picker from closing on its own
        // on the back key or an outside tap.
        pkView.setKeyBackCancelable(false);

        pkView.show();


        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.BOTTOM;

        // -1 is MATCH_PARENT, so the window spans the full width along the bottom.
        wl.width = -1;

        window.setAttributes(wl);


        getWindow().setWindowAnimations(R.style.pop_animation);

    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        public void onClick(View view) {
            switch (view.getId()) {

                // Makes start the active tab, highlights its text and underline, and moves the
                // wheel to the stored start date.
                case R.id.activity_calendar_start_layout:
                    btnStatue = 0;

                    startTv.setTextColor(context.getResources().getColor(R.color.cloud_blue));
                    endTv.setTextColor(Color.parseColor("#333333"));
                    startline.setBackgroundColor(context.getResources().getColor(R.color.cloud_blue));
                    endline.setBackgroundColor(Color.parseColor("#dadada"));
                    pkView.setDate(tvStartDate);
                    break;
                case R.id.activity_calendar_end_layout:
                    btnStatue = 1;
                    startTv.setTextColor(Color.parseColor("#333333"));
                    endTv.setTextColor(context.getResources().getColor(R.color.cloud_blue));
                    startline.setBackgroundColor(Color.parseColor("#dadada"));
                    endline.setBackgroundColor(context.getResources().getColor(R.color.cloud_blue));
                    pkView.setDate(tvEndDate);
                    break;
                // Reports status 0 with empty strings; without a callback the dialog stays open.
                case R.id.activity_calendar_cancel_layout:
                    if (icb != null) {
                        icb.callback(0, "", "");
                        dismiss();
                    }
                    break;
                case R.id.activity_calendar_comfirm_layout:


                    // Compares the values from CloudDate.toDatabaseDateFormatS and swaps if
                    // needed, so the string of the smaller value is passed first; equal values
                    // keep start first.
                    Long startDate = CloudDate.toDatabaseDateFormatS(tvStartDate.getTime());
                    Long endDate = CloudDate.toDatabaseDateFormatS(tvEndDate.getTime());

                    String start = CloudDate.dateToStringS(tvStartDate.getTime());
                    String end = CloudDate.dateToStringS(tvEndDate.getTime());
                    if (icb != null) {
                        if (startDate <= endDate) {
                            icb.callback(1, start, end);
                        } else {
                            icb.callback(1, end, start);
                        }
                        dismiss();
                    }
                    break;
            }
        }
    };

    /**
     * Status 1 means confirmed, with start and end formatted by CloudDate.dateToStringS; status 0
     * means cancelled, with empty strings.
     */
    public interface ICallBack {
        void callback(int status, String start, String end);
    }
}
