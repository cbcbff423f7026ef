/*
 * Loads the bid, sell, spread and swap rows of one market, identified by code, and keeps them
 * current from socket pushes. A main-looper Handler carries the flow: 1001 issues the HTTP
 * request, and its reply, or a cached copy from readCache, arrives as 81. Message 81 rebuilds
 * detailsList and map, refreshes the adapter, notice and container, then posts 1111 to subscribe
 * to "HQ_" plus code. update() then writes pushed TraderMarketHQ prices into the list rows after
 * copying their previous values into map. saveCache and readCache store the reply under the name
 * and code pair.
 */
package com.vallatec.fx_hang_qing_library.optional.controller;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.vallatec.fx_hang_qing_library.FXMyApplication;
import com.vallatec.fx_hang_qing_library.R;
import com.vallatec.fx_hang_qing_library.optional.adapter.WaihuiDiffMarketListAdapter;
import com.vallatec.fx_hang_qing_library.optional.diffview.DiffContainerWaihuiTianyan;
import com.vallatec.fx_hang_qing_library.optional.model.DiffMarketDataBean;
import com.vallatec.fx_hang_qing_library.optional.model.TraderMarketHQ;
import com.vallatec.fx_hang_qing_library.optional.util.Logx;
import com.vallatec.fx_hang_qing_library.optional.util.StockFileCache;
import com.vallatec.fx_hang_qing_library.optional.widget.LoadNoticeGroup;
import com.vallatec.fx_hang_qing_library.util_tool.DUtils;
import com.vallatec.fx_hang_qing_library.util_tool.NetworkUtil;
import com.vallatec.fx_hang_qing_library.util_tool.https_controller.NetworkConnectionController;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class WaihuiDiffMarketDataController {

    /**
     * Last parsed reply. Its content list holds the same objects as detailsList, so saveCache also
     * writes pushed prices.
     */
    public DiffMarketDataBean mDiffDataBean;
    public List<DiffMarketDataBean.ContentBean> detailsList = new ArrayList<>();
    /**
     * Keyed by row name n. Holds separate copies of the rows, not the list objects, and update()
     * uses them to keep the bid, sell and spread from before the latest push.
     */
    public HashMap<String, DiffMarketDataBean.ContentBean> map = new HashMap<>();
    public DiffContainerWaihuiTianyan containerWaihuiTianyan;
    public LoadNoticeGroup mLoadNoticeGroup;
    public WaihuiDiffMarketListAdapter mWaihuiDiffMarketListAdapter;
    public static SimpleDateFormat format_time = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
    /**
     * Time of the last "HQ_" subscription, as yyyyMMddHHmmss digits parsed to a double; it stays 0
     * until 1111 has run.
     */
    public double mRequestPushTime = 0;
    private Activity mActivity;
    private Gson gson = new Gson();
    private String code;
    private String name;
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            try {
                if (mActivity == null || mActivity.isFinishing()) {
                    // Once the activity is gone, every queued message is dropped so no request or
                    // subscription runs afterwards.
                    handler.removeCallbacksAndMessages(null);
                    return;
                }
                switch (msg.what) {
                    case 1001:
                        handler.removeMessages(1001);
                        // The reply comes back to this same handler as what 81, for this
                        // controller's code.
                        NetworkConnectionController.GetHXMarket(handler, 81, code);
                        break;
                    case 1111:              //请求推送
                        handler.removeMessages(1111);
                        // The subscription carries this market's code, so pushes for other markets
                        // are expected to be filtered out in update().
                        SocketGregController.getInstance().send("HQ_" + code);
                        try {
                            mRequestPushTime = Double.parseDouble(format_time.format(new Date()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 81:          //查看指定市场点差的回调
                        // If parsing throws, the method returns at once, so the UI is not
                        // refreshed and no push subscription is sent.
                        DiffMarketDataBean newDiffMarketDataBean;
                        try {
                            String data;
                            if (msg.obj != null) {
                                data = msg.obj.toString();
                            } else {
                                data = "";
                            }
                            newDiffMarketDataBean = gson.fromJson(data, DiffMarketDataBean.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        }
                        // A null reply or null content leaves the old list in place, but the
                        // refresh steps and the push request below still run.
                        if (newDiffMarketDataBean == null || newDiffMarketDataBean.getContent() == null) {
                            Logx.e("WaihuiDiffMarketDataController NULL Error" + " name = " + name + " code = " + code + " size=" + detailsList.size());
                        } else {
                            detailsList.clear();
                            mDiffDataBean = newDiffMarketDataBean;
                            List<DiffMarketDataBean.ContentBean> content = mDiffDataBean.getContent();
                            if (content != null && content.size() > 0) {
                                for (int i = 0; i < content.size(); i++) {
                                    if (content.get(i) != null) {
                                        // Copies the six fields into a new object, so map does not
                                        // share rows with detailsList and later pushes to the list
                                        // leave these values alone.
                                        DiffMarketDataBean.ContentBean bean = new DiffMarketDataBean.ContentBean();
                                        bean.setN(content.get(i).getN());
                                        bean.setBid(content.get(i).getBid());
                                        bean.setSel(content.get(i).getSel());
                                        bean.setSpread(content.get(i).getSpread());
                                        bean.setSwapbid(content.get(i).getSwapbid());
                                        bean.setSwapsel(content.get(i).getSwapsel());
                                        map.put(content.get(i).getN(), bean);
                                    }
                                }
                            }
                            // The original content objects, including any null ones skipped above,
                            // go into the list, so the adapter may meet null rows.
                            detailsList.addAll(content);
                            Logx.d("WaihuiDiffMarketDataController" + " name = " + name + " code = " + code + " size=" + detailsList.size());
                        }

                        if (mWaihuiDiffMarketListAdapter != null) {
                            mWaihuiDiffMarketListAdapter.notifyDataSetChanged();
                        }
                        if (mLoadNoticeGroup != null) {
                            if (!NetworkUtil.isNetworkConnected(mActivity)) {
                                DUtils.toastShow(R.string._018004);
                            }
                            if (detailsList.size() <= 0) {                                //接口失败，并且list为空的时候才显示
                                mLoadNoticeGroup.initNetError();
                            } else {
                                if (mLoadNoticeGroup != null) {
                                    mLoadNoticeGroup.hide();
                                }
                            }
                        }
                        // The container's price view is reset and rebuilt after every parsed
                        // reply, the same as in the spread list controller.
                        if (containerWaihuiTianyan != null) {
                            containerWaihuiTianyan.getTreadPriceView().resetDataModel();
                            containerWaihuiTianyan.initViewData();
                        }
                        // A subscription is sent after each handled reply, including one replayed
                        // from the cache, so cached data also starts live pushes.
                        handler.sendEmptyMessage(1111);//收到回复直接请求上推推送
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * tradmarket is kept as name and is only used in log text and as part of the cache key,
     * together with code.
     */
    public WaihuiDiffMarketDataController(String code, Activity activity, String tradmarket) {
        this.mActivity = activity;
        this.code = code;
        this.name = tradmarket;
    }

    /**
     * The request is only queued; the notice shown here reflects the list before the reply, the
     * same as in the spread list controller.
     */
    public void requestData() {
        handler.sendEmptyMessage(1001);
        if (mLoadNoticeGroup != null) {
            if (!NetworkUtil.isNetworkConnected(mActivity)) {
                DUtils.toastShow(R.string._018004);
                if (detailsList.size() <= 0) {                                //接口失败，并且list为空的时候才显示
                    mLoadNoticeGroup.initNetError();
                } else {
                    if (mLoadNoticeGroup != null) {
                        mLoadNoticeGroup.hide();
                    }
                }
            } else {
                if (detailsList.size() <= 0) {
                    mLoadNoticeGroup.loadStart();
                } else {
                    if (mLoadNoticeGroup != null) {
                        mLoadNoticeGroup.hide();
                    }
                }
            }
        }

    }

    public void requestPush() {
        handler.sendEmptyMessage(1111);
    }

    /**
     * Unlike requestPush, this sends a fixed message without this controller's code, straight to
     * the socket.
     */
    public void cancelPush() {
        SocketGregController.getInstance().send("HQ_000000");
    }

    //更新点差
    public void update(ArrayList<TraderMarketHQ> list) {
        // With no code, no push can match this market, so the whole batch is ignored.
        if (TextUtils.isEmpty(code)) {
            return;
        }
        int updateCnt = 0;
        for (TraderMarketHQ hq : list) {
            // Pushes for other markets or with no stock code are skipped.
            if (hq == null || !code.equals(hq.tradecode) || TextUtils.isEmpty(hq.stockcode)) {
                continue;
            }
            for (DiffMarketDataBean.ContentBean bean : detailsList) {
                if (bean != null && hq.stockcode.equals(bean.getN())) {
                    // Example: a row with bid 1.10 receives buy 1.12. The map copy first takes
                    // 1.10, then the row becomes 1.12, so the two can be compared to show the
                    // direction of change.
                    DiffMarketDataBean.ContentBean oldBean = map.get(hq.stockcode);
                    if (oldBean != null) {
                        oldBean.setBid(bean.getBid());
                        oldBean.setSel(bean.getSel());
                        oldBean.setSpread(bean.getSpread());
                    }
                    // Only bid, sell and spread are taken from the push; the swap fields keep
                    // their values from the last reply.
                    bean.setBid(hq.buy);
                    bean.setSel(hq.sell);
                    bean.setSpread(hq.diff);
                    updateCnt++;
                }
            }
        }
        // The adapter is only refreshed when at least one row matched.
        if (mWaihuiDiffMarketListAdapter != null && updateCnt > 0) {
            mWaihuiDiffMarketListAdapter.notifyDataSetChanged();
        }
    }

    public void saveCache() {
        if (mDiffDataBean != null) {
            String data = gson.toJson(mDiffDataBean);
            try {
                if (!TextUtils.isEmpty(data)) {
                    // The key joins name and code, so each market has its own cache entry under
                    // "diffmarket".
                    StockFileCache.getInstance(FXMyApplication.getInstance()).byteToCache(name + code, "diffmarket", data.getBytes("UTF-8"));
                    Logx.d("WaihuiDiffMarketDataController saveCache ok" + " name = " + name + " code = " + code);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Replays the cache through message 81 only when no reply has been parsed yet. This also
     * triggers the push subscription that follows every handled 81.
     */
    public void readCache() {
        if (mDiffDataBean == null) {
            byte[] buff = StockFileCache.getInstance(FXMyApplication.getInstance()).byteFromCache(name + code, "diffmarket");
            if (buff != null && buff.length > 0) {
                try {
                    String data = new String(buff, "UTF-8");
                    Message message = handler.obtainMessage(81, data);
                    message.sendToTarget();
                    Logx.d("WaihuiDiffMarketDataController readCache ok name = " + name + " code = " + code);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }
    }


}
