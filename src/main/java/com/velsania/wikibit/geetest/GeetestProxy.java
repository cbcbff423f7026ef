/*
 * Runs a phone captcha flow on top of the captcha SDK and reports the outcome to a MyRunnable
 * callback. start_phone_CustomFlow asks the server whether the captcha is enabled, and the answer
 * arrives at handler case 16. If it is enabled, the SDK dialog opens and its result is either
 * checked again on the server (is_yun) or handed straight to the callback. If it is not enabled,
 * the code request is sent at once. IsVpsyun_data and Is_flutter_data set shared state that
 * onButtonClick reads, so they should run before the user taps the captcha.
 */
package com.velsania.wikibit.geetest;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;

import com.geetest.sdk.GT3ConfigBean;
import com.geetest.sdk.GT3ErrorBean;
import com.geetest.sdk.GT3GeetestUtils;
import com.geetest.sdk.GT3Listener;
import com.geetest.sdk.GT3LoadImageView;
import com.geetest.sdk.utils.GT3ServiceNode;
import com.google.gson.Gson;
import com.peldatro.controller.CloudNetController;
import com.vallatec.fx_hang_qing_library.util_tool.BasicUtils;
import com.vallatec.fx_hang_qing_library.util_tool.ToastUtil;
import com.velsania.wikibit.R;

import org.json.JSONException;
import org.json.JSONObject;

public class GeetestProxy {

  private static final String TAG = "GeetestUtils";
  private final GT3GeetestUtils gt3GeetestUtils;
  private final GT3ConfigBean gt3ConfigBean;
  private JSONObject res;
  private Context context;
  private boolean is_china;
  private Ap1Entity countryEntity;
  /**
   * Set true when the server reports the captcha as not enabled, so the send result at case 15
   * goes to the callback instead of a success or failure dialog.
   */
  private boolean is_kaiqi=false;

  /**
   * Builds the SDK config from the default SharedPreferences and registers the listener. A
   * lang_value of "pt" becomes "pt-PT"; any other value is passed unchanged.
   */
  public GeetestProxy(Context context, String lang_value) {
    this.context = context;
    gt3GeetestUtils = new GT3GeetestUtils(context);

    // 配置bean文件
    gt3ConfigBean = new GT3ConfigBean();

    // 设置验证模式
    gt3ConfigBean.setPattern(1);

    SharedPreferences sharedPre = PreferenceManager.getDefaultSharedPreferences(context);

    // 设置返回键和点击外部区域是否关闭验证码
    gt3ConfigBean.setUnCanceledOnTouchKeyCodeBack(sharedPre.getBoolean("settings_switch_key_back", true));
    gt3ConfigBean.setCanceledOnTouchOutside(sharedPre.getBoolean("settings_switch_background", false));
    gt3ConfigBean.setLang(lang_value.equals("pt") ? "pt-PT" : lang_value);

    // With no stored value, both timeouts fall back to 8000. Stored text that is not a whole
    // number makes Integer.parseInt throw here.
    gt3ConfigBean.setTimeout(Integer.parseInt(sharedPre.getString("settings_timeout_load_web", Constants.TIMEOUT_DEFAULT)));
    gt3ConfigBean.setWebviewTimeout(Integer.parseInt(sharedPre.getString("settings_timeout_h5", Constants.TIMEOUT_DEFAULT)));

    if (!is_china) {
      gt3ConfigBean.setGt3ServiceNode(GT3ServiceNode.NODE_CHINA);
    } else {
      gt3ConfigBean.setGt3ServiceNode(GT3ServiceNode.NODE_CHINA);
    }

    // Loading indicator uses the loading_test drawable at 48 by 48.
    GT3LoadImageView loadImageView = new GT3LoadImageView(context);
    loadImageView.setIconRes(R.drawable.loading_test);
    loadImageView.setLoadViewWidth(48);
    loadImageView.setLoadViewHeight(48);
    gt3ConfigBean.setLoadImageView(loadImageView);
    gt3ConfigBean.setListener(new GT3Listener() {

      /**
       * 验证码弹出
       */
      @Override public void onDialogReady(String duration) {
        Log.e(TAG, "GT3BaseListener-->onDialogReady-->" + duration);
      }

      /**
       * 验证码加载次数
       */
      @Override public void onReceiveCaptchaCode(int times) {
        Log.e(TAG, "GT3BaseListener-->onReceiveCaptchaCode-->" + times);
      }

      /**
       * 验证结果
       */
      @Override public void onDialogResult(String result) {
        Log.e(TAG, "GT3BaseListener-->onDialogResult-->" + result);

        // If the result cannot be parsed, the three fields keep their earlier values and the flow
        // below still uses them.
        try {
          Gson g=new Gson();
          Ap2Entity countryEntity = g.fromJson(result, Ap2Entity.class);
          geetestChallenge = countryEntity.getGeetestChallenge();
          geetestValidate = countryEntity.getGeetestValidate();
          geetest_seccode = countryEntity.getGeetestSeccode();

        } catch (Exception ignored) {

        }

        // With is_yun, validate and challenge go to the server for a second check, answered at
        // case 15. Otherwise the SDK shows success, the caller gets all three values, and the SDK
        // instance is destroyed.
        if (is_yun) {
          // 二次验证
          InitData();
        } else {
          gt3GeetestUtils.showSuccessDialog();
          phoneCallback.setEntityParam(geetestChallenge, geetest_seccode, geetestValidate);
          gt3GeetestUtils.destory();
        }

      }

      /**
       * 验证统计
       */
      @Override public void onStatistics(String result) {
        Log.e(TAG, "GT3BaseListener-->onStatistics-->" + result);
      }

      /**
       * 验证码关闭
       */
      @Override public void onClosed(int num) {
        Log.e(TAG, "GT3BaseListener-->onClosed-->" + num);

        // Closing the dialog reaches the caller as a failure with the text "erro".
        phoneCallback.setParam("erro", false);
      }

      /**
       * 验证成功
       */
      @Override public void onSuccess(String result) {
        Log.e(TAG, "GT3BaseListener-->onSuccess-->" + result);

        phoneCallback.setParam(result, true);
      }

      /**
       * 验证失败
       */
      @Override public void onFailed(GT3ErrorBean errorBean) {
        phoneCallback.setParam(errorBean.toString(), false);

      }

      /**
       * 验证码点击
       */
      @Override public void onButtonClick() {
        // With is_yun, the challenge parameters are fetched from the server and arrive at case 1.
        // Otherwise the JSON stored by Is_flutter_data is used as is.
        if(is_yun){
          CloudNetController.Get_register(handler,1);
        }else {
          gt3ConfigBean.setApi1Json(res);
          gt3GeetestUtils.getGeetest();
        }
      }
    });

    gt3GeetestUtils.init(gt3ConfigBean);

  }

  /**
   * msg.what is the code passed with each CloudNetController request (1, 15 or 16), arg1 is the
   * status and obj is the body. Any status other than 200 is ignored.
   */
  private Handler handler = new Handler() {
    @Override public void handleMessage(Message msg) {
      int what = msg.what;
      switch (what) {
        case 1:
          // api1 结果

          if (msg.arg1 == 200) {
            String retsult = msg.obj.toString();
            try {
              Gson g=new Gson();

              countryEntity = g.fromJson(retsult, Ap1Entity.class);

              geetestChallenge = countryEntity.getData().getResult().getChallenge();

              JSONObject jsonObject;
              jsonObject = new JSONObject(retsult).getJSONObject("Data").getJSONObject("result");

              gt3ConfigBean.setApi1Json(jsonObject);
              gt3GeetestUtils.getGeetest();

            } catch (Exception ignored) {

            }
          }

          break;
        case 15:

          // api2 结果
          if (msg.arg1 == 200) {
            String retsult = msg.obj.toString();
            try {
              Gson g=new Gson();
              YanzhengEntity countryEntity = g.fromJson(retsult, YanzhengEntity.class);
              // On success a toast appears only when a result is present. The outcome then goes to
              // the callback if the captcha was skipped, or to the SDK dialog otherwise.
              if (countryEntity.getData().isSucceed()) {
                if (countryEntity.getData().getResult() != null) {
                  ToastUtil.showToast(context, context.getResources().getString(R.string._017064));
                }
                if(is_kaiqi){
                  phoneCallback.setParam("", true);
                }else {
                  gt3GeetestUtils.showSuccessDialog();
                }
              } else {
                // The server message is passed through BasicUtils.MatchErro before it is shown.
                ToastUtil.showToast(context, BasicUtils.MatchErro(countryEntity.getData().getMessage(), context));
                if(is_kaiqi){
                  phoneCallback.setParam("erro", false);
                }else {
                  gt3GeetestUtils.showFailedDialog();
                }
              }
            } catch (Exception ignored) {

            }
          }
          break;
        case 16:

          // api1 结果，判断是否需要验证

          if (msg.arg1 == 200) {
            String retsult = msg.obj.toString();
            try {
              Gson g=new Gson();
              countryEntity = g.fromJson(retsult, Ap1Entity.class);
              geetestChallenge = countryEntity.getData().getResult().getChallenge();
              // When enabled, the SDK custom flow starts and waits for onButtonClick. Otherwise
              // the code is sent right away with the new challenge and whatever validate value is
              // held.
              if (countryEntity.getData().getResult().isEnabled()) {
                is_kaiqi=false;
                gt3GeetestUtils.startCustomFlow();

              } else {
                is_kaiqi=true;
                InitData();
              }
            } catch (Exception ignored) {
              // Unlike cases 1 and 15, a parse failure here reaches the caller as "erro" with
              // false.
              phoneCallback.setParam("erro", false);
            }
          }

          break;
      }
    }
  };

  private void InitData() {

    // Only validate and challenge are sent, not the seccode; the answer arrives at case 15.
    CloudNetController.sendcodev2_Data(geetestValidate, geetestChallenge, handler, 15);

  }

  private String geetestValidate;
  private String geetestChallenge;
  private String geetest_seccode;
  private boolean is_yun;
  private MyRunnable phoneCallback;

  /**
   * 开始验证流程
   */
  public void start_phone_CustomFlow(MyRunnable phoneCallback) {
    this.phoneCallback = phoneCallback;

    CloudNetController.Get_register(handler, 16);

  }

  /**
   * 动态设置自定义dialog布局调用
   */
  public void relayout() {
    gt3GeetestUtils.changeDialogLayout();
  }

  public void release() {
    gt3GeetestUtils.destory();
  }

  public void IsVpsyun_data(boolean is_yun) {
    this.is_yun = is_yun;
  }

  /**
   * Parses mess as the first-step JSON that onButtonClick uses when is_yun is false. On invalid
   * JSON the stack trace is printed, and res and is_china keep their previous values.
   */
  public void Is_flutter_data(String mess, boolean is_china) {
    try {
      res = new JSONObject(mess);
      this.is_china = is_china;

    } catch (JSONException e) {
      e.printStackTrace();
    }

  }
}
