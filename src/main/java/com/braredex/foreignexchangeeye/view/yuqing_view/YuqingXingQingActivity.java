/*
 * Shows one sentiment detail item inside a WebView by filling a local asset page with data fetched
 * from the server. onCreate leads to initViews, which sets up the WebView, sends the detail
 * request (reply code 512) and loads the asset page, so two events race: the reply reaching
 * MyHandler and the page reaching onPageFinished. yuqingDetail turns the reply into a
 * javascript:doLoadData call stored in newsDataJsStr. Whichever event comes second runs
 * loadDataJS, which injects that call and then asks the page for image URLs. A delayed -99 message
 * switches the loading overlay to a network error if it is still showing when the timeout expires.
 */
package com.braredex.foreignexchangeeye.view.yuqing_view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.peldatro.wight.ReWebChromeClient;
import com.braredex.foreignexchangeeye.view.firstpage.trader.OfficialPhotoAlbumActivity;
import com.braredex.foreignexchangeeye.view.yuqing_view.model.YiQingWebH5;
import com.braredex.foreignexchangeeye.view.yuqing_view.model.YuQingDetailBean;
import com.braredex.foreignexchangeeye.view.yuqing_view.model.YuQingList;
import com.vallatec.fx_hang_qing_library.optional.widget.LoadNoticeGroup;
import com.vallatec.fx_hang_qing_library.util_tool.NetworkUtil;
import com.peldatro.http.IMOkHttpRequestManager;
import com.vallatec.fx_hang_qing_library.FXMyApplication;
import com.vallatec.fx_hang_qing_library.optional.util.Logx;
import com.vallatec.fx_hang_qing_library.util_tool.AppManager;
import com.vallatec.fx_hang_qing_library.util_tool.BasicUtils;
import com.vallatec.fx_hang_qing_library.util_tool.DUtils;
import com.vallatec.fx_hang_qing_library.util_tool.ToastUtil;
import com.vallatec.fx_hang_qing_library.util_tool.UrlUtil;
import com.vallatec.fx_hang_qing_library.optional.util.GsonUtil;
import com.velsania.wikibit.R;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the click listener for the return, snapshot and source buttons; all state for the one
 * item shown is kept in the fields below and filled from the single detail reply.
 */
public class YuqingXingQingActivity extends AppCompatActivity implements View.OnClickListener, ReWebChromeClient.OpenFileChooserCallBack {


    private String TAG = YuqingXingQingActivity.class.getSimpleName();
    private WebView mWebView;
    private LinearLayout iv_trader_return, ll_yq_snapshoot, ll_yq_source;
    private ImageView iv_trader_review;
    private LoadNoticeGroup loading;
    private ImageView iv_trader_loading;
    private YuQingList.DataBean.ResultBean.YuQingsBean resultBean;
    /**
     * Created with the activity on the main thread, so replies and the -99 timeout are handled on
     * the UI thread, where the views may be touched.
     */
    private MyHandler handler = new MyHandler();
    private boolean isDestroyed = false;
    /**
     * Asset page that receives the detail data through its doLoadData function; initViews loads it
     * once.
     */
    public static String YU_QING_DETAILS_LOCAT = "file:///android_asset/details/yuqingInfo/sentiment.html";
    private String urlStr;
    private Runnable isLoadViewDataTask;
    private String title, link;
    /**
     * Delay in milliseconds before the -99 timeout fires, that is 18 seconds.
     */
    private static final int timeout = 18000;
    private String shareUrl;
    private String shareContent;

    /**
     * Holds the pending doLoadData call between the reply and its injection; loadDataJS sets it
     * back to null so the other side of the race does not inject it a second time.
     */
    private String newsDataJsStr;
    private String imageUrl;

    /**
     * Full-size snapshot URLs for the album screen, filled from linkimage or, when that is
     * missing, from the page's ReplaceImg result.
     */
    private ArrayList<String> imgList = new ArrayList<>();
    /**
     * Small image URLs, opened in the album when the page navigates to a URL containing showpic.
     */
    private ArrayList<String> contentImgList = new ArrayList<>();
    private String url = "https://www.baidu.com";
    private String code;
    /**
     * Set by onPageFinished and read by yuqingDetail to decide whether the page can receive data
     * yet; it is unrelated to Activity.isFinishing().
     */
    private boolean isFinishing = false;
    private String filepath;
    private long screenTime;


    /**
     * Passes the item id under the extra key code; initView reads it back and getYuQingDetail
     * sends it as itemid.
     */
    public static void startXinglunXingQingActivity(Context context, String code) {
        context.startActivity(new Intent(context, YuqingXingQingActivity.class).putExtra("code", code));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xing_lun_xiang_qing);
        DUtils.statusBarCompat(this, true, true);
        initView();
    }




    /**
     * Binds the toolbar views, starts the loading animation and reads the item code before calling
     * initViews, which needs the code because it sends the request straight away.
     */
    private void initView() {
        this.iv_trader_return = (LinearLayout) findViewById(R.id.iv_trader_return);
        iv_trader_return.setOnClickListener(this);
        this.ll_yq_snapshoot = (LinearLayout) findViewById(R.id.ll_yq_snapshoot);
        ll_yq_snapshoot.setOnClickListener(this);
        this.ll_yq_source = (LinearLayout) findViewById(R.id.ll_yq_source);
        ll_yq_source.setOnClickListener(this);
        mWebView = (WebView) findViewById(R.id.wb_web);
        this.loading = (LoadNoticeGroup) findViewById(R.id.loading);
        // Reload sends the request again and restarts the timeout, but it does not reload the
        // asset page.
        this.loading.setReloadClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getData();
            }
        });

        this.iv_trader_loading = (ImageView) findViewById(R.id.iv_trader_loading);
        iv_trader_loading.setImageResource(R.drawable.xlistview_refreshing_frame);
        // The cast depends on the resource set just above being an animation-list drawable; any
        // other drawable type throws ClassCastException here.
        AnimationDrawable animationDrawable = (AnimationDrawable) iv_trader_loading.getDrawable();
        animationDrawable.start();

        code = getIntent().getStringExtra("code");
        initViews();
    }


    /**
     * The request is started before the asset page is loaded, so either the reply or
     * onPageFinished can arrive first; both orders end in loadDataJS.
     */
    protected void initViews() {
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDisplayZoomControls(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);
        String webViewUA = webSettings.getUserAgentString();
        webViewUA = String.format("%s %s", webViewUA, "BRAREDEX-BIB-ANDROID");
        // Built from the already extended string, and this second set overrides the first. The
        // final agent is "<default UA> BRAREDEX-BIB-ANDROID BRAREDEX-TYQ-ANDROID".
        String tiyuqiogUA = String.format("%s %s", webViewUA, "BRAREDEX-TYQ-ANDROID");
        webSettings.setUserAgentString(webViewUA);
        webSettings.setUserAgentString(tiyuqiogUA);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Mixed-content blocking is switched off only from API 21, the first level that has
            // this setting.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setDomStorageEnabled(true);

        mWebView.setVerticalScrollbarOverlay(true);
        mWebView.setWebViewClient(new MyWebViewClient());
        getData();
        mWebView.loadUrl(YU_QING_DETAILS_LOCAT);

        mWebView.setBackgroundColor(getResources().getColor(R.color.background5));
    }


    /**
     * Each call sends a fresh request under reply code 512 and resets the loading overlay and the
     * timeout.
     */
    private void getData() {
        getYuQingDetail(handler, code, 512);
        this.setLoadingTimeOut();
    }

    /**
     * Asynchronous GET that sends the item id and the app language; MyHandler treats what 512 as
     * this reply, with the body text in msg.obj.
     */
    private void getYuQingDetail(Handler handler, String code, int RequestCode) {
        Map<String, Object> map = new HashMap<>();
        map.put("itemid", code);
        map.put("language", BasicUtils.GetLanguageString(this));
        String requestUrl = UrlUtil.getXINYONG_TEST_URL() + "/AirecGlobal/airec/detail";
        IMOkHttpRequestManager.getInstance().getByASyn(requestUrl, map, handler, RequestCode);
    }

    /**
     * Every call queues another -99 message 18000 ms ahead. A reload click replaces any timeout
     * still pending.
     */
    private void setLoadingTimeOut() {
        // Puts the overlay into its loading state; MyHandler checks that it is VISIBLE before it
        // acts on a timeout or a reply.
        loading.loadStart();
        loading.show();
        // -99 marks the loading timeout
        handler.removeMessages(-99);
        Message msg = handler.obtainMessage(-99);
        handler.sendMessageDelayed(msg, timeout);
    }


    @Override
    public void onClick(View v) {
        if (!DUtils.isDoubleClick(500)) {
            switch (v.getId()) {
                case R.id.iv_trader_return:
                    // The file is deleted before finish so it does not outlive the screen; the
                    // back key does the same in onKeyDown.
                    deletePhoto();
                    finish();
                    break;
                case R.id.ll_yq_snapshoot:
                    // imgList stays empty until a reply with linkimage arrives or ReplaceImg
                    // returns URLs, so the toast covers both an early tap and a page with no
                    // images.
                    if (imgList.size() > 0) {
                        Intent intent = new Intent(this, OfficialPhotoAlbumActivity.class);
                        intent.putExtra("index", 0);
                        // The ArrayList goes in as a Serializable extra, and the album opens at
                        // position 0.
                        intent.putExtra("imgList", imgList);
                        startActivity(intent);
                    } else {
                        ToastUtil.showToast(getApplicationContext(), "暂无网页快照");
                    }
                    break;
                case R.id.ll_yq_source:
                    // link is set only by the detail reply, so a tap before the reply arrives
                    // shows the toast instead.
                    if (!TextUtils.isEmpty(link)) {
                        Intent action = new Intent();
                        action.setAction("android.intent.action.VIEW");
                        action.setData(Uri.parse(link));
                        startActivity(action);
                    } else {
                        ToastUtil.showToast(getApplicationContext(), "外部链接有错误");
                    }
                    break;
            }
        }
    }

    /**
     * Reuses the given intent, or a new one when it is null, points it at clazz and starts it, for
     * a result under requestCode when isForResult is set.
     */
    private void jumpActivity(Class clazz, Intent intent, boolean isForResult, int
            requestCode) {
        if (intent == null) {
            intent = new Intent();
        }
        intent.setClass(this, clazz);
        if (isForResult) {
            startActivityForResult(intent, requestCode);
        } else {
            startActivity(intent);
        }

    }

    @Override
    public void openFileChooserCallBack(ValueCallback<Uri> uploadMsg, String acceptType) {

    }

    @Override
    public void showFileChooserCallBack(ValueCallback<Uri[]> uploadMsg) {

    }

    /**
     * On back, the file is deleted and isDestroyed is set, then the key is passed on to the
     * default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                isDestroyed = true;
                deletePhoto();
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * A null path, a missing file and a failed delete all pass silently, because the result of
     * delete is not checked.
     */
    private void deletePhoto() {
        if (filepath != null) {
            File file = new File(filepath);
            if (file.exists()) {
                file.delete();
            }
        }
    }

    /**
     * Inner, non-static handler that reaches the activity's views and fields directly; onDestroy
     * removes the queued -99 so it cannot fire on a destroyed WebView.
     */
    public class MyHandler extends Handler {
        public MyHandler() {
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // The timeout takes effect only while the overlay is still visible, which means
                // the 512 reply has not yet hidden it.
                case -99:
                    Logx.e(TAG + "REQUEST_CODE_FOR_WEBVIEW_TIME_OUT");
                    if (loading != null && loading.getVisibility() == View.VISIBLE) {
                        mWebView.stopLoading();
                        mWebView.clearFormData();
                        loading.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                loading.initNetError();
                                loading.show();
                            }
                        }, 500);
                    }
                    break;
                // On a successful reply the overlay is hidden first and the body is then parsed.
                case 512:
                    if (loading != null && loading.getVisibility() == View.VISIBLE) {
                        loading.hide();
                    }
                    String result = msg.obj.toString();
                    yuqingDetail(result);
                    break;
                // Logging only; the catch keeps a null obj from crashing the handler.
                case 83:
                    try {
                        Logx.i("数据收集 数据点位:" + msg.obj.toString());
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    return;
                // Codes -1 to -5 are failures. The overlay leaves its loading state, and it
                // switches to the network error view only when the device has no connection.
                case -5:
                case -4:
                case -3:
                case -2:
                case -1:
                    if (loading != null) {
                        if (loading.getVisibility() == View.VISIBLE) {
                            loading.loadFinish();
                            if (!NetworkUtil.isNetworkConnected(FXMyApplication.getContext())) {
                                loading.initNetError();
                            }
                        }
                    }
                    break;
            }

        }
    }

    /**
     * Parses the reply, copies the title, share text, link and image URLs into fields, fills a
     * YiQingWebH5 and wraps it as a JavaScript call. Any exception, such as JSON that does not
     * match the bean or a null inside it, switches the overlay to the data error view.
     */
    public void yuqingDetail(String result) {
        try {
            YuQingDetailBean details = GsonUtil.stringToObject(result, YuQingDetailBean.class);
            if (DUtils.isObjEmpty(details)) {
                if (details.isSuccess()) {
                    YuQingDetailBean.DataBean.ResultBean details_data = details.getData().getResult();
                    if (DUtils.isObjEmpty(details_data)) {
                        DUtils.logI("new_details=" + details_data);
                        this.title = details_data.getTitle();
                        this.shareUrl = details_data.getShare();
                        this.shareContent = details_data.getText();
                        // Strips the em highlight tags from the share text, so "a <em>b</em> c"
                        // becomes "a b c".
                        if (!TextUtils.isEmpty(this.shareContent)) {
                            this.shareContent = this.shareContent.replace("<em>", "");
                            this.shareContent = this.shareContent.replace("</em>", "");
                        }
                        this.urlStr = details_data.getShare();
                        this.link = details_data.getLink();
                        this.imageUrl = details_data.getTraderico();

                        // The snapshot button shows only when there is a full-size link image. Its
                        // URL then sits in imgList, which stops ReplaceImg from adding page URLs
                        // later.
                        if (!TextUtils.isEmpty(details_data.getLinkimage())) {
                            imgList.add(details_data.getLinkimage());
                            if (ll_yq_snapshoot != null) {
                                ll_yq_snapshoot.setVisibility(View.VISIBLE);
                            }
                        } else {
                            if (ll_yq_snapshoot != null) {
                                ll_yq_snapshoot.setVisibility(View.GONE);
                            }
                        }
                        // The small image, when present, becomes the list that the showpic
                        // navigation opens.
                        if (contentImgList != null) {
                            if (!TextUtils.isEmpty(details_data.getLinkImageSmall())) {
                                contentImgList.add(details_data.getLinkImageSmall());
                            }
                        }

                        YiQingWebH5 bussinessWebH5 = new YiQingWebH5();
                        // Removes every space from the source name, so "Daily News" becomes
                        // "DailyNews"; a null or empty source is passed on unchanged.
                        bussinessWebH5.setMedia_name(!TextUtils.isEmpty(details_data.getSource()) ? details_data.getSource().replace(" ", "") : details_data.getSource());
                        bussinessWebH5.setSum_pic(details_data.getLinkImageSmall());
                        bussinessWebH5.setNews_time(details_data.getTime());
                        bussinessWebH5.setMedia_bg(details_data.getSourcecolor());
                        bussinessWebH5.setAritcal_info(details_data.getText());
                        bussinessWebH5.setAritcal_summary(details_data.getSummary());
                        bussinessWebH5.setAritcal_tit(details_data.getTitle());
                        bussinessWebH5.setStar_num(details_data.getTriggerpercent());
                        bussinessWebH5.setTrader_logo(details_data.getTraderico());
                        bussinessWebH5.setTrader_code(details_data.getTradercode());
                        bussinessWebH5.setTrader_enname(details_data.getTrader_englishname());
                        bussinessWebH5.setTrader_cnname(details_data.getTrader_chinesename());
                        // The bean is turned into JSON and becomes the argument of the page
                        // function, giving javascript:doLoadData({...}).
                        newsDataJsStr = "javascript:doLoadData(" + GsonUtil.objectToString(bussinessWebH5) + ")";

                        // If the page has already finished loading, the data is injected now;
                        // otherwise onPageFinished injects the stored string later.
                        if (this.isFinishing) {
                            loadDataJS();
                        }
                    }
                }
            }

        } catch (Exception e) {
            DUtils.eLog(TAG + "======》》》JSON返回错误");
            if (loading != null) {
                loading.initDataError();
            }
        }
    }

    /**
     * Runs doLoadData, and when it completes asks the page for ReplaceImg. The stored string is
     * cleared at once, before either callback runs, so a later onPageFinished finds nothing to
     * inject.
     */
    private void loadDataJS() {
        loadJS(mWebView, newsDataJsStr, callback -> {
            mWebView.evaluateJavascript("javascript:ReplaceImg()", result -> {
                // Page URLs are used only when the reply gave no linkimage, so the two sources are
                // never mixed.
                if (imgList.size() == 0) {
                    // evaluateJavascript returns the JavaScript value as JSON, so a string array
                    // parses straight into a list; the null and size checks cover a page that
                    // returns nothing.
                    List<String> urls = GsonUtil.stringToList(result, String.class);
                    if (urls != null && urls.size() > 0) {
                        imgList.addAll(urls);
                    }
                }

            });
        });

        newsDataJsStr = null;
    }


    /**
     * Below API 19, where evaluateJavascript does not exist, the javascript: URL is loaded instead
     * and the callback never runs, so ReplaceImg is not called. An IllegalStateException from
     * evaluateJavascript falls back to the same path.
     */
    public void loadJS(WebView webView, String js, ValueCallback<String> callBack) {
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                webView.loadUrl(js);
            } else {
                webView.evaluateJavascript(js, callBack);
            }
        } catch (java.lang.IllegalStateException e) {
            e.printStackTrace();
            webView.loadUrl(js);
        }
    }

    /**
     * Decodes the whole URL, then splits the query on & and =. For example, "a?x=1&y=&z" gives
     * {x=1, y=""}: "z" has no = and is skipped, and an empty key or a pair with two = signs is
     * dropped. A second ? yields an empty map.
     */
    public Map<String, String> getParameters(String url) {
        Map<String, String> params = new HashMap<>();
        if (url != null && !"".equals(url.trim())) {
            try {
                url = URLDecoder.decode(url, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            String[] urlParts = url.split("[?]");
            if (urlParts.length == 2 && !"".equals(urlParts[1].trim())) {
                String[] pairs = urlParts[1].split("&");
                if (pairs != null && pairs.length != 0) {
                    for (int i = 0; i < pairs.length; i++) {
                        if (pairs[i] != null && pairs[i].trim().contains("=")) {
                            String[] keyValue = pairs[i].split("=");
                            if (keyValue.length == 1) {
                                params.put(keyValue[0], "");
                            } else if (keyValue.length == 2 && !"".equals(keyValue[0].trim())) {
                                params.put(keyValue[0], keyValue[1]);
                            }
                        }
                    }
                }
            }
        }
        return params;
    }


    @Override
    protected void onPause() {
        // Pauses Glide loads bound to this activity before the base class pauses.
        Glide.with(YuqingXingQingActivity.this).pauseRequests();
        super.onPause();
    }

    /**
     * Tears the WebView down and removes the pending -99 timeout, so the handler cannot act on the
     * WebView after it has been destroyed.
     */
    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (null != mWebView) {
            mWebView.getSettings().setBuiltInZoomControls(true);
            mWebView.stopLoading();
            mWebView.clearHistory();
            mWebView.loadUrl("about:blank");
            mWebView.removeAllViews();
            // destroy comes last, because the WebView may not be used after it.
            mWebView.destroy();
        }
        if (handler != null) {
            handler.removeMessages(-99);
            handler.removeMessages(1);
            handler.removeCallbacks(isLoadViewDataTask);
            handler.removeMessages(2);
            handler.removeMessages(3);
            handler.removeMessages(4);
            handler.removeMessages(5);
        }
        AppManager.getInstance().killActivity(this);
        super.onDestroy();
    }

    /**
     * Handles load errors, navigation and page completion for the asset page.
     */
    private class MyWebViewClient extends WebViewClient {

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // On a load error the WebView is hidden and the overlay shows the network error;
            // loading about:blank then replaces the error page.
            view.setVisibility(View.GONE);
            Logx.d(TAG + "webview==" + failingUrl + ";errorCode=" + errorCode + ";description=" + description);
            loading.initNetError();
            mWebView.loadUrl("about:blank");

        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            Logx.d(TAG + "shouldOverrideUrlLoading url =" + url);
            // Every navigation is cancelled by returning true; a URL containing showpic also opens
            // the small images in the album.
            if (url.contains("showpic")) {
                if (contentImgList.size() > 0) {
                    Intent intent = new Intent(YuqingXingQingActivity.this, OfficialPhotoAlbumActivity.class);
                    intent.putExtra("index", 0);
                    intent.putExtra("imgList", contentImgList);
                    startActivity(intent);
                }

                return true;
            }

            if (url.contains("code")) {

                return true;
            }
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Marks the page as ready, then injects the stored data if the reply arrived first.
            isFinishing = true;
            if (!TextUtils.isEmpty(newsDataJsStr)) {
                loadDataJS();
            }
            // Being offline at this point switches the overlay to the network error view, even
            // though the page itself loads from assets.
            if (!NetworkUtil.isNetworkConnected(FXMyApplication.getContext())) {
                loading.initNetError();
            }

        }
    }
}
