/*
 * Tracks WebView page load progress with a ProgressBar and can copy page titles into a TextView.
 * It forwards file-chooser requests to an OpenFileChooserCallBack supplied at construction.
 * onShowFileChooser passes the multi-Uri callback on and returns true, telling the WebView the
 * request is handled. The openFileChooser overloads all funnel into the two-argument form, which
 * passes the single-Uri callback on.
 */
package com.peldatro.wight;

import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

public class ReWebChromeClient extends WebChromeClient {
    private ProgressBar pbWeb;
    private TextView tvTitle;
    /**
     * Titles are copied only when this equals 12.
     */
    private int spots;
    private OpenFileChooserCallBack mOpenFileChooserCallBack;

    public interface OpenFileChooserCallBack {
        void openFileChooserCallBack(ValueCallback<Uri> uploadFile, String acceptType);
        void showFileChooserCallBack(ValueCallback<Uri[]> uploadMsgForAndroid5);
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    public void setTvTitle(TextView tvTitle) {
        this.tvTitle = tvTitle;
    }

    /**
     * At 100 the bar is hidden and the WebView itself is made visible. Below 100 the bar is shown
     * if needed and advanced. pbWeb must be non-null.
     */
    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (newProgress == 100) {
            pbWeb.setVisibility(View.GONE);
            view.setVisibility(View.VISIBLE);
        } else {
            if (pbWeb.getVisibility() != View.VISIBLE) {
                pbWeb.setVisibility(View.VISIBLE);
            }
            pbWeb.setProgress(newProgress);
        }
        super.onProgressChanged(view, newProgress);
    }
    //获取title
    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        // Needs both spots == 12 and a TextView from setTvTitle; otherwise the title is dropped.
        if (spots == 12) {
            if (this.tvTitle != null) {
                tvTitle.setText(title);
            }
        }
    }

    /**
     * tvTitle is not set here, so titles appear only after setTvTitle.
     */
    public ReWebChromeClient(OpenFileChooserCallBack openFileChooserCallBack, ProgressBar pbWeb, int spots) {
        this.pbWeb = pbWeb;
        this.spots = spots;
        this.mOpenFileChooserCallBack=openFileChooserCallBack;
    }

    /**
     * These overloads are not WebChromeClient overrides. Each one routes here, and this method
     * hands the single-Uri callback and accept type to the supplied callback.
     */
    @SuppressWarnings("unused")
    public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType) {
       mOpenFileChooserCallBack.openFileChooserCallBack(uploadFile, acceptType);
    }

    /**
     * Forwards with an empty accept type.
     */
    public void openFileChooser(ValueCallback<Uri> uploadMsg) {
        openFileChooser(uploadMsg, "");
    }
    @SuppressWarnings("unused")
    public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType,
                                String capture) {
        // The capture argument is dropped.
        openFileChooser(uploadFile, acceptType);
    }
    /**
     * fileChooserParams are ignored; only filePathCallback is handed on.
     */
    @Override
    public boolean onShowFileChooser(WebView webView,
                                     ValueCallback<Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) {
     mOpenFileChooserCallBack.showFileChooserCallBack(filePathCallback);
        return true;
    }
}
