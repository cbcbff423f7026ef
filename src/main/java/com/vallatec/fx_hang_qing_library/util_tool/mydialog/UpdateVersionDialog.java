/*
 * Shows an update notice dialog whose button opens the app's store page. Texts come either from
 * explicit strings (first constructor) or from a translation map and a list whose first three
 * entries fill the service block (second constructor). onCreate inflates the layout, then initView
 * fills texts and visibility, dayOrNightSetting applies fixed images and colours and the
 * cancel-icon rule, and click wires the two buttons; this order matters because the later steps
 * use views found in initView. The update button calls Shengji_Logic, the cancel icon dismisses,
 * and touching outside does not cancel.
 */
package com.vallatec.fx_hang_qing_library.util_tool.mydialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.vallatec.fx_hang_qing_library.FXMyApplication;
import com.vallatec.fx_hang_qing_library.R;
import com.vallatec.fx_hang_qing_library.entity.my.Shengji_Entity;
import com.vallatec.fx_hang_qing_library.util_tool.mydialog.AppVersion.DownloadManagerUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressLint("HandlerLeak")
public class UpdateVersionDialog extends Dialog{
    private Shengji_Entity.ContentBean.ResultBean app_version;
    private Context context;
    private TextView tv_1;
    private ImageView im_update;
    private ImageView im_cancel;
    private Button btn_update;
    private String url;
    private boolean hideCancelMemu = false;
    private LinearLayout ll_service;
    private TextView tv_text1,tv_text4,tv_text2,tv_text3;

    private boolean flag_download = true;
    private Handler m_mainHandler;

    private HashMap<String, String> mTranslate;
    private DownloadManagerUtil downloadManagerUtil;
    /**
     * new_version, liji_updata and erro are set only by the first constructor; with the second
     * they stay null, so initView falls back to mTranslate for the title and button text.
     */
    private String pipei_name, new_version,liji_updata,max_code,erro;
    private List<String> listtext;
    private boolean isRegisterReceiver;
    /**
     * mTranslate starts empty and listtext stays null here, so the service block is hidden and the
     * title shows new_version only when it is non-empty.
     */
    public UpdateVersionDialog(Context context, int theme, Shengji_Entity.ContentBean.ResultBean app_version, String new_version, String liji_updata, String erro) {
        super(context, theme);
        this.mTranslate = new HashMap<String, String>();
        this.context = context;
        this.app_version = app_version;
        this.new_version = new_version;
        this.liji_updata=liji_updata;
        this.erro=erro;
    }
    public UpdateVersionDialog(Context context, int theme,Shengji_Entity.ContentBean.ResultBean app_version, HashMap<String, String> Translate, List<String> listlater) {
        super(context, theme);
        // A null map or list is swapped for an empty one so initView can call get and size without
        // null checks.
        if (Translate == null) {
            Translate = new HashMap<String, String>();
        }
        if (listlater == null) {
            listlater = new ArrayList<String>();
        }
        this.mTranslate = Translate;
        this.listtext = listlater;
        this.context = context;
        this.app_version = app_version;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.update_version_notice);
        initView();
        dayOrNightSetting();
        click();
    }
    private void initView() {
        tv_1 = (TextView) (findViewById(R.id.tv_1));
        tv_1.setText(this.mTranslate.get("c5627"));
        im_update = (ImageView) findViewById(R.id.im_update);
        im_cancel = (ImageView) findViewById(R.id.im_cancel);
        btn_update = (Button) findViewById(R.id.btn_update);
        ll_service = (LinearLayout) findViewById(R.id.ll_service);
        tv_text1 = (TextView) findViewById(R.id.tv_text1);
        tv_text4 = (TextView) findViewById(R.id.tv_text4);
        tv_text2 = (TextView) findViewById(R.id.tv_text2);
        tv_text3 = (TextView) findViewById(R.id.tv_text3);
        // 0 is the value of View.VISIBLE.
        btn_update.setVisibility(0);
        if (!TextUtils.isEmpty(new_version)){
            tv_1.setText(new_version);
        }
        if (!TextUtils.isEmpty(liji_updata)){
            btn_update.setText(liji_updata);
        }else {
            btn_update.setText(this.mTranslate.get("c5629"));
        }
        // A non-empty list must hold at least three entries, since indices 0, 1 and 2 are read;
        // with exactly one entry, get(1) throws IndexOutOfBoundsException.
        if (listtext!=null&&listtext.size()>0){
            ll_service.setVisibility(View.VISIBLE);
            tv_text1.setText(listtext.get(0));
            tv_text2.setText(listtext.get(1));
            tv_text3.setText(listtext.get(2));
        }else {
            ll_service.setVisibility(View.GONE);
        }
        // app_version must be non-null; its content text is shown only when non-empty, otherwise
        // the view is removed from layout with GONE.
        if (!TextUtils.isEmpty(app_version.getContent())){
            tv_text4.setVisibility(View.VISIBLE);
            tv_text4.setText(app_version.getContent());
        }else {
            tv_text4.setVisibility(View.GONE);
        }
        setCanceledOnTouchOutside(false);
        getWindow().getAttributes().gravity = Gravity.CENTER;
        m_mainHandler = new Handler();
    }

    private void dayOrNightSetting() {
        im_update.setImageResource(R.drawable.updata_image);
        im_cancel.setImageResource(R.drawable.img_update_btn);
        // hideCancelMemu is read only here, during onCreate, so hideCancelMemu() must be called
        // before the dialog is first shown for the cancel icon to be hidden.
        if (hideCancelMemu) {
            im_cancel.setVisibility(View.GONE);
        }
        btn_update.setTextColor(context.getResources().getColor(R.color.text_update));
        btn_update.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.new_update_version_yesbt_bg));
    }

    private void click() {
        im_cancel.setOnClickListener(clickListener);
        btn_update.setOnClickListener(clickListener);
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.btn_update) {
                Shengji_Logic();
            } else if (id == R.id.im_cancel) {
                dismiss();
            }
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The flag is cleared on Back, and the key still goes to super so Back keeps its
            // default dialog handling.
            flag_download = false;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void hideCancelMemu() {
        hideCancelMemu = true;
    }

    private long downloadId = 0L;
    /**
     * FLAG_ACTIVITY_NEW_TASK is required when context is not an Activity. If no app handles
     * market: URIs, the ActivityNotFoundException is caught and logged. The dialog stays open
     * afterwards.
     */
    private void Shengji_Logic(){
        Log.i("1111111111","22222===========");
        Uri uri;
        uri = Uri.parse("market://details?id=" + FXMyApplication.getInstance().getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.e("UpdateVersionDialog", "No app handles market link", e);
            // Only the first constructor sets erro; when it is null or empty the failure is logged
            // without a toast.
            if (!TextUtils.isEmpty(erro)) {
                Toast.makeText(context, erro, Toast.LENGTH_SHORT).show();
            }
        }

    }

}
