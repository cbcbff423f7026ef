/*
 * A share panel that slides up from the bottom of the screen. The six-argument constructor stores
 * the share data and builds the view at once. Tapping a share row passes a numeric code with
 * image_url and bitmap to the application-wide communicationCallBack, then closes the panel, but
 * only if the tap is not a repeat and the network is connected. Cancel, the root view and any
 * other clicked view just dismiss. jumpWebDownload is a separate static helper that opens a URL
 * through an ACTION_VIEW intent.
 */
package com.vallatec.fx_hang_qing_library.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallatec.fx_hang_qing_library.FXMyApplication;
import com.vallatec.fx_hang_qing_library.R;
import com.vallatec.fx_hang_qing_library.util_tool.BasicUtils;
import com.vallatec.fx_hang_qing_library.util_tool.DUtils;
import com.vallatec.fx_hang_qing_library.util_tool.NetworkUtil;
import com.vallatec.fx_hang_qing_library.util_tool.ScreenUtils;

public class CustomShareBoard extends Dialog implements View.OnClickListener {
    private TextView tv_cancel;// 取消
    public LinearLayout lin_weixin, lin_wxcircle, lin_fb;
    private Context mActivity;

    private String url;

    private String title;
    private Bitmap bitmap;

    private String content;

    private String image_url;

    public CustomShareBoard(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Saves the payload and builds the window immediately. Of these values, onClick only forwards
     * image_url and bitmap.
     */
    public CustomShareBoard(Context context, String title, String url, Bitmap bitmap, String content, String image_url) {
        super(context, R.style.dialog);
        this.mActivity = context;
        this.title = title;
        this.url = url;
        this.content = content;
        this.image_url = image_url;
        this.bitmap = bitmap;
        initView(context);
    }

    private void initView(Context context) {
        Window mWindow = getWindow();
        // The animation and bottom gravity make the panel rise from the lower edge.
        mWindow.setWindowAnimations(R.style.AnimBottomExposure);
        mWindow.setGravity(Gravity.BOTTOM);
        // The width is set to the full screen width so the panel spans edge to edge, and the
        // height wraps its rows.
        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth(context), LinearLayout.LayoutParams.WRAP_CONTENT);
        View v = LayoutInflater.from(context)
                .inflate(R.layout.custom_board_new, null);
        lin_wxcircle = v.findViewById(R.id.lin_wxcircle);
        lin_weixin = v.findViewById(R.id.lin_weixin);
        lin_fb = v.findViewById(R.id.lin_fb);
        tv_cancel = v.findViewById(R.id.share_cancel);
        // A tap on the inflated root view, outside the rows, closes the panel. Any exception from
        // dismiss is ignored.
        v.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (isShowing()) {
                    try {
                        CustomShareBoard.this.dismiss();
                    } catch (Exception e) {
                    }

                }
            }
        });
        // All four child views send their clicks to this dialog's onClick, which picks the action
        // by view id.
        lin_wxcircle.setOnClickListener(this);
        lin_weixin.setOnClickListener(this);
        lin_fb.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        setContentView(v, lp1);

        // The row is hidden when that package is not installed, or when BasicUtils.Getgoogle_ip
        // returns "CN".
        if (!BasicUtils.isInstallApp(mActivity, "com.facebook.katana") || BasicUtils.Getgoogle_ip(mActivity).equals("CN")) {
            lin_fb.setVisibility(View.GONE);
        }

        // Both rows depend on the same installed package, so they are hidden together.
        if (!BasicUtils.isInstallApp(mActivity, "com.tencent.mm")) {
            lin_weixin.setVisibility(View.GONE);
            lin_wxcircle.setVisibility(View.GONE);
        }


    }

    @Override
    public void onClick(View v) {
        // library R.id values are not constants, so no switch here
        int id = v.getId();
        // Each share row sends its own code: lin_weixin sends 1, lin_wxcircle sends 2 and lin_fb
        // sends 3. The receiver uses this int to tell the targets apart.
        if (id == R.id.lin_wxcircle) {
            // The isDoubleClick guard drops a quick repeat tap, so the callback does not fire
            // twice.
            if (!BasicUtils.isDoubleClick()) {
                if (NetworkUtil.isNetworkConnected(mActivity)) {
                    FXMyApplication.getFXMyApplication(FXMyApplication.getInstance()).communicationCallBack.callBack(2, image_url, bitmap);
                    this.dismiss();
                } else {
                    // When offline, the panel stays open after the toast so the user can try
                    // again.
                    DUtils.toastShow(R.string._018004);
                }
            }
        } else if (id == R.id.lin_weixin) {
            if (!BasicUtils.isDoubleClick()) {
                if (NetworkUtil.isNetworkConnected(mActivity)) {
                    FXMyApplication.getFXMyApplication(FXMyApplication.getInstance()).communicationCallBack.callBack(1, image_url, bitmap);
                    this.dismiss();
                } else {
                    DUtils.toastShow(R.string._018004);
                }
            }
        } else if (id == R.id.lin_fb) {
            if (!BasicUtils.isDoubleClick()) {
                if (NetworkUtil.isNetworkConnected(mActivity)) {
                    FXMyApplication.getFXMyApplication(FXMyApplication.getInstance()).communicationCallBack.callBack(3, image_url, bitmap);
                    this.dismiss();
                } else {
                    DUtils.toastShow(R.string._018004);
                }
            }
        } else if (id == R.id.share_cancel) {
            try {
                this.dismiss();
            } catch (Exception e) {
            }
        } else {
            // Any other view id falls back to a plain dismiss.
            try {
                this.dismiss();
            } catch (Exception e) {
            }
        }
    }

    /**
     * This static helper does not depend on a dialog instance. startActivity throws
     * ActivityNotFoundException when no app can handle the parsed URI.
     */
    public static void jumpWebDownload(String url, Context mContext) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        mContext.startActivity(intent);
    }


}
