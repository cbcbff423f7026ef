/*
 * Shows short toast messages using the app's own layouts. The two general showToast overloads
 * share one static toast and cancel the previous one, so only the newest message is visible. The
 * one message matching string _018004 goes to a separate red toast instead. The red toast is
 * created once, sized to the screen width, and reused for every later red message.
 */
package com.vallatec.fx_hang_qing_library.util_tool;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.vallatec.fx_hang_qing_library.FXMyApplication;
import com.vallatec.fx_hang_qing_library.R;

/**
 * Toast封装工具类
 */

public class ToastUtil {

    private static Toast toast;
    private static Toast toast_red;

    /**
     * 弹出Toast消息
     *
     * @param msg
     */
    public static void showToast(Context context, String msg) {
        // The check compares text, so any message equal to that resource string gets the red
        // style, wherever it comes from.
        if (FXMyApplication.getInstance().getString(R.string._018004).equals(msg)) {
            showToastRed(msg);
            return;
        }
        // Cancelling first makes a quick series of calls replace the message instead of queuing up
        // toasts.
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
        toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        // The view is inflated from the application context, not the caller's context. Its
        // TextView, not makeText, supplies the text that is actually shown.
        View view = LayoutInflater.from(FXMyApplication.getInstance()).inflate(R.layout.toast_style, null);
        toast.setView(view);
        View view1 = toast.getView();
        if (view1 != null) {
            TextView messageTextView = (TextView) view1.findViewById(R.id.toast_tv);
            messageTextView.setText(msg);
        }
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * 弹出Toast消息
     *
     * @param resId
     */
    public static void showToast(Context context, int resId) {
        // This overload compares resource ids, so only that exact id is redirected to the red
        // toast.
        if (R.string._018004 == resId) {
            showToastRed(FXMyApplication.getInstance().getString(resId));
            return;
        }
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
        toast = Toast.makeText(context, resId, Toast.LENGTH_SHORT);
        View view = LayoutInflater.from(FXMyApplication.getInstance()).inflate(R.layout.toast_style, null);
        toast.setView(view);
        View view1 = toast.getView();
        if (view1 != null) {
            TextView messageTextView = (TextView) view1.findViewById(R.id.toast_tv);
            messageTextView.setText(resId);
        }
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * 弹出红色Toast消息
     *
     * @param msg
     */
    public static void showToastRed(String msg) {
        // Built once and then kept; later calls only swap its text, so a red toast still on screen
        // is updated in place.
        if (toast_red == null) {
            toast_red = Toast.makeText(FXMyApplication.getInstance(), msg, Toast.LENGTH_SHORT);
            View view = LayoutInflater.from(FXMyApplication.getInstance()).inflate(R.layout.toast_style_red, null);
            int width = FXMyApplication.getInstance().getResources().getDisplayMetrics().widthPixels;
            LinearLayout llGroup = (LinearLayout) view.findViewById(R.id.toast_group);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) llGroup.getLayoutParams();
            // Stretches the layout group to the full display width measured when the toast is
            // first built.
            layoutParams.width = width;
            llGroup.setLayoutParams(layoutParams);
            toast_red.setView(view);
        }
        View view1 = toast_red.getView();
        if (view1 != null) {
            TextView messageTextView = (TextView) view1.findViewById(R.id.toast_tv);
            messageTextView.setText(msg);
        }
        toast_red.setGravity(Gravity.TOP, 0, 0);
        toast_red.show();
    }

    /**
     * 弹出Toast消息
     *
     * @param msg
     * @param location 位置
     */
    public static void showToast(Context context, String msg,String location) {

        if (toast != null) {
            toast.cancel();
            toast = null;
        }
        toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);

        View view = LayoutInflater.from(FXMyApplication.getInstance()).inflate(R.layout.toast_style, null);
        toast.setView(view);
        View view1 = toast.getView();
        if (view1 != null) {
            TextView messageTextView = (TextView) view1.findViewById(R.id.toast_tv);
            messageTextView.setText(msg);
        }

        // Only "bottom" moves the toast, to the bottom edge 100dp up. Any other value keeps the
        // default position, and a null location throws. Unlike the other overloads, this one never
        // takes the red path.
        if(location.equals("bottom")){
            toast.setGravity(Gravity.BOTTOM, 0, BasicUtils.dip2px(context,100.0F));
        }
        toast.show();
    }

}
