/*
 * Runs a latency test against every server in a ServerEntity passed in by startActivity, along
 * with a trader name. onCreate reads the extras into mt4List, fills the labels and subscribes to
 * NetworkChangedReceiver, so the network labels follow connectivity changes. When the network
 * label does not show the no-network text, pressing start submits one ping job per server to a
 * thread pool. Each job runs a system ping through execCmd, parses the delay and posts it to the
 * UI thread, where onSpeedTestResult stores it on the bean, feeds both speed views and counts
 * successes in result. When SpeedView reports its animation finished, the result screen opens with
 * the same ServerEntity and this screen closes.
 */
package com.braredex.foreignexchangeeye.mt4;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.vallatec.fx_hang_qing_library.base.BaseAppCompatActivity;
import com.vallatec.fx_hang_qing_library.util_tool.AppManager;
import com.vallatec.fx_hang_qing_library.util_tool.DUtils;
import com.vallatec.fx_hang_qing_library.util_tool.NetWorkUtils;
import com.velsania.wikibit.R;
import com.velsania.wikibit.entity.ServerEntity;
import com.velsania.wikibit.flutter_plugins.LoginChannel;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MT4SpeedTestActivity extends BaseAppCompatActivity implements NetWorkUtils.OnNetworkStatusChangedListener {

    /**
     * Intent extra keys written by startActivity and read back by initIntentData, so both sides
     * must use the same strings.
     */
    private static final String EXTRA_RESPONSE = "extra_name_mt4_response";
    private static final String EXTRA_TRADER_NAME = "extra_name_trader_name";
    @BindView(R.id.cl_wait_test)
    ConstraintLayout clWaitTest;
    @BindView(R.id.cl_running_test)
    ConstraintLayout clRunningTest;
    @BindView(R.id.view_status_bar)
    View viewStatusBar;
    @BindView(R.id.sv_test)
    SpeedView spTest;
    @BindView(R.id.scv_test)
    SpeedChartView scvTest;
    @BindView(R.id.tv_server_count)
    TextView tvServerCount;
    @BindView(R.id.tv_net_state_top)
    TextView tvNetStateTop;
    @BindView(R.id.tv_net_state_bottom)
    TextView tvNetStateBottom;
    @BindView(R.id.tv_server_num)
    TextView tvServerNum;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.refer8)
    TextView tvTraderName;
    /**
     * A cached pool creates threads as jobs arrive, so the pings run at the same time rather than
     * one after another. It is shut down in onDestroy.
     */
    private final ExecutorService mThreadPool = Executors.newCachedThreadPool();
    /**
     * Servers to test, filled in initIntentData. onSpeedTestResult writes each server's measured
     * speed onto its bean here.
     */
    private final ArrayList<ServerEntity.ServersBean> mt4List = new ArrayList<>();
    private ServerEntity result;

    private String mTraderName;
    /**
     * Joins lines of command output in execCmd, with no separator after the last line.
     */
    private static final String LINE_SEP = System.getProperty("line.separator");

    /**
     * ServerEntity goes in as an extra that initIntentData reads back with getSerializableExtra.
     */
    public static void startActivity(Context context, ServerEntity result, String traderName) {
        Intent intent = new Intent(context, MT4SpeedTestActivity.class);
        intent.putExtra(EXTRA_RESPONSE, result);
        intent.putExtra(EXTRA_TRADER_NAME, traderName);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getInstance().addActivity(this);
        DUtils.statusBarCompat(this, true, false);
        setContentView(R.layout.activity_mt4_speed_test);
        ((TextView) findViewById(R.id.refer9)).setText(LoginChannel.TRANSLATE.get("c18155"));
        ((TextView) findViewById(R.id.btn_start)).setText(LoginChannel.TRANSLATE.get("c18137"));
        ((TextView) findViewById(R.id.tv_desc)).setText(LoginChannel.TRANSLATE.get("c18134"));
        ((TextView) findViewById(R.id.tv_title)).setText(LoginChannel.TRANSLATE.get("c18133"));
        // Binding must follow setContentView, because the views must exist. It must precede
        // initView, which uses the bound fields.
        ButterKnife.bind(this);
        initIntentData();
        initView();
    }

    private void initIntentData() {
        result = (ServerEntity) getIntent().getSerializableExtra(EXTRA_RESPONSE);
        mTraderName = getIntent().getStringExtra(EXTRA_TRADER_NAME);
        // The server list is copied when DUtils.isObjEmpty(result) returns true. Otherwise the
        // screen is finished.
        if (DUtils.isObjEmpty(result)) {
            List<ServerEntity.ServersBean> list = result.getServers();
            mt4List.addAll(list);
        } else {
            finish();
        }
    }

    private void initView() {
        ViewGroup.LayoutParams params = viewStatusBar.getLayoutParams();
        params.height = DUtils.getStateBarHeight();
        viewStatusBar.setLayoutParams(params);
        // Each translated pattern gets the server count as argument {0}, so with 12 servers {0}
        // becomes 12.
        tvServerCount.setText(MessageFormat.format(LoginChannel.TRANSLATE.get("c18135"), mt4List.size()));
        tvServerNum.setText(MessageFormat.format(LoginChannel.TRANSLATE.get("c18139"), mt4List.size()));
        // Both views are told how many results to expect, which equals the number of
        // onSpeedTestResult calls one run produces.
        spTest.setTotalSize(mt4List.size());
        scvTest.setTotalSize(mt4List.size());
        // Sets the labels from the current network. Later changes arrive through onConnected and
        // onDisconnected.
        showNetState(NetWorkUtils.getNetworkType());
        // Opens the result screen with result, whose beans now carry the speeds and whose success
        // count was updated, then closes this screen.
        spTest.setOnAnimFinishListener(() -> {
            MT4SpeedResultActivity.startActivity(this, result, mTraderName);
            finish();
        });
        tvName.setText(mTraderName);
        tvTraderName.setText(mTraderName);
        // Pairs with unregisterListener in onDestroy. Until then the receiver keeps this activity
        // in its listener set.
        NetworkChangedReceiver.getInstance().registerListener(this);
    }

    @Override
    public void onDisconnected() {
        showNetState(NetWorkUtils.NetworkType.NETWORK_NO);
    }

    @Override
    public void onConnected(NetWorkUtils.NetworkType networkType) {
        showNetState(networkType);
    }

    private void showNetState(NetWorkUtils.NetworkType networkType) {
        // Only enum names with exactly one underscore change the labels. For example, NETWORK_NO
        // splits into NETWORK and NO and shows the c18165 text in both labels. Any other second
        // part is shown as-is on top and fills {0} of the c18166 pattern below.
        String type = networkType.name();
        if (type.contains("_")) {
            String[] split = type.split("_");
            if (split.length == 2) {
                tvNetStateTop.setText(split[1].equals("NO") ? LoginChannel.TRANSLATE.get("c18165") : split[1]);
                tvNetStateBottom.setText(split[1].equals("NO") ? LoginChannel.TRANSLATE.get("c18165") : MessageFormat.format(LoginChannel.TRANSLATE.get("c18166"), split[1]));
            }
        }
    }

    @OnClick({R.id.view_back, R.id.btn_start})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.view_back) {
            spTest.removeOnAnimFinishListener();
            finish();
        } else if (view.getId() == R.id.btn_start) {
            // Offline detection reads the top label, which showNetState sets to the c18165 text
            // for NO. In that case no ping starts and a toast is shown instead.
            if (tvNetStateTop.getText().equals(LoginChannel.TRANSLATE.get("c18165"))) {
                DUtils.toastShow(LoginChannel.TRANSLATE.get("c18138"));
                return;
            }
            // With no servers, nothing starts and the waiting panel stays visible.
            if (mt4List.size() == 0) return;
            // Clears the chart so a repeated run does not add to the previous points.
            scvTest.reset();
            clWaitTest.setVisibility(View.GONE);
            clRunningTest.setVisibility(View.VISIBLE);
            tvNetStateTop.setVisibility(View.VISIBLE);
            startPing();
        }
    }

    private void startPing() {
        // 正式测试
        result.setPingSuccessCount(0);
        for (int i = 0; i < mt4List.size(); i++) {
            ServerEntity.ServersBean bean = mt4List.get(i);
            // Each job captures its own bean. A null or empty IP skips the ping and reports -1 as
            // a failure.
            mThreadPool.execute(() -> {
                String ip = bean.getIp();
                Log.i("testPing", "StartPing:" + ip);
                int time = -1;
                if (bean.getIp() != null && !bean.getIp().isEmpty())
                    time = ping(ip);
                Log.i("testPing", "EndPing:" + ip + ", time=" + time);
                final int finalTime = time;
                // Hands the result to the UI thread, because the views and the success counter are
                // touched only there.
                runOnUiThread(() -> onSpeedTestResult(finalTime, bean));
            });
        }
    }

    /**
     * speed is in milliseconds or -1. A -1 is still stored on the bean and drawn, but it is not
     * counted as a success.
     */
    private void onSpeedTestResult(int speed, ServerEntity.ServersBean bean) {
        bean.setSpeed(speed);
        spTest.animSpeed(speed);
        scvTest.addPoint(speed);
        if (speed != -1) {
            int count = result.getPingSuccessCount();
            result.setPingSuccessCount(++count);
        }
    }

    /**
     * 对指定地址执行一次 ping，解析 "time=" 后的毫秒数
     *
     * @param ip
     * @return 延迟毫秒数，失败返回 -1
     */
    private int ping(String ip) {
        // Sends one echo request (-c 1) and waits at most one second for a reply (-W 1), so an
        // unreachable host ends its job quickly.
        String exeCmd = String.format("ping -c 1 -W 1 %s", ip);
        CommandResult res = execCmd(exeCmd);
        // Example: output containing "time=23.4 ms" yields the text after time=, cut before the
        // first ms to "23.4 ", then trimmed, parsed to 23.4 and truncated to 23. A non-zero exit
        // code, empty output, no time= or no ms after it each give -1.
        if (res.result == 0 && res.successMsg != null && !res.successMsg.isEmpty() && res.successMsg.contains("time=")) {
            String msg = res.successMsg;
            int startIndex = msg.indexOf("time=") + "time=".length();
            String sub = msg.substring(startIndex);
            if (sub.contains("ms")) {
                String strPing = sub.substring(0, sub.indexOf("ms"));
                try {
                    float floatPing = Float.parseFloat(strPing.trim());
                    int intPing = (int) floatPing;
                    Log.i("ping", String.valueOf(intPing));
                    return intPing;
                } catch (NumberFormatException e) {
                    return -1;
                }
            }
        }
        return -1;
    }

    /**
     * 执行命令并且输出结果
     */
    public CommandResult execCmd(String command) {
        // Stays -1 if the command is empty or exec throws, and both messages are then returned as
        // empty strings.
        int result = -1;
        if (command == null || command.isEmpty()) {
            return new CommandResult(result, "", "");
        }
        Process process = null;
        BufferedReader successResult = null;
        BufferedReader errorResult = null;
        StringBuilder successMsg = null;
        StringBuilder errorMsg = null;

        try {
            process = Runtime.getRuntime().exec(command);//执行命令行
            // Waits for the process to exit before reading, so result holds its exit code and the
            // streams hold all of its output.
            result = process.waitFor();
            successMsg = new StringBuilder();
            errorMsg = new StringBuilder();
            successResult = new BufferedReader(new InputStreamReader(
                    process.getInputStream(), StandardCharsets.UTF_8));
            errorResult = new BufferedReader(new InputStreamReader(
                    process.getErrorStream(), StandardCharsets.UTF_8));
            String s;
            // Joins stdout lines with LINE_SEP between them. Stderr below is joined the same way.
            if ((s = successResult.readLine()) != null) {
                successMsg.append(s);
                while ((s = successResult.readLine()) != null) {
                    successMsg.append(LINE_SEP).append(s);
                }
            }
            if ((s = errorResult.readLine()) != null) {
                errorMsg.append(s);
                while ((s = errorResult.readLine()) != null) {
                    errorMsg.append(LINE_SEP).append(s);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (successResult != null) {
                try {
                    successResult.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (errorResult != null) {
                try {
                    errorResult.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (process != null) {
                process.destroy();
            }
        }
        return new CommandResult(result,
                successMsg == null ? "" : successMsg.toString(),
                errorMsg == null ? "" : errorMsg.toString());
    }

    /**
     * 命令执行结果保持类
     */
    public static class CommandResult {
        /**
         * Exit code of the process, or -1 when it never ran.
         */
        public int result;
        /**
         * Stdout and stderr text. execCmd never leaves these null.
         */
        public String successMsg;
        public String errorMsg;

        public CommandResult(int result, String successMsg, String errorMsg) {
            this.result = result;
            this.successMsg = successMsg;
            this.errorMsg = errorMsg;
        }

        @Override
        public String toString() {
            // Three labelled lines, for logging.
            StringBuilder sb = new StringBuilder();
            sb.append("result: ").append(result).append('\n');
            sb.append("successMsg: ").append(successMsg).append('\n');
            sb.append("errorMsg: ").append(errorMsg);
            return sb.toString();
        }
    }

    /**
     * 返回键：取消动画监听并关闭页面
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back press mirrors the view_back button. It removes SpeedView's finish callback, which
        // would open the result screen, before closing. Other keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            spTest.removeOnAnimFinishListener();
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes this activity from AppManager, matching addActivity in onCreate.
        AppManager.getInstance().killActivity(this);
        NetworkChangedReceiver.getInstance().unregisterListener(this);
        // shutdown refuses new jobs but does not interrupt pings that are already running.
        mThreadPool.shutdown();
    }
}
