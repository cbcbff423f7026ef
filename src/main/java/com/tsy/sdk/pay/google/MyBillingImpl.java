/*
 * Wraps the Play Billing client for in-app products: it looks up prices, launches purchases,
 * reports results, lists unconsumed purchases and consumes them. One shared instance holds the
 * client and a single pending result listener, `payListener`, so only one price query or purchase
 * can wait for a result at a time. A purchase starts in `payments`, which tags it with the
 * caller's order number. Play then calls `onPurchasesUpdated`, which hands the order data to the
 * listener. `queryConsumePurchaseConsume` later finds the purchase by that order number and
 * consumes it. Most callbacks post back on the UI thread, and most steps also log an AppsFlyer
 * event.
 */
package com.tsy.sdk.pay.google;

import android.app.Activity;
import android.util.Log;

import com.android.billingclient.api.AccountIdentifiers;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.appsflyer.AppsFlyerLib;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyBillingImpl implements PurchasesUpdatedListener {
    //支付成功
    public static final String TYPE_STATE_SUCCEED = "0";
     //不支持
    public static final String NONSUPPORT_GOOGLE_PAY = "-3";

    /**
     * Status codes sent to listeners under the "type_state" key: "-2" when no client exists during
     * a price query, "-1" for failed payment or consume steps, "99" for each entry of the
     * unconsumed-purchase list.
     */
    private String TYPE_STATE_FAIL = "-2";  // 失败
    private String TYPE_STATE_PAYMENT_FAILED = "-1"; //支付失败
    private String TYPE_STATE_CONSUMABLES = "99"; //用于上传之前未消耗订单
    private String TAG = MyBillingImpl.class.getSimpleName();
    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile MyBillingImpl mInstance;
    /**
     * Set to null when the service disconnects; every public method checks this field for null
     * rather than isReady.
     */
    private BillingClient billingClient;
    /**
     * The one listener waiting for a result. querySkus and payments replace it, and payFail, the
     * querySkus callbacks and a consume with a listener clear it after delivering.
     */
    private QuerySkuListener payListener;
    /**
     * The Activity from the first getInstance call; it is used for AppsFlyer events, runOnUiThread
     * and launching the billing flow.
     */
    private Activity activity;


    /**
     * Builds the client with pending purchases enabled and this object as the purchase listener,
     * then starts an asynchronous connection whose outcome is only logged.
     */
    private MyBillingImpl(Activity mActivity) {
        activity = mActivity;
        billingClient = BillingClient.newBuilder(mActivity)
                .enablePendingPurchases()
                .setListener(this)
                .build();

        if (!billingClient.isReady()) {
            billingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(BillingResult billingResult) {
                    if (billingResult != null) {
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            Log.i(TAG, "onBillingSetupFinished==ok");
                        } else {
                            Log.w(TAG, "onBillingSetupFinished--error==" + billingResult.getDebugMessage() + "====" + billingResult.getResponseCode());
                        }
                    } else {
                        Log.w(TAG, "billingResult ==== null");
                    }
                }

                @Override
                public void onBillingServiceDisconnected() {
                    Log.w(TAG, "onBillingServiceDisconnected");
                    // Once the connection drops, the field is null, so later calls take their
                    // null-client branches and report failure.
                    billingClient = null;

                }
            });
        } else {
            Log.w(TAG, "mBillingClient.isReady()  false");

            billingClient = null;
        }
    }

    /**
     * Only the first call's Activity is used; later calls return the existing instance and ignore
     * their argument.
     */
    public static MyBillingImpl getInstance(Activity activity) {
        if (mInstance == null) {
            synchronized (MyBillingImpl.class) {
                if (mInstance == null) {
                    mInstance = new MyBillingImpl(activity);
                }
            }
        }
        return mInstance;
    }

    /**
     * Play calls this after a billing flow launched by payments completes, whether it succeeded,
     * failed or was cancelled.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        Map<String, Object> objectHashMap = new HashMap();
        // Every callback is recorded with its response code before any branching.
        objectHashMap.put("data_android", "支付回调结果code=" + billingResult.getResponseCode());
        AppsFlyerLib.getInstance().logEvent(activity, "appfly_android_1", objectHashMap);
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            // An OK result with a null or empty list reports nothing to the listener.
            if (purchases == null || purchases.size() <= 0) {
            } else {
                for (Purchase purchase : purchases) {
                    // Pending purchases are skipped here, so only completed ones reach the
                    // listener.
                    if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                        paySuccess(purchase, payListener, TYPE_STATE_SUCCEED);
                    }
                }
            }
        } else {
            //内购失败
            payFail(TYPE_STATE_PAYMENT_FAILED);
        }
    }

    /**
     * 支付成功，把订单信息回传给监听
     *
     * @param purchase
     * @param listener
     * @param state
     */
    private void paySuccess(Purchase purchase, QuerySkuListener listener, String state) {
        // Reports the purchase without consuming it and without clearing payListener; consumption
        // happens later through queryConsumePurchaseConsume.
        if (listener != null) {
            Map<String, Object> objectHashMap = new HashMap();
            if (listener != null) {
                AccountIdentifiers accountIdentifiers = purchase.getAccountIdentifiers();
                String obfuscatedAccountId = accountIdentifiers.getObfuscatedAccountId();
                objectHashMap.put("orderId", purchase.getOrderId());
                // appOrderId is the order number that payments stored in the purchase's account
                // id, so the caller can match it to its own order.
                objectHashMap.put("appOrderId", obfuscatedAccountId);
                objectHashMap.put("token", purchase.getPurchaseToken());
                // Only the first product id of the purchase is reported.
                objectHashMap.put("pid", purchase.getSkus().get(0));
                objectHashMap.put("type", "TRADE_SUCCESS");
                objectHashMap.put("type_state", state);
                Map<String, Object> objectHashMap2 = new HashMap();
                objectHashMap2.put("data_android", "支付成功回传给flutter-" + objectHashMap);
                AppsFlyerLib.getInstance().logEvent(activity, "appfly_android_1", objectHashMap2);

                Map<String, Object> finalObjectHashMap = objectHashMap;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.querySku(finalObjectHashMap);
                    }
                });
            }
        }
    }


    /**
     * Consumes the completed purchase whose stored account id equals orderCode, after the caller
     * has recorded the order.
     */
    public void queryConsumePurchaseConsume(final String orderCode) {
        if (billingClient != null) {
            billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP, new PurchasesResponseListener() {
                @Override
                public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
                    try {
                        if (billingResult != null && billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK
                                && purchases != null && purchases.size() > 0) {
                            for (Purchase purchase : purchases) {
                                // Matches on the order number set by payments. Only the first
                                // match is consumed, and then the method returns.
                                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED
                                        && purchase.getAccountIdentifiers().getObfuscatedAccountId().equals(orderCode)) {
                                    // Because the listener is null, a successful consume sends no
                                    // callback; only a failed consume reaches payListener through
                                    // payFail.
                                    consumePurchase(purchase, null, MyBillingImpl.TYPE_STATE_SUCCEED);
                                    Map<String, Object> objectHashMap = new HashMap();
                                    objectHashMap.put("data_android", "flutter 上传后台成功后，主动消耗商品，订单号=" + orderCode);
                                    AppsFlyerLib.getInstance().logEvent(activity, "appfly_android_1", objectHashMap);
                                    return;
                                }
                            }
                            // A successful query with no matching purchase ends here with neither
                            // a callback nor an event.
                            return;
                        }
                        Map<String, Object> objectHashMap = new HashMap();
                        // The markers 1, 2 and 3 tell apart the failed query, the exception path
                        // and the missing client in the analytics log.
                        objectHashMap.put("data_android", "主动消耗商品失败，订单号=" + orderCode+"标记1"+billingResult.getResponseCode()+"未消耗大小"+purchases.size());
                        AppsFlyerLib.getInstance().logEvent(activity, "appfly_android_1", objectHashMap);
                        payFail(TYPE_STATE_PAYMENT_FAILED);
                    } catch (Exception e) {
                        Map<String, Object> objectHashMap = new HashMap();
                        objectHashMap.put("data_android", "主动消耗商品失败，订单号=" + orderCode+"标记2"+billingResult.getResponseCode()+"未消耗大小"+purchases.size());
                        AppsFlyerLib.getInstance().logEvent(activity, "appfly_android_1", objectHashMap);
                        payFail(TYPE_STATE_PAYMENT_FAILED);
                    }
                }
            });
        } else {
            Map<String, Object> objectHashMap = new HashMap();
            objectHashMap.put("data_android", "主动消耗商品失败，订单号=" + orderCode+"标记3");
            AppsFlyerLib.getInstance().logEvent(activity, "appfly_android_1", objectHashMap);
            payFail(TYPE_STATE_PAYMENT_FAILED);
        }
    }

    /**
     * 支付失败
     */
    private void payFail(String state) {
        // The null check runs now, but the Runnable reads the field again when it runs on the UI
        // thread.
        if (payListener != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Map<String, Object> objectHashMap = new HashMap<>();
                    objectHashMap.put("type_state", state);
                    // The listener receives only {"type_state": state} and is then cleared, so
                    // results before the next querySkus or payments go nowhere.
                    payListener.querySku(objectHashMap);
                    payListener = null;
                }
            });
        }
    }

    /**
     * Looks up in-app product prices for the given ids and delivers them as one flat map to the
     * listener.
     */
    public void querySkus(final List<String> listSKU, final QuerySkuListener payListener) {
        // The listener is stored before the null-client check, so the "-2" failure reaches this
        // caller.
        this.payListener = payListener;
        if (billingClient == null) {
            payFail(TYPE_STATE_FAIL);
            Map<String, Object> objectHashMap = new HashMap();
            objectHashMap.put("data_android", "用户点进入金币页面，查询谷歌后台内购价格失败，code=" + TYPE_STATE_FAIL);
            AppsFlyerLib.getInstance().logEvent(activity, "appfly_android_1", objectHashMap);
            return;
        }
        SkuDetailsParams.Builder builder = SkuDetailsParams.newBuilder();
        builder.setSkusList(listSKU).setType(BillingClient.SkuType.INAPP);
        billingClient.querySkuDetailsAsync(builder.build(),
                new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(BillingResult billingResult,
                                                     List<SkuDetails> skuDetailsList) {
                        int code = billingResult.getResponseCode();

                        // The response code and a non-null list decide the branch. An OK result
                        // with an empty list delivers an empty map with no "type_state".
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && skuDetailsList != null) {
                            Map<String, Object> objectHashMap = new HashMap();
                            Map<String, SkuDetails> objectHashMap2 = new HashMap();
                            for (SkuDetails skuDetails : skuDetailsList) {
                                String sku = skuDetails.getSku();
                                String price = skuDetails.getPrice();
                                String priceCurrencyCode = skuDetails.getPriceCurrencyCode();
                                String priceMicros = skuDetails.getPriceAmountMicros() + "";
                                Log.e(TAG, "==========" + sku + price);
                                // Each product adds three keys. For id "coins_100" priced "$0.99"
                                // in USD: "coins_100" to "$0.99", "coins_100Code" to "USD",
                                // "coins_100Micros" to "990000", since micros are millionths of
                                // the unit.
                                objectHashMap.put(sku, price);
                                objectHashMap.put(sku + "Code", priceCurrencyCode);
                                objectHashMap.put(sku + "Micros", priceMicros);
                                // The same key is written on every pass, so it holds "0" once at
                                // least one product was returned.
                                objectHashMap.put("type_state", TYPE_STATE_SUCCEED);
                                objectHashMap2.put(sku, skuDetails);
                            }

                            // The listener is read and cleared on the UI thread, so a listener set
                            // by a later call before this runs would receive this result.
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (MyBillingImpl.this.payListener != null) {
                                        MyBillingImpl.this.payListener.querySku(objectHashMap);
                                        MyBillingImpl.this.payListener = null;
                                    }
                                }
                            });
                        } else {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (MyBillingImpl.this.payListener != null) {
                                        Map<String, Object> objectHashMap = new HashMap<>();
                                        objectHashMap.put("type_state", TYPE_STATE_PAYMENT_FAILED);
                                        // The key is spelled "mesage" as listeners expect it; the
                                        // text carries the Play response code captured in `code`.
                                        objectHashMap.put("mesage", "type_state=" + TYPE_STATE_PAYMENT_FAILED + " 错误code=" + code);
                                        MyBillingImpl.this.payListener.querySku(objectHashMap);
                                        MyBillingImpl.this.payListener = null;
                                    }
                                }
                            });
                        }
                        Map<String, Object> objectHashMap = new HashMap();
                        // Logged for both branches, with the count of returned products and their
                        // string form.
                        objectHashMap.put("data_android", "用户点进入金币页面，查询结果=" + billingResult.getResponseCode() + "数量" + (skuDetailsList == null ? 0 : skuDetailsList.size()) + String.valueOf(skuDetailsList));
                        AppsFlyerLib.getInstance().logEvent(activity, "appfly_android_1", objectHashMap);
                    }
                });
    }

    /**
     * 发起谷歌内购支付
     *
     * @param orderNumber 订单号
     * @param customCode  内购code
     * @param payListener
     */
    public void payments(final String orderNumber, String customCode, final QuerySkuListener payListener) {
        // This check runs before the new listener is stored, so the failure goes to any listener
        // left from an earlier call.
        if (billingClient == null) {
            payFail(TYPE_STATE_PAYMENT_FAILED);
            return;
        }
        Map<String, Object> objectHashMap = new HashMap();
        objectHashMap.put("data_android", "用户点击发起支付 订单号---" + orderNumber + "内购code--" + customCode);
        AppsFlyerLib.getInstance().logEvent(activity, "appfly_android_1", objectHashMap);
        // From here on, the purchase outcome arrives through onPurchasesUpdated and goes to this
        // listener.
        this.payListener = payListener;
        List<String> skuList = new ArrayList<>();
        skuList.add(customCode);
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
        billingClient.querySkuDetailsAsync(params.build(),
                new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(BillingResult billingResult,
                                                     List<SkuDetails> skuDetailsList) {
                        // Only the list decides the branch; the response code itself is not
                        // checked.
                        if (skuDetailsList != null && skuDetailsList.size() > 0) {
                            SkuDetails skuDetails = skuDetailsList.get(0);
                            // The order number goes into both the account id and the profile id,
                            // and comes back in each Purchase's account identifiers.
                            BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                                    .setSkuDetails(skuDetails)
                                    .setObfuscatedAccountId(orderNumber) //订单号
                                    .setObfuscatedProfileId(orderNumber)
                                    .build();
                            billingClient.launchBillingFlow(activity, billingFlowParams);
                        } else {
                            Map<String, Object> objectHashMap = new HashMap();
                            objectHashMap.put("data_android", "用户不支持谷歌支付 订单号---" + orderNumber + "内购code--" + customCode + "错误信息code-" + 3);
                            AppsFlyerLib.getInstance().logEvent(activity, "appfly_android_1", objectHashMap);
                            // No product details for the code is reported as "-3".
                            payFail(NONSUPPORT_GOOGLE_PAY);
                        }
                    }
                });

    }

    /**
     * Consumes a purchase by its token so the product can be bought again. When listener is
     * non-null, the same order map as a purchase success is reported with the given type_state.
     */
    public void consumePurchase(final Purchase purchase, final QuerySkuListener listener, final String type_state) {
        // With no client, this returns without any callback.
        if (billingClient == null) {
            return;
        }
        final String purchaseToken = purchase.getPurchaseToken();
        ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchaseToken).build();
        Log.e(TAG, consumeParams.getPurchaseToken());
        billingClient.consumeAsync(consumeParams, new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(BillingResult billingResult, String s) {
                // A non-OK consume calls payFail even when listener is null, so payListener is
                // cleared in that case.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    Map<String, Object> objectHashMap = new HashMap();
                    AccountIdentifiers accountIdentifiers = purchase.getAccountIdentifiers();
                    // With a null listener, a successful consume is only logged.
                    if (listener != null) {
                        if (accountIdentifiers != null) {
                            String obfuscatedAccountId = accountIdentifiers.getObfuscatedAccountId();
                            objectHashMap.put("orderId", purchase.getOrderId());
                            objectHashMap.put("appOrderId", obfuscatedAccountId);
                            objectHashMap.put("token", purchase.getPurchaseToken());
                            objectHashMap.put("pid", purchase.getSkus().get(0));
                            objectHashMap.put("type", "TRADE_SUCCESS");
                            objectHashMap.put("type_state", type_state);
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    listener.querySku(objectHashMap);
                                    // Clears the shared payListener field, not the listener
                                    // argument.
                                    payListener = null;
                                }
                            });
                        } else {
                            payFail(TYPE_STATE_PAYMENT_FAILED);
                        }
                    }
                } else {
                    payFail(TYPE_STATE_PAYMENT_FAILED);
                }
                Log.d(TAG, "消耗所购商品==" + s);
            }
        });
    }


    /**
     * Gathers all completed, unconsumed in-app purchases into one list and hands it to
     * consumeListener, for example to re-send orders not yet recorded.
     */
    public void queryConsumePurchase(final QueryConsumePurchaseListener consumeListener) {
        if (billingClient != null) {
            billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP, new PurchasesResponseListener() {
                @Override
                public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
                    // An OK result with no purchases takes the failure branch too.
                    if (billingResult != null && billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK
                            && purchases != null && purchases.size() > 0) {
                        final List listMap = new ArrayList<>();
                        for (Purchase purchase : purchases) {
                            Map<String, Object> objectHashMap = new HashMap();
                            // Purchases that are not in the PURCHASED state add no entry, so the
                            // list can be shorter than the number of purchases found.
                            if (consumeListener != null && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                                AccountIdentifiers accountIdentifiers = purchase.getAccountIdentifiers();
                                String obfuscatedAccountId = accountIdentifiers.getObfuscatedAccountId();
                                objectHashMap.put("orderId", purchase.getOrderId());
                                objectHashMap.put("appOrderId", obfuscatedAccountId);
                                objectHashMap.put("token", purchase.getPurchaseToken());
                                objectHashMap.put("pid", purchase.getSkus().get(0));
                                objectHashMap.put("type", "TRADE_SUCCESS");
                                // Each entry carries "99" so the receiver can tell re-sent orders
                                // from new successes.
                                objectHashMap.put("type_state", TYPE_STATE_CONSUMABLES);
                                listMap.add(objectHashMap);
                            }
                        }
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                consumeListener.consumePurchase(listMap);
                            }
                        });
                        Map<String, Object> objectHashMap = new HashMap();
                        objectHashMap.put("data_android", "启动主动查询未消耗订单-"+listMap+"上传flutter后台");
                        AppsFlyerLib.getInstance().logEvent(activity, "appfly_android_1", objectHashMap);
                    } else {
                        // Failure here goes to payListener with "-1", not to consumeListener.
                        payFail(TYPE_STATE_PAYMENT_FAILED);
                        Map<String, Object> objectHashMap = new HashMap();
                        objectHashMap.put("data_android", "启动主动查询未消耗订单失败信息"+billingResult.getResponseCode()+purchases.size());
                        AppsFlyerLib.getInstance().logEvent(activity, "appfly_android_1", objectHashMap);
                    }
                }
            });
        }
    }

    /**
     * Receives one map per unconsumed purchase, with the same keys as a purchase-success map.
     */
    public interface QueryConsumePurchaseListener {
        void consumePurchase(List<Map<String, Object>> listMap);
    }


    /**
     * The single callback type for price lists, purchase successes, consume results and failures;
     * the "type_state" key tells which case applies.
     */
    public interface QuerySkuListener {
        void querySku(Map<String, Object> objectHashMap);
    }

}
