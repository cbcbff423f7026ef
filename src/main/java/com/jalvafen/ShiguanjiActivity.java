/*
 * Shows a paged list of records for the trader code passed in the Intent. Each record has a
 * formatted month heading and a horizontal row of thumbnails, and the list can be narrowed by a
 * URL filter and a date filter. Every NetworkUtilis request hands its reply to one main-thread
 * Handler, and msg.what selects the branch: 1 is a page-one refresh, 2 the URL list, 3 the date
 * list, 4 a load-more page. The negative codes handle errors. Picking a filter stores it in url or
 * date and calls autoRefresh, which re-enters onRefresh and reloads page one with the new filter.
 * The three adapters read the activity's shared list and urlEntity directly, so those fields must
 * be filled in before their views are laid out.
 */
package com.jalvafen;

import static com.velsania.wikibit.flutter_plugins.LoginChannel.TRANSLATE;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.jalvafen.entity.ShiguanDataEntity;
import com.jalvafen.entity.ShiguangUrlEntity;
import com.jalvafen.entity.JalvafenEntity;
import com.jalvafen.picker.builder.PickerViewBuilder;
import com.jalvafen.picker.listener.PickerStatusListener;
import com.jalvafen.picker.view.PickerView;
import com.vallatec.fx_hang_qing_library.base.BaseAppCompatActivity;
import com.vallatec.fx_hang_qing_library.util_tool.AppManager;
import com.vallatec.fx_hang_qing_library.util_tool.DUtils;
import com.vallatec.fx_hang_qing_library.util_tool.NetworkUtil;
import com.vallatec.fx_hang_qing_library.view.widget.pulltorefresh.PullableRecyclerView;
import com.velsania.wikibit.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click listener, the refresh and load-more listener, and the InterceptLayout
 * callback, so all user input on this screen comes back into this one object.
 */
public class ShiguanjiActivity extends BaseAppCompatActivity
        implements View.OnClickListener, OnRefreshListener, OnLoadMoreListener,
        InterceptLayout.InterceptInterface {

    PullableRecyclerView rv_sky_eye_list;
    SmartRefreshLayout smartRefreshLayout;
    RelativeLayout rl_return;
    LinearLayout rl_wangzhi;
    LinearLayout rl_data;
    LinearLayout llUrls;
    RecyclerView rvUrls;
    InterceptLayout interceptLayout;
    ImageView ivTraderLoading;
    ImageView ivUrlArrow;
    ImageView ivDateArrow;
    TextView tvTopName;
    TextView tv_texturl;
    TextView tv_texturl_right;

    /**
     * Number of records requested per page; onLoadMore also uses it to turn the current list size
     * into the next page number.
     */
    private final int page_size = 4;
    /**
     * Added after dividing the list size by page_size, because pages are numbered from 1.
     */
    private final int page_index = 1;
    /**
     * Backing list for RecyclerViewAdapter. A what-1 reply replaces its contents and a what-4
     * reply appends to it.
     */
    private List<JalvafenEntity.DataBean.ResultBean> list = new ArrayList<>();
    private final RecyclerViewAdapter mAdapter = new RecyclerViewAdapter();
    private PickerView<String> pickerView;
    private List<String> mDateList;
    /**
     * Server-reported total from the last successful page-one reply; onLoadMore stops asking for
     * pages once list.size() reaches it.
     */
    private int mTotalDataSize;
    private Animation mSlideInAnim;
    private Animation mSlideOutAnim;
    //动画是否正在进行
    private boolean slideInAnimRunning = false;
    private boolean slideOutAnimRunning = false;
    private PopupWindowRecyclerAdapter mPopupWindowAdapter;
    /**
     * Stays null until a URL reply is parsed, and is reset to null if parsing throws.
     * showUrlsPicker treats null as a signal to request the list again.
     */
    ShiguangUrlEntity urlEntity;
    /**
     * The Running flags block duplicate requests while one is in flight. The FirstRequest flags
     * are true only until the startup prefetch answers, so that reply fills data silently and a
     * later user-triggered reply opens the picker.
     */
    private boolean mUrlRequestRunning = false;
    private boolean mIsFirstRequestUrl = true;
    private boolean mDateRequestRunning = false;
    private boolean mIsFirstRequestDate = true;
    private String code;
    private String name;
    /**
     * Active filters sent with every list request; null until the user picks one, and an empty
     * string once the all entry is picked.
     */
    private String date;
    private String url;
    /**
     * Translated labels for the synthetic all entries. They are also compared against the chosen
     * item to detect that the filter should be cleared.
     */
    private String ALL_DATE;
    private String ALL_URL;
    private AnimationDrawable animationDrawable;
    /**
     * Full-screen loading overlay shown during the first load; the page-one reply and the -1 error
     * branch hide it.
     */
    RelativeLayout longRlLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, because every view lookup there depends on it.
        setContentView(R.layout.shiguang_layout);
        AppManager.getInstance().addActivity(this);
        initParams();
        //初始化控件
        initViews();
    }


    /**
     * 初始化一些参数
     */
    private void initParams() {
        // Portrait is requested on every API level except Android 8.0 (O), where the requested
        // orientation is left unchanged.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);// 强制为竖屏
        }
        DUtils.statusBarCompat(this, true, true);
        HideKeyUtil.init(this);
        AppManager.getInstance().addActivity(this);
    }

    /**
     * A Handler built with no Looper binds to the creating thread, here the main thread, so every
     * branch may touch views directly.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Page-one request failed: toast, close the refresh header as failed, and drop the
                // loading overlay.
                case -1:
                    DUtils.toastShow(TRANSLATE.get("c6601"));
                    smartRefreshLayout.finishRefresh(false);
                    longRlLoading.setVisibility(View.GONE);
                    break;
                // The URL or date request failed: only the flags are cleared, so the next tap on
                // that filter sends a new request instead of opening the picker.
                case -2:
                    mUrlRequestRunning = false;
                    mIsFirstRequestUrl = false;
                    break;
                case -3:
                    mDateRequestRunning = false;
                    mIsFirstRequestDate = false;
                    break;
                // A load-more request failed; the footer is closed as failed so the user can pull
                // again.
                case -4:
                    DUtils.toastShow(TRANSLATE.get("c6601"));
                    smartRefreshLayout.finishLoadMore(false);
                    break;
                case 1:
                    // Stays false unless a successful entity is parsed; any other outcome,
                    // including a non-200 arg1, a thrown exception or isSuccess() false, is
                    // handled by the check after the try.
                    boolean pageLoaded = false;
                    if (msg.arg1 == 200) {
                        String data = msg.obj.toString();
                        if (null != data) {
                            try {
                                Gson gson = new Gson();
                                JalvafenEntity entity = gson.fromJson(data, JalvafenEntity.class);
                                if (entity.isSuccess()) {
                                    // Saved before the list is rebuilt so onLoadMore compares
                                    // against the total for the current filter.
                                    mTotalDataSize = entity.getData().getTotal();
                                    // 这里必须要加这个，要不然刷新会重复加载数据
                                    list.clear();
                                    // A null result leaves the list empty, which then shows the
                                    // no-data view below.
                                    if (null != entity.getData().getResult()) {
                                        list.addAll(entity.getData().getResult());
                                    }
                                    mAdapter.notifyDataSetChanged();
                                    //刷新时， RecyclerView 的滚动条定位让他在第一行
                                    rv_sky_eye_list.scrollToPosition(0);
                                    smartRefreshLayout.finishRefresh(true);
                                    longRlLoading.setVisibility(View.GONE);
                                    pageLoaded = true;
                                    //根据数据来源显示空数据
                                    if (list.size() == 0) {
                                        llNoData.setVisibility(View.VISIBLE);
                                        smartRefreshLayout.setVisibility(View.GONE);
                                    } else {
                                        llNoData.setVisibility(View.GONE);
                                        smartRefreshLayout.setVisibility(View.VISIBLE);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // Guarantees that the refresh header and the overlay are released on every
                    // failure path, not only on a successful parse.
                    if (!pageLoaded) {
                        smartRefreshLayout.finishRefresh(false);
                        longRlLoading.setVisibility(View.GONE);
                    }
                    break;
                //url
                case 2:
                    if (msg.arg1 == 200) {
                        String data = msg.obj.toString();
                        if (null != data) {
                            try {
                                Gson gson = new Gson();
                                urlEntity = gson.fromJson(data, ShiguangUrlEntity.class);
                                //加入 all
                                ShiguangUrlEntity.DataBean.ResultBean resultBean = new ShiguangUrlEntity.DataBean.ResultBean();
                                resultBean.setUrl(ALL_URL);
                                resultBean.setOriginalUrl(ALL_URL);
                                List<ShiguangUrlEntity.DataBean.ResultBean> result = urlEntity.getData().getResult();
                                // A null result is replaced with an empty list so the all entry
                                // can still be shown on its own.
                                if (result == null) {
                                    result = new ArrayList<>();
                                    urlEntity.getData().setResult(result);
                                }
                                result.add(0, resultBean);
                                mPopupWindowAdapter.notifyDataSetChanged();
                                // The startup prefetch only fills the adapter. A reply to a user
                                // tap opens the list immediately.
                                if (!mIsFirstRequestUrl) {
                                    showUrlsPicker();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                // Nulling the entity makes the next tap on the URL filter request
                                // the list again.
                                urlEntity = null;
                            }
                        }
                    }
                    // Cleared on every outcome, so a failed or non-200 reply never leaves requests
                    // blocked.
                    mUrlRequestRunning = false;
                    mIsFirstRequestUrl = false;
                    break;
                case 3:
                    if (msg.arg1 == 200) {
                        String data = msg.obj.toString();
                        if (null != data) {
                            try {
                                Gson gson = new Gson();
                                ShiguanDataEntity dataEntity = gson.fromJson(data, ShiguanDataEntity.class);
                                if (dataEntity.isSuccess()) {
                                    // The ALL_DATE entry is inserted at index 0 of the server list
                                    // itself; the picker built later shows it first.
                                    mDateList = dataEntity.getData().getResult();
                                    mDateList.add(0, ALL_DATE);
                                }
                                // Runs even when isSuccess() is false; showDatePicker then checks
                                // mDateList itself.
                                if (!mIsFirstRequestDate) {
                                    showDatePicker();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    mDateRequestRunning = false;
                    mIsFirstRequestDate = false;
                    break;
                case 4:
                    if (msg.arg1 == 200) {
                        String data = msg.obj.toString();
                        if (null != data) {
                            try {
                                Gson gson = new Gson();
                                JalvafenEntity entity = gson.fromJson(data, JalvafenEntity.class);
                                // Only a successful, non-empty page is appended, so an empty page
                                // leaves the list as it is.
                                if (entity.isSuccess() && entity.getData().getResult() != null && !entity.getData().getResult().isEmpty()) {
                                    list.addAll(entity.getData().getResult());
                                    mAdapter.notifyDataSetChanged();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // The footer is closed as successful here whatever the parse outcome; network
                    // errors come through -4 instead.
                    smartRefreshLayout.finishLoadMore(true);
                    break;
            }
        }
    };


    LinearLayout llNoData;

    /**
     * 初始化控件
     */
    private void initViews() {
        rv_sky_eye_list = (PullableRecyclerView) findViewById(R.id.rv_sky_eye_list);
        smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.ptrl_pull_trade);
        rl_return = (RelativeLayout) findViewById(R.id.rl_return);
        rl_return.setOnClickListener(this);
        rl_wangzhi = (LinearLayout) findViewById(R.id.rl_wangzhi);
        rl_wangzhi.setOnClickListener(this);
        rl_data = (LinearLayout) findViewById(R.id.rl_data);
        rl_data.setOnClickListener(this);
        tv_texturl = (TextView) findViewById(R.id.tv_texturl);
        // Both header labels start with the same translated text that is used for the all entries,
        // so the initial state reads as unfiltered.
        tv_texturl.setText(TRANSLATE.get("c6605"));
        tv_texturl_right = (TextView) findViewById(R.id.tv_texturl_right);
        tv_texturl_right.setText(TRANSLATE.get("c6607"));
        llNoData = (LinearLayout) findViewById(R.id.ll_no_data);
        llUrls = (LinearLayout) findViewById(R.id.ll_urls);
        llUrls.setOnClickListener(this);
        rvUrls = (RecyclerView) findViewById(R.id.rv_urls);
        interceptLayout = (InterceptLayout) findViewById(R.id.il_1);
        longRlLoading = (RelativeLayout) findViewById(R.id.rl_loading);
        ivTraderLoading = (ImageView) findViewById(R.id.iv_loading);
        ivUrlArrow = (ImageView) findViewById(R.id.iv_url_arrow);
        ivDateArrow = (ImageView) findViewById(R.id.iv_date_arrow);
        tvTopName = (TextView) findViewById(R.id.tv_top_name);
        ALL_URL = TRANSLATE.get("c6605");
        ALL_DATE = TRANSLATE.get("c6607");
        // Must run before the title is set and the requests below are sent, since both use name
        // and code.
        getMyIntentData();
        tvTopName.setText(name + "\u00b7" + TRANSLATE.get("c6615"));
        // Without an item animator, notifyDataSetChanged redraws rows without change animations.
        rv_sky_eye_list.setItemAnimator(null);
        // Nested scrolling is turned off on the list, while the SmartRefreshLayout below enables
        // its own nested scroll.
        rv_sky_eye_list.setNestedScrollingEnabled(false);
        rv_sky_eye_list.setAdapter(mAdapter);

        mPopupWindowAdapter = new PopupWindowRecyclerAdapter();
        // The method reference satisfies OnItemClickListener, so a tap in the URL list goes
        // straight to onUrlChanged.
        mPopupWindowAdapter.setOnItemClickListener(this::onUrlChanged);
        rvUrls.setAdapter(mPopupWindowAdapter);
        interceptLayout.setInterceptInterface(this);


        if (smartRefreshLayout != null) {
            ClassicsIMHeader header = new ClassicsIMHeader(this);
            header.setEnableLastTime(false);
            smartRefreshLayout.setRefreshHeader(header);
            smartRefreshLayout.setHeaderHeight(35f);
            smartRefreshLayout.setRefreshFooter(new SmartJalvafenFooter(this));
            smartRefreshLayout.setOnRefreshListener(this);
            smartRefreshLayout.setOnLoadMoreListener(this);
            smartRefreshLayout.setEnableLoadMore(true);
            smartRefreshLayout.setEnableRefresh(true);
            smartRefreshLayout.setEnableNestedScroll(true);
            smartRefreshLayout.setEnableAutoLoadMore(true);
        }
        // Startup sends the three requests with url and date still null. Each Running flag is set
        // after its call; handler messages are dispatched from the main looper only after
        // initViews returns, so the flag is in place before the reply is handled.
        NetworkUtilis.Jalvafen_ListData(code, url, date, "1", String.valueOf(page_size), handler, 1);
        NetworkUtilis.Get_Shiguangurl_Data(code, date, handler, 2);
        mUrlRequestRunning = true;
        NetworkUtilis.Get_ShiguangRiqi_Data(handler, 3);
        mDateRequestRunning = true;
        // The cast assumes this drawable is a frame animation. The overlay is made clickable so it
        // absorbs taps meant for the views beneath it while loading.
        ivTraderLoading.setImageResource(R.drawable.xlistview_refreshing_frame);
        //获取帧动画资源
        animationDrawable = (AnimationDrawable) ivTraderLoading.getDrawable();
        animationDrawable.start();
        longRlLoading.setVisibility(View.VISIBLE);
        longRlLoading.setClickable(true);
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 从前一界面获取数据
     */
    private void getMyIntentData() {
        code = getIntent().getStringExtra("code");
        name = getIntent().getStringExtra("trader");
    }


    /**
     * 显示选择日期的弹窗
     */
    private void showDatePicker() {
        // If the dates have not arrived yet and no request is in flight, a new one is sent; its
        // reply opens the picker through case 3. A tap while the startup request is still running
        // does nothing.
        if (mDateList != null) {
            // The picker is built once with the mDateList reference and reused on later taps.
            if (pickerView == null) {
                (pickerView = new PickerViewBuilder<String>(this)
                        .setOnItemSelectedListener((item, position) -> {
                            date = item;
                            // The label keeps the chosen text, but the all entry becomes an empty
                            // date so the next request is unfiltered.
                            if (date.equals(ALL_DATE))
                                date = "";
                            tv_texturl_right.setText(item);
                            // autoRefresh drives the refresh header and calls onRefresh, which
                            // reloads page one with the new date.
                            smartRefreshLayout.autoRefresh();
                            llNoData.setVisibility(View.GONE);
                            smartRefreshLayout.setVisibility(View.VISIBLE);
                        })
                        .setListData(mDateList)
                        .setLineSpacingMultiplier(1.5f)
                        .setTitleText(TRANSLATE.get("c5370"))
                        .setConfirmText(TRANSLATE.get("c5520")).build()
                )
                        .setPickerStatusListener(new PickerStatusListener() {
                            @Override
                            public void onPickerShowing() {
                                ivDateArrow.setImageResource(R.mipmap.shiguanji_up);
                            }

                            @Override
                            public void onPickerDismiss() {
                                ivDateArrow.setImageResource(R.mipmap.shiguanji_xiala);
                            }
                        });
            }
            pickerView.show();
        } else if (!mDateRequestRunning) {
            NetworkUtilis.Get_ShiguangRiqi_Data(handler, 3);
            mDateRequestRunning = true;
        }
    }

    /**
     * 显示URL选择框
     */
    private void showUrlsPicker() {
        // Acts as a toggle. A visible list is hidden at once without the slide-out, and any
        // running slide is cancelled; a hidden list slides in.
        if (urlEntity != null) {
            if (isUrlsPickerVisible()) {
                // Cancelling a slide may still deliver its onAnimationEnd, so both flags are reset
                // here rather than left to the listeners.
                rvUrls.clearAnimation();
                slideInAnimRunning = false;
                slideOutAnimRunning = false;
                llUrls.setVisibility(View.GONE);
                ivUrlArrow.setImageResource(R.mipmap.shiguanji_xiala);
            } else {
                // Loaded lazily on the first open and reused afterwards, so the listener is
                // attached only once.
                if (mSlideInAnim == null) {
                    mSlideInAnim = AnimationUtils.loadAnimation(this, R.anim.popup_slide_in_top);
                    mSlideInAnim.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            slideInAnimRunning = false;
                            // An end posted by clearAnimation() after the list was hidden leaves the arrow down.
                            if (isUrlsPickerVisible()) {
                                ivUrlArrow.setImageResource(R.mipmap.shiguanji_up);
                            }
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    });
                }
                // A tap during either slide is ignored, so a second slide-in cannot restart the
                // animation.
                if (slideInAnimRunning || slideOutAnimRunning) return;
                llUrls.setVisibility(View.VISIBLE);
                slideInAnimRunning = true;
                rvUrls.startAnimation(mSlideInAnim);
            }
        } else if (!mUrlRequestRunning) {
            // No URL data yet: request it, and case 2 opens the list when the reply arrives.
            NetworkUtilis.Get_Shiguangurl_Data(code, date, handler, 2);
            mUrlRequestRunning = true;
        }
    }

    /**
     * 隐藏URL选择框
     */
    private void dismissUrlsPicker() {
        // Loaded lazily like the slide-in; the list is only set to GONE when this animation ends.
        if (mSlideOutAnim == null) {
            mSlideOutAnim = AnimationUtils.loadAnimation(this, R.anim.popup_slide_out_top);
            mSlideOutAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    llUrls.setVisibility(View.GONE);
                    slideOutAnimRunning = false;
                    ivUrlArrow.setImageResource(R.mipmap.shiguanji_xiala);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }
        // Back press, outside taps, the intercept callback and a URL choice can all call this; the
        // guard keeps them from overlapping a slide that is already running.
        if (slideOutAnimRunning || slideInAnimRunning) return;
        slideOutAnimRunning = true;
        rvUrls.startAnimation(mSlideOutAnim);
    }

    /**
     * Visibility of the ll_urls container is the single source of truth for whether the URL list
     * is open.
     */
    private boolean isUrlsPickerVisible() {
        return llUrls.getVisibility() == View.VISIBLE;
    }


    /**
     * Called by InterceptLayout through the interface set in initViews; returns true only while
     * the URL list is shown, and interceptProcess then slides it out.
     */
    @Override
    public boolean interceptCondition() {
        return isUrlsPickerVisible();
    }

    @Override
    public void interceptProcess() {
        dismissUrlsPicker();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the date picker first, then the URL list. Only when neither is open does the
        // key reach the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (pickerView != null && pickerView.isShowing()) {
                    pickerView.dismiss();
                    return true;
                }
                if (isUrlsPickerVisible()) {
                    dismissUrlsPicker();
                    return true;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        AppManager.getInstance().killActivity(this);
        super.onDestroy();
        // The frame animation is stopped, and all pending handler messages are removed so queued
        // replies are not handled after destruction.
        if (animationDrawable != null) {
            animationDrawable.stop();
            animationDrawable = null;
        }
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        // With no connection the footer is closed as failed and no request is sent.
        if (!NetworkUtil.isNetworkConnected(this)) {
            DUtils.toastShow(TRANSLATE.get("c6719"));
            smartRefreshLayout.finishLoadMore(false);// 网络失败时 调用此方法更新上下拉的状态
        } else {
            // Once every record counted in the total is loaded, the footer closes as successful
            // and a toast is shown instead of sending another request.
            if (list.size() >= mTotalDataSize) {
                smartRefreshLayout.finishLoadMore(true);// 更新上下拉状态
                DUtils.toastShow(TRANSLATE.get("c6747"));
            } else {
                // Integer division gives the next page number. Example: with 8 records loaded, 8 /
                // 4 + 1 = 3, so page 3 is requested.
                int offset = list.size() / page_size + page_index;
                NetworkUtilis.Jalvafen_ListData(code, url, date, String.valueOf(offset), String.valueOf(page_size), handler, 4);
            }
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        if (!NetworkUtil.isNetworkConnected(this)) {
            DUtils.toastShow(TRANSLATE.get("c6719"));
            smartRefreshLayout.finishRefresh(false);// 网络失败时 调用此方法更新上下拉的状态
        } else {
            // Always asks for page 1; the what-1 reply replaces the list instead of appending to
            // it.
            NetworkUtilis.Jalvafen_ListData(code, url, date, "1", String.valueOf(page_size), handler, 1);
        }
    }

    private void onUrlChanged(ShiguangUrlEntity.DataBean.ResultBean uR) {
        dismissUrlsPicker();
        // The header shows the chosen original URL before the all entry is turned into an empty
        // filter value for the request.
        url = uR.getOriginalUrl();
        tv_texturl.setText(url);
        if (url.equals(ALL_URL)) {
            url = "";
        }
        // Restores the refresh layout in case the no-data view was showing, so the refresh can be
        // seen.
        smartRefreshLayout.autoRefresh();
        llNoData.setVisibility(View.GONE);
        smartRefreshLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_return:
                // Closes this screen through AppManager, the same helper used in onDestroy.
                AppManager.getInstance().killActivity(this);
                break;
            case R.id.rl_wangzhi:
                showUrlsPicker();
                break;
            case R.id.rl_data:
                showDatePicker();
                break;
            // A tap on the container around the URL list, rather than on an item, slides the list
            // out.
            case R.id.ll_urls:
                dismissUrlsPicker();
                break;
        }
    }

    /**
     * Binds each record in list to a row with a formatted date and a horizontal inner
     * RecyclerView.
     */
    private class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.VH> {

        @Override
        public RecyclerViewAdapter.VH onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.item_jalvafen, parent, false);
            return new VH(view);
        }

        @Override
        public void onBindViewHolder(RecyclerViewAdapter.VH holder, int position) {
            JalvafenEntity.DataBean.ResultBean resultBean = list.get(position);
            holder.tvDate.setText(formatDate(resultBean.getMonthDate()));
            List<JalvafenEntity.DataBean.ResultBean.UrlsBean> urls = resultBean.getUrls();
            // The inner adapter is cached on the record, so rebinding a recycled row reuses it
            // instead of rebuilding the image list.
            RecyclerViewInnerAdapter innerAdapter = resultBean.getInnerAdapter();
            if (innerAdapter == null) {
                innerAdapter = new RecyclerViewInnerAdapter(urls);
                resultBean.setInnerAdapter(innerAdapter);
            }
            holder.rvInner.setAdapter(innerAdapter);
            // The listener is replaced on every bind and captures this row's record. It saves the
            // first visible inner item and its left edge, so horizontal scroll survives recycling.
            holder.rvInner.setOnScrollChangeListener((v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
                // scrollBySelf is set just before the programmatic restore below. The first
                // callback it triggers is skipped so the saved position is not overwritten by the
                // restore itself.
                if (resultBean.isScrollBySelf()) {
                    resultBean.setScrollBySelf(false);
                } else {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) holder.rvInner.getLayoutManager();
                    View child = layoutManager.getChildAt(0);
                    if (child != null) {
                        resultBean.setScrollPosition(layoutManager.getPosition(child));
                        resultBean.setScrollOffset(child.getLeft());
                    }
                }
            });
            Integer position1 = resultBean.getScrollPosition();
            Integer offset = resultBean.getScrollOffset();
            // Only records scrolled at least once have a saved position; the rest start at the
            // beginning.
            if (position1 != null && offset != null) {
                resultBean.setScrollBySelf(true);
                ((LinearLayoutManager) holder.rvInner.getLayoutManager()).scrollToPositionWithOffset(position1, offset);
            }
        }


        /**
         * Turns text of the form A年B月 into A, the first translated unit, B, the second unit.
         * Splitting A年B月 on 年 gives [A, B月], and splitting B月 on 月 gives [B]. Input without 年, or
         * with text after 月, is returned unchanged.
         */
        private String formatDate(String date) {
            String month;
            String year;
            String[] split = date.split("年");
            if (split.length == 2) {
                year = split[0];
                String[] split1 = split[1].split("月");
                if (split1.length == 1) {
                    month = split1[0];
                } else {
                    month = null;
                }
            } else {
                month = null;
                year = null;
            }
            if (null != year && month != null) {
                return year + " " + TRANSLATE.get("c6216") + " " + month + " " + TRANSLATE.get("c6219");
            }
            return date;
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        private class VH extends RecyclerView.ViewHolder {
            TextView tvDate;
            RecyclerView rvInner;

            public VH(View itemView) {
                super(itemView);
                tvDate = (TextView) itemView.findViewById(R.id.tv_date);
                rvInner = (RecyclerView) itemView.findViewById(R.id.rv_inner);
            }
        }
    }

    /**
     * Shows one record's image list; the constructor iterates urls, so it must be non-null.
     */
    public class RecyclerViewInnerAdapter extends RecyclerView.Adapter<RecyclerViewInnerAdapter.VH> {
        private final List<JalvafenEntity.DataBean.ResultBean.UrlsBean> mUrls;
        private final ArrayList<String> mImages;

        public RecyclerViewInnerAdapter(List<JalvafenEntity.DataBean.ResultBean.UrlsBean> urls) {
            mUrls = urls;
            // Collects the BWIco value of every entry once. The whole list and the tapped index go
            // to ImageShowActivity, so the viewer can page through all images of the row.
            mImages = new ArrayList<>();
            for (JalvafenEntity.DataBean.ResultBean.UrlsBean u : mUrls) {
                mImages.add(u.getBWIco());
            }
        }

        @Override
        public VH onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.item_jalvafen_inner, parent, false);
            return new VH(view);
        }

        @Override
        public void onBindViewHolder(VH holder, int position) {
            JalvafenEntity.DataBean.ResultBean.UrlsBean u = mUrls.get(position);
            // The thumbnail loads the WIco value, not the BWIco one collected above. Glide with
            // the activity ties the load to the activity's lifecycle.
            Glide.with(ShiguanjiActivity.this).load(u.getWIco())
                    .placeholder(R.drawable.ic_jalvafen_loading)
                    .into(holder.ivPic);
            holder.ivPic.setOnClickListener(v -> {
                Intent intent = new Intent(ShiguanjiActivity.this,
                        ImageShowActivity.class);
                intent.putExtra("thisPicUrl", mImages);
                intent.putExtra("number", position);
                intent.putExtra("isSDCard", false);
                startActivity(intent);
            });
        }

        @Override
        public int getItemCount() {
            return mUrls.size();
        }

        private class VH extends RecyclerView.ViewHolder {
            ImageView ivPic;

            public VH(View itemView) {
                super(itemView);
                ivPic = (ImageView) itemView.findViewById(R.id.iv_pic);
            }
        }
    }

    /**
     * Delivers the tapped URL entry from PopupWindowRecyclerAdapter to the activity.
     */
    interface OnItemClickListener {
        void onItemClick(ShiguangUrlEntity.DataBean.ResultBean uR);
    }

    /**
     * Renders urlEntity's result list, the all entry included, and highlights the last tapped row.
     */
    private class PopupWindowRecyclerAdapter extends RecyclerView.Adapter<PopupWindowRecyclerAdapter.VH> {

        /**
         * -1 means no row is highlighted. A tap repaints the old and the new row and then calls
         * the listener.
         */
        private int mSelectedIndex = -1;
        private OnItemClickListener mOnItemClickListener;

        @Override
        public VH onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.item_jalvafen_url, parent, false);
            return new VH(view);
        }

        @Override
        public void onBindViewHolder(VH holder, int position) {
            List<ShiguangUrlEntity.DataBean.ResultBean> result = urlEntity.getData().getResult();
            // The tag holds the bind-time position, which the click handler reads back as the new
            // selection index.
            holder.itemView.setTag(position);
            holder.itemView.setOnClickListener(v -> {
                if (mSelectedIndex != -1) {
                    notifyItemChanged(mSelectedIndex);
                }
                mSelectedIndex = (int) v.getTag();
                notifyItemChanged(mSelectedIndex);
                if (mOnItemClickListener != null) {
                    ShiguangUrlEntity.DataBean.ResultBean uR = result.get(mSelectedIndex);
                    mOnItemClickListener.onItemClick(uR);
                }
            });

            ShiguangUrlEntity.DataBean.ResultBean resultBean = result.get(position);
            holder.tvUrl.setText(resultBean.getUrl());
            // The selected row gets the highlighted background, icon and dark text; every other
            // row is reset, so recycled views carry no stale highlight.
            if (mSelectedIndex == position) {
                holder.itemView.setBackgroundResource(R.drawable.shape_bg_url_item);
                holder.ivIcon.setImageResource(R.drawable.ic_url3);
                holder.tvUrl.setTextColor(Color.parseColor("#292929"));
            } else {
                holder.itemView.setBackgroundResource(R.drawable.selector_jalvafen_url);
                holder.ivIcon.setImageResource(R.drawable.ic_url2);
                holder.tvUrl.setTextColor(Color.parseColor("#7A7A7A"));
            }
        }

        public void setOnItemClickListener(OnItemClickListener listener) {
            mOnItemClickListener = listener;
        }

        @Override
        public int getItemCount() {
            // Reads urlEntity directly, so the count always matches the list the click handler
            // indexes into.
            return urlEntity.getData().getResult().size();
        }

        class VH extends RecyclerView.ViewHolder {
            View itemView;
            ImageView ivIcon;
            TextView tvUrl;

            public VH(View itemView) {
                super(itemView);
                this.itemView = itemView;
                ivIcon = (ImageView) itemView.findViewById(R.id.iv_icon);
                tvUrl = (TextView) itemView.findViewById(R.id.tv_url);
            }
        }
    }
}
