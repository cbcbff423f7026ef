/*
 * Shows a pull-to-refresh, paginated list of items for one tab, chosen by titleType and an
 * optional traderCode passed as arguments. When titleType is "0" the list comes from the recommend
 * endpoint; otherwise it comes from the list endpoint, and a non-empty traderCode also triggers a
 * statistics request whose result becomes a head item at position 0. Every response returns
 * asynchronously to MyHandle, keyed by message what (1 list, 3 head, 2 upload result, -1 and -2
 * failure), which updates xList, the adapter, the loading overlay and the page counter
 * requestIndex. The first page's raw JSON is cached in ACache and restored when the view is first
 * built, so content appears before the network answers. For the "0" tab, exposure and click
 * records for visible and tapped items build up under a second per-user cache key.
 */
package com.braredex.foreignexchangeeye.view.yuqing_view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.braredex.foreignexchangeeye.view.yuqing_view.adapter.YuqingXingQingAdapter;
import com.braredex.foreignexchangeeye.view.yuqing_view.model.MaiDianSave;
import com.braredex.foreignexchangeeye.view.yuqing_view.model.PublicRequestEntity;
import com.braredex.foreignexchangeeye.view.yuqing_view.model.YuQingEntity;
import com.braredex.foreignexchangeeye.view.yuqing_view.model.YuQingHeadBean;
import com.braredex.foreignexchangeeye.view.yuqing_view.model.YuQingList;
import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.vallatec.fx_hang_qing_library.util_tool.NetworkUtil;
import com.peldatro.http.IMOkHttpRequestManager;
import com.vallatec.exposure.framework.view.TipView;
import com.vallatec.fx_hang_qing_library.FXMyApplication;
import com.vallatec.fx_hang_qing_library.controller.UserController;
import com.vallatec.fx_hang_qing_library.optional.widget.LoadNoticeGroup;
import com.vallatec.fx_hang_qing_library.tcpservice.tcp.evbus_entity.MessageEvent;
import com.vallatec.fx_hang_qing_library.tcpservice.tcp.evbus_entity.ZiLiaoEvent;
import com.vallatec.fx_hang_qing_library.util_tool.BasicUtils;
import com.vallatec.fx_hang_qing_library.util_tool.DUtils;
import com.vallatec.fx_hang_qing_library.util_tool.DensityUtil;
import com.vallatec.fx_hang_qing_library.util_tool.ToastUtil;
import com.vallatec.fx_hang_qing_library.util_tool.UrlUtil;
import com.vallatec.fx_hang_qing_library.util_tool.acache.ACache;
import com.vallatec.fx_hang_qing_library.view.firstpageslide.SmartFooter;
import com.velsania.wikibit.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own refresh and load-more listener, as the adapter's item-click listener and as the
 * click listener for the top and refresh buttons, so all user-driven reloads funnel into getDatas.
 */
public class YuqingXingQingFragment extends BaseYuQingFragment implements OnRefreshListener, OnLoadMoreListener,
        YuqingXingQingAdapter.MyOnClickListener, View.OnClickListener {
    /**
     * Argument keys: initData reads param1 into titleType and param2 into traderCode.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";
    /**
     * The titleType value for which an empty result shows the no-data layout instead of an error,
     * the newest item's raw time is stored, and the subscribed events trigger a reload.
     */
    private String tab_type = "100";
    private final String TAG = YuqingXingQingFragment.class.getSimpleName();
    private SmartRefreshLayout srl_bazaar_detail;
    private RecyclerView recyclerView;
    private LoadNoticeGroup loading_group;
    /**
     * One-based page number sent with list requests; onRefresh resets it to 1, onLoadMore raises
     * it only when online, and a failure message lowers it again while it is above 1.
     */
    private int requestIndex = 1;
    private Gson gson = new Gson();
    private MyHandle handle;
    private ArrayList<YuQingEntity> xList;
    /**
     * "0" selects the recommend endpoint and turns on exposure and click tracking; any other value
     * must be numeric text, because GetYuQing_Transaction passes it to Integer.valueOf.
     */
    private String titleType = "0";
    private TextView iv_sousoukan;
    private ImageView iv_guo_du_ye;
    private LinearLayout ll_wudata;
    private TipView tip_view;
    private YuqingXingQingAdapter mAdapter;
    /**
     * initData appends titleType, traderCode and the user id, so each tab, trader and user gets
     * its own cached first page; string concatenation turns a null traderCode into the text
     * "null", e.g. "yuqingLsitData0nullu1".
     */
    private String saveKeyListData = "yuqingLsitData";
    private ACache aCache;
    /**
     * Key for the tracking records; initData appends titleType and the user id.
     */
    private String saveKeyListData_baoguan = "yuqingLsitData_user";
    private int uploadNum = 50;
    private String traderCode;
    /**
     * Pending-refresh flag: set when the refresh button is tapped while the list is scrolled down,
     * consumed by ziDongShuaXin once scrolling reaches the top.
     */
    private boolean autoRefres = false;
    /**
     * Gates the message banner in ClassicsHeader.onFinish; the header clears it after showing the
     * banner once.
     */
    private boolean isShowTop = false;
    /**
     * Text the header banner shows after a successful refresh.
     */
    private String new_size = "";
    private ImageView iv_top;
    private ImageView iv_refresh;
    private ObjectAnimator mObjectAnimator;
    private LinearLayout ll_bottom_menu;
    private boolean isFresh = false;

    /**
     * Last value passed to setVisibleHint; automaticallyRefresh only acts while it is true.
     */
    private boolean isVisibleToUser;

    /**
     * True when getCacheData restored a non-empty cached first page; onLazyLoad then reloads
     * without the loading overlay.
     */
    private boolean cacheData;

    /**
     * Visible adapter range recorded by getVisibleItemPosition and read by CacheData to count
     * exposures.
     */
    private int firstItemPosition;
    private int lastItemPosition;

    /**
     * param1 becomes titleType and param2 becomes traderCode.
     */
    public static YuqingXingQingFragment newInstance(String param1, String param2) {
        YuqingXingQingFragment fragment = new YuqingXingQingFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is inflated once and returned again on later calls, so the list and its
        // state survive view recreation. initData must run before iniView, because iniView builds
        // the adapter around xList and getCacheData reads the cache keys and aCache.
        if (inflate == null) {
            inflate = inflater.inflate(R.layout.fragment_xinglun_xing_qing, container, false);
            initData();
            iniView(inflate);
        }
        return inflate;
    }

    /**
     * Root view kept across onCreateView calls.
     */
    View inflate;

    /**
     * Runs only once per fragment instance, because onCreateView guards it; a second call would
     * append titleType and the user id to the cache keys a second time.
     */
    private void initData() {
        if (getArguments() != null) {
            titleType = getArguments().getString(ARG_PARAM1);
            traderCode = getArguments().getString(ARG_PARAM2);
        }
        String userId = UserController.getNewBDUserInfo(FXMyApplication.getContext()).getUserId();
        saveKeyListData_baoguan = saveKeyListData_baoguan + titleType + userId;
        saveKeyListData = saveKeyListData + titleType + traderCode + userId;
        aCache = ACache.get(getContext());
        handle = new MyHandle();
        xList = new ArrayList<>();
    }

    /**
     * Shows the loading overlay only when no cached page is already on screen.
     */
    @Override
    public void onLazyLoad() {
        if (!cacheData) {
            getDatas(true);
        } else {
            getDatas(false);
        }
    }

    @Override
    public void setVisibleHint(boolean isVisibleToUser) {
        super.setVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        if (titleType != null) {
            if ("100".equals(titleType)) {
            }
        }
        // Becoming visible may trigger a refresh if the data is stale.
        if (isVisibleToUser) {
            automaticallyRefresh();
        }
    }

    /**
     * 自动刷新
     */
    private void automaticallyRefresh() {
        // Minutes since the last successful first-page load, truncated by integer division: 6 min
        // 40 s gives 6 and refreshes, while 5 min 59 s gives 5 and does not. time == 0 means no
        // first page has loaded yet, so that case never auto-refreshes.
        long currentTimeMillis = System.currentTimeMillis();
        int xiangGe = (int) ((currentTimeMillis - time) / (1000 * 60));
        if (srl_bazaar_detail != null && isVisibleToUser && xiangGe > 5 && time != 0) {
            srl_bazaar_detail.autoRefresh();
            srl_bazaar_detail.autoRefreshAnimationOnly();

        }
    }

    /**
     * Set to the current time whenever MyHandle accepts a first-page response; read by
     * automaticallyRefresh.
     */
    private long time = 0;

    /**
     * Offline, only a toast is shown and nothing is requested, so no handler message arrives and
     * the overlay and page counter stay as they are. isShowInput decides whether the loading
     * overlay appears first.
     */
    private void getDatas(boolean isShowInput) {
        //判断网络
        if (NetworkUtil.isNetworkConnected(getContext())) {
            if (isShowInput) {
                loading_group.loadStart();
            }
            if (titleType.equals("0")) {
                //推荐列表查询
                GetYuQingList(handle, 1, requestIndex);
            } else {
                //获取统计信息  获取列表
                if (!TextUtils.isEmpty(traderCode)) {
                    // The statistics reply arrives as what 3 and the list reply as what 1, in
                    // either order; case 1 keeps a head item already at index 0, and case 3
                    // replaces or inserts at index 0, so the head ends up first either way.
                    GetYuQingStatistics(handle, traderCode);
                }
                GetYuQing_Transaction(handle, 1, requestIndex, traderCode, titleType);
            }
        } else {
            ToastUtil.showToast(getContext(), getString(R.string._018004));
        }
    }

    /**
     * Query values are all strings, with 15 items per page; the reply is posted to handler with
     * the given what code.
     */
    public void GetYuQingList(Handler handler, int
            what, int pageIndex) {
        Map<String, Object> params = new HashMap<>();
        String bazaarUserId = UserController.getNewBDUserInfo(getContext()).getUserId();
        params.put("userId", TextUtils.isEmpty(bazaarUserId) ? "" : bazaarUserId);
        String IP = BasicUtils.GetIp(FXMyApplication.getContext());
        params.put("ip", TextUtils.isEmpty(IP) ? "" : IP);
        params.put("imei", BasicUtils.getIMEI(FXMyApplication.getContext()));
        params.put("sceneId", "cn");
        params.put("returnCount", "15");
        params.put("pageIndex", String.valueOf(pageIndex));

        String url = UrlUtil.getXINYONG_TEST_URL() + "/AirecGlobal/airec/recommend";
        IMOkHttpRequestManager.getInstance().getByASyn(url, params, handler, what);
    }

    /**
     * The reply is always posted with what 3, which MyHandle turns into the head item; userId is
     * sent only when non-empty.
     */
    public void GetYuQingStatistics(Handler handler, String
            traderCode) {
        Map<String, Object> params = new HashMap<>();
        params.put("traderCode", traderCode);
        String bazaarUserId = UserController.getNewBDUserInfo(FXMyApplication.getContext()).getUserId();
        if (bazaarUserId != null && !bazaarUserId.isEmpty()) {
            params.put("userId", bazaarUserId);
        }
        params.put("language", BasicUtils.GetLanguageString(FXMyApplication.getContext()));
        String url = UrlUtil.getXINYONG_TEST_URL() + "/AirecGlobal/airec/total";
        IMOkHttpRequestManager.getInstance().getByASyn(url, params, handler, 3);
    }

    /**
     * Optional parameters are omitted when empty. Integer.valueOf throws NumberFormatException if
     * type is not numeric text, so callers must pass a numeric titleType.
     */
    public void GetYuQing_Transaction(Handler handler, int what, int pageIndex, String
            traderCode, String type) {
        Map<String, Object> params = new HashMap<>();
        if (!TextUtils.isEmpty(traderCode)) {
            params.put("traderCode", traderCode);
        }
        params.put("type", Integer.valueOf(type));
        String bazaarUserId = UserController.getNewBDUserInfo(FXMyApplication.getContext()).getUserId();
        if (bazaarUserId != null && !bazaarUserId.isEmpty()) {
            params.put("userId", bazaarUserId);
        }
        params.put("pageSize", 15);
        params.put("pageIndex", pageIndex);
        params.put("language", BasicUtils.GetLanguageString(FXMyApplication.getContext()));
        String url = UrlUtil.getXINYONG_TEST_URL() + "/AirecGlobal/airec/list";
        IMOkHttpRequestManager.getInstance().getByASyn(url, params, handler, what);
    }

    /**
     * 初始化view
     */
    private void iniView(View view) {
        srl_bazaar_detail = (SmartRefreshLayout) view.findViewById(R.id.srl_bazaar_detail);
        recyclerView = (RecyclerView) view.findViewById(R.id.fragment_list_recyclerview);
        loading_group = (LoadNoticeGroup) view.findViewById(R.id.loading_group);
        iv_sousoukan = (TextView) view.findViewById(R.id.iv_sousoukan);
        iv_sousoukan.setOnClickListener(YuqingXingQingFragment.this);

        ll_wudata = (LinearLayout) view.findViewById(R.id.ll_wudata);


        iv_guo_du_ye = view.findViewById(R.id.iv_guo_du_ye);

        tip_view = view.findViewById(R.id.tip_view);
        iv_top = view.findViewById(R.id.iv_top);
        iv_top.setOnClickListener(this);
        iv_refresh = view.findViewById(R.id.iv_refresh);
        iv_refresh.setOnClickListener(this);

        ll_bottom_menu = view.findViewById(R.id.ll_bottom_menu);

        ll_bottom_menu.setOnClickListener(this);

        // The inner ClassicsHeader supplies the spinner and the post-refresh banner; the footer is
        // the library's SmartFooter.
        ClassicsHeader classicsHeader = new ClassicsHeader(getActivity());
        srl_bazaar_detail.setRefreshHeader(classicsHeader);
        srl_bazaar_detail.setHeaderHeight(30);
        srl_bazaar_detail.setRefreshFooter(new SmartFooter(getActivity()));
        srl_bazaar_detail.setFooterHeight(35);
        // Over-scroll bounce and drag are turned off, so the header and footer appear only through
        // the refresh and load-more gestures.
        srl_bazaar_detail.setEnableOverScrollBounce(false);
        srl_bazaar_detail.setEnableOverScrollDrag(false);
        srl_bazaar_detail.setEnableRefresh(true);
        srl_bazaar_detail.setOnRefreshListener(YuqingXingQingFragment.this);
        srl_bazaar_detail.setOnLoadMoreListener(YuqingXingQingFragment.this);

        // The adapter shares xList itself, so later changes to xList show up after
        // notifyDataSetChanged or setList.
        mAdapter = new YuqingXingQingAdapter(getContext(), xList);
        mAdapter.setMyOnClickListener(YuqingXingQingFragment.this);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(mAdapter);

        // The first layout pass is not finished when iniView returns, so the visible range is
        // read, and the first exposures counted, one second later; CacheData itself skips any tab
        // but "0".
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                getVisibleItemPosition();
                CacheData(5);
            }
        }, 1000);
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    // When scrolling stops, the "0" tab counts an exposure of 5 for every item now
                    // visible, so the same item gains more each time it is scrolled back into
                    // view.
                    case RecyclerView.SCROLL_STATE_IDLE:
                        if (titleType.equals("0")) {
                            getVisibleItemPosition();
                            CacheData(5);
                        }
                        // On idle and on settling, ziDongShuaXin updates the scroll-to-top button
                        // and fires any pending refresh.
                        ziDongShuaXin();
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        ziDongShuaXin();
                        break;
                    default:
                        break;
                }
            }
        });
        // The overlay's reload button repeats the first request with the overlay shown.
        loading_group.setReloadClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDatas(true);
            }
        });

        // Must come after the adapter is created, because getCacheData calls mAdapter.setList.
        cacheData = getCacheData();
    }

    /**
     * canScrollVertically(-1) is false only when the list is at its top: the top button is then
     * hidden and a refresh deferred by the refresh button fires once.
     */
    private void ziDongShuaXin() {
        if (!recyclerView.canScrollVertically(-1)) {
            iv_top.setVisibility(View.GONE);
            if (autoRefres) {
                autoRefres = false;
                srl_bazaar_detail.autoRefresh();
            }
        } else {
            iv_top.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns true only when the cached JSON parses into a non-empty item list, which is then
     * shown at once. Unparsable JSON is logged and its cache entry removed; an absent entry shows
     * the placeholder image instead; a parsable but empty entry shows neither and returns false.
     */
    private boolean getCacheData() {
        //本地获取JSON转化为对象
        String asString = aCache.getAsString(saveKeyListData);
        if (!TextUtils.isEmpty(asString)) {
            try {
                YuQingList yuQingList = gson.fromJson(asString, YuQingList.class);
                YuQingList.DataBean data = yuQingList.getData();
                if (data != null) {
                    YuQingList.DataBean.ResultBean result = data.getResult();
                    if (result != null) {
                        List<YuQingList.DataBean.ResultBean.YuQingsBean> yuQings = result.getYuQings();
                        if (yuQings != null && yuQings.size() > 0) {
                            xList.addAll(yuQings);
                            mAdapter.setList(xList);
                            guoDuYe();
                            return true;
                        }
                    }
                }
            } catch (Exception e) {
                DUtils.eLog(TAG + "======》》》本地JSON返回错误");
                aCache.remove(saveKeyListData);
            }
        } else {
            if (iv_guo_du_ye != null) {
                iv_guo_du_ye.setVisibility(View.VISIBLE);
                Glide.with(getContext()).load(getResources().getDrawable(R.mipmap.icon_yu_qing_list)).into(iv_guo_du_ye);
            }
        }
        return false;
    }

    /**
     * LinearLayoutManager returns -1 for both positions when nothing is visible, which the
     * firstItemPosition >= 0 check in CacheData filters out.
     */
    private void getVisibleItemPosition() {
        if (recyclerView != null) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                LinearLayoutManager lm = (LinearLayoutManager) layoutManager;
                // 获取可视的最后一个view
                lastItemPosition = lm.findLastVisibleItemPosition();
                // 获取可视的第一个view
                firstItemPosition = lm.findFirstVisibleItemPosition();
            }
        }
    }

    /**
     * Each call reads the stored records, updates them for every visible item and writes the whole
     * set back. An item already recorded has size added to its value, e.g. "5" becomes "10" with
     * size 5; a new item gets a fresh "expose" record with value size. Records with an empty value
     * are left unchanged. Any exception drops the update without saving.
     */
    private void CacheData(int size) {
        if (titleType.equals("0")) {
            try {
                String asString1 = aCache.getAsString(saveKeyListData_baoguan);
                MaiDianSave bean;
                if (!TextUtils.isEmpty(asString1)) {
                    bean = gson.fromJson(asString1, MaiDianSave.class);
                } else {
                    bean = new MaiDianSave();
                }
                List<MaiDianSave.FieldsBean> fields = bean.getFields();
                if (fields == null) {
                    fields = new ArrayList<>();
                }
                if (fields.size() >= uploadNum) {
                    gson.toJson(bean.getFields());
                }
                // The bounds check keeps the loop inside xList when the recorded range is stale
                // after the list shrank or nothing was visible.
                if (xList != null && xList.size() > 0 && lastItemPosition < xList.size() && firstItemPosition >= 0) {

                    for (int i = firstItemPosition; i <= lastItemPosition; i++) {
                        YuQingEntity yuQingEntity = xList.get(i);
                        // Only list items are counted; a head item at index 0 is skipped.
                        if (yuQingEntity instanceof YuQingList.DataBean.ResultBean.YuQingsBean) {
                            YuQingList.DataBean.ResultBean.YuQingsBean yuQingsBean = (YuQingList.DataBean.ResultBean.YuQingsBean) yuQingEntity;
                            boolean hasValue = false;
                            if (bean != null) {
                                List<MaiDianSave.FieldsBean> fields1 = bean.getFields();
                                if (fields1 != null && fields1.size() > 0) {
                                    for (MaiDianSave.FieldsBean fieldsBean : fields1) {
                                        if (fieldsBean.getItem_id().equals(yuQingsBean.getItem_id())) {
                                            String bhv_value = fieldsBean.getBhv_value();
                                            if (!TextUtils.isEmpty(bhv_value)) {
                                                fieldsBean.setBhv_value(String.valueOf(Integer.parseInt(bhv_value) + size));
                                            }
                                            hasValue = true;
                                            break;
                                        }
                                    }
                                }
                            }
                            if (!hasValue) {
                                MaiDianSave.FieldsBean info = new MaiDianSave.FieldsBean();
                                // Time is stored as the text of DUtils.getSeconds of the current
                                // millis.
                                info.setBhv_time(String.valueOf(DUtils.getSeconds(System.currentTimeMillis())));
                                info.setBhv_type("expose");
                                info.setBhv_value(String.valueOf(size));
                                info.setItem_id(yuQingsBean.getItem_id());
                                info.setScene_id(yuQingsBean.getScene_id());
                                info.setTrace_info(yuQingsBean.getTrace_info());
                                info.setType("1");
                                fields.add(info);
                            }
                        }
                    }
                }
                // The updated set is written back even when no visible item changed.
                bean.setFields(fields);
                String userInfoJson = gson.toJson(bean);
                aCache.put(saveKeyListData_baoguan, userInfoJson);
            } catch (Exception e) {
            }
        }
    }

    /**
     * The header is closed at once, before the request is sent; the page counter goes back to 1,
     * and resetNoMoreData re-enables load-more after an earlier empty page turned it off.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        if (srl_bazaar_detail != null) {
            srl_bazaar_detail.finishRefresh(true);
            requestIndex = 1;
            srl_bazaar_detail.resetNoMoreData();
            getDatas(false);
        }
    }

    /**
     * Offline, the page number stays the same and getDatas only shows the toast.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        if (srl_bazaar_detail != null) {
            srl_bazaar_detail.finishLoadMore(true);
            if (NetworkUtil.isNetworkConnected(getContext())) {
                requestIndex++;
            }
            getDatas(false);
        }
    }

    /**
     * A tap on the head item is ignored, as is one that DUtils.isDoubleClick(500) reports as a
     * repeat. Every other entity is treated as a list item: the click is recorded, then its detail
     * screen opens with the item id.
     */
    @Override
    public void setOnClickListener(int position) {
        YuQingEntity yuQingEntity = xList.get(position);
        if (yuQingEntity instanceof YuQingHeadBean.Result) {
            return;
        }
        if (com.vallatec.fx_hang_qing_library.util_tool.DUtils.isDoubleClick(500)) {
            return;
        }
        if ((NetworkUtil.isNetworkConnected(getContext()))) {
            YuQingList.DataBean.ResultBean.YuQingsBean data2 = (YuQingList.DataBean.ResultBean.YuQingsBean) yuQingEntity;
            clickSave(data2);
            // WebView.enableSlowWholeDocumentDraw exists from API 21 and only takes effect if
            // called before any WebView is created in the process, hence before the detail screen
            // opens.
            if (Build.VERSION.SDK_INT >= 21) {
                android.webkit.WebView.enableSlowWholeDocumentDraw();
            }
            YuqingXingQingActivity.startXinglunXingQingActivity(getActivity(), data2.getItem_id());
        } else {
            DUtils.toastShow("网络连接失败，请检查网络");
        }
    }

    /**
     * Stores at most one "click" record per item id for the "0" tab; a second tap on the same item
     * returns early, whereas exposure values keep growing. Exceptions are swallowed and nothing is
     * saved.
     */
    private void clickSave(YuQingList.DataBean.ResultBean.YuQingsBean data2) {
        try {
            if (titleType.equals("0")) {
                String asString1 = aCache.getAsString(saveKeyListData_baoguan);
                MaiDianSave bean;
                if (!TextUtils.isEmpty(asString1)) {
                    bean = gson.fromJson(asString1, MaiDianSave.class);
                } else {
                    bean = new MaiDianSave();
                }
                List<MaiDianSave.FieldsBean> fields1 = bean.getFields();
                if (fields1 == null) {
                    fields1 = new ArrayList<>();
                }
                if (fields1.size() >= uploadNum) {
                    gson.toJson(bean.getFields());
                }
                if (fields1.size() > 0) {
                    for (MaiDianSave.FieldsBean fieldsBean : fields1) {
                        if (fieldsBean.getItem_id().equals(data2.getItem_id()) && fieldsBean.getBhv_type().equals("click")) {
                            DUtils.eLog("点击已存在数据" + fieldsBean.getItem_id());
                            return;
                        }
                    }
                }
                MaiDianSave.FieldsBean info = new MaiDianSave.FieldsBean();
                info.setBhv_time(String.valueOf(DUtils.getSeconds(System.currentTimeMillis())));
                info.setBhv_type("click");
                info.setBhv_value("1");
                info.setItem_id(data2.getItem_id());
                info.setScene_id(data2.getScene_id());
                info.setTrace_info(data2.getTrace_info());
                info.setType("1");
                fields1.add(info);
                bean.setFields(fields1);
                String userInfoJson = gson.toJson(bean);
                aCache.put(saveKeyListData_baoguan, userInfoJson);
            }
        } catch (Exception e) {
        }
    }

    /**
     * The refresh button refreshes at once when the list is at the top; otherwise it scrolls up
     * and sets autoRefres, so ziDongShuaXin starts the refresh when scrolling reaches the top.
     * Either way the icon spins once.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_top:
                recyclerView.smoothScrollToPosition(0);
                break;
            case R.id.iv_refresh:
                if (!recyclerView.canScrollVertically(-1)) {
                    srl_bazaar_detail.autoRefresh();
                } else {
                    recyclerView.smoothScrollToPosition(0);
                    autoRefres = true;
                }
                setAnimation();
                break;
        }
    }

    /**
     * 隐藏过渡占位图
     */
    private void guoDuYe() {
        if (iv_guo_du_ye != null && iv_guo_du_ye.getVisibility() == View.VISIBLE) {
            iv_guo_du_ye.setVisibility(View.GONE);
            iv_guo_du_ye = null;
        }
    }

    //加载更多或者刷新的时候失败后执行
    private void emptyData(int i) {
        if (i == 1) {
            if (xList != null) {
                if (xList.size() <= 0) {
                    if (NetworkUtil.isNetworkConnected(FXMyApplication.getContext())) {
                        if (tab_type.equals(titleType)) {
                            ll_wudata.setVisibility(View.VISIBLE);
                            xList.clear();
                            mAdapter.notifyDataSetChanged();
                            loading_group.hide();
                        } else {
                            loading_group.initDataError(getResources().getString(R.string._018020));
                        }
                    } else {
                        loading_group.initNetError();
                    }
                } else {
                    loading_group.hide();
                }
            }
        }
        if (loading_group != null) {
            loading_group.hide();
        }
    }

    /**
     * Created in initData during onCreateView, so the no-argument Handler binds to the main
     * thread's Looper and every reply is handled on the UI thread.
     */
    public class MyHandle extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case -2:
                case -1:
                    // A failed request rolls the page counter back, so the next load-more asks for
                    // the same page again; page 1 never drops below 1.
                    if (requestIndex > 1) {
                        requestIndex--;
                    }
                    if (loading_group != null) {
                        loading_group.hide();
                    }
                    guoDuYe();
                    break;
                case 1:
                    // Only replies with status 200 in arg1 are parsed.
                    if (msg.arg1 == 200) {
                        guoDuYe();
                        String yuqingList = msg.obj.toString();
                        if (aCache == null) {
                            return;
                        } else {
                            if (xList == null) {
                                return;
                            }
                            if (TextUtils.isEmpty(yuqingList)) {
                                return;
                            }
                        }
                        try {
                            YuQingList yuQingList = gson.fromJson(yuqingList, YuQingList.class);
                            if (yuQingList != null && yuQingList.isSuccess()) {
                                YuQingList.DataBean data = yuQingList.getData();
                                if (data != null && data.isSucceed()) {
                                    // On page 1 the list is replaced, keeping only an existing
                                    // head item at index 0, the raw JSON is cached for the next
                                    // start, and time is updated for the staleness check.
                                    if (requestIndex == 1) {
                                        if (xList.size() != 0 && xList.get(0) instanceof YuQingHeadBean.Result) {
                                            YuQingEntity yuQingEntity = xList.get(0);
                                            xList.clear();
                                            xList.add(yuQingEntity);
                                        } else {
                                            xList.clear();
                                        }
                                        aCache.put(saveKeyListData, yuqingList);
                                        time = System.currentTimeMillis();
                                    }

                                    YuQingList.DataBean.ResultBean result = data.getResult();
                                    if (result != null) {
                                        List<YuQingList.DataBean.ResultBean.YuQingsBean> yuQings = result.getYuQings();
                                        if (yuQings != null && yuQings.size() > 0) {
                                            int newSize = requestIndex;
                                            xList.addAll(yuQings);
                                            mAdapter.setList(xList);
                                            // Closes the header after the list is updated.
                                            srl_bazaar_detail.finishRefresh();
                                            // For the "100" tab the raw time of the first list
                                            // item, after any head item, is stored under
                                            // YUQING_READ_TIME plus the user id.
                                            if (tab_type.equals(titleType)) {
                                                YuQingList.DataBean.ResultBean.YuQingsBean yuQingsBeanL = null;
                                                YuQingEntity yuQingEntity = xList.get(0);
                                                if (yuQingEntity instanceof YuQingList.DataBean.ResultBean.YuQingsBean) {
                                                    yuQingsBeanL = (YuQingList.DataBean.ResultBean.YuQingsBean) yuQingEntity;
                                                } else if (yuQingEntity instanceof YuQingHeadBean.Result) {
                                                    if (xList.size() > 1) {
                                                        yuQingsBeanL = (YuQingList.DataBean.ResultBean.YuQingsBean) xList.get(1);
                                                    }
                                                }
                                                if (yuQingsBeanL != null) {
                                                    String userId = UserController.getNewBDUserInfo(FXMyApplication.getContext()).getUserId();
                                                    aCache.put(YUQING_READ_TIME + userId, yuQingsBeanL.getRawtime());
                                                }
                                            }
                                        } else {
                                            // An empty page turns load-more off until onRefresh
                                            // calls resetNoMoreData.
                                            srl_bazaar_detail.finishLoadMoreWithNoMoreData();
                                        }
                                        // Same empty-list decision as emptyData, made after the
                                        // page was merged.
                                        if (xList.size() <= 0) {
                                            if (NetworkUtil.isNetworkConnected(FXMyApplication.getContext())) {
                                                if (tab_type.equals(titleType)) {
                                                    ll_wudata.setVisibility(View.VISIBLE);
                                                    loading_group.hide();
                                                } else {
                                                    loading_group.initDataError(getResources().getString(R.string._018020));
                                                }
                                            } else {
                                                loading_group.initNetError();
                                            }
                                        } else {
                                            if (loading_group != null) {
                                                loading_group.hide();
                                                ll_wudata.setVisibility(View.GONE);
                                            }
                                        }
                                    } else {
                                        // A missing result is handled like a failed load.
                                        emptyData(1);
                                    }
                                } else {
                                    // A missing or unsuccessful data block is handled like a
                                    // failed load; an unsuccessful top-level reply changes
                                    // nothing.
                                    emptyData(1);
                                }
                            }
                        } catch (Exception e) {
                            DUtils.eLog(TAG + "==================josn数据有误");
                        }
                    }
                    break;
                // When a what 2 reply reports success, the stored tracking records are removed, so
                // the next records start from an empty set.
                case 2:
                    if (msg.arg1 == 200) {
                        String postDataJson = msg.obj.toString();
                        try {
                            PublicRequestEntity postData = gson.fromJson(postDataJson, PublicRequestEntity.class);
                            if (postData != null) {
                                PublicRequestEntity.DataBean data = postData.getData();
                                if (data != null && data.isSucceed()) {
                                    if (aCache != null) {
                                        aCache.remove(saveKeyListData_baoguan);
                                        DUtils.eLog(TAG + "===========》》》》》》》》》》上传用户协议成功");
                                    }
                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                    break;
                // The first statistics entry becomes the head item at index 0, replacing any
                // earlier head item, so repeated loads never stack two head items.
                case 3:
                    if (msg.arg1 == 200) {
                        String head_json = msg.obj.toString();
                        try {
                            YuQingHeadBean yuQingHeadBean = gson.fromJson(head_json, YuQingHeadBean.class);
                            if (yuQingHeadBean != null && yuQingHeadBean.isSuccess()) {
                                if (yuQingHeadBean.getData().isSucceed()) {
                                    ArrayList<YuQingHeadBean.Result> result = yuQingHeadBean.getData().getResult();
                                    if (result.size() != 0) {
                                        YuQingHeadBean.Result head = result.get(0);
                                        if (xList.size() != 0 && xList.get(0) instanceof YuQingHeadBean.Result) {
                                            xList.remove(0);
                                        }
                                        xList.add(0, head);
                                        mAdapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Subscribed events reload page 1 without the overlay, only on the "100" tab and only for the
     * matching event type.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent event) {
        if (event.m_nType == 1) {
            if (tab_type.equals(titleType)) {
                requestIndex = 1;
                this.getDatas(false);
            }
        }
    }

    /**
     * Same reload as the MessageEvent handler, for the matching ZiLiaoEvent type.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ZiLiaoEvent event) {
        if (event.m_nType == 6440) {
            if (tab_type.equals(titleType)) {
                requestIndex = 1;
                this.getDatas(false);
            }
        }
    }

    /**
     * Prefix for the cache key holding the newest item's raw time; the user id is appended.
     */
    public final static String YUQING_READ_TIME = "yuqing_read_time";

    /**
     * Registers on every resume if not yet registered; unregistration happens only in onDestroy,
     * so events still arrive while the fragment is paused. The staleness check runs 200 ms after
     * resume.
     */
    @Override
    public void onResume() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (loading_group != null) {
            loading_group.postDelayed(new Runnable() {
                @Override
                public void run() {
                    automaticallyRefresh();
                }
            }, 200);
        }
        super.onResume();
    }

    /**
     * Unregisters from EventBus first, so no event can start a reload while the list and adapter
     * are being cleared; pending list and upload messages are removed.
     */
    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (handle != null) {
            handle.removeMessages(1);
            handle.removeMessages(2);
        }
        if (loading_group != null) {
            loading_group.hide();
        }
        if (mObjectAnimator != null) {
            mObjectAnimator.cancel();
            mObjectAnimator = null;
        }
        if (mAdapter != null) {
            mAdapter.myRelease();
            mAdapter = null;
        }
        if (xList != null) {
            xList.clear();
            xList = null;
        }
        super.onDestroy();
    }

    /**
     * Static, so a change applies to every instance's refresh spin.
     */
    public static int rotationTime = 1000;

    /**
     * The animator is built once and reused: one linear 360-degree turn per start, and taps while
     * it runs do not restart it.
     */
    public void setAnimation() {
        if (mObjectAnimator == null) {
            mObjectAnimator = ObjectAnimator.ofFloat(iv_refresh, "rotation", 0, 360);

            mObjectAnimator.setDuration(rotationTime);
            mObjectAnimator.setInterpolator(new LinearInterpolator()); // 匀速
            //-1进行无限旋转
            mObjectAnimator.setRepeatCount(0);
        }
        if (!mObjectAnimator.isRunning()) {
            mObjectAnimator.start();
        }
    }

    /**
     * An inner class, because it reads fragment state: getActivity, isShowTop, new_size and
     * srl_bazaar_detail. It stacks a coloured background, the banner text and the loading image.
     */
    public class ClassicsHeader extends RelativeLayout implements RefreshHeader {
        private View bg_view;
        private TextView mHeaderText;
        private ImageView mProgressView;

        public ClassicsHeader(Context context) {
            this(context, null);
        }

        public ClassicsHeader(Context context, AttributeSet attrs) {
            super(context, attrs, 0);
            setGravity(Gravity.CENTER);
            bg_view = new View(context);
            bg_view.setBackgroundColor(Color.parseColor("#cc3e9ae8"));
            mHeaderText = new TextView(context);
            mHeaderText.setGravity(Gravity.CENTER);
            mProgressView = new ImageView(context);
            // Glide loads the loading image with the application context, so the request does not
            // depend on the fragment's lifecycle.
            Glide.with(FXMyApplication.getContext()).load(R.mipmap.exposure_loading).into(mProgressView);
            addView(bg_view);
            addView(mHeaderText, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // The banner text fills the header, while the progress image is 20 dp high and the
            // header is at least 35 dp.
            addView(mProgressView, ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(getActivity(), 20));

            setMinimumHeight(DensityUtil.dip2px(getActivity(), 35));
        }


        @Override
        public View getView() {
            return this;
        }

        @Override
        public SpinnerStyle getSpinnerStyle() {
            // Translate style moves the header down together with the content while pulling.
            return SpinnerStyle.Translate;
        }

        @Override
        public void setPrimaryColors(int... colors) {
        }

        @Override
        public void onInitialized(RefreshKernel kernel, int height, int maxDragHeight) {
        }

        @Override
        public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        }

        @Override
        public void onReleased(RefreshLayout refreshLayout, int height, int maxDragHeight) {

        }

        @Override
        public void onStartAnimator(RefreshLayout refreshLayout, int height, int maxDragHeight) {

        }

        /**
         * The progress image is hidden; after a successful online refresh with isShowTop set, the
         * banner shows new_size and the background scales horizontally from half width to full,
         * around its bottom centre, for 200 ms. Otherwise finishRefresh is called. The returned
         * 100 is the delay in milliseconds before the header closes.
         */
        @Override
        public int onFinish(RefreshLayout layout, boolean success) {
            mProgressView.setVisibility(GONE);
            if (success && NetworkUtil.isNetworkConnected(FXMyApplication.getContext()) && isShowTop) {
                mHeaderText.setVisibility(View.VISIBLE);
                bg_view.setVisibility(View.VISIBLE);
                mHeaderText.setTextColor(Color.parseColor("#ffffffff"));
                mHeaderText.setTextSize(13);
                mHeaderText.setText(new_size);

                Animation mAnimation = new ScaleAnimation(0.5f, 1.0f,
                        1.0f, 1.0f, Animation.RELATIVE_TO_SELF,
                        0.5f, Animation.RELATIVE_TO_SELF, 1.0f);
                mAnimation.setDuration(200);
                mAnimation.setRepeatCount(0);
                mAnimation.setFillAfter(false);
                bg_view.startAnimation(mAnimation);
                isShowTop = false;
            } else {
                srl_bazaar_detail.finishRefresh();
            }
            return 100;//延迟100毫秒之后再弹回
        }

        @Override
        public boolean autoOpen(int duration, float dragRate, boolean animationOnly) {
            return false;
        }

        @Override
        public boolean isSupportHorizontalDrag() {
            return false;
        }

        @Override
        public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

        }

        /**
         * None and PullDownToRefresh reset the header to the progress image alone, hiding a banner
         * left from the last refresh; Refreshing keeps the image shown; other states change
         * nothing.
         */
        @Override
        public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
            switch (newState) {
                case None:
                case PullDownToRefresh://下拉开始刷新
                    mProgressView.setVisibility(VISIBLE);
                    mHeaderText.setVisibility(GONE);
                    bg_view.setVisibility(View.GONE);
                    break;
                case Refreshing://正在刷新
                    mProgressView.setVisibility(VISIBLE);
                    break;
            }
        }
    }

}
