/*
 * Relays a launching intent to MainActivity and then closes itself. onCreate puts the intent's
 * data URI as a string into the "jpush_data" extra. When there is no URI but extras exist, it puts
 * the "JMessageExtra" extra string there instead. If any step throws, the exception is logged and
 * the activity still finishes.
 */
package com.velsania.wikibit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

public class WebCallBackActivity extends Activity {
    private String TAG=WebCallBackActivity.class.getSimpleName();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_callback_activity_layout);
        try {
            Intent mIntent = new Intent(WebCallBackActivity.this,
                    MainActivity.class);
            Intent data=getIntent();
            if(data!=null){
                String data_str=null;
                if(data.getData()!=null){
                    data_str=data.getData().toString();
                    Log.e(TAG,"============="+data_str);
                }
                // The empty check covers both a missing URI, where data_str is still null, and an
                // empty one. Only in that case are the extras consulted.
                mIntent.putExtra("jpush_data", TextUtils.isEmpty(data_str)&&data.getExtras()!=null?getIntent().getExtras().getString("JMessageExtra"):data_str);
            }
            startActivity(mIntent);
            Log.e(TAG,"=============启动");
            finish();
        }catch (Exception e){
            Log.e(TAG,e.toString());
            finish();
        }

    }
}
