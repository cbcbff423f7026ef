/*
 * Builds and sends the cloud web requests: a token login, a geetest register fetch and a
 * verification-code send. Each method takes the current user from UserController and the base URL
 * from BasicUtils or UrlUtil, then passes the request to the IMOkHttpRequestManager singleton.
 * Replies come back to the caller's Handler under the given what code. The login method builds
 * those Messages itself, while the other two pass the handler straight through.
 */
package com.peldatro.controller;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.peldatro.http.IMOkHttpRequestManager;
import com.vallatec.fx_hang_qing_library.FXMyApplication;
import com.vallatec.fx_hang_qing_library.controller.UserController;
import com.vallatec.fx_hang_qing_library.util_tool.BasicUtils;
import com.vallatec.fx_hang_qing_library.util_tool.UrlUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 云控制器
 * 这个类主要是获取web数据的内容，
 */

public class CloudNetController {


    public static void api_Permission_Login(final Handler mHandler, final int handlerType) {

        String url;
        // With UrlUtil.IS_TEST true the base URL comes from BasicUtils.gettoken_data; otherwise a
        // fixed local-network address is used, so both branches must end in the same
        // /api/Permission/Login path.
        if (UrlUtil.IS_TEST) {
            //正式接口
            url = BasicUtils.gettoken_data(FXMyApplication.getContext()) + "/api/Permission/Login";
        } else {
            //测试接口
            url = "http://192.168.1.71:59103/api/Permission/Login";
        }


        Map<String, Object> map = new HashMap<>();

        // A logged-in user signs in under their own user id; when there is no such user, a fixed
        // fallback account is sent instead.
        if (UserController.isNewUserLogin(FXMyApplication.getContext())) {
            map.put("username", UserController.getNewBDUserInfo(FXMyApplication.getContext()).getUserId());
            // 密码就是bd  帐号
            map.put("password", BasicUtils.encode(UserController.getNewBDUserInfo(FXMyApplication.getContext()).getUserId()));
        } else {
            // 未登录时使用测试帐号
            map.put("username", "testuser");
            // 密码就是帐号
            map.put("password", BasicUtils.encode("testuser"));
        }


        IMOkHttpRequestManager.getInstance().getAccessTokenByASyn(url, map, new IMOkHttpRequestManager.ReqCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                Message message = new Message();
                message.obj = result;
                message.what = handlerType;
                // A null handler is accepted; the reply is then dropped.
                if (mHandler != null) mHandler.sendMessage(message);
            }

            @Override
            public void onFailed(String result) {
                Message message = new Message();
                message.obj = result;
                // Failure uses the negated code, so a caller passing 275 gets 275 on success and
                // -275 on failure; a handlerType of 0 would arrive the same both ways.
                message.what = -handlerType;
                if (mHandler != null) mHandler.sendMessage(message);
            }
        });
    }


    public static void Get_register(final Handler handler, final int what) {
        HashMap<String, Object> map = new HashMap<>();
        String url = BasicUtils.getapi_data(FXMyApplication.getContext()) + "/PersonCenter/geetest/register";
        IMOkHttpRequestManager.getInstance().getByASyn(url, map, handler, what);
    }

    /**
     * 验证
     *
     * @param geetestValidate  geetest 验证 每次请求之前，自行接入geetest，传此参数
     * @param geetestChallenge geetest 验证
     * @param handler
     * @param what
     */
    public static void sendcodev2_Data(String geetestValidate, String geetestChallenge, final Handler handler, final int what) {
        Map<String, Object> map = new HashMap<>();
        // All three user fields call getters directly on the result of getNewBDUserInfo, so a
        // stored user must exist before this method is called.
        map.put("areaCode", UserController.getNewBDUserInfo(FXMyApplication.getInstance()).getAreaCode());
        map.put("phone", UserController.getNewBDUserInfo(FXMyApplication.getInstance()).getMdp());
        map.put("languageCode", "zh-CN");
        map.put("userId", UserController.getNewBDUserInfo(FXMyApplication.getInstance()).getUserId());

        // TextUtils.isEmpty treats null and "" alike, so a missing value is still sent, as an
        // empty GeetestValidate key, rather than left out.
        if (!TextUtils.isEmpty(geetestValidate)) {
            map.put("GeetestValidate", geetestValidate);
        } else {
            map.put("GeetestValidate", "");
        }

        map.put("GeetestChallenge", geetestChallenge);


        String url = BasicUtils.getapi_data(FXMyApplication.getContext()) + "/PersonCenter/usercenter/cloudsendcodev2";
        IMOkHttpRequestManager.getInstance().postAsyn(url, map, handler, what);
    }


}
