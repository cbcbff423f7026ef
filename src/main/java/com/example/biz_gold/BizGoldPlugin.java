package com.example.biz_gold;

import android.app.Activity;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * The biz_gold plug-in: hands Dart's coin-purchase calls on the "biz_gold" channel to BillingImpNew. Prices and
 * unconsumed purchases come back as the reply; purchase results, which BillingImpNew may report more than once
 * per purchase, go to Dart as "payResult", and its telemetry as "goldTrackEvent", on the static channel.
 */
public class BizGoldPlugin implements FlutterPlugin, MethodChannel.MethodCallHandler, ActivityAware {
    public static MethodChannel channel;
    private Activity activity;

    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {
        channel = new MethodChannel(binding.getBinaryMessenger(), "biz_gold");
        channel.setMethodCallHandler(this);
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
        channel.setMethodCallHandler(null);
    }

    @Override
    public void onAttachedToActivity(ActivityPluginBinding binding) {
        activity = binding.getActivity();
    }

    @Override
    public void onDetachedFromActivityForConfigChanges() {
        onDetachedFromActivity();
    }

    @Override
    public void onReattachedToActivityForConfigChanges(ActivityPluginBinding binding) {
        onAttachedToActivity(binding);
    }

    @Override
    public void onDetachedFromActivity() {
        activity = null;
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        // The billing client connects on the first call and keeps the activity of that call.
        BillingImpNew billing = BillingImpNew.getInstance(activity, activity.getApplicationContext());
        switch (call.method) {
            case "querySkus":
                billing.querySkus(call.argument("skus"), result::success);
                break;
            case "payments":
                billing.payments(call.argument("orderNumber"), call.argument("customCode"),
                        map -> channel.invokeMethod("payResult", map));
                result.success(null);
                break;
            case "queryConsumePurchaseConsume":
                billing.queryConsumePurchaseConsume(call.argument("orderNumber"));
                result.success(null);
                break;
            case "queryConsumePurchase":
                billing.queryConsumePurchase(result::success);
                break;
            default:
                result.notImplemented();
        }
    }
}
