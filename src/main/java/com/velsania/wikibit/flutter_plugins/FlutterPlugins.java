/*
 * Opens native Android screens on request from Flutter over the "com.wikibit.marketchannel"
 * channel. registerWith binds a fresh handler that holds the activity. onMethodCall matches the
 * method name and starts the corresponding activity with values taken from the call's arguments.
 * The four market and trader entries first apply any language and country sent with the call,
 * through setLanguage and BasicUtils. Only "pushToHomepageCurrencyPage" sends a reply to Flutter,
 * and unmatched method names are ignored.
 */
package com.velsania.wikibit.flutter_plugins;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.braredex.foreignexchangeeye.mt4.MT4SpeedTestActivity;
import com.braredex.foreignexchangeeye.view.firstpage.trader.ComplaintsOrCorrection;
import com.braredex.foreignexchangeeye.view.yuqing_view.YuqingXiangqingListActivity;
import com.braredex.foreignexchangeeye.view.yuqing_view.YuqingXingQingActivity;
import com.jalvafen.ShiguanjiActivity;
import com.peldatro.http.ChatLoginController;
import com.vallatec.fx_hang_qing_library.FXMyApplication;
import com.vallatec.fx_hang_qing_library.controller.language.MultiLanguageUtil;
import com.vallatec.fx_hang_qing_library.optional.activity.BaseWaihuiListActivity;
import com.vallatec.fx_hang_qing_library.optional.activity.WaihuiDiffActivity;
import com.vallatec.fx_hang_qing_library.optional.util.GsonUtil;
import com.vallatec.fx_hang_qing_library.optional.waihuilist.WaihuiDiffListActivity;
import com.vallatec.fx_hang_qing_library.optional.waihuilist.WaihuiDiffMarketListActivity;
import com.vallatec.fx_hang_qing_library.traderpage.TraderExperienceActivity;
import com.vallatec.fx_hang_qing_library.util_tool.BasicUtils;
import com.vallatec.fx_hang_qing_library.util_tool.LanguageUtils;
import com.velsania.wikibit.entity.ServerEntity;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.List;

public class FlutterPlugins implements MethodChannel.MethodCallHandler {
    public static String TAG = FlutterPlugins.class.getSimpleName();
    public static String CHANNEL = "com.wikibit.marketchannel";
    MethodChannel.Result results;
    private Activity activity;
    static MethodChannel channel;

    private FlutterPlugins(Activity activity) {
        this.activity = activity;
    }

    public static void registerWith(BinaryMessenger messenger, Activity activity) {
        channel = new MethodChannel(messenger, CHANNEL);
        FlutterPlugins flutterPlugins = new FlutterPlugins(activity);
        channel.setMethodCallHandler(flutterPlugins);
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        if (call.method.equals("pushToHomepageCurrencyPage")) {
            String languageName = call.argument("languageName");
            String languageCode = call.argument("languageCode");
            String countryCode = call.argument("countryCode");

            // The language is changed only when both name and code are non-empty, because
            // setLanguage needs the name to find the type and the code to store it. A country code
            // is stored on its own.
            if(!TextUtils.isEmpty(languageName)&&!TextUtils.isEmpty(languageCode)){
                setLanguage(languageName,languageCode);
            }
            if(!TextUtils.isEmpty(countryCode)) {
                BasicUtils.SetCountryString(activity.getApplicationContext(),countryCode);
            }
            Intent intent = new Intent(activity, BaseWaihuiListActivity.class);
            activity.startActivity(intent);
            result.success("success");
        } else if (call.method.equals("pushToDealerDetailCurrencyPage")) {
            String languageName = call.argument("languageName");
            String languageCode = call.argument("languageCode");
            String countryCode = call.argument("countryCode");
            if(!TextUtils.isEmpty(languageName)&&!TextUtils.isEmpty(languageCode)){
                setLanguage(languageName,languageCode);
            }
            if(!TextUtils.isEmpty(countryCode)) {
                BasicUtils.SetCountryString(activity.getApplicationContext(),countryCode);
            }

            String code = call.argument("traderCode");
            // "isDiff" must be sent, since unboxing a missing Boolean into the primitive throws.
            boolean isDiff = call.argument("isDiff");
            String localShortName = call.argument("localShortName");
            String title = call.argument("name");
            // When true, this opens WaihuiDiffMarketListActivity with the name, trader code and
            // local short name. When false, it opens the general BaseWaihuiListActivity and
            // ignores those values.
            if (isDiff) {
                WaihuiDiffMarketListActivity.newInstance(activity, title,code,localShortName);
            } else {
                Intent intent = new Intent();
                intent.setClass(activity, BaseWaihuiListActivity.class);
                activity.startActivity(intent);
            }
        } else if (call.method.equals("pointdifferencetablePage")) {
            String languageName = call.argument("languageName");
            String languageCode = call.argument("languageCode");
            String countryCode = call.argument("countryCode");
            if(!TextUtils.isEmpty(languageName)&&!TextUtils.isEmpty(languageCode)){
                setLanguage(languageName,languageCode);
            }
            if(!TextUtils.isEmpty(countryCode)) {
                BasicUtils.SetCountryString(activity.getApplicationContext(),countryCode);
            }
            String code = call.argument("traderCode");
            boolean isDiff = call.argument("isDiff");
            String localShortName = call.argument("localShortName");
            String title = call.argument("name");
            // When isDiff is true, WaihuiDiffActivity opens with LoginChannel.TRANSLATE.
            // Otherwise, WaihuiDiffListActivity opens with the same value in the "translate"
            // extra.
            if (isDiff) {
                WaihuiDiffActivity.newInstance(activity,title,code,localShortName,LoginChannel.TRANSLATE);
            } else {
                Intent intent = new Intent();
                intent.putExtra("translate",LoginChannel.TRANSLATE);
                intent.setClass(activity, WaihuiDiffListActivity.class);
                activity.startActivity(intent);
            }
        } else if (call.method.equals("traderEnvPageToDetailPage")) {
            String languageName = call.argument("languageName");
            String languageCode = call.argument("languageCode");
            String countryCode = call.argument("countryCode");

            if(!TextUtils.isEmpty(languageName)&&!TextUtils.isEmpty(languageCode)){
                setLanguage(languageName,languageCode);
            }
            if(!TextUtils.isEmpty(countryCode)) {
                BasicUtils.SetCountryString(activity.getApplicationContext(),countryCode);
            }
            String code = call.argument("traderCode");
            String title = call.argument("title");
            String subTitle = call.argument("subTitle");
            // "index" must be present because it is unboxed to int. It is passed as the type
            // together with the code, both titles and text_list.
            int type = call.argument("index");
            List<String> text_list=call.argument("text_list");
            TraderExperienceActivity.newInstance(activity,code,type,subTitle,title,text_list);
        } else if (call.method.equals("traderPageToTimeMachinePage")) {
            ChatLoginController.getInstance().checkTimeOut(true);
            String code = call.argument("traderCode");
            String localShortName = call.argument("localShortName");
            String name=call.argument("shortName");
            Intent intent=new Intent(activity,ShiguanjiActivity.class);
            intent.putExtra("code",code);
            // The trader label uses localShortName and falls back to shortName when the local name
            // is null or empty.
            intent.putExtra("trader",TextUtils.isEmpty(localShortName)?name:localShortName);
            activity.startActivity(intent);

        }else if (call.method.equals("TraderDetailPushToYuQingJianKong")){
            String name = call.argument("traderName");
            String code = call.argument("traderCode");
            // The first argument is 0 here, paired with the trader code and name. The general
            // entry below passes 1 with empty strings.
            YuqingXiangqingListActivity.startXingLunXiangqingActivity(activity,0,code,name);
        }else if (call.method.equals("pushToCommonYuQingJianKong")){
            YuqingXiangqingListActivity.startXingLunXiangqingActivity(activity,1,"","");
        }else if (call.method.equals("pushToTousuJiucuo")){
            Intent intent = new Intent(activity, ComplaintsOrCorrection.class);
            // Both type and jiao_type are fixed at 1. The trader code and name are cast to String
            // so that the String overload of putExtra is chosen.
            intent.putExtra("type",1);
            intent.putExtra("jiao_type",1);
            intent.putExtra("code", (String) call.argument("traderCode"));
            intent.putExtra("English_name", (String) call.argument("traderName"));
            activity.startActivity(intent);
        }else if (call.method.equals("traderDetailToYuqingDetailWebPage")){
            // The "item_id" argument is passed on as the URL string.
            String url = call.argument("item_id");
            YuqingXingQingActivity.startXinglunXingQingActivity(activity,url);
        }else if (call.method.equals("traderPageToMT4SpeedDetectionPage")) {
            String traderName = call.argument("traderName");
            String serverDate= call.argument("serverData");
            // serverData is a JSON string that GsonUtil parses into a ServerEntity, which is
            // handed to the speed test screen together with the trader name.
            ServerEntity serverEntity=(ServerEntity) GsonUtil.stringToObject(serverDate,ServerEntity.class);
            MT4SpeedTestActivity.startActivity(activity,serverEntity,traderName);
        }


    }

    /**
     * Maps the language name to a type through LanguageUtils and stores the code. It then sets the
     * loading flag, updates the activity's language through MultiLanguageUtil, sets the pop flag
     * and finally calls FXMyApplication.setlanguage, in that order.
     */
    private void setLanguage(String languageName,String languageCode){
        int language_type = LanguageUtils.Langugetype(languageName);
        BasicUtils.SetLanguageString(activity.getApplicationContext(),languageCode);
        BasicUtils.SetLoading(activity.getApplicationContext(),true);
        MultiLanguageUtil.getInstance(activity).updateLanguage(activity, language_type);
        BasicUtils.SetPop(activity.getApplicationContext(),true);
        FXMyApplication.setlanguage();
    }
}
