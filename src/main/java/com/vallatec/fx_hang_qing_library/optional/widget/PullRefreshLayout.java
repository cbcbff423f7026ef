/*
 * Wraps its first child with a header above and a footer below, which slide into view when the
 * content is dragged down at its top edge or up at its bottom edge. dispatchTouchEvent records the
 * tracked finger and feeds the gesture detector. The detector's onScroll callback starts a pull
 * and accumulates the signed offset mOffset, which is negative from the top and positive from the
 * bottom. adjust moves the views to that offset while the finger moves; on release it either holds
 * the loading position and calls OnLoadListener, or resets. A completion method shows a result
 * text and posts mComplete, which restores the idle layout 500 ms later. onFinishInflate must run
 * before any layout or touch.
 */
package com.vallatec.fx_hang_qing_library.optional.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.vallatec.fx_hang_qing_library.R;
import com.vallatec.fx_hang_qing_library.optional.anaother.FunctionHelper;

/**
 * <p> 包含头布局与底部布局的下拉刷新上拉加载 </p>
 * <p>
 * {@link PullRefreshLayout#dispatchTouchEvent(MotionEvent)} 中：
 * 1. {@link MotionEvent#ACTION_DOWN} 记录手指按下时的坐标 {@link PullRefreshLayout#mInitialMotionX}、
 * {@link PullRefreshLayout#mInitialMotionY} 以及第一个手指的 {@link PullRefreshLayout#mActivePointerId}
 * 2. {@link MotionEvent#ACTION_MOVE} 找到按下手指的 index，并赋值给 {@link PullRefreshLayout#mLastMotionX}
 * 以及 {@link PullRefreshLayout#mLastMotionY}，处于拉动状态时调用 {@link PullRefreshLayout#adjust(int)}
 * 3. {@link MotionEvent#ACTION_UP}/{@link MotionEvent#ACTION_CANCEL} 处于拉动状态时调用 {@link PullRefreshLayout#adjust(int)}
 * <p>
 * 拉动状态与偏移量 {@link #mOffset} 在 {@link #onScroll(MotionEvent, MotionEvent, float, float)} 中计算，
 * 第一个子视图需是 {@link ScrollView} 或实现 {@link OnScrollPeakListener}
 */
public class PullRefreshLayout extends FrameLayout implements GestureDetector.OnGestureListener, Animation.AnimationListener {
    /**
     * 触摸移动模式
     * TOUCH_MODE_DOWN   按下
     * TOUCH_MODE_X      X轴移动
     * TOUCH_MODE_Y      Y轴移动
     * TOUCH_MODE_UP     抬起
     */
    public enum TouchMode {
        TOUCH_MODE_DOWN, TOUCH_MODE_X, TOUCH_MODE_Y, TOUCH_MODE_UP
    }

    /**
     * 滚动距离/手指移动距离 比值
     */
    private static final double FRICTION = 1.0;

    /**
     * 拉动状态
     * PULL_IDLE 没有形成有效的拉动
     * PULL_SLIDE_FROM_TOP 顶部下拉
     * PULL_LOAD_FROM_TOP 顶部下拉完成，松开刷新
     * PULL_SLIDE_FROM_BOTTOM 底部上拉
     * PULL_LOAD_FROM_BOTTOM 底部上拉完成，松开加载
     */
    public enum PullStat {
        /**
         * Idle is the only state in which onScroll may start a pull. adjust turns a SLIDE state
         * into its LOAD state once the offset reaches the header or footer height. While the state
         * is anything but idle, dispatchTouchEvent hands the children a cancel instead of the real
         * event.
         */
        PULL_IDLE, PULL_SLIDE_FROM_TOP, PULL_LOAD_FROM_TOP, PULL_SLIDE_FROM_BOTTOM, PULL_LOAD_FROM_BOTTOM
    }

    /**
     * 上下文
     */
    private Context mContext;

    /**
     * 触发拉动的最小移动距离
     */
    private int mTouchSlop;

    /**
     * 顶部视图文本提示，{@link PullStat#PULL_SLIDE_FROM_TOP}
     */
    private String mTopTipIds0;

    /**
     * 顶部视图文本提示，{@link PullStat#PULL_LOAD_FROM_TOP}
     */
    private String mTopTipIds1;

    /**
     * 顶部视图文本提示，刷新中
     */
    private String mTopTipIds2;

    /**
     * 底部视图文本提示，{@link PullStat#PULL_SLIDE_FROM_BOTTOM}
     */
    private String mBottomTipIds0;

    /**
     * 底部视图文本提示，{@link PullStat#PULL_LOAD_FROM_BOTTOM}
     */
    private String mBottomTipIds1;

    /**
     * 底部视图文本提示，加载中
     */
    private String mBottomTipIds2;

    /**
     * 内容视图，即第一个子视图
     */
    private View mBodyView;

    /**
     * 头布局视图
     */
    private View mHeaderView;

    /**
     * 底部布局视图
     */
    private View mBottomView;

    /**
     * 顶部布局测量高度
     */
    private int mHeadHeight;

    /**
     * 底部布局测量高度
     */
    private int mBottomHeight;

    /**
     * 顶部箭头
     */
    private ImageView ivTopArrow;

    /**
     * 顶部刷新图标
     */
    private ImageView iconTopView;

    /**
     * 顶部动画
     */
    private AnimationDrawable animIconTop;

    /**
     * 底部箭头
     */
    private ImageView ivBottomArrow;

    /**
     * 底部刷新图标
     */
    private ImageView iconBottomView;

    /**
     * 底部动画
     */
    private AnimationDrawable animIconBottom;

    /**
     * 向上旋转动画
     */
    private Animation mAnimRUp;

    /**
     * 向下旋转动画
     */
    private Animation mAnimRDown;

    /**
     * 顶部进度视图
     */
    private View mTopProgress;

    /**
     * 底部进度视图
     */
    private View mBottomProgress;

    /**
     * 顶部提示字
     */
    private TextView tvTopTips;

    /**
     * 底部提示字
     */
    private TextView tvBottomTips;

    /**
     * 拉动偏移量，{@link #onLayout(boolean, int, int, int, int)}中据此摆放视图
     */
    private int mOffset;

    /**
     * 手势检测
     */
    private GestureDetector mGDetector = new GestureDetector(this);

    /**
     * 手指移动时的触发模式
     */
    private TouchMode mTouchMode;

    /**
     * 当前 View 的测量高度，
     * {@link PullRefreshLayout#onLayout(boolean, int, int, int, int)}方法中赋值
     */
    private int mHeight;

    /**
     * 允许底部拉动
     */
    private boolean isEnablePullFromBottom = false;

    /**
     * 允许顶部拉动
     */
    private boolean isEnablePullFromTop = false;

    /**
     * 拉动状态记录，详看 {@link PullStat}
     */
    private PullStat mPullMode = PullStat.PULL_IDLE;

    /**
     * 是否正在等待刷新/加载完成，触发刷新/加载时设为 true，复位时设为 false
     */
    private boolean isWaitLoad = false;

    /**
     * 加载监听事件
     */
    private OnLoadListener mListener;

    /**
     * 当前追踪的手指 id
     */
    private int mActivePointerId = -1;

    /**
     * 按下时X轴上的触摸坐标
     */
    private float mInitialMotionX;

    /**
     * 按下时Y轴上的触摸坐标
     */
    private float mInitialMotionY;

    /**
     * 最近一次的 X 轴触摸坐标
     */
    private float mLastMotionX;

    /**
     * 最近一次的 Y 轴触摸坐标
     */
    private float mLastMotionY;

    /**
     * 判断能否拉动的外部校验
     */
    private OnScrollCheckListener mOnScrollCheckListener;

    /**
     * Builds the header and footer from layout resources without attaching them, and measures them
     * once to fix mHeadHeight and mBottomHeight. It also caches their tip texts and frame-animated
     * refresh icons. Both views start invisible until a setEnablePullFrom method or a pull shows
     * them.
     */
    public PullRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        mContext = context;

        // 获取系统滑动阈值，最小为4
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        // The slop is compared in onScroll against the vertical and sideways drag distances before
        // a pull may start.
        if (mTouchSlop <= 4) mTouchSlop = 4;

        // 初始化动画效果
        mAnimRUp = AnimationUtils.loadAnimation(getContext(), R.anim.base_rotate_up);
        // Both rotation animations report to this class, so onAnimationStart can rewrite the tip
        // text whenever an arrow starts turning.
        mAnimRUp.setAnimationListener(this);
        mAnimRDown = AnimationUtils.loadAnimation(getContext(), R.anim.base_rotate_down);
        mAnimRDown.setAnimationListener(this);

        // 初始化顶部字符串
        mTopTipIds0 = "下拉可以刷新";
        mTopTipIds1 = "松开即可刷新";
        mTopTipIds2 = "正在努力加载";
        // 初始化底部字符串
        mBottomTipIds0 = "上拉可以加载更多";
        mBottomTipIds1 = "松开立即加载更多";
        mBottomTipIds2 = "正在加载更多数据中...";

        // Inflating with a null parent leaves the root view without layout params, and measureView
        // then supplies them.
        mHeaderView = LayoutInflater.from(mContext).inflate(R.layout.base_refresh_top_layout, null);
        mBottomView = LayoutInflater.from(mContext).inflate(R.layout.base_refresh_bottom_layout, null);
        // 先测量，否则高度为0
        measureView(mHeaderView);
        measureView(mBottomView);

        // These heights are read only here and serve as fixed thresholds and positions from then
        // on, so later size changes of the header or footer are not picked up.
        mHeadHeight = mHeaderView.getMeasuredHeight();
        mBottomHeight = mBottomView.getMeasuredHeight();

        // 刷新图标及其帧动画
        iconTopView = (ImageView) mHeaderView.findViewById(R.id.refreshing_icon);
        // The cast requires the refreshing_icon image in both layouts to have an AnimationDrawable
        // background; any other drawable type throws ClassCastException here.
        animIconTop = (AnimationDrawable) iconTopView.getBackground();
        iconBottomView = (ImageView) mBottomView.findViewById(R.id.refreshing_icon);
        animIconBottom = (AnimationDrawable) iconBottomView.getBackground();

        //顶部/底部
        tvTopTips = (TextView) mHeaderView.findViewById(R.id.tv_notice);
        tvBottomTips = (TextView) mBottomView.findViewById(R.id.tv_notice);

        tvTopTips.setText(mTopTipIds0);
        tvBottomTips.setText(mBottomTipIds0);

        tvTopTips.getLayoutParams().width = FunctionHelper.dp2pxInt(140.0F);
        tvBottomTips.getLayoutParams().width = FunctionHelper.dp2pxInt(168.0F);

        // The header and footer stay hidden until setEnablePullFromTop or setEnablePullFromBottom
        // turns them on, or adjust shows them during a pull.
        mHeaderView.setVisibility(View.INVISIBLE);
        mBottomView.setVisibility(View.INVISIBLE);

    }

    /**
     * Programmatic creation does not trigger onFinishInflate, so the header, footer and content
     * view are not attached unless finishInflate is called.
     */
    public PullRefreshLayout(Context context) {
        this(context, null);
    }

    /**
     * 设置头部下拉提示语文本
     *
     * @param text1 下拉提示
     * @param text2 松开刷新
     */
    public void setRefreshTopTips(String text1, String text2) {
        // Only the first text is shown right away; the second appears the next time a pull passes
        // the header height.
        this.mTopTipIds0 = text1;
        this.mTopTipIds1 = text2;

        tvTopTips.setText(text1);
    }

    /**
     * 设置头部下拉加载数据提示语文本
     *
     * @param text2
     */
    public void setRefreshTopTips2(String text2) {
        // Stored only; it appears the next time a top pull is released past the threshold.
        this.mTopTipIds2 = text2;
    }

    /**
     * 重置头部布局文字，设置成default的
     */
    public void resetRefreshTopTips() {
        // The labels are not pushed to tvTopTips here; they appear when the state next changes or
        // mComplete runs. The second and third values differ from those the constructor sets.
        this.mTopTipIds0 = "下拉可以刷新";
        this.mTopTipIds1 = "松开立即刷新";
        this.mTopTipIds2 = "正在刷新数据中...";
    }

    /**
     * 设置底部上拉提示语文本
     *
     * @param text1 上拉提示
     * @param text2 松开加载
     */
    public void setRefreshBottomTips(String text1, String text2) {
        // Only the first text is shown right away; the second appears once a bottom pull passes
        // the footer height.
        this.mBottomTipIds0 = text1;
        this.mBottomTipIds1 = text2;

        tvBottomTips.setText(text1);
    }

    /**
     * 设置底部上拉加载数据提示语文本
     *
     * @param text2
     */
    public void setRefreshBottomTips2(String text2) {
        // Stored only; it appears when a bottom pull is next released past the threshold.
        this.mBottomTipIds2 = text2;
    }

    /**
     * 重置底部布局文字，设置成default的
     */
    public void resetRefreshBottomTips() {
        // As with the top reset, tvBottomTips keeps its current text until the next state change
        // or reset.
        this.mBottomTipIds0 = "上拉可以加载更多";
        this.mBottomTipIds1 = "松开立即加载更多";
        this.mBottomTipIds2 = "正在加载更多数据中...";
    }

    /**
     * Measures a view that has no parent yet so its height is known. Missing layout params are
     * replaced by match-parent width and wrap-content height. The width is measured against an
     * unspecified zero-size parent. A positive fixed height is measured exactly; any other height
     * is measured unspecified, so wrap-content content reports its natural size.
     */
    private void measureView(View child) {
        ViewGroup.LayoutParams p = child.getLayoutParams();
        if (p == null) {
            p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
        int lpHeight = p.height;
        int childHeightSpec;
        if (lpHeight > 0) {
            childHeightSpec = View.MeasureSpec.makeMeasureSpec(lpHeight, View.MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        }
        //测量是个手段，目的是要改变measuredHeight
        child.measure(childWidthSpec, childHeightSpec);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        finishInflate();
    }

    /**
     * Appends the header and footer after the children inflated from XML, so with at least one
     * inflated child, index 0 stays the content view that onLayout, adjust and onScroll rely on.
     */
    protected void finishInflate() {
        addView(mHeaderView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // The footer gets an exact height equal to its measured height, while the header wraps its
        // content.
        addView(mBottomView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                mBottomHeight));

        mBodyView = getChildAt(0);
        // Turning off overscroll and fading edges keeps list and scroll views from drawing a glow
        // or fade at the edge where the header or footer slides in.
        if (mBodyView instanceof AdapterView || mBodyView instanceof ScrollView) {
            mBodyView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            mBodyView.setHorizontalFadingEdgeEnabled(false);
            mBodyView.setVerticalFadingEdgeEnabled(false);
        }
    }

    /*
     * 按 mOffset 依次摆放头部、内容与底部视图，不调用父类方法
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Example with mHeadHeight 100: at mOffset -100 after a top release, the header spans
        // 0..100 and the body starts at 100. At mOffset 0 the header sits at -100..0, just above
        // the visible area, and the footer starts at the bottom edge. No other children are
        // positioned here.
        mHeaderView.layout(0,
                -mHeadHeight - mOffset,
                getMeasuredWidth(),
                -mOffset);
        mBodyView.layout(0,
                -mOffset,
                getMeasuredWidth(),
                getMeasuredHeight() - mOffset);
        // mHeight is cached for adjust and mComplete, which place the footer relative to it; only
        // a layout pass updates it.
        mHeight = getMeasuredHeight();
        mBottomView.layout(0,
                mHeight - mOffset,
                getMeasuredWidth(),
                mHeight - mOffset + mBottomHeight);
    }


    /**
     * 是否允许底部拉动
     *
     * @param isEnablePullFromBottom
     */
    public void setEnablePullFromBottom(boolean isEnablePullFromBottom) {
        // Only visibility changes here; onScroll and adjust read the flag before moving anything.
        this.isEnablePullFromBottom = isEnablePullFromBottom;
        if (isEnablePullFromBottom) {
            mBottomView.setVisibility(View.VISIBLE);
        } else {
            mBottomView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 是否允许顶部拉动
     *
     * @param isEnablePullFromTop
     */
    public void setEnablePullFromTop(boolean isEnablePullFromTop) {
        // Only visibility changes here; onScroll and adjust read the flag before moving anything.
        this.isEnablePullFromTop = isEnablePullFromTop;
        if (isEnablePullFromTop) {
            mHeaderView.setVisibility(View.VISIBLE);
        } else {
            mHeaderView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 记录触摸坐标并交给手势检测，处于拉动状态时调整视图并取消子视图的本次事件
     *
     * @param ev
     * @return
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 没有启用 或者 顶部和底部均禁止拉动，则交给系统管理
        if (!isEnabled() || (!isEnablePullFromTop && !isEnablePullFromBottom)) {
            return super.dispatchTouchEvent(ev);
        }
        int pointerId;
        int pointerIndex;
        int action = ev.getAction();

        // The detector sees the event before the switch below updates mLastMotionX and
        // mLastMotionY. During a move, onScroll therefore measures deltaX and deltaY from the
        // previous event's coordinates, not the current ones.
        mGDetector.onTouchEvent(ev);

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // 第 1 个手指按下，记录坐标
                pointerId = ev.getPointerId(0);
                // Multi-touch actions carry a pointer index inside getAction() and match no case
                // in this switch, so later fingers never replace the tracked one.
                pointerIndex = ev.findPointerIndex(pointerId);
                // 必须保证 pointerIndex 在 ev.getPointerCount() 个触点中
                if (pointerIndex >= 0 && pointerIndex < ev.getPointerCount()) {
                    // The down position is the reference for the slop test in onScroll and the
                    // coordinates passed to OnScrollCheckListener.
                    mLastMotionX = mInitialMotionX = ev.getX(pointerIndex);
                    mLastMotionY = mInitialMotionY = ev.getY(pointerIndex);
                    mActivePointerId = pointerId;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // 取按下手指的新坐标
                pointerIndex = ev.findPointerIndex(mActivePointerId);
                // findPointerIndex gives -1 when the tracked finger is not in the event, and the
                // move is then ignored.
                if (pointerIndex >= 0 && pointerIndex < ev.getPointerCount()) {
                    float x, y;
                    x = ev.getX(pointerIndex);
                    y = ev.getY(pointerIndex);
                    mLastMotionX = x;
                    mLastMotionY = y;
                    // 拉动状态由 onScroll 设置
                    if (mPullMode != PullStat.PULL_IDLE) {
                        // adjust uses the offset onScroll just computed for this same event,
                        // because the detector was fed first.
                        adjust(action);
                        // 取消子视图的本次事件
                        ev.setAction(MotionEvent.ACTION_CANCEL);
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // On release the children also receive a cancel instead of the up, so a pull that
                // ends over a list item does not click it.
                if (mPullMode != PullStat.PULL_IDLE) {
                    adjust(action);
                    // 取消子视图的本次事件
                    ev.setAction(MotionEvent.ACTION_CANCEL);
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 根据拉动状态调整各视图位置
     *
     * @param action
     */
    private void adjust(int action) {
        // Called only from dispatchTouchEvent while a pull is active. On a move it shifts the
        // views to match mOffset and switches between SLIDE and LOAD at the header or footer
        // height. On up or cancel it either holds the loading position and notifies the listener,
        // or moves everything back and schedules the reset.
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                // 按 mOffset 移动视图
                if (mPullMode == PullStat.PULL_SLIDE_FROM_TOP || mPullMode == PullStat.PULL_LOAD_FROM_TOP) {
                    if (isEnablePullFromTop) {
                        // mComplete leaves the header GONE after each finished pull, so it is made
                        // visible again here when the next top pull moves.
                        if (mHeaderView != null && mHeaderView.getVisibility() != View.VISIBLE) {
                            mHeaderView.setVisibility(View.VISIBLE);
                        }
                    }
                    if (isEnablePullFromTop) {
                        // offsetTopAndBottom shifts by a difference, so subtracting the current
                        // top lands the body top exactly at -mOffset. With mOffset -30 and top 0,
                        // the body moves down 30 and the header top goes to -mHeadHeight + 30.
                        mBodyView.offsetTopAndBottom(-mOffset - mBodyView.getTop());
                        mHeaderView.offsetTopAndBottom(-mHeadHeight - mOffset - mHeaderView.getTop());
                    }
                } else if (mPullMode == PullStat.PULL_SLIDE_FROM_BOTTOM || mPullMode == PullStat.PULL_LOAD_FROM_BOTTOM) {
                    if (isEnablePullFromBottom) {
                        if (mBottomView != null && mBottomView.getVisibility() != View.VISIBLE) {
                            mBottomView.setVisibility(View.VISIBLE);
                        }
                    }
                    if (isEnablePullFromBottom) {
                        mBodyView.offsetTopAndBottom(-mOffset - mBodyView.getTop());
                        // The footer top goes to mHeight - mOffset, right under the body's shifted
                        // bottom; with mHeight 800 and mOffset 40 it sits at 760.
                        mBottomView.offsetTopAndBottom(-mOffset - mBottomView.getTop() + mHeight);
                    }
                }

                // 超过头部/底部高度时切换为松开刷新/加载，回落时切换回拉动状态
                if (-mOffset >= mHeadHeight) {
                    // With mHeadHeight 100, an offset of -100 or beyond turns SLIDE_FROM_TOP into
                    // LOAD_FROM_TOP. Only the state changes, so further moves past the threshold
                    // change nothing more.
                    if (mPullMode == PullStat.PULL_SLIDE_FROM_TOP) {
                        mPullMode = PullStat.PULL_LOAD_FROM_TOP;
                        tvTopTips.setText(mTopTipIds1);
                        if (ivTopArrow != null) {
                            ivTopArrow.startAnimation(mAnimRUp);
                        }
                    }
                } else if (mOffset >= mBottomHeight) {
                    // A bottom pull keeps mOffset at zero or above, so the top threshold above
                    // never matches it and this footer-height test decides instead.
                    if (mPullMode == PullStat.PULL_SLIDE_FROM_BOTTOM) {
                        mPullMode = PullStat.PULL_LOAD_FROM_BOTTOM;
                        tvBottomTips.setText(mBottomTipIds1);
                        if (ivBottomArrow != null) {
                            ivBottomArrow.startAnimation(mAnimRDown);
                        }
                    }
                } else if (mPullMode == PullStat.PULL_LOAD_FROM_TOP) {
                    // Reached when a LOAD state's offset drops back under its threshold, so
                    // pulling back before release cancels the refresh.
                    mPullMode = PullStat.PULL_SLIDE_FROM_TOP;
                    tvTopTips.setText(mTopTipIds0);
                    if (ivTopArrow != null) {
                        ivTopArrow.startAnimation(mAnimRDown);
                    }
                } else if (mPullMode == PullStat.PULL_LOAD_FROM_BOTTOM) {
                    mPullMode = PullStat.PULL_SLIDE_FROM_BOTTOM;
                    tvBottomTips.setText(mBottomTipIds0);
                    if (ivBottomArrow != null) {
                        ivBottomArrow.startAnimation(mAnimRUp);
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // 视图当前的边界坐标
                final int top = mBodyView.getTop();
                // The edges are read before any shift, because each offsetTopAndBottom below is
                // computed as the distance from these edges to the target position.
                final int headMarginTop = mHeaderView.getTop();
                final int footMarginBottom = mBottomView.getBottom();
                final int bodyMarginBottom = mBodyView.getBottom();

                switch (mPullMode) {
                    // 顶部松开刷新
                    case PULL_LOAD_FROM_TOP:
                        //顶部提示更新字符串
                        tvTopTips.setText(mTopTipIds2);

                        if (isEnablePullFromTop) {
                            // Without a listener the loading position is still held, and it stays
                            // until a completion method is called.
                            if (mListener != null) {
                                // 已在等待刷新则直接复位
                                if (isWaitLoad) {
                                    // A second release while a refresh is already pending resets
                                    // the layout instead of calling the listener again. break
                                    // leaves only the state switch, so invalidate still runs.
                                    complete();
                                    break;
                                }
                                isWaitLoad = true;
                                // isWaitLoad stays true until mComplete runs, so the listener is
                                // called only once per pending refresh.
                                mListener.onHeaderRefresh(PullStat.PULL_LOAD_FROM_TOP);
                            }

                            // 1 将 headerView top 移动到 0 的位置
                            mHeaderView.offsetTopAndBottom(-headMarginTop);
                            // 2 内容视图向下移动头部高度
                            mBodyView.offsetTopAndBottom(-top + mHeadHeight);

                            // 3 显示加载状态，隐藏箭头状态
                            if (ivTopArrow != null) {
                                ivTopArrow.setVisibility(View.GONE);
                            }
                            if (mTopProgress != null) {
                                mTopProgress.setVisibility(View.VISIBLE);
                            }

                            // 头部动画同时显示
                            if (iconTopView != null) {
                                iconTopView.setVisibility(View.VISIBLE);
                            }

                            if (animIconTop != null) {
                                animIconTop.start();
                            }

                            // Setting mOffset to minus the header height keeps the next onLayout
                            // pass in line with the shifts just made: the header stays at 0 and
                            // the body at mHeadHeight.
                            mOffset = -mHeadHeight;

                        } else {
                            // With top pulling switched off mid-pull, the state is still reset
                            // through mComplete.
                            complete();
                        }
                        break;
                    // 顶部未拉到位，复位
                    case PULL_SLIDE_FROM_TOP:
                        // Moves the header back to -mHeadHeight and the body to 0, then schedules
                        // the full reset, which also hides the header.
                        mHeaderView.offsetTopAndBottom(-headMarginTop - mHeadHeight);
                        mBodyView.offsetTopAndBottom(-top);

                        mOffset = 0;
                        complete();
                        break;
                    case PULL_LOAD_FROM_BOTTOM:
                        //底部提示加载数据字符串
                        tvBottomTips.setText(mBottomTipIds2);

                        // 同顶部逻辑
                        if (isEnablePullFromBottom) {
                            if (mListener != null) {
                                if (isWaitLoad) {
                                    complete();
                                    break;
                                }
                                // Same single-call rule as the top refresh; mComplete clears the
                                // flag.
                                isWaitLoad = true;
                                mListener.onFooterLoad(PullStat.PULL_LOAD_FROM_BOTTOM);
                            }
                            // The footer bottom lands on mHeight and the body bottom one footer
                            // height above it. With mHeight 800 and mBottomHeight 60, the body
                            // ends at 740 and the footer spans 740..800.
                            mBottomView.offsetTopAndBottom(mHeight - footMarginBottom);
                            mBodyView.offsetTopAndBottom(mHeight - bodyMarginBottom
                                    - mBottomHeight);
                            //显示加载状态，隐藏箭头状态
                            if (ivBottomArrow != null) {
                                ivBottomArrow.setVisibility(View.GONE);
                            }

                            if (mBottomProgress != null) {
                                mBottomProgress.setVisibility(View.VISIBLE);
                            }

                            if (iconBottomView != null) {
                                iconBottomView.setVisibility(View.VISIBLE);
                            }
                            if (animIconBottom != null) {
                                animIconBottom.start();
                            }

                            // Matches onLayout, which places the body bottom at mHeight -
                            // mBottomHeight for this offset.
                            mOffset = mBottomHeight;
                        } else {
                            complete();
                        }
                        break;
                    // 底部未拉到位，复位
                    case PULL_SLIDE_FROM_BOTTOM:
                        // Puts the footer top back at mHeight, below the visible area, and the
                        // body bottom at mHeight.
                        mBottomView.offsetTopAndBottom(mHeight - footMarginBottom
                                + mBottomHeight);
                        mBodyView.offsetTopAndBottom(mHeight - bodyMarginBottom);

                        mOffset = 0;
                        complete();
                        break;
                }
                break;
        }
        // 重绘
        invalidate();
    }

    /**
     * 刷新完毕
     *
     * @param args
     */
    public void onHeaderRefreshComplete(boolean isSuccess, Object... args) {
        // A String as the first extra argument replaces the default success or failure text;
        // anything else falls back to isSuccess.
        if (args != null && args.length > 0 && args[0] instanceof String) {
            tvTopTips.setText((String) args[0]);
        } else {
            tvTopTips.setText(isSuccess ? "刷新成功" : "刷新失败");
        }

        postInvalidate();
        // 隐藏progress和imageView状态
        if (mTopProgress != null && mTopProgress.getVisibility() == View.VISIBLE)
            mTopProgress.setVisibility(View.GONE);

        if (iconTopView != null && iconTopView.getVisibility() == View.VISIBLE) {
            iconTopView.setVisibility(View.GONE);
            if (animIconTop != null) animIconTop.stop();
        }

        // 延时0.5s执行mComplete(恢复刷新)
        removeCallbacks(mComplete);
        // Removing first leaves a single pending reset, so the result text shows for 500 ms after
        // the latest completion call, even when several arrive.
        postDelayed(mComplete, 500L);
    }

    /**
     * 加载完毕
     *
     * @param args
     */
    public void onFooterRefreshComplete(boolean isSuccess, Object... args) {
        // Mirrors onHeaderRefreshComplete for the footer; both share the same mComplete, which
        // resets both sides.
        if (args != null && args.length > 0 && args[0] instanceof String) {
            tvBottomTips.setText((String) args[0]);
        } else {
            tvBottomTips.setText(isSuccess ? "加载成功" : "加载失败");
        }

        postInvalidate();

        if (mBottomProgress != null && mBottomProgress.getVisibility() == View.VISIBLE)
            mBottomProgress.setVisibility(View.GONE);

        if (iconBottomView != null && iconBottomView.getVisibility() == View.VISIBLE) {
            iconBottomView.setVisibility(View.GONE);
            if (animIconBottom != null) animIconBottom.stop();
        }

        // 延时0.5s执行mComplete
        removeCallbacks(mComplete);
        postDelayed(mComplete, 500L);
    }

    /**
     * 刷新/加载完毕
     *
     * @param isSuccess
     */
    public void completeRefresh(boolean isSuccess) {
        // Sets result texts and stops icons on both sides whichever one was pulled, so it can end
        // either kind of load.
        tvTopTips.setText(isSuccess ? "刷新成功" : "刷新失败");
        tvBottomTips.setText(isSuccess ? "加载成功" : "加载失败");

        // repaint
        postInvalidate();

        // hide progress or imageView.
        if (mBottomProgress != null && mBottomProgress.getVisibility() == View.VISIBLE)
            mBottomProgress.setVisibility(View.GONE);

        if (mTopProgress != null && mTopProgress.getVisibility() == View.VISIBLE)
            mTopProgress.setVisibility(View.GONE);

        if (iconBottomView != null && iconBottomView.getVisibility() == View.VISIBLE) {
            iconBottomView.setVisibility(View.GONE);
            if (animIconBottom != null) animIconBottom.stop();
        }

        if (iconTopView != null && iconTopView.getVisibility() == View.VISIBLE) {
            iconTopView.setVisibility(View.GONE);
            if (animIconTop != null) animIconTop.stop();
        }

        // 延时0.5s执行mComplete(恢复刷新)
        removeCallbacks(mComplete);
        postDelayed(mComplete, 500L);
    }

    /**
     * The only place that returns to idle. It clears the pending flag and the tracked finger,
     * hides the header and footer, and moves all three views back to their rest positions. It then
     * restores the first tip texts and zeroes mOffset, so the next layout agrees with the moved
     * views.
     */
    private Runnable mComplete = new Runnable() {
        @Override
        public void run() {
            isWaitLoad = false;
            mActivePointerId = -1;
            // hide views
            mHeaderView.setVisibility(View.GONE);
            if (ivBottomArrow != null) ivBottomArrow.setVisibility(View.VISIBLE);
            if (mBottomProgress != null) mBottomProgress.setVisibility(View.GONE);
            if (mTopProgress != null) mTopProgress.setVisibility(View.GONE);
            if (iconBottomView != null) iconBottomView.setVisibility(View.GONE);
            if (animIconBottom != null) animIconBottom.stop();
            if (iconTopView != null) iconTopView.setVisibility(View.GONE);
            if (animIconTop != null) animIconTop.stop();
            // This overrides the visibility set by setEnablePullFromBottom until adjust shows the
            // footer on the next bottom pull.
            mBottomView.setVisibility(View.GONE);
            // layout reset
            mHeaderView.offsetTopAndBottom(-mHeaderView.getTop() - mHeadHeight);
            // The body top returns to 0 and the footer top to mHeight, as onLayout places them
            // with mOffset 0.
            mBodyView.offsetTopAndBottom(-mBodyView.getTop());
            mBottomView.offsetTopAndBottom(mHeight - mBottomView.getBottom()
                    + mBottomHeight);
            // text init
            tvTopTips.setText(null);
            tvTopTips.setText(mTopTipIds0);
            tvBottomTips.setText(null);
            tvBottomTips.setText(mBottomTipIds0);

            // save state
            mPullMode = PullStat.PULL_IDLE;
            mOffset = 0;

            // repaint
            postInvalidate();
        }
    };

    /**
     * Drops any pending delayed run, then posts the reset so it runs on the next message-loop turn
     * instead of inline. When already idle, nothing is scheduled.
     */
    private void complete() {
        if (mPullMode != PullStat.PULL_IDLE) {
            removeCallbacks(mComplete);
            post(mComplete);
        }
    }

    /**
     * Returns PULL_IDLE again only after mComplete has run.
     */
    public PullStat getPullStat() {
        return mPullMode;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // The return value has no effect, since dispatchTouchEvent ignores the detector's result.
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    /**
     * 内容视图滚动到顶部/底部时，根据滚动距离确定拉动状态并累计偏移量 mOffset
     */
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // distanceY is the previous y minus the current y, so it is negative while the finger
        // moves down. FRICTION 1.0 keeps the offset change equal to the finger travel.
        final float scrollDistanceY = (float) (distanceY * FRICTION);
        boolean pullFromTop = false;
        boolean pullFromBottom = false;

        View scrollView = getChildAt(0);

        // This method acts only through mPullMode and mOffset; its false results are never read.
        if (scrollView == null) return false;

        // 内容视图为 ScrollView 或实现了 OnScrollPeakListener 时才判断边界
        if (scrollView instanceof ScrollView || scrollView instanceof OnScrollPeakListener) {
            // The cast requires an OnScrollPeakListener content view to also be a ViewGroup;
            // otherwise it throws ClassCastException.
            ViewGroup scrollerView = (ViewGroup) scrollView;
            if (scrollerView instanceof ScrollView) {
                // 滚动到顶部
                if (scrollerView.getScrollY() == 0) {
                    pullFromTop = true;
                }
                // 滚动到底部：内容底部减去滚动距离等于本布局高度
                if (scrollerView.getChildAt(0).getBottom()
                        - scrollerView.getScrollY() == PullRefreshLayout.this.getMeasuredHeight()) {
                    // Example: a child ending at 1500, scrolled by 700, in an 800-high layout
                    // gives 1500 - 700 = 800, so the end is reached. The test needs the ScrollView
                    // to have a child and compares against this layout's height, not the
                    // ScrollView's own.
                    pullFromBottom = true;
                }
            } else {
                // The content reports its own edges, and both methods are called on every scroll
                // event.
                OnScrollPeakListener mListView = (OnScrollPeakListener) scrollerView;
                pullFromTop = mListView.scrollTop();
                pullFromBottom = mListView.scrollBottom();
            }
            // 外部再校验一次能否拉动
            if (mOnScrollCheckListener != null) {
                // The external check sees only the down coordinates. It can veto a pull but never
                // allow one the edge test rejected.
                pullFromTop = pullFromTop ? mOnScrollCheckListener.canPullFromTop(mInitialMotionX, mInitialMotionY) : false;
                pullFromBottom = pullFromBottom ? mOnScrollCheckListener.canPullFromBottom(mInitialMotionX, mInitialMotionY) : false;
            }

            // 相对按下位置的移动距离
            int deltaX = (int) (mLastMotionX - mInitialMotionX);
            // Used only in the start tests below, which require a mostly vertical drag.
            int deltaY = (int) (mLastMotionY - mInitialMotionY);

            // The top branch takes precedence. When the content is at both edges with top pulling
            // enabled, the bottom branch is never checked, so an upward drag starts no bottom
            // pull.
            if (pullFromTop && isEnablePullFromTop) {
                // Example with a slop of 8: a 20 px downward drag with 3 px sideways starts the
                // pull. With 10 px sideways it does not, and the pull can only start on a later
                // event whose sideways drift is back under the slop.
                if (scrollDistanceY < 0 && mPullMode == PullStat.PULL_IDLE
                        && Math.abs(deltaY) > mTouchSlop && Math.abs(deltaX) < mTouchSlop) {
                    mPullMode = PullStat.PULL_SLIDE_FROM_TOP;
                }

                // Once started, the offset follows the finger both ways and is clamped. With
                // mHeadHeight 100, a 250 px drag down ends at -200. A drag back up stops at 0 and
                // stays a top pull rather than becoming a bottom pull.
                if (mPullMode != PullStat.PULL_IDLE) {
                    // 累计偏移量，范围 [-2 * mHeadHeight, 0]
                    mOffset = (int) (scrollDistanceY + mOffset);
                    if (mOffset >= 0) {
                        mOffset = 0;
                    }
                    if (Math.abs(mOffset) > 2 * mHeadHeight) {
                        mOffset = -2 * mHeadHeight;
                    }
                }
            } else if (pullFromBottom && isEnablePullFromBottom) {
                // Mirrors the top start test with the sign reversed, since an upward finger move
                // gives a positive distance.
                if (scrollDistanceY > 0 && mPullMode == PullStat.PULL_IDLE
                        && Math.abs(deltaY) > mTouchSlop && Math.abs(deltaX) < mTouchSlop) {
                    mPullMode = PullStat.PULL_SLIDE_FROM_BOTTOM;
                }
                if (mPullMode != PullStat.PULL_IDLE) {
                    // 累计偏移量，范围 [0, 2 * mBottomHeight]
                    mOffset = (int) (scrollDistanceY + mOffset);
                    // With mBottomHeight 60 the footer can be pulled out at most 120 px.
                    if (mOffset <= 0) {
                        mOffset = 0;
                    }
                    if (Math.abs(mOffset) > 2 * mBottomHeight) {
                        mOffset = 2 * mBottomHeight;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {
        return false;
    }

    public void setOnLoadListener(OnLoadListener listener) {
        this.mListener = listener;
    }

    /**
     * Runs when an arrow rotation starts and rewrites the tip for the current state, repeating the
     * text adjust already set when the state changed.
     */
    @Override
    public void onAnimationStart(Animation animation) {
        switch (mPullMode) {
            case PULL_LOAD_FROM_BOTTOM:
                tvBottomTips.setText(mBottomTipIds1);
                break;
            case PULL_LOAD_FROM_TOP:
                tvTopTips.setText(mTopTipIds1);
                break;
            case PULL_SLIDE_FROM_BOTTOM:
                tvBottomTips.setText(mBottomTipIds0);
                break;
            case PULL_SLIDE_FROM_TOP:
                tvTopTips.setText(mTopTipIds0);
                break;
        }

        invalidate();
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    /**
     * Implemented by a content view that is not a ScrollView to report its edges, and queried by
     * onScroll on each scroll. A content view that is neither gets no pull at all.
     */
    public interface OnScrollPeakListener {
        boolean scrollTop();

        boolean scrollBottom();
    }

    /**
     * Each callback fires on a release past the threshold and passes the matching LOAD state. The
     * caller ends the load with onHeaderRefreshComplete, onFooterRefreshComplete or
     * completeRefresh so the layout returns to idle.
     */
    public interface OnLoadListener {
        /**
         * 顶部下拉
         *
         * @param mode
         */
        void onHeaderRefresh(PullStat mode);

        /**
         * 底部拉动
         */
        void onFooterLoad(PullStat mode);
    }

    /**
     * Consulted only when the content is already at that edge; x and y are the down coordinates of
     * the gesture.
     */
    public interface OnScrollCheckListener {
        boolean canPullFromTop(float x, float y);

        boolean canPullFromBottom(float x, float y);
    }

    public void setOnScrollCheckListener(OnScrollCheckListener listener) {
        this.mOnScrollCheckListener = listener;
    }

    /**
     * Both branches apply the pull_refresh_head_text color to the two tip texts.
     */
    public void setIsNightOrDayMode(boolean isNight) {
        if (isNight) {
            tvTopTips.setTextColor(getResources().getColor(R.color.pull_refresh_head_text));
            tvBottomTips.setTextColor(getResources().getColor(R.color.pull_refresh_head_text));
        } else {
            tvTopTips.setTextColor(getResources().getColor(R.color.pull_refresh_head_text));
            tvBottomTips.setTextColor(getResources().getColor(R.color.pull_refresh_head_text));
        }
    }

    public void changeLookFace() {
    }
}
