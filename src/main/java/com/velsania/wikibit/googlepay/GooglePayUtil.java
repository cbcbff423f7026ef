/*
 * Keeps one shared instance that checks Play services availability and turns a purchase result
 * returned to the Activity into a map for a callback. onActivityResult reads the purchase JSON
 * from the result Intent and keeps the token. It then passes orderId, token, pid and type, with
 * type_state "0" for success or "-1" otherwise. reSort orders product entries to follow a given
 * list of product ids. querySkuMap is reused and cleared on every result, so a callback that keeps
 * the map sees it change on the next call.
 */
package com.velsania.wikibit.googlepay;

import android.app.Activity;
import android.content.Intent;
import android.content.ServiceConnection;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public class GooglePayUtil {

  public static final String TAG = GooglePayUtil.class.getSimpleName();
  /**
   * Once created, later getGooglePayUtil calls return this instance whatever Activity they pass,
   * so context stays the first Activity.
   */
  static GooglePayUtil googlePayUtil;
  // 创建线程池
  final ExecutorService fixedThreadPool = Executors.newFixedThreadPool(1);
  /**
   * Only results with this request code are handled, though querySkuMap is cleared for every call.
   */
  public static final int REQUEST_CODE = 19191;
  /**
   * Holds only the latest purchase token, because the list is cleared before each add.
   */
  private List<String> purchaseTokenList;

  private Map<String, Object> querySkuMap = new HashMap<>();
  private ServiceConnection mServiceConn;
  private boolean bindService = false;
  Activity context;
  InitGooglePlayCallBack playCallBack;

  public interface InitGooglePlayCallBack {
    void initGooglePlayCallBack(Map<String, Object> querySkuMap);
  }

  private GooglePayUtil(Activity context) {
    this.context = context;

    purchaseTokenList = new ArrayList<>();
  }

  public static GooglePayUtil getGooglePayUtil(Activity context) {
    if (googlePayUtil == null) {
      googlePayUtil = new GooglePayUtil(context);
    }
    return googlePayUtil;
  }

  /**
   * 检查Google Play服务并初始化谷歌支付
   */
  public void onCheckGooglePlayServices(ArrayList<String> inItem, final int typeValue, final InitGooglePlayCallBack initGooglePlayCallback) {

    // When Play services are not available, the callback gets null instead of a map; a null
    // callback is skipped.
    if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS) {

      initGooglePlay(inItem, typeValue, initGooglePlayCallback);

    } else {

      if (initGooglePlayCallback != null) {
        initGooglePlayCallback.initGooglePlayCallBack(null);
      }

    }

  }

  private void getSku(ArrayList<String> inItem, InitGooglePlayCallBack initGooglePlayCallback) {

    fixedThreadPool.execute(new Runnable() {
      @Override public void run() {

      }
    });

  }

  /**
   * android支付结果回调
   */
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Any exception thrown inside, for example from a null data Intent, is caught and dropped, and
    // the callback is then not called.
    try {
      querySkuMap.clear();
      if (requestCode == REQUEST_CODE) {
        int responseCode = data.getIntExtra("RESPONSE_CODE", 0);
        String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
        String dataSignature = data.getStringExtra("INAPP_DATA_SIGNATURE");

        if (resultCode == Activity.RESULT_OK) {
          try {

            // Malformed purchase data, or a missing orderId, purchaseToken or productId key,
            // throws JSONException and is reported with type_state "-1".
            JSONObject jo = new JSONObject(purchaseData);

            String orderId = jo.getString("orderId");

            String purchaseToken = jo.getString("purchaseToken");

            String sku = jo.getString("productId");

            purchaseTokenList.clear();

            purchaseTokenList.add(purchaseToken);

            // A successful purchase yields orderId, token, pid, type "TRADE_SUCCESS" and
            // type_state "0"; the early return keeps the "-1" path from running.
            if (playCallBack != null) {

              querySkuMap.put("orderId", orderId);
              querySkuMap.put("token", purchaseToken);
              querySkuMap.put("pid", sku);
              querySkuMap.put("type", "TRADE_SUCCESS");
              querySkuMap.put("type_state", "0");

              playCallBack.initGooglePlayCallBack(querySkuMap);
              return;
            }
            querySkuMap.put("type_state", "-1");

            playCallBack.initGooglePlayCallBack(querySkuMap);

          } catch (JSONException e) {
            querySkuMap.put("type_state", "-1");

            playCallBack.initGooglePlayCallBack(querySkuMap);
            e.printStackTrace();
          }
        } else {
          // A cancelled or failed result code reports only type_state "-1".
          querySkuMap.put("type_state", "-1");

          playCallBack.initGooglePlayCallBack(querySkuMap);
        }
      }
    } catch (Exception ignored) {
      ignored.toString();
    }
  }

  public void myConsumePurchase(final MethodChannel.Result result) {
    try {

      // Answers the Flutter call with a null success value; an exception from sending it is
      // logged.
      result.success(null);

    } catch (Exception e) {
      Log.e(TAG, "==============" + e.getMessage());
    }
  }

  public void getCreditSku(ArrayList<String> inItem, InitGooglePlayCallBack initGooglePlayCallback) {
  }

  public void buy(String token, String type, InitGooglePlayCallBack initGooglePlayCallback) {
  }

  public void queryConsumePurchase(InitGooglePlayCallBack initGooglePlayCallBack) {
  }

  /**
   * @param sortStrings  我们想要的排列的集合
   * @param sourceString 我们需要排列的集合
   */
  public static List<GoogleData_Entity> reSort(final List<String> sortStrings, List<GoogleData_Entity> sourceString) {
    Collections.sort(sourceString, new Comparator<GoogleData_Entity>() {
      @Override
      public int compare(GoogleData_Entity o1, GoogleData_Entity o2) {
        int index1 = sortStrings.indexOf(o1.getProductId());
        int index2 = sortStrings.indexOf(o2.getProductId());
        if (index1 == -1) {
          return 1;
        }
        if (index2 == -1) {
          return -1;
        }
        return index1 - index2;
      }
    });
    return sourceString;
  }

  //在Activity 销毁的时候解绑服务
  public void onDestroy() {
    // Unbinds only when a connection exists and bindService is true.
    if (mServiceConn != null && bindService) {
      context.unbindService(mServiceConn);
    }
  }

  private void initGooglePlay(ArrayList<String> inItem, final int typeValue, final InitGooglePlayCallBack initGooglePlayCallback) {

  }
}
