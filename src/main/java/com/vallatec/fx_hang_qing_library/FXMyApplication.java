package com.vallatec.fx_hang_qing_library;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;

import com.vallatec.fx_hang_qing_library.controller.language.MultiLanguageUtil;
import com.vallatec.fx_hang_qing_library.optional.controller.ExRightController;
import com.vallatec.fx_hang_qing_library.optional.controller.SocketBrookeController;
import com.vallatec.fx_hang_qing_library.optional.controller.SocketGregController;
import com.vallatec.fx_hang_qing_library.util_tool.LanguageUtils;

import org.litepal.LitePal;

/**
 * The application: its statics give the library code the application context, and it keeps the host
 * activity that BaseActivity hands it.
 */
public class FXMyApplication extends Application {
    private static FXMyApplication instance;
    /** The build flavour that Dart asks for on the app-update channel (appChannel). */
    public String FLAVOR = "google";
    private Activity activity;
    /** Does the sharing that the share board offers. */
    public CommunicationCallBack communicationCallBack;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        LitePal.initialize(this);
        // the quote stream: the instrument table (its init list downloaded when it is empty) and the quote socket;
        // the spread and quote push socket
        ExRightController.getInstance().initAllData();
        SocketBrookeController.getInstance().startConnect();
        SocketGregController.getInstance().startConnect();
    }

    public static FXMyApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    public static FXMyApplication getFXMyApplication(Context context) {
        return (FXMyApplication) context.getApplicationContext();
    }

    /** Applies the language saved by MultiLanguageUtil to the application's resources, which the screens opened next take. */
    public static void setlanguage() {
        MultiLanguageUtil.setLocale(instance.getResources(), LanguageUtils.getLanguageLocale(instance));
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /** Shares an image: kind 1 WeChat, 2 WeChat moments, 3 Facebook (CustomShareBoard). */
    public interface CommunicationCallBack {
        void callBack(int kind, String imageUrl, Bitmap bitmap);
    }
}
