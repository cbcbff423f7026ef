/*
 * Shows a centred one-button dialog built from the chongqi_dialog layout, and tapping its confirm
 * text dismisses it. onCreate inflates the layout and hooks the confirm view to the shared
 * listener. It then centres the window and fixes its width at 320 dp, converted to pixels through
 * the application instance.
 */
package com.peldatro.wight;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.vallatec.fx_hang_qing_library.FXMyApplication;
import com.vallatec.fx_hang_qing_library.util_tool.BasicUtils;
import com.velsania.wikibit.R;

public class ChongqiDialog extends Dialog {
    private Context context;

    public ChongqiDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    /**
     * Public so callers can reach it, but it stays null until onCreate runs when the dialog is
     * first shown or created.
     */
    public TextView tv_confirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chongqi_dialog);
        tv_confirm = findViewById(R.id.tv_confirm);
        tv_confirm.setOnClickListener(clickListener);

        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.CENTER;
        context.getApplicationContext().getResources().getDisplayMetrics();

        // The width comes from a fixed 320 dp, so it does not follow screen size, and the window
        // height is left unchanged.
        wl.width = BasicUtils.dip2px(FXMyApplication.getInstance(), 320);
        window.setAttributes(wl);


    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.tv_confirm:
                    dismiss();
                    break;
            }
        }

    };

    private WindowManager getWindowManager() {
        return null;

    }

}
