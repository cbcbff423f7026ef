/*
 * Forwards each launch to MainActivity with a payload under "jpush_data". The payload is the
 * Intent's data URI as a string or, when that is empty, the "JMessageExtra" extra string. The
 * activity then finishes itself. If any exception is thrown before MainActivity starts, it only
 * finishes.
 */
package com.braredex.foreignexchangeeye.view.firstpage.trader;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.velsania.wikibit.BaseActivity;
import com.velsania.wikibit.GetHWToken;
import com.velsania.wikibit.MainActivity;
import com.velsania.wikibit.R;

// 用于跳转中转页面
public class WebActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_callback_activity_layout);
        try{
            Intent intent = new Intent(this, MainActivity.class);
            Intent data = getIntent();
            Log.i("text", "=======444====-=-=-000000000000000000");
            if(data != null){
                String url = data.getData() != null ? data.getData().toString() : null;
                String jmessageExtra = url;
                // With no URI and no extras, jpush_data is still put, with a null value.
                if(TextUtils.isEmpty(url) && data.getExtras() != null){
                    jmessageExtra = getIntent().getExtras().getString("JMessageExtra");
                }
                intent.putExtra("jpush_data",jmessageExtra);
            }
            startActivity(intent);
            finish();
        }catch (Exception e) {
            finish();
        }
    }

    @Override
    public void getToken(GetHWToken token) {
    }

}
