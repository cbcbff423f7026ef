package com.example.biz_gold;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.android.billingclient.api.AccountIdentifiers;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryProductDetailsResult;
import com.android.billingclient.api.QueryPurchasesParams;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Registered as the client's purchases listener, so the result of every launchBillingFlow call
 * comes back through onPurchasesUpdated on this object.
 */
public class BillingImpNew implements PurchasesUpdatedListener {

    /**
     * volatile is what makes the double-checked locking in getInstance publish a fully constructed
     * object to other threads.
     */
    private static volatile BillingImpNew mInstance = null;

    /**
     * Not final, because the disconnect callback sets it to null; each public method checks for
     * null and takes its own failure branch instead of using the client.
     */
    private BillingClient billingClient;

    /**
     * Captured from the first getInstance call; used both to post callbacks with runOnUiThread and
     * as the host for launchBillingFlow.
     */
    private final Activity activity;
    //成功
    public static final String TYPE_STATE_SUCCEED="0";

    //不支持谷歌支付
    public static final String NONSUPPORT_GOOGLE_PAY="-3";

    //拉起失败
    private static final String TYPE_STATE_PAYMENT_FAILED="-1";
    //查询商品失败
    private static final String TYPE_STATE_FAIL="-2";

    private static final String TAG = BillingImpNew.class.getSimpleName();

    //重新消耗商品
    private static final String TYPE_STATE_CONSUMABLES="99";

    /**
     * Holds the listener of the payment in progress; payments sets it, and onPurchasesUpdated,
     * payFail and consumePurchase read it. payFail and a successful consume set it back to null,
     * and a new payments call replaces it, so only one payment is tracked at a time.
     */
    private QuerySkuListener payListener;


    /**
     * The arguments matter only on the first call; later calls return the same instance and ignore
     * a different activity or context.
     */
    public static BillingImpNew getInstance(Activity activity, Context context) {
        if(mInstance==null) {
            synchronized (BillingImpNew.class) {
                if(mInstance==null){
                    mInstance=new BillingImpNew(activity,context);
                }
            }
        }
        return mInstance;
    }

    /**
     * Connection is asynchronous, so the client may not be ready yet when the first query or
     * payment call arrives.
     */
    private BillingImpNew(Activity activity, Context context) {
        this.activity=activity;
        billingClient = BillingClient.newBuilder(context)
                .setListener(this)
                .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
                .build();
        // A freshly built client is not yet connected, so startConnection is the branch normally
        // taken here.
        if(!billingClient.isReady())
            billingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(BillingResult billingResult) {
                    // The setup result is only logged; on an error code the client is still kept,
                    // so later calls reach the library and receive its error codes.
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        Log.i(TAG, "onBillingSetupFinished==ok");
                    } else {
                        // Handle setup billing client error
                        Log.w(TAG,"onBillingSetupFinished--error=="+billingResult.getDebugMessage()+"===="+billingResult.getResponseCode());
                    }
                }
                @Override
                public void onBillingServiceDisconnected() {
                    // Handle onBillingServiceDisconnected
                    Log.w(TAG,"onBillingServiceDisconnected");
                    // After a disconnect, querySkus, payments and both consume queries go through
                    // their null-client failure branches, because no code in this class
                    // reconnects.
                    billingClient = null;
                }
            });
        else{
            Log.w(TAG, "mBillingClient.isReady()  false");
            billingClient=null;
        }
    }


    /**
     * 谷歌支付回调
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // Tracking is sent before the response code is checked, so every purchase result is
        // logged, cancelled ones included.
        Map<String,Object> dataMap = new HashMap<>();
        dataMap.put("data_android","点击后支付谷歌回调结果(去参考谷歌code意义)code=" + billingResult.getResponseCode());
        AppFlyClick(dataMap);
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            // An OK result with no purchases returns without notifying anyone, and payListener
            // stays set.
            if (purchases == null || purchases.isEmpty())
                return;
            // Each purchase in the update is reported separately, so the listener can be called
            // more than once for one update.
            for(Purchase purchase:purchases) {
                paySuccess(purchase,payListener);
            }
        }else {
            Map<String,Object> dataMap1 = new HashMap<>();
            dataMap1.put("data_android","点击后支付后取消支付或者异常退出情况=="+ billingResult.getResponseCode());
            AppFlyClick(dataMap1);
            // Every non-OK code, a user cancel included, reaches the listener as type_state "-1",
            // after which payFail clears the listener.
            payFail(TYPE_STATE_PAYMENT_FAILED);
        }

    }

    /**
     * 内购成功数据打包
     */
    private void paySuccess(Purchase purchase, QuerySkuListener payListener) {
        // Reports a purchase without consuming it and without clearing payListener; if payListener
        // is null, nothing is sent.
        Map<String,Object> map = new HashMap<>();
        if(payListener!=null) {
            final String obfuscatedAccountId = Objects.requireNonNull(purchase.getAccountIdentifiers()).getObfuscatedAccountId();
            //订单
            map.put("orderId",purchase.getOrderId());
            //appOrderId
            map.put("appOrderId",obfuscatedAccountId);
            //谷歌Android token
            map.put("token",purchase.getPurchaseToken());
            //购买商品信息
            map.put("pid",purchase.getProducts().get(0));
            //成功类型
            map.put("type","TRADE_SUCCESS");
            //成功类型状态
            map.put("type_state",TYPE_STATE_SUCCEED);

            Map<String,Object> dataMap = new HashMap<>();
            dataMap.put("data_android","谷歌支付成功回传给flutter提交给appfly信息集合=" + map);
            AppFlyClick(dataMap);

            // Posting keeps every listener call on the UI thread, whichever thread the billing
            // callback ran on.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    payListener.querySku(map);
                }
            });
        }
    }

    /**
     * 消耗未消耗商品
     */
    public void queryConsumePurchaseConsume(String orderCode) {
        if(billingClient!=null){
            QueryPurchasesParams queryPurchasesParams = QueryPurchasesParams.newBuilder()
                    .setProductType(BillingClient.ProductType.INAPP)
                    .build();
            billingClient.queryPurchasesAsync(queryPurchasesParams, new PurchasesResponseListener() {
                @Override
                public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {
                    try{
                        // An empty purchase list is treated like an error code and reported as a
                        // failure.
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && !list.isEmpty()) {
                            // Process the result.
                            for (Purchase purchase : list) {
                                final String obfuscatedAccountId = Objects.requireNonNull(purchase.getAccountIdentifiers()).getObfuscatedAccountId();
                                // Purchases without an account id are skipped, because the null
                                // check runs before equals.
                                if(obfuscatedAccountId!=null&&obfuscatedAccountId.equals(orderCode)){
                                    // With a null listener, consumePurchase sends no success map;
                                    // a failed consume still reports "-1" through payFail.
                                    consumePurchase(purchase,null,TYPE_STATE_SUCCEED);
                                    Map<String,Object> dataMap = new HashMap<>();
                                    dataMap.put("data_android","flutter 上传后台成功后，主动消耗商品，订单号="+orderCode);
                                    AppFlyClick(dataMap);
                                    // At most one purchase is consumed per call, even if several
                                    // carry the same order number.
                                    break;
                                }
                            }
                        }else {
                            Map<String,Object> dataMap0 = new HashMap<>();
                            dataMap0.put("data_android","主动消耗商品失败，订单号="+orderCode+"标记1"+billingResult.getResponseCode()+"未消耗大小"+list.size());
                            AppFlyClick(dataMap0);
                            payFail(TYPE_STATE_PAYMENT_FAILED);
                        }
                    } catch (Exception e) {
                        // Reached, for example, when requireNonNull throws for a purchase without
                        // account identifiers; it is reported the same way as an error code.
                        Map<String,Object> dataMap0 = new HashMap<>();
                        dataMap0.put("data_android","主动消耗商品失败，订单号="+orderCode+"标记2"+billingResult.getResponseCode()+"未消耗大小"+list.size());
                        AppFlyClick(dataMap0);
                        payFail(TYPE_STATE_PAYMENT_FAILED);
                    }
                }
            });
        }else {
            Map<String,Object> dataMap0 = new HashMap<>();
            dataMap0.put("data_android","主动消耗商品失败，订单号="+orderCode+"标记3");
            AppFlyClick(dataMap0);
            payFail(TYPE_STATE_PAYMENT_FAILED);
        }
    }

    /**
     * 支付失败
     */
    private void payFail(String typeState) {
        // The first check avoids posting a task when no payment is pending. The check inside run
        // is repeated because, by the time the task runs, an earlier posted failure may already
        // have cleared the listener; if two failures are queued, only the first is delivered.
        if (payListener!=null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(payListener!=null){
                        Map<String,Object> map = new HashMap<>();
                        map.put("type_state",typeState);
                        payListener.querySku(map);
                        // Clearing the listener here makes each pending payment receive at most
                        // one failure map.
                        payListener = null;
                    }
                }
            });
        }
    }

    /**
     * 查询内购product商品
     */
    public void querySkus(List<String> mSkuList, QuerySkuListener skuListener) {
        if(billingClient==null){
            payFail(TYPE_STATE_FAIL);
            Map<String,Object> dataMap1 = new HashMap<>();
            dataMap1.put("data_android","用户点进入金币页面，查询谷歌后台内购价格失败，code="+TYPE_STATE_FAIL);
            AppFlyClick(dataMap1);
        }else {
            // One INAPP product entry is built per requested id, in list order.
            List<QueryProductDetailsParams.Product> productList = new ArrayList<>();
            for (String skuId:mSkuList) {
                QueryProductDetailsParams.Product product = QueryProductDetailsParams.Product
                        .newBuilder()
                        .setProductId(skuId)
                        .setProductType(BillingClient.ProductType.INAPP)
                        .build();
                productList.add(product);
            }

            QueryProductDetailsParams queryProductDetailsParams = QueryProductDetailsParams.newBuilder()
                    .setProductList(productList)
                    .build();
            billingClient.queryProductDetailsAsync(queryProductDetailsParams, new ProductDetailsResponseListener() {
                @Override
                public void onProductDetailsResponse(BillingResult billingResult, QueryProductDetailsResult queryProductDetailsResult) {
                    List<ProductDetails> productDetailsList =  queryProductDetailsResult.getProductDetailsList();
                    // Success requires both an OK code and at least one returned product; unknown
                    // ids are simply absent from the list.
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && !productDetailsList.isEmpty()) {
                        // The productDetailsList is not empty
                        final Map<String,Object> querySkuMap = new HashMap<>();
                        for (ProductDetails productDetails : productDetailsList) {
                            String pid = productDetails.getProductId();
                            List<ProductDetails.OneTimePurchaseOfferDetails> oneTimePurchaseOfferDetailsList = productDetails.getOneTimePurchaseOfferDetailsList();
                            // Products without a one-time offer are skipped, so if none of them
                            // has one, the listener receives an empty map with no type_state key.
                            if (oneTimePurchaseOfferDetailsList != null && !oneTimePurchaseOfferDetailsList.isEmpty()) {
                                ProductDetails.OneTimePurchaseOfferDetails oneTimePurchaseOfferDetails = oneTimePurchaseOfferDetailsList.get(0);
                                String formattedPrice = oneTimePurchaseOfferDetails.getFormattedPrice();
                                String currencyCode = oneTimePurchaseOfferDetails.getPriceCurrencyCode();
                                // The price in micros becomes a decimal string, for example
                                // "990000" for a price of 0.99.
                                String micros = oneTimePurchaseOfferDetails.getPriceAmountMicros() + "";
                                Log.e(TAG,"=========="+pid+formattedPrice);
                                // Three keys are written per product; for pid "gold_100" they are
                                // "gold_100", "gold_100Code" and "gold_100Micros".
                                querySkuMap.put(pid, formattedPrice);
                                querySkuMap.put(pid + "Code", currencyCode);
                                querySkuMap.put(pid + "Micros", micros);
                                // Written once per priced product, always with the same value.
                                querySkuMap.put("type_state",TYPE_STATE_SUCCEED);
                            }

                        }
                        //将获取的商品价格传给flutter
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // skuListener is used only for this query and is never stored in
                                // payListener.
                                if(skuListener!=null){
                                    skuListener.querySku(querySkuMap);
                                }
                            }
                        });

                    } else {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if(skuListener!=null) {
                                    Map<String, Object> map = new HashMap<>();
                                    // The failure map carries type_state "-1" and a "mesage" key
                                    // with the library's response code.
                                    map.put("type_state", TYPE_STATE_PAYMENT_FAILED);
                                    map.put("mesage", "type_state=" + TYPE_STATE_PAYMENT_FAILED + " 错误code=" + billingResult.getResponseCode());
                                    skuListener.querySku(map);
                                }
                            }
                        });

                    }

                    // Tracking runs after either branch and includes the full product list text.
                    Map<String,Object> dataMap = new HashMap<>();
                    dataMap.put("data_android","用户点进入金币页面，查询谷歌内购商品结果="+ billingResult.getResponseCode()+"谷歌内购商品数量" + productDetailsList.size()+
                            productDetailsList.toString());
                    AppFlyClick(dataMap);
                }
            });
        }
    }


    /**
     * google 拉起支付
     */
    public void payments(final String orderNumber,final String customCode,QuerySkuListener payListener) {
        //未成功连接谷歌支付情况下
        if (billingClient == null) {
            payFail(TYPE_STATE_PAYMENT_FAILED);
            return;
        }
        Map<String,Object> dataMap = new HashMap<>();
        dataMap.put("data_android","用户点击发起支付 订单号---"+orderNumber+"内购code--"+customCode);
        AppFlyClick(dataMap);
        // Stored before the asynchronous query so that onPurchasesUpdated and payFail can reach it
        // later; this replaces any listener from an earlier payment.
        this.payListener = payListener;
        // The details are fetched again for each payment because launchBillingFlow needs a
        // ProductDetails object, not just the product id.
        QueryProductDetailsParams queryProductDetailsParams =
                QueryProductDetailsParams.newBuilder()
                        .setProductList(
                                List.of(
                                        QueryProductDetailsParams.Product.newBuilder()
                                                .setProductId(customCode)
                                                .setProductType(BillingClient.ProductType.INAPP)
                                                .build()))
                        .build();

        billingClient.queryProductDetailsAsync(
                queryProductDetailsParams,
                new ProductDetailsResponseListener() {
                    @Override
                    public void onProductDetailsResponse(BillingResult billingResult, QueryProductDetailsResult queryProductDetailsResult) {
                        List<ProductDetails> productDetailsList = queryProductDetailsResult.getProductDetailsList();
                        if(billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && !productDetailsList.isEmpty()) {
                            // Only one product was requested, so the first entry is the product
                            // being bought.
                            ProductDetails productDetails = productDetailsList.get(0);
                            List<ProductDetails.OneTimePurchaseOfferDetails> oneTimePurchaseOfferDetailsList = productDetails.getOneTimePurchaseOfferDetailsList();


                            if (oneTimePurchaseOfferDetailsList != null && !oneTimePurchaseOfferDetailsList.isEmpty()) {
                                // The oneTimePurchaseOfferDetailsList is not empty

                                ProductDetails.OneTimePurchaseOfferDetails offerDetails = oneTimePurchaseOfferDetailsList.get(0);

                                if (offerDetails != null) {
                                    String offerToken = offerDetails.getOfferToken();
                                    //组成需要传输内容
                                    BillingFlowParams.ProductDetailsParams.Builder productDetailsParamsBuilder =
                                            BillingFlowParams.ProductDetailsParams.newBuilder();
                                    productDetailsParamsBuilder.setProductDetails(productDetails);
                                    // The offer token is set only when the library returned a
                                    // non-empty one.
                                    if (offerToken != null && !offerToken.isEmpty()) {
                                        // An offer token is required for Subscriptions
                                        productDetailsParamsBuilder.setOfferToken(offerToken);
                                    }
                                    // orderNumber is stored as both account and profile id;
                                    // paySuccess reads it back as appOrderId, and
                                    // queryConsumePurchaseConsume matches on it.
                                    BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                                            .setObfuscatedAccountId(orderNumber)
                                            .setObfuscatedProfileId(orderNumber)
                                            .setProductDetailsParamsList(Collections.singletonList(productDetailsParamsBuilder.build()))
                                            .build();
                                    // The launch result is only logged here; the purchase outcome
                                    // arrives later in onPurchasesUpdated.
                                    BillingResult billingResult1 = billingClient.launchBillingFlow(activity, billingFlowParams);
                                    Map<String,Object> dataMap = new HashMap<>();
                                    dataMap.put("data_android","launchBillingFlow==="+orderNumber+"内购code--"+customCode+"错误信息code"+billingResult1.getResponseCode());
                                    AppFlyClick(dataMap);
                                    // Returning here skips the failure report below, which is
                                    // reached only when no offer could be launched.
                                    return;
                                }
                            }
                        }
                        // Reached on any query error code, an empty product list or a product
                        // without a one-time offer, and reported as "-3" in each of these cases.
                        Map<String,Object> dataMap = new HashMap<>();
                        dataMap.put("data_android","用户不支持谷歌支付 订单号---"+orderNumber+"内购code--"+customCode+"错误信息code"+NONSUPPORT_GOOGLE_PAY);
                        AppFlyClick(dataMap);
                        payFail(NONSUPPORT_GOOGLE_PAY);
                    }
                });

    }

    /**
     * App flyClick
     */
    public void AppFlyClick(Map<String,Object> value){
        // Wraps the value under the key "appfly_android_1" and invokes "goldTrackEvent" on
        // BizGoldPlugin.channel, on the UI thread; any exception is caught, so a tracking call
        // cannot stop the billing code that requested it.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try{
                    Map<String,Object> dataMap = new HashMap<>();
                    dataMap.put("appfly_android_1",value);
                    BizGoldPlugin.channel.invokeMethod("goldTrackEvent",dataMap);
                }catch (Exception e){
                    e.toString();
                }
            }
        });
    }


    /**
     * 消耗购买商品
     */
    public void consumePurchase(Purchase purchase, QuerySkuListener listener, String type_state) {
        // Does nothing when the client is null, and then no callback of any kind is made.
        if (billingClient != null) {
            String purchaseToken = purchase.getPurchaseToken();
            ConsumeParams consumeParams = ConsumeParams.newBuilder()
                    .setPurchaseToken(purchaseToken)
                    .build();
            Log.e(TAG,consumeParams.getPurchaseToken());
            billingClient.consumeAsync(consumeParams, new ConsumeResponseListener() {
                @Override
                public void onConsumeResponse(BillingResult billingResult, String s) {
                    // Failures, including a successful consume of a purchase without account
                    // identifiers, are reported through payFail, that is, to the stored
                    // payListener and not to the listener argument.
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        final Map<String,Object> map = new HashMap<>();
                        AccountIdentifiers accountIdentifiers = purchase.getAccountIdentifiers();
                        if(listener!=null) {
                            if (accountIdentifiers != null) {
                                final String obfuscatedAccountId = accountIdentifiers.getObfuscatedAccountId();
                                //订单
                                map.put("orderId",purchase.getOrderId());
                                //appOrderId
                                map.put("appOrderId",obfuscatedAccountId);
                                //谷歌Android token
                                map.put("token",purchase.getPurchaseToken());
                                //购买商品信息
                                map.put("pid",purchase.getProducts().get(0));
                                //成功类型
                                map.put("type","TRADE_SUCCESS");
                                //成功类型状态
                                map.put("type_state",type_state);
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.querySku(map);
                                        // A successful consume report also clears the pending
                                        // payment listener.
                                        payListener=null;
                                    }
                                });
                            } else {
                                payFail(TYPE_STATE_PAYMENT_FAILED);
                            }
                        }
                    }else {
                        payFail(TYPE_STATE_PAYMENT_FAILED);
                    }
                    // s is the purchase token returned by the consume call.
                    Log.d(TAG,"消耗所购商品=="+s);
                }
            });

        }
    }

    /**
     * 启动时主动查询未消耗商品
     */
    public void queryConsumePurchase(QueryConsumePurchaseListener consumeListener) {
        // Sends every unconsumed in-app purchase to consumeListener in one list, each entry marked
        // type_state "99", without consuming any of them; when the client is null, no callback is
        // made.
        if (billingClient != null) {
            QueryPurchasesParams queryPurchasesParams = QueryPurchasesParams.newBuilder()
                    .setProductType(BillingClient.ProductType.INAPP)
                    .build();
            billingClient.queryPurchasesAsync(queryPurchasesParams, new PurchasesResponseListener() {
                @Override
                public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {
                    final List<Map<String,Object>> listMap = new ArrayList<>();
                    // An empty result takes the else branch, so the listener receives an empty
                    // list both when nothing is pending and when the query fails; only the
                    // tracking map records the response code.
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && !list.isEmpty()) {
                        // Process the result.
                        for(Purchase purchase:list){
                            final Map<String,Object> map = new HashMap<>();
                            if(consumeListener!=null) {
                                // Throws NullPointerException for a purchase without account
                                // identifiers, before any callback is posted.
                                final String obfuscatedAccountId = Objects.requireNonNull(purchase.getAccountIdentifiers()).getObfuscatedAccountId();
                                //订单
                                map.put("orderId",purchase.getOrderId());
                                //appOrderId
                                map.put("appOrderId",obfuscatedAccountId);
                                //谷歌Android token
                                map.put("token",purchase.getPurchaseToken());
                                //购买商品信息
                                map.put("pid",purchase.getProducts().get(0));
                                //成功类型
                                map.put("type","TRADE_SUCCESS");
                                //成功类型状态
                                map.put("type_state",TYPE_STATE_CONSUMABLES);
                                // A map is added only when consumeListener is non-null.
                                listMap.add(map);
                            }
                        }

                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if(consumeListener!=null)
                                    consumeListener.consumePurchase(listMap);
                            }
                        });

                        final Map<String,Object> dataMap = new HashMap<>();
                        dataMap.put("data_android","启动主动查询未消耗订单-"+listMap+"上传flutter后台");
                        AppFlyClick(dataMap);
                    }else{
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                consumeListener.consumePurchase(listMap);
                            }
                        });

                        final Map<String,Object> dataMap = new HashMap<>();
                        dataMap.put("data_android","启动主动查询未消耗订单失败信息谷歌返回code="+billingResult.getResponseCode()+"谷歌后台查询到未消耗数量" + list.size());
                        AppFlyClick(dataMap);
                    }
                }
            });
        }
    }

    /**
     * google 查询内购已经购买的商品
     */
    public interface QuerySkuListener {
        /**
         * One callback shape serves price queries, payment results and failures; the type_state
         * value tells them apart, using the TYPE_STATE constants or NONSUPPORT_GOOGLE_PAY.
         */
        void querySku(Map<String,Object> map);
    }

    /***
     * 商品消耗回调
     */
    public interface QueryConsumePurchaseListener{
        /**
         * Receives one map per unconsumed purchase; the list may be empty.
         */
        void consumePurchase(List<Map<String,Object>> map);
    }


}
