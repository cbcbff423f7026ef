package cn.bertsir.zbar;

import android.app.Activity;

/**
 * Stand-in for the zbar QR scanner (not served; the scanner is a camera device). startScan reads the code that
 * is in front of the stand-in camera, put there with pointAt by whoever plays the device (the start command's
 * --qr, a test), and hands its content to the callback at once; with no code in view nothing is read, as when
 * the user leaves the scanner.
 */
public class QrManager {
    private static final QrManager INSTANCE = new QrManager();
    private String codeInView;

    public static QrManager getInstance() {
        return INSTANCE;
    }

    public QrManager init(QrConfig config) {
        return this;
    }

    public void startScan(Activity activity, OnScanResultCallback callback) {
        if (codeInView != null) {
            callback.onScanSuccess(new Qr.ScanResult(codeInView));
        }
    }

    /** The device: a code with this content is in front of the camera (null: none). */
    public void pointAt(String content) {
        codeInView = content;
    }

    public interface OnScanResultCallback {
        void onScanSuccess(Qr.ScanResult result);
    }
}
