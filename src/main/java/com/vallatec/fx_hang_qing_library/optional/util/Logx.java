/*
 * Logs messages under the tag "fixbug" at debug, error or info level. Text longer than MAX
 * characters is split into consecutive chunks.
 */
package com.vallatec.fx_hang_qing_library.optional.util;

import android.text.TextUtils;
import android.util.Log;

public class Logx {

	private static final String TAG = "fixbug";
	private static final boolean DEBUG = true;
    /**
     * Chunk size in characters. A message of exactly 2048 characters is still logged in one call.
     */
    private static int MAX=2*1024;
    public static void d(String msg) {
        if (!TextUtils.isEmpty(msg)&&msg.length()>MAX){
            try {
                // For 5000 characters, i = 0, 1 and 2 log [0,2048), [2048,4096) and [4096,5000),
                // and the loop stops at i = 3 because 6144 is not less than 5000.
                for (int i=0;i*MAX<msg.length();i++){
                    Log.d(TAG, msg.substring(i*MAX,(i+1)*MAX>msg.length()?msg.length():(i+1)*MAX));
                }
            }catch (Exception e){

            }


        }else {
            // Null or empty text lands here; String.valueOf prints a null message as "null".
            Log.d(TAG, String.valueOf(msg));
        }
	}
    public static void e(String msg) {
        if (!TextUtils.isEmpty(msg)&&msg.length()>MAX){
            try {
                for (int i=0;i*MAX<msg.length();i++){
                    Log.e(TAG, msg.substring(i*MAX,(i+1)*MAX>msg.length()?msg.length():(i+1)*MAX));
                }
            }catch (Exception e){

            }
        }else {
            Log.e(TAG, String.valueOf(msg));
        }
    }
    public static void i(String msg) {
        if (!TextUtils.isEmpty(msg)&&msg.length()>MAX){
            try {
                for (int i=0;i*MAX<msg.length();i++){
                    Log.i(TAG, msg.substring(i*MAX,(i+1)*MAX>msg.length()?msg.length():(i+1)*MAX));
                }
            }catch (Exception e){

            }
        }else {
            Log.i(TAG, String.valueOf(msg));
        }
    }
}
