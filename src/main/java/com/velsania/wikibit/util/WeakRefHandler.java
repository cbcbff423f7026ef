package com.velsania.wikibit.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/** A main-thread Handler that holds its receiver weakly, so pending messages do not keep an activity alive. */
public class WeakRefHandler extends Handler {
    private final WeakReference<HandleMessageImpl> receiver;

    public WeakRefHandler(HandleMessageImpl receiver) {
        super(Looper.getMainLooper());
        this.receiver = new WeakReference<>(receiver);
    }

    @Override
    public void handleMessage(Message msg) {
        HandleMessageImpl impl = receiver.get();
        if (impl != null) {
            impl.onHandleMessage(msg);
        }
    }

    public interface HandleMessageImpl {
        void onHandleMessage(Message msg);
    }
}
