/*
 * Loads the spread list for every trading market, keeps it current from socket pushes, and caches
 * it on disk. requestData, readCache and the socket subscription all go through a main-looper
 * Handler. Message 1001 starts the HTTP request, and its reply arrives as 79, which parses the
 * JSON into detailsList and mHashMap and then refreshes the adapter, the load notice and the
 * container view. update() then edits those same ContentBean objects in place from pushed
 * TraderMarketSP items. Before the first push for a code, it snapshots the row into oldMap so the
 * previous value stays available for comparison.
 */
package com.vallatec.fx_hang_qing_library.optional.controller;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.vallatec.fx_hang_qing_library.FXMyApplication;
import com.vallatec.fx_hang_qing_library.optional.adapter.WaihuiDiffListAdapter;
import com.vallatec.fx_hang_qing_library.optional.baseview.BaseDetailsView;
import com.vallatec.fx_hang_qing_library.optional.diffview.DiffContainerWaihuiTianyan;
import com.vallatec.fx_hang_qing_library.optional.model.DiffListDataBean;
import com.vallatec.fx_hang_qing_library.optional.model.TraderMarketSP;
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

public class WaihuiDiffListDataController {

    /**
     * Rows shown by the adapter. The list object is kept and only refilled: case 79 clears it and
     * adds the new content only when a reply parses with non-null content.
     */
    public List<DiffListDataBean.ContentBean> detailsList = new ArrayList<>();
    /**
     * Keyed by ContentBean code and holding the same objects as detailsList, so an edit made
     * through this map in update() shows up in the list at once.
     */
    public HashMap<String, DiffListDataBean.ContentBean> mHashMap = new HashMap<>();
    /**
     * Per-code snapshots holding each entry's spread value from before the latest push. It is
     * emptied on every successful load because the snapshots describe the rows of the previous
     * list.
     */
    public HashMap<String, DiffListDataBean.ContentBean> oldMap = new HashMap<>();
    public SmartRefreshLayout mPullRefreshLayout;
    public LoadNoticeGroup mLoadNoticeGroup;
    public DiffContainerWaihuiTianyan containerWaihuiTianyan;
    public WaihuiDiffListAdapter mWaihuiDiffAdapter;
    public DiffListDataBean mDiffListDataBean;
    /**
     * Produces a 14-digit year-to-second stamp; read as a number, a later time gives a larger
     * value.
     */
    public static SimpleDateFormat format_time = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
    /**
     * Moment of the last push subscription, stored as the format_time digits parsed to a double;
     * it stays 0 until message 1111 has run once.
     */
    public double mRequestPushTime = 0;
    private Activity mActivity;
    private Gson gson = new Gson();
    /**
     * Runs every message on the main thread, so detailsList and the maps are only changed on the
     * thread that draws them.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            try {
                if (mActivity == null || mActivity.isFinishing()) {          //防止activity销毁后，ui还在运行
                    return;
                }
                switch (msg.what) {
                    // Failure path: no data is parsed, only the network toast and the
                    // error-or-hide choice for the load notice.
                    case -79:
                        if (mLoadNoticeGroup != null) {
                            if (!NetworkUtil.isNetworkConnected(mActivity)) {
                                DUtils.toastShow(com.vallatec.fx_hang_qing_library.R.string._018004);
                            }
                            if (detailsList.size() <= 0) {                                //接口失败，并且list为空的时候才显示
                                mLoadNoticeGroup.initNetError();
                            } else {
                                if (mLoadNoticeGroup != null) {
                                    mLoadNoticeGroup.hide();
                                }
                            }
                        }
                        break;
                    case 79://热门点差
                        try {
                            // A null reply becomes the empty string, and Gson returns null for
                            // that, so it falls into the error-log branch below instead of
                            // throwing.
                            String data = "";
                            if (msg.obj != null) {
                                data = msg.obj.toString();
                            }
                            Logx.d("点差列表 data=" + data);
                            int type = msg.arg1;
                            // Malformed JSON throws here; the inner catch then skips all later
                            // steps, so the adapter and notice are not refreshed.
                            DiffListDataBean newDiffListDataBean = gson.fromJson(data, DiffListDataBean.class);
                            // A null bean or null content keeps the previous list, but the
                            // adapter, notice and container are still refreshed below.
                            if (newDiffListDataBean == null || newDiffListDataBean.getContent() == null) {
                                Logx.e("WaihuiDiffListDataController NULL Error" + " size=" + detailsList.size());
                            } else {
                                detailsList.clear();
                                mDiffListDataBean = newDiffListDataBean;
                                List<DiffListDataBean.ContentBean> content = mDiffListDataBean.getContent();
                                for (int i = 0; i < content.size(); i++) {
                                    // put replaces an earlier entry with the same code. Codes from
                                    // earlier loads that are missing from this reply are not
                                    // removed.
                                    mHashMap.put(content.get(i).getCode(), content.get(i));
                                }
                                detailsList.addAll(content);
                                oldMap.clear();
                                Logx.d("WaihuiDiffListDataController" + " size=" + content.size());
                            }
                            if (mWaihuiDiffAdapter != null) {
                                mWaihuiDiffAdapter.notifyDataSetChanged();
                            }
                            if (mLoadNoticeGroup != null) {
                                if (!NetworkUtil.isNetworkConnected(mActivity)) {
                                    DUtils.toastShow(com.vallatec.fx_hang_qing_library.R.string._018004);
                                }
                                if (detailsList.size() <= 0) {                                //接口失败，并且list为空的时候才显示
                                    mLoadNoticeGroup.initNetError();
                                } else {
                                    if (mLoadNoticeGroup != null) {
                                        mLoadNoticeGroup.hide();
                                    }
                                }
                            }
                            // The container's price view is reset and rebuilt after every reply,
                            // whether or not the list changed.
                            if (containerWaihuiTianyan != null) {
                                containerWaihuiTianyan.getTreadPriceView().resetDataModel();
                                containerWaihuiTianyan.initViewData();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 1001:
                        // Dropping other queued 1001 messages merges repeated requestData calls
                        // into one request; the reply is posted back to this handler as what 79.
                        handler.removeMessages(1001);
                        NetworkConnectionController.GetHXSpreads(handler, 79);
                        break;
                    case 10:
                        handler.removeMessages(10);
                        if (mWaihuiDiffAdapter != null) {
                            mWaihuiDiffAdapter.notifyDataSetChanged();
                        }
                        break;
                    case 1111:
                        // Dropping pending 1111 messages means several quick requestPush calls
                        // send only one subscription.
                        handler.removeMessages(1111);
                        SocketGregController.getInstance().send("SP_01");
                        try {
                            // This records when the subscription was sent; a format failure is
                            // only logged, and the previous time is kept.
                            mRequestPushTime = Double.parseDouble(format_time.format(new Date()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Only the activity is stored. The layout, notice, container and adapter fields are public and
     * are never set by this class, so they stay null until they are assigned from outside.
     */
    public WaihuiDiffListDataController(String code, Activity activity, BaseDetailsView.CODE_TYPE type) {
        this.mActivity = activity;
    }

    /**
     * Prefers the spread string already held by ExRightController. Only when that is empty does it
     * read the same "difflistall" file that saveCache writes, and it returns the empty or null
     * value as-is when neither source has data.
     */
    public static String readDiffListCache() {
        String data = ExRightController.getInstance().getDiffListStr();
        if (TextUtils.isEmpty(data)) {
            byte[] buff = StockFileCache.getInstance(FXMyApplication.getInstance()).byteFromCache("difflistall", "difflistall");
            if (buff != null && buff.length > 0) {
                try {
                    data = new String(buff, "UTF-8");
                    Logx.d("WaihuiDiffListDataController readCache ok ");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return data;
    }

    /**
     * The request is only queued, so the notice chosen here reflects the state before the reply: a
     * loading spinner for an empty list with network, the error view for an empty list without
     * network, and hidden when rows already exist.
     */
    public void requestData() {
        handler.sendEmptyMessage(1001);
        if (mLoadNoticeGroup != null) {
            if (!NetworkUtil.isNetworkConnected(mActivity)) {
                DUtils.toastShow(com.vallatec.fx_hang_qing_library.R.string._018004);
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

    /**
     * Sent straight to the socket, unlike requestPush, which goes through the handler.
     */
    public void cancelPush() {
        Log.e("TAG", "=========取消点差推送");
        SocketGregController.getInstance().send("SP_000000");
    }

    public void requestPush() {
        Log.e("TAG", "=========请求点差推送");
        handler.sendEmptyMessage(1111);
    }

    /**
     * Writes the last parsed reply as UTF-8 JSON. It does nothing until a reply has been parsed,
     * and pushed values are included because update() edits these same objects.
     */
    public void saveCache() {
        if (mDiffListDataBean != null) {
            String data = gson.toJson(mDiffListDataBean);
            try {
                if (!TextUtils.isEmpty(data)) {
                    StockFileCache.getInstance(FXMyApplication.getInstance()).byteToCache("difflistall", "difflistall", data.getBytes("UTF-8"));
                    Logx.d("WaihuiDiffListDataController saveCache ok ");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Replays the cached JSON through message 79 only when nothing has been loaded yet, so a cache
     * read cannot overwrite a fresh network reply.
     */
    public void readCache() {
        if (mDiffListDataBean == null) {
            byte[] buff = StockFileCache.getInstance(FXMyApplication.getInstance()).byteFromCache("difflistall", "difflistall");
            if (buff != null && buff.length > 0) {
                try {
                    String data = new String(buff, "UTF-8");
                    Message message = handler.obtainMessage(79, data);
                    // arg1 = 1000 marks the message as coming from the cache; case 79 reads it
                    // into a local.
                    message.arg1 = 1000;
                    message.sendToTarget();
                    Logx.d("WaihuiDiffListDataController readCache ok ");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    //更新点差
    public void update(ArrayList<TraderMarketSP> list) {
        // Counts matched entries so the adapter is only refreshed when at least one value changed.
        int updateCnt = 0;
        for (TraderMarketSP sp : list) {
            if (sp == null || TextUtils.isEmpty(sp.stockcode) || TextUtils.isEmpty(sp.tradecode)) {
                continue;
            }
            DiffListDataBean.ContentBean bean = mHashMap.get(sp.tradecode);
            DiffListDataBean.ContentBean oldbean = oldMap.get(sp.tradecode);
            if (bean != null) {
                List<DiffListDataBean.ContentBean.DBean> dBeans = bean.getD();
                if (dBeans != null) {
                    for (DiffListDataBean.ContentBean.DBean beans : dBeans) {
                        if (beans != null && sp.stockcode.equals(beans.getN())) {
                            // Example: an entry with s = 1.2 receives diff 1.5. With no snapshot
                            // yet, the copy below keeps 1.2 and the row becomes 1.5. A later push
                            // of 1.8 first copies 1.5 into the snapshot, then the row becomes 1.8.
                            if (oldbean != null) {   //这里为了比较差价，推送上来数据时记住之前的
                                List<DiffListDataBean.ContentBean.DBean> oldBeanD = oldbean.getD();
                                for (DiffListDataBean.ContentBean.DBean dBean : oldBeanD) {
                                    if (dBean != null && sp.stockcode.equals(dBean.getN())) {
                                        dBean.setS(beans.getS());
                                    }
                                }
                            } else {
                                // The first push for this code takes a deep copy of all its
                                // entries, not only the pushed one, so the snapshot's objects are
                                // not affected by later writes to the row.
                                DiffListDataBean.ContentBean copy = new DiffListDataBean.ContentBean();
                                copy.setGys(bean.getGys());
                                copy.setCode(bean.getCode());
                                List<DiffListDataBean.ContentBean.DBean> list1 = new ArrayList<>();
                                List<DiffListDataBean.ContentBean.DBean> d = bean.getD();
                                for (DiffListDataBean.ContentBean.DBean beans1 : d) {
                                    DiffListDataBean.ContentBean.DBean copyBean = new DiffListDataBean.ContentBean.DBean();
                                    copyBean.setS(beans1.getS());
                                    copyBean.setN(beans1.getN());
                                    list1.add(copyBean);
                                }
                                copy.setD(list1);
                                oldMap.put(copy.getCode(), copy);
                            }
                            // This runs after the snapshot step, so oldMap always holds the value
                            // from before this push.
                            beans.setS(sp.diff);
                            updateCnt++;
                        }
                    }
                }
            }
        }
        if (mWaihuiDiffAdapter != null && updateCnt > 0) {
            mWaihuiDiffAdapter.notifyDataSetChanged();
        }
    }

}
