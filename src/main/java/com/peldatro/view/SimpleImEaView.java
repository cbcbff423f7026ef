/*
 * Bottom input bar with an emoticon panel, built on a layout that tracks soft keyboard height. The
 * constructor inflates the bar into this view. onFinishInflate then finds its children and
 * attaches the emoticon panel, and setAdapter, addFuncView and the getters rely on that having
 * happened. Taps on the photo, delete area and next button go to the SimpleListener set through
 * setOnClickListener. Pager, indicator and toolbar events are relayed among the three emoticon
 * views to keep them in step. Keyboard pop and close events, the back key and full-screen focus
 * handling decide when the panel is hidden and which icon the face button shows.
 */
package com.peldatro.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peldatro.entity.PageSetEntity;
import com.peldatro.zidingyiview.AutoHeightLayout;
import com.peldatro.zidingyiview.EmoticonsFuncView;
import com.peldatro.zidingyiview.EmoticonsIndicatorView;
import com.peldatro.zidingyiview.EmoticonsToolBarView;
import com.peldatro.zidingyiview.FuncLayout;
import com.peldatro.zidingyiview.PageSetAdapter;
import com.velsania.wikibit.R;

import java.util.ArrayList;

public class SimpleImEaView extends AutoHeightLayout implements View.OnClickListener, EmoticonsFuncView.OnEmoticonsPageViewListener, EmoticonsToolBarView.OnToolBarItemClickListener, FuncLayout.OnFuncChangeListener {

    /**
     * Keys under which FuncLayout stores its panels: the emoticon panel and any view passed to
     * addFuncView. onFuncChange compares against the first to pick the face icon.
     */
    public static final int FUNC_TYPE_EMOTION = -1;
    public static final int FUNC_TYPE_APPPS = -2;

    /**
     * When true, the next back key is swallowed and the flag cleared, so the lock covers a single
     * press before the panel check runs.
     */
    protected boolean mDispatchKeyEventPreImeLock = false;

    protected LayoutInflater mInflater;
    protected ImageView mBtnFace;
    // 底部控件区域
    protected RelativeLayout bottom;
    /** 显示表情的内容区*/
    protected FuncLayout mLyKvml;

    protected EmoticonsFuncView mEmoticonsFuncView;
    protected EmoticonsIndicatorView mEmoticonsIndicatorView;
    protected EmoticonsToolBarView mEmoticonsToolBarView;

    public SimpleImEaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflateKeyboardBar();
    }

    /**
     * 底部键盘栏
     */
    protected void inflateKeyboardBar() {
        mInflater.inflate(R.layout.ea_body_exposure, this);
    }

    /**
     * 底部内容布局，表情或图库
     */
    protected View inflateFunc() {
        return mInflater.inflate(R.layout.view_func_emoticon_exposure, null);
    }

    /**
     * 初始化控件
     */
    public void initView() {
        // The lookups assume the inflated bar layout holds these IDs. The face button is found but
        // hidden, and the top comment area starts hidden.
        bottom = (RelativeLayout) findViewById(R.id.simple_bottom_layout);
//		评论 评论框
        but_next = (Button) findViewById(R.id.but_next);
        comment_body_top_layout = (RelativeLayout)findViewById(R.id.comment_body_top_layout);
        comment_body_top_layout.setVisibility(View.GONE);
        // 表情添加按钮
        mBtnFace = (ImageView) findViewById(R.id.btn_face);
        mBtnFace.setVisibility(GONE);
        //显示表情的内容区
        mLyKvml = (FuncLayout) findViewById(R.id.ly_kvml);
        // 图片
        photoIv = (ImageView) findViewById(R.id.simple_photo_tv);
        // 主题名称
        keyName =  (TextView) findViewById(R.id.key_name_tv);
        //删除
        keyDelete =  (ImageView) findViewById(R.id.key_name_delete_iv);
        // 删除按钮的点击区域
        deleteLayout =  (RelativeLayout) findViewById(R.id.key_name_delete_layout);
        keyNum =  (TextView) findViewById(R.id.key_num_tv);

        // This view is the click listener for all four targets, and onClick routes them by ID.
        photoIv.setOnClickListener(this);
        mBtnFace.setOnClickListener(this);
        but_next.setOnClickListener(this);
        deleteLayout.setOnClickListener(this);
    }

    /**
     * 初始化底部内容布局map
     */
    public void initFuncView() {
        initEmoticonFuncView();
    }

    /**
     * 初始化表情布局
     */
    protected void initEmoticonFuncView() {
        // The panel is added to mLyKvml first. The three emoticon views are then looked up from
        // this view and wired so pager changes reach the indicator and toolbar, and toolbar taps
        // reach the pager.
        final View view = inflateFunc();
        mLyKvml.addFuncView(FUNC_TYPE_EMOTION, view);
        mEmoticonsFuncView = (EmoticonsFuncView) findViewById(R.id.view_epv);
        mEmoticonsIndicatorView = (EmoticonsIndicatorView) findViewById(R.id.view_eiv);
        mEmoticonsToolBarView = (EmoticonsToolBarView) findViewById(R.id.view_etv);
        mEmoticonsFuncView.setOnIndicatorListener(this);
        mEmoticonsToolBarView.setOnToolBarItemClickListener(this);
        mLyKvml.setOnFuncChangeListener(this);
    }

    /**
     * One toolbar item is added per page set, in list order. A null adapter or list adds none, but
     * the adapter, null included, is still passed to the pager. Call this only after inflation,
     * since both views are assigned in onFinishInflate.
     */
    public void setAdapter(PageSetAdapter pageSetAdapter) {
        if (pageSetAdapter != null) {
            ArrayList<PageSetEntity> pageSetEntities = pageSetAdapter.getPageSetEntityList();
            if (pageSetEntities != null) {
                for (PageSetEntity pageSetEntity : pageSetEntities) {
                    mEmoticonsToolBarView.addToolItemView(pageSetEntity);
                }
            }
        }
        mEmoticonsFuncView.setAdapter(pageSetAdapter);
    }

    public void addFuncView(View view) {
        mLyKvml.addFuncView(FUNC_TYPE_APPPS, view);
    }

    /**
     * Closes the soft keyboard, hides every panel and restores the plain face icon. Back key,
     * keyboard close and full-screen back all end here.
     */
    public void reset() {
        EmoticonsKeyboardUtils.closeSoftKeyboard(this);

        mLyKvml.hideAllFuncView();
        mBtnFace.setImageResource(R.drawable.biaoqing_exposure);
    }

    protected void showVoice() {
        reset();
    }

    /**
     * 显示内容
     */
    protected void toggleFuncView(int key) {
        // key is ignored here; the call goes to showText, whose body is empty in this class.
        showText();
    }

    protected void showText() {
    }


    protected void checkVoice() {
    }

    @Override
    public void onFuncChange(int key) {
        // Only the emoticon key lights the face icon. OnSoftPop passes Integer.MIN_VALUE, which
        // matches no key, to force the plain icon.
        if (FUNC_TYPE_EMOTION == key) {
            mBtnFace.setImageResource(R.drawable.biaoqing_have_exposure);
        } else {
            mBtnFace.setImageResource(R.drawable.biaoqing_exposure);
        }
        checkVoice();
    }

    protected void setFuncViewHeight(int height) {
        // The cast requires mLyKvml's parent to be a LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mLyKvml.getLayoutParams();
        params.height = height;
        mLyKvml.setLayoutParams(params);
    }

    // 初始化函数赋值
    @Override
    protected void onFinishInflate() {
        // initView must run before initFuncView, because the emoticon setup adds its panel to
        // mLyKvml, which initView assigns.
        this.initView();
        this.initFuncView();
        super.onFinishInflate();
    }

    @Override
    public void onSoftKeyboardHeightChanged(int height) {
        mLyKvml.updateHeight(height);
    }

    @Override
    public void OnSoftPop(int height) {
        super.OnSoftPop(height);
        mLyKvml.setVisibility(true);
        onFuncChange(Integer.MIN_VALUE);
    }

    @Override
    public void OnSoftClose() {
        super.OnSoftClose();
        // If the panel only held the keyboard, closing the keyboard resets everything. Otherwise a
        // panel is still open, and the face icon is synced to its key.
        if (mLyKvml.isOnlyShowSoftKeyboard()) {
            reset();
        } else {
            onFuncChange(mLyKvml.getCurrentFuncKey());
        }
    }

    public void addOnFuncKeyBoardListener(FuncLayout.OnFuncKeyBoardListener l) {
        mLyKvml.addOnKeyBoardListener(l);
    }

    public TextView getKeyName() {
        return keyName;
    }

    /**
     * 底部表情列表 swipe viewpager
     */
    @Override
    public void emoticonSetChanged(PageSetEntity pageSetEntity) {
        // Keeps the toolbar selection on the page set the pager has swiped to, matched by UUID.
        mEmoticonsToolBarView.setToolBtnSelect(pageSetEntity.getUuid());
    }

    /**
     * 底部表情列表 swipe viewpager
     */
    @Override
    public void playTo(int position, PageSetEntity pageSetEntity) {
        mEmoticonsIndicatorView.playTo(position, pageSetEntity);
    }

    /**
     * 底部表情列表 swipe viewpager
     */
    @Override
    public void playBy(int oldPosition, int newPosition, PageSetEntity pageSetEntity) {
        mEmoticonsIndicatorView.playBy(oldPosition, newPosition, pageSetEntity);
    }

    /**
     * 表情点击监听接口 增加选择照片 删除清除输入 发表按钮
     */
    @Override
    public void onClick(View v) {
        // The face button toggles the panel. The other three forward to the SimpleListener only
        // when one is set, so taps before setOnClickListener are dropped.
        int i = v.getId();
        if (i == R.id.btn_face) {
            toggleFuncView(FUNC_TYPE_EMOTION);
//		选择照片
        } else if (i == R.id.simple_photo_tv) {
            if (simpleListener != null) {
                simpleListener.onPhoto(v);
            }
//		取消主题
        } else if (i == R.id.key_name_delete_layout) {
            if (simpleListener != null) {
                simpleListener.viewDelete(v);
            }
//			评论
        } else if (i == R.id.but_next) {
            if (simpleListener != null) {
                simpleListener.onMyclick(v);
            }
        }
    }

    /**
     * 底部表情列表 swipe viewpager
     */
    @Override
    public void onToolBarItemClick(PageSetEntity pageSetEntity) {
        // The reverse direction: a toolbar tap moves the pager to that page set.
        mEmoticonsFuncView.setCurrentPageSet(pageSetEntity);
    }

    /**
     * 当back时是否消耗这个事件 关闭表情或者是软件盘
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        final int keyCode = event.getKeyCode();
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (mDispatchKeyEventPreImeLock) {
                    mDispatchKeyEventPreImeLock = false;
                    return true;
                }
                // If the panel is showing, back closes it and is consumed; otherwise the event
                // continues normally.
                if (mLyKvml.isShown()) {
                    reset();
                    return true;
                }
                return super.dispatchKeyEvent(event);
            default:
                return super.dispatchKeyEvent(event);
        }
    }

    /**
     * 插件view获取焦点时 防止跳动问题
     */
    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        // In full screen both focus overrides refuse focus. The view's context must be an Activity
        // because of the cast.
        if (EmoticonsKeyboardUtils.isFullScreen((Activity) getContext())) {
            return false;
        }
        return super.requestFocus(direction, previouslyFocusedRect);
    }

    /**
     * 插件view获取焦点时 防止跳动问题
     */
    @Override
    public void requestChildFocus(View child, View focused) {
        if (EmoticonsKeyboardUtils.isFullScreen((Activity) getContext())) {
            return;
        }
        super.requestChildFocus(child, focused);
    }

    /**
     * 请在 Activity或Fragment的onKeyDown 主动调用
     * return true 将不会调用默认的；反之。
     */
    public boolean dispatchKeyEventInFullScreen(KeyEvent event) {
        // Returns true only for a non-null back key in full screen with the panel shown, after
        // resetting. Every other case returns false, so the caller keeps its default handling.
        if (event != null) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                    && EmoticonsKeyboardUtils.isFullScreen((Activity) getContext())
                    && mLyKvml.isShown()) {
                reset();
                return true;
            }
        }
        return false;
    }

    public interface SimpleListener{
        void onMyclick(View v);
        void onPhoto(View v);
        void viewDelete(View v);
        void afterTextChanged(Editable s);
    }

    /**
     * Overloads View.setOnClickListener with a different parameter type. It only stores the
     * callback that onClick forwards to and does not change which child views are listened to.
     */
    public void setOnClickListener(SimpleListener simpleListener){
        this.simpleListener = simpleListener;
    }

    private SimpleListener simpleListener;

    public EmoticonsFuncView getEmoticonsFuncView() {
        return mEmoticonsFuncView;
    }
    public EmoticonsIndicatorView getEmoticonsIndicatorView() {
        return mEmoticonsIndicatorView;
    }
    public EmoticonsToolBarView getEmoticonsToolBarView() {
        return mEmoticonsToolBarView;
    }

    private Button but_next;
    private RelativeLayout comment_body_top_layout;
    private ImageView photoIv;
    private TextView keyNum;
    private TextView keyName;
    private ImageView keyDelete;
    private RelativeLayout deleteLayout;



}
