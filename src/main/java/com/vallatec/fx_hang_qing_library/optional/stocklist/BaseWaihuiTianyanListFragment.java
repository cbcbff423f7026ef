package com.vallatec.fx_hang_qing_library.optional.stocklist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.vallatec.fx_hang_qing_library.R;
import com.vallatec.fx_hang_qing_library.entity.markentity.MyRealTime2;
import com.vallatec.fx_hang_qing_library.optional.adapter.BaseWaihuiTianyanListAdapter;
import com.vallatec.fx_hang_qing_library.optional.baseview.BaseDetailsViewWaihuiTianyan;
import com.vallatec.fx_hang_qing_library.optional.controller.ExRightController;
import com.vallatec.fx_hang_qing_library.optional.controller.SocketBrookeController;
import com.vallatec.fx_hang_qing_library.optional.util.StockUtils;
import com.vallatec.fx_hang_qing_library.optional.widget.LoadNoticeGroup;
import com.vallatec.fx_hang_qing_library.tcpservice.tcp.entity.tcpparse_entity.AllData;
import com.vallatec.fx_hang_qing_library.tcpservice.tcp.entity.tcpparse_entity.MCodeByte;
import com.vallatec.fx_hang_qing_library.tcpservice.tcp.entity.tcpparse_entity.RealDate;
import com.vallatec.fx_hang_qing_library.tcpservice.tcp.evbus_entity.MessageDownload;
import com.vallatec.fx_hang_qing_library.tcpservice.tcp.evbus_entity.MessageEvent;
import com.vallatec.fx_hang_qing_library.tcpservice.tcp.utils.DataByteUtil;
import com.vallatec.fx_hang_qing_library.tcpservice.tcp.utils.TCPResultUtils;
import com.vallatec.fx_hang_qing_library.tcpservice.tcp.utils.Tcp_Conn_Controller;
import com.vallatec.fx_hang_qing_library.util_tool.StockBasic;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One tab of the forex quote list: the instruments of the instrument table (ExRightController) in
 * this tab's part, with their real-time quotes from the quote socket. REQUEST_DATA_TYPE picks the
 * part: none, all instruments; 1 the pairs against the US dollar; 2 the other pairs; 3 the metals
 * (XAU, XAG). The page in view asks the quotes of its rows and their push every second (the server
 * pushes the codes asked last); a row opens the instrument's detail screen.
 */
public class BaseWaihuiTianyanListFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    private int mType;
    private ListView mListView;
    private LoadNoticeGroup mLoadNoticeGroup;
    private BaseWaihuiTianyanListAdapter mAdapter;
    private final List<AllData> mList = new ArrayList<>();
    private final ArrayList<MyRealTime2> mListReal = new ArrayList<>();
    /** The latest quote per code, as it came (prices in price units). */
    private final Map<String, MyRealTime2> mQuoteMap = new HashMap<>();
    /** The quote before the latest per code: the rows' rise and fall markers compare with it. */
    private final Map<String, MyRealTime2> mLastMap = new HashMap<>();

    public static BaseWaihuiTianyanListFragment newInstance(Bundle args) {
        BaseWaihuiTianyanListFragment fragment = new BaseWaihuiTianyanListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        mType = getArguments() == null ? -1 : getArguments().getInt("REQUEST_DATA_TYPE", -1);
        mName = "外汇列表 " + mType;
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.base_waihui_list_fragment, container, false);
        mListView = view.findViewById(R.id.waihui_list);
        mListView.setOnItemClickListener(this);
        mLoadNoticeGroup = view.findViewById(R.id.loading_group);
        loadList();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // back from a detail screen, whose codes the server pushes now
        if (mIsVisibleToUser) {
            requestQuotes();
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /** The page came into view: its rows again, and their quotes. */
    @Override
    public void refresh() {
        loadList();
        requestQuotes();
    }

    /** A new adapter over the rows, so that they are drawn again (colours included). */
    public void initAdapter() {
        if (mListView == null) {
            return;
        }
        mAdapter = new BaseWaihuiTianyanListAdapter(getActivity(), mListReal, mList, mLastMap);
        mListView.setAdapter(mAdapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AllData data = mList.get(position);
        BaseDetailsViewWaihuiTianyan.startActivity(getActivity(), data.getStock_code(), data.getStock_name(), data.getStock_codetype(), data.getPreclose());
    }

    private boolean inTab(String code) {
        boolean metal = code.startsWith("XAU") || code.startsWith("XAG");
        switch (mType) {
            case 1:
                return !metal && code.contains("USD");
            case 2:
                return !metal && !code.contains("USD");
            case 3:
                return metal;
            default:
                return true;
        }
    }

    /** The rows of this tab from the instrument table, with the quotes that came so far. */
    private void loadList() {
        if (mListView == null) {
            return;
        }
        List<AllData> all = ExRightController.getInstance().getAllData();
        mList.clear();
        mListReal.clear();
        for (AllData data : all) {
            if (TCPResultUtils.isWaihui(data.getStock_codetype()) && inTab(data.getStock_code())) {
                mList.add(data);
                mListReal.add(StockUtils.getFromData(data));
            }
        }
        StockUtils.savaMyRealtime(mListReal, mQuoteMap);
        if (mAdapter == null || mListView.getAdapter() != mAdapter) {
            initAdapter();
        } else {
            mAdapter.notifyDataSetChanged();
        }
        if (all.isEmpty()) {
            mLoadNoticeGroup.loadStart();
        } else if (mList.isEmpty()) {
            mLoadNoticeGroup.initDataError();
        } else {
            mLoadNoticeGroup.hide();
        }
    }

    /** Asks the quotes of the rows once (0x201) and their push every second (0xA01). */
    private void requestQuotes() {
        if (mList.isEmpty() || !isResumed()) {
            return;
        }
        List<MCodeByte> codes = new ArrayList<>();
        for (AllData data : mList) {
            MCodeByte code = new MCodeByte();
            code.m_cCode2 = DataByteUtil.byteArrayAssign(data.getStock_code().getBytes(), new byte[6]);
            code.m_cCodeType2 = DataByteUtil.shortToByte(data.getStock_codetype());
            codes.add(code);
        }
        SocketBrookeController.getInstance().send(Tcp_Conn_Controller.realPackage(codes, (short) 0x201));
        SocketBrookeController.getInstance().send(Tcp_Conn_Controller.realPackage(codes, (short) 0xA01));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageDownload message) {
        // the instrument table is loaded
        if (message.m_nType == 4369) {
            loadList();
            if (mIsVisibleToUser) {
                requestQuotes();
            }
        }
    }

    @SuppressWarnings("unchecked")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent message) {
        switch (message.m_nType) {
            case 1:
                // the quote server answered the login (also after a reconnect)
                if (mIsVisibleToUser) {
                    requestQuotes();
                }
                break;
            case 0x201:
            case 0xA01:
                Map<String, MyRealTime2> quotes = StockBasic.GetMap_Waihui((List<RealDate>) message.map.get("dates"));
                for (Map.Entry<String, MyRealTime2> quote : quotes.entrySet()) {
                    MyRealTime2 last = mQuoteMap.put(quote.getKey(), quote.getValue());
                    if (last != null) {
                        mLastMap.put(quote.getKey(), last);
                    }
                }
                if (StockUtils.savaMyRealtime(mListReal, quotes) > 0 && mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
                break;
        }
    }
}
