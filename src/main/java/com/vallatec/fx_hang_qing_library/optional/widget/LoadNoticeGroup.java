/*
 * Overlays a content area with one of three inflated panels: an animated loading indicator, a
 * no-data message with image and retry text, or a network-error panel. Callers drive it through
 * the public methods. loadStart shows the group and starts the frame animation. loadFinish stops
 * it. initDataError and initNetError stop loading and reveal an error panel. hide resets every
 * panel and hides the group. Retry clicks are delivered to whatever listeners the caller registers
 * on the error panels or the retry text.
 */
package com.vallatec.fx_hang_qing_library.optional.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.vallatec.fx_hang_qing_library.R;
import com.vallatec.fx_hang_qing_library.controller.AboutController;

public class LoadNoticeGroup extends RelativeLayout implements View.OnClickListener {
    private Context mContext;

    private LayoutInflater mInflater;
    private Scroller mScroller;


    private View mNoDataError;
    private View mNetError;


    private TextView tv_no_data;
    private TextView tv_no_data2;
    private ImageView iv_no_data;
    private View mLoading;
    private ImageView imageView;

    private int mScreenWidth = 0;
    private int mScreenHeight = 0;

    private int mWidth = 0;
    private int mHeight = 0;

    public LoadNoticeGroup(Context context) {
        this(context, null);
    }

    public LoadNoticeGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadNoticeGroup(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mScroller = new Scroller(context, new LinearInterpolator());

        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        mScreenWidth = metrics.widthPixels;
        mScreenHeight = metrics.heightPixels;

        // The layout is inflated into this group, so every findViewById below depends on these ids
        // existing in it.
        mInflater.inflate(R.layout.jiazai_wangluo_layout, this);
        // The child fields are still null at this point, so this call only sets the group itself
        // to GONE.
        hide();
        mLoading = (View) findViewById(R.id.rl_trader_loading);
        mNoDataError = (View) findViewById(R.id.rl_no_data);
        mNetError = (View) findViewById(R.id.rl_wangluo);

        tv_no_data = (TextView) findViewById(R.id.tv_no_data);
        iv_no_data = (ImageView) findViewById(R.id.iv_no_data);
        tv_no_data2 = (TextView) findViewById(R.id.tv_no_data2);

        // setClickListener later replaces this listener with the caller's.
        tv_no_data2.setOnClickListener(this);
        imageView = (ImageView) findViewById(R.id.iv_trader_loading);
        // loadStart, loadFinish and hide cast this drawable to AnimationDrawable, so the resource
        // must be a frame animation.
        imageView.setImageResource(R.drawable.xlistview_refreshing_frame);

        // The background is set to transparent whichever mode is passed in.
        readLookFaceColor(AboutController.getNightModle(mContext));

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    public void onClick(View view) {
        view.getId();
    }

    /**
     * 此布局内View的宽高变化
     *
     * @see android.view.View#onSizeChanged(int, int, int, int)
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Only positive sizes are recorded, so a collapse to zero keeps the last non-zero width
        // and height.
        if (w > 0 && h > 0) {
            mWidth = w;
            mHeight = h;
        }
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }


    /**
     * 重新加载按钮监听器
     */
    public void setReloadClickListener(OnClickListener onClickListener) {
        // Both error panels get the same listener, so a tap on either one triggers the caller's
        // reload.
        if (mNoDataError != null) {
            mNoDataError.setOnClickListener(onClickListener);
        }
        if (mNetError != null) {
            mNetError.setOnClickListener(onClickListener);
        }
    }

    public void setClickListener(OnClickListener onClickListener) {
        if (tv_no_data2 != null) {
            tv_no_data2.setOnClickListener(onClickListener);
        }
    }

    private OnClickListener mClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
        }
    };

    private static final int MSG_MOVE = 100;
    private Handler mHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case MSG_MOVE:
                    mHandler.removeMessages(MSG_MOVE);

                    break;
            }
        }

    };

    /**
     * 加载完成，关闭加载动画，关闭loadingView<br>
     * 停止AnimationDrawable动画
     */
    public void loadFinish() {
        if (null != mLoading) {
            mLoading.setVisibility(View.GONE);
            if (imageView != null) {
                // getDrawable returns the drawable set in the constructor; stopping it while
                // hidden avoids running frames nobody sees.
                AnimationDrawable anim = (AnimationDrawable) imageView.getDrawable();
                if (null != anim) {
                    anim.stop();
                }
            }
        }
    }

    /**
     * 开始加载动画，开启loadingView.<br>
     * <p>
     * <b>PS：</b><br>
     * 如果AnimationDrawable.start()在View.GONE（不可见的）时调用，是无效的，<br>
     * 所以要确保loadingView可见，那么调用start()之前，要先setVisibility(View.VISIBLE)
     */
    public void loadStart() {
        show();
        if (null != mLoading) {
            mLoading.setVisibility(View.VISIBLE);
            if (imageView != null) {
                AnimationDrawable anim = (AnimationDrawable) imageView.getDrawable();
                if (null != anim) {
                    anim.start();
                }
            }
        }
    }


    /**
     * 设置无数据错误视图的背景色
     */
    public void setNoDataErrorColorBG(int color) {
        if (mNoDataError != null) {
            mNoDataError.setBackgroundColor(color);
        }
    }

    /**
     * 初始化数据无问题
     */
    public void initDataOK() {
        // Hides only the no-data panel; the group's own visibility and the network-error panel are
        // left as they are.
        if (mNoDataError != null) {
            mNoDataError.setVisibility(View.GONE);
        }
    }


    /**
     * 初始化数据网络错误
     */
    public void initNetError() {
        // The loading panel is hidden before the error panel appears. A no-data panel that is
        // already visible stays visible; only hide clears both.
        loadFinish();
        show();
        if (mNetError != null) {
            mNetError.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 初始化数据错误
     */
    public void initDataError() {
        loadFinish();
        show();
        if (mNoDataError != null) {
            mNoDataError.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same as initDataError, but also replaces the no-data message text.
     */
    public void initDataError(String data) {
        loadFinish();
        show();
        if (mNoDataError != null) {
            mNoDataError.setVisibility(View.VISIBLE);
        }
        if (tv_no_data != null) {
            tv_no_data.setText(data);
        }
    }

    /**
     * 设置无数据图标
     */
    public void noDataImage(int resourceID) {
        if (iv_no_data != null) {
            iv_no_data.setImageResource(resourceID);
        }
    }

    /**
     * 设置无数据图标 大小
     */
    public void noDataImageSize(int width, int height) {
        if (iv_no_data != null) {
            // The cast requires the image's parent to be a LinearLayout. The size is written into
            // the existing params, so it takes effect when the view is next laid out.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) iv_no_data.getLayoutParams();
            params.width = width;
            params.height = height;
        }
    }

    public void noDataPadding(int left, int top, int right, int bottom) {
        if (mNoDataError != null) {
            mNoDataError.setPadding(left, top, right, bottom);
        }
    }

    /**
     * 设置无数据文字
     */
    public void noDataText(String data) {
        if (tv_no_data != null) {
            tv_no_data.setText(data);
        }
    }

    /**
     * 显示加载条，提示
     */
    public void show() {
        setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏加载条，提示
     */
    public void hide() {
        // Stops the animation in the same way loadFinish does, then hides both error panels and
        // the group itself, giving a full reset.
        if (null != mLoading) {
            mLoading.setVisibility(View.GONE);
            if (imageView != null) {
                AnimationDrawable anim = (AnimationDrawable) imageView.getDrawable();
                if (null != anim) {
                    anim.stop();
                }
            }
        }
        if (mNoDataError != null) {
            mNoDataError.setVisibility(View.GONE);
        }
        if (mNetError != null) {
            mNetError.setVisibility(View.GONE);
        }
        setVisibility(View.GONE);
    }

    /**
     * 页面读取背景色
     */
    public void readLookFaceColor(boolean isNight) {
        setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * Reveals the retry text, which the layout presumably hides by default; whether it starts
     * hidden depends on the layout.
     */
    public void setNo_dataBackground() {
        if (tv_no_data2 != null) {
            tv_no_data2.setVisibility(VISIBLE);
        }
    }


}
