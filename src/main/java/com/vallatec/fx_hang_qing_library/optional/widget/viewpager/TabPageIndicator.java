/*
 * Shows a ViewPager's page titles as a horizontally scrolling row of TabTextView tabs and draws a
 * bitmap indicator under the selected tab. setViewPager makes this view the pager's page-change
 * listener, and notifyDataSetChanged rebuilds one tab per page through addTab and then selects one
 * with setCurrentItem. As the pager moves, onPageScrolled records the page and offset, and onDraw
 * places the indicator by interpolating between neighbouring tabs. On the first draw where the
 * tabs and their margins are narrower than the view, a handler message spreads the spare width
 * into equal margins. Tab clicks drive the pager, and detaching unbinds listeners unless
 * setNoWindowDestroy was called.
 */
package com.vallatec.fx_hang_qing_library.optional.widget.viewpager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.vallatec.fx_hang_qing_library.R;
import com.vallatec.fx_hang_qing_library.optional.util.Dip;
import com.vallatec.fx_hang_qing_library.optional.util.Logx;

 public class TabPageIndicator extends HorizontalScrollView 
 implements PageIndicator{
     private ViewPager mViewPager;
     private ViewPager.OnPageChangeListener mListener;
     private OnTabReselectedListener mTabReselectedListener;
     /**
      * Child i is the tab for page i, because notifyDataSetChanged adds tabs in page order. Every
      * child is cast to TabTextView.
      */
     private final IcsLinearLayout mTabLayout;
     /**
      * Indicator image, rendered once from tabView at this view's full size and then stretched
      * into rect on each draw.
      */
     private Bitmap bitmap;
     /**
      * Shared paint used only to measure title widths.
      */
     private TextPaint newPaint=new TextPaint();
     /**
      * Pending centering scroll. It is kept so that a newer selection can cancel it and so that
      * onAttachedToWindow can post it again.
      */
     private Runnable mTabSelector;
     private boolean mScrollSmooth =true;
    /** 是否已调整过Tab的宽度 */
    private boolean adjustTabWidth=false;
     /** 是否需要Tab均分一个屏幕*/
    private boolean equalTabWidth=false;
     /**
      * Message 0 does the one-time margin spread that onDraw asks for. Posting it keeps layout
      * changes out of the draw pass.
      */
     private Handler mHandler = new Handler() {
         @Override
         public void handleMessage(Message msg) {
             try {
                 switch (msg.what) {
                     case 0:
                         int this_width=getWidth();
                         int childCount=mTabLayout.getChildCount();
                         int child_width=0;
                         for(int i=0;i<childCount;i++){
                             TabTextView tab= (TabTextView) mTabLayout.getChildAt(i);
                             child_width=child_width+tab.getWidth();
                         }
                         // Example: a 1080 px view with three tabs totalling 480 px leaves 600
                         // spare, and 600/3/2 = 100 px per side, so 3×200 + 480 fills the 1080
                         // exactly.
                         int wc=this_width-child_width;
                         wc=wc/childCount/2;
                         int childMarginWidth=0;
                         LinearLayout.LayoutParams params = null;
                         for(int i=0;i<childCount;i++){
                             TabTextView tab= (TabTextView) mTabLayout.getChildAt(i);
                             params= (LinearLayout.LayoutParams) tab.getLayoutParams();
                             // Only used in the log; it ends up holding the last tab's old left
                             // margin.
                             childMarginWidth=params.leftMargin;
                             params.leftMargin=wc;
                             params.rightMargin=wc;
                             tab.setLayoutParams(params);
                         }
                         Logx.i("adjustTabWidth this_width="+this_width+" childWidth="+child_width+ " childMarginWidth="+childMarginWidth+"---> "+wc);
                         requestLayout();
                         postInvalidate();
                         break;
                 }
             } catch (Exception e) {
                 e.printStackTrace();
             }
         };
     };


    /**
     * Offset toward page mCurrentPage+1, from 0 up to but not including 1, as last reported by
     * onPageScrolled; 0 means the pager is resting on mCurrentPage.
     */
    float mPageOffset;
    int mPositionOffsetPixels;
    int mCurrentPage;
     /**
      * The reselect callback fires only when the tapped tab is already the pager's item. The pager
      * is moved either way, which comes back through onPageSelected.
      */
     private final OnClickListener mTabClickListener = new OnClickListener() {
         @Override
         public void onClick(View view) {
             TabTextView tabView = (TabTextView)view;
             final int oldSelected = mViewPager.getCurrentItem();
             final int newSelected = tabView.getIndex();
             if (oldSelected == newSelected && mTabReselectedListener != null) {
                 mTabReselectedListener.onTabReselected(newSelected);
             }
             mViewPager.setCurrentItem(newSelected,mScrollSmooth);
         }
     };
     /**
      * Pager item recorded when scrolling settles to idle. onDraw compares it with mCurrentPage to
      * choose its interpolation branch.
      */
     private int mViewPagerIndex = 0;

     /**
      * When true, setCurrentItem sets every tab's text size to 16sp.
      */
     private boolean isChangeSelectedTextSize = false;
    
     private int mTabDisplayNumber = 5;
     /**
      * Stands in for null titles so that measuring and setText always get a string.
      */
     private static final CharSequence EMPTY_TITLE = "";
     /**
      * Off-screen view in the selected state with the indicator background. Its only use is to be
      * rendered into bitmap.
      */
     private TabTextView tabView;

     public TabPageIndicator(Context context) {
         this(context, null);
     }

     public TabPageIndicator(Context context, AttributeSet attrs) {
         super(context, attrs);
         setHorizontalScrollBarEnabled(false);
         setOverScrollMode(OVER_SCROLL_NEVER);
         setHorizontalFadingEdgeEnabled(false);
         mTabLayout = new IcsLinearLayout(context);
         // Stays invisible until addTab adds the first tab.
         setVisibility(View.INVISIBLE);
         addView(mTabLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
     }

     public void setOnTabReselectedListener(OnTabReselectedListener tabReselectedListener) {
         mTabReselectedListener = tabReselectedListener;
     }
     public void setViewPagerScrollSmooth(boolean is_smooth){
         mScrollSmooth=is_smooth;
     }
     public interface OnTabReselectedListener {
         void onTabReselected(int position);
     }

     @Override
     public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
         // With an exact width, fill-viewport stretches the tab row to at least the view width, so
         // weighted equal tabs can share it. Otherwise the row keeps its content width and
         // scrolls.
         final boolean lockedExpanded = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY;
         setFillViewport(lockedExpanded);
         super.onMeasure(widthMeasureSpec, heightMeasureSpec);
     }

     @Override
     protected void onLayout(boolean changed, int l, int t, int r, int b) {
         super.onLayout(changed, l, t, r, b);
     }

     /**
      * Posted so that it runs after layout has given the tab real positions. A previous pending
      * scroll is removed, so only the latest selection scrolls.
      */
     private void animateToTab(final int position) {
         final View tabView = mTabLayout.getChildAt(position);
         if (mTabSelector != null) {
             removeCallbacks(mTabSelector);
         }
         mTabSelector = new Runnable() {
             @Override
             public void run() {
                 // Centers the tab. Example: tab left 600 and width 120 in a 720 view gives 600 −
                 // (720−120)/2 = 300, which puts the tab's center at 360.
                 final int scrollPos = tabView.getLeft() - (getWidth() - tabView.getWidth()) / 2;
                 smoothScrollTo(scrollPos, 0);
                 // Cleared once it has run, so onAttachedToWindow only reposts a scroll that has
                 // not run yet.
                 mTabSelector = null;
             }
         };
         post(mTabSelector);
     }

     @Override
     public void onAttachedToWindow() {
         super.onAttachedToWindow();
         if (mTabSelector != null) {
             post(mTabSelector);
         }
     }

     /**
      * Defaults to true. setNoWindowDestroy keeps listeners and the pending scroll when the view
      * is detached.
      */
     private boolean isDetachedFromWindowDestroy = true;
     public void setNoWindowDestroy(){
         isDetachedFromWindowDestroy=false;
     }

     @Override
     public void onDetachedFromWindow() {
         Logx.d(">>> TabPagetIndicator#onDetachedFromWindow()");
         super.onDetachedFromWindow();
         // After this, tab clicks do nothing and no page-change callbacks are forwarded until
         // notifyDataSetChanged rebuilds the tabs and a new listener is set.
         if (isDetachedFromWindowDestroy) {
             unbind();
             if (mListener != null) {
                 mListener = null;
             }
             if (mTabSelector != null) {
                 removeCallbacks(mTabSelector);
             }
         }
     }

     /**
      * Clears each tab's click listener and the callbacks of its compound drawables. The tabs stay
      * in the layout.
      */
     private void unbind() {
         if(mTabLayout!=null) {
             int count = mTabLayout.getChildCount();
             for (int i = 0; i < count; i++) {
                 TabTextView tabView = (TabTextView) mTabLayout.getChildAt(i);
                 if (tabView != null) {
                     tabView.setOnClickListener(null);
                     Drawable[] ds = tabView.getCompoundDrawables();
                     if (ds != null && ds.length > 0) {
                         for (Drawable d : ds) {
                             if (d != null) {
                                 d.setCallback(null);
                             }
                         }
                     }
                 }
             }
         }
     }

     /**
      * In equal mode, width 0 with weight 1 makes all tabs share the row. Otherwise every tab gets
      * the same side margin, which is worked out again here from all titles for each tab.
      * iconResId has no effect on the tab.
      */
     private void addTab(int index, CharSequence text, int iconResId) {
         setVisibility(View.VISIBLE);
         TabTextView tabView = new TabTextView(getContext());
         tabView.mIndex = index;
         tabView.setFocusable(true);
         tabView.setOnClickListener(mTabClickListener);
         tabView.setSingleLine(true);
         tabView.setText(text);
         tabView.setSelected(false);
         tabView.setTextColor(getResources().getColorStateList(R.color.my_shou_cang_menu_text_color));
         tabView.setGravity(Gravity.CENTER);
         tabView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
         PagerAdapter adapter = mViewPager.getAdapter();
         final int pagerCount = adapter.getCount();

         float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics());//文字大小
         float tabTextSize = tabView.getTextSize();
         if(isEqualTabWidth()) {//均分模式
             LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
             params.gravity=Gravity.CENTER_VERTICAL;
             params.weight=1.f;//tab Width相同
             mTabLayout.addView(tabView,params);
         }else {
             //根据所有标题的总宽度计算Tab的左右间距
             int tabTotalWidth =0;
             // Each title is measured at 16sp, matching the size set on the tab above.
             for ( int i = 0 ; i < pagerCount; i ++){
                 CharSequence pageTitle = adapter.getPageTitle(i);
                 if(pageTitle==null) pageTitle=EMPTY_TITLE;
                 int txtLength=getTextLength(pageTitle.toString());
                 tabTotalWidth +=txtLength ;
             }
             int new_tab_width=0;
             if(getWidth()>0){
                 // Example: width 1080, titles totalling 480 and 4 pages give (600/2)/4 = 75 px
                 // per side. The 4×150 px of margin then equals the spare 600.
                 new_tab_width=((getWidth()-tabTotalWidth)/2)/pagerCount;
             }else {
                 // Before the first layout, the screen width less this view's own margins is used
                 // instead. This requires LinearLayout.LayoutParams, or the cast throws.
                 int screenWidth = getResources().getDisplayMetrics().widthPixels;
                 LinearLayout.LayoutParams father_params= (LinearLayout.LayoutParams) getLayoutParams();
                 new_tab_width=(screenWidth-father_params.leftMargin-father_params.rightMargin-tabTotalWidth)/2/pagerCount;
             }
             // A margin at or below Dip.dip5, including a negative one when the titles overflow,
             // is replaced by Dip.dip10, and the row then scrolls.
             if(new_tab_width<=Dip.dip5){
                 new_tab_width=Dip.dip10;
             }
             LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
             params.gravity=Gravity.CENTER_VERTICAL;
             params.leftMargin=new_tab_width;
             params.rightMargin=new_tab_width;
             mTabLayout.addView(tabView, params);
         }
     }

     @Override
     public void onPageScrollStateChanged(int arg0) {
         if (mListener != null) {
             mListener.onPageScrollStateChanged(arg0);
         }

         // The item is only recorded once scrolling has fully stopped, so during a drag
         // mViewPagerIndex still holds the page the drag started from.
         if (getViewPage() != null && arg0 == ViewPager.SCROLL_STATE_IDLE) {
             this.mViewPagerIndex = getViewPage().getCurrentItem();
         }
     }


     /**
      * 获取文本的长度
      */
     public int getTextLength(TabTextView tv) {
         // Measures with the tab's current text size, so a size changed later is reflected.
         float textSize = tv.getTextSize();
         newPaint.setTextSize(textSize);
         String text = tv.getText().toString();
         int width = (int) newPaint.measureText(text);
         return width;
     }

     /**
      * 获取文本的长度
      */
     public int getTextLength(String text) {
         // Always measures at 16sp, whatever size any tab has. The width is truncated to an int.
         float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics());
         newPaint.setTextSize(textSize);
         int width = (int) newPaint.measureText(text);
         return width;
     }


     /**
      * Reused on every draw to avoid allocating a rectangle.
      */
     private RectF rect=new RectF();
     @Override
     protected void onDraw(Canvas canvas) {
         super.onDraw(canvas);
         if(mViewPager==null){
             return;
         }else {
         PagerAdapter adapter =mViewPager.getAdapter();
         final int pagerCount = adapter.getCount();
             if(pagerCount==0){
                 return;
             }
             // If the adapter has shrunk below the last scrolled page, the last page is selected
             // and this frame draws no indicator.
             if (mCurrentPage >= pagerCount) {
                 setCurrentItem(pagerCount - 1);
                 return;
             }
         }
         int pl = getPaddingLeft();
         int pt = getPaddingTop();
         int height = getMeasuredHeight();

         //Tab和间距的总宽度小于控件宽度时，重新分配Tab的间距
         if(!adjustTabWidth) {
             int this_width = getWidth();
             int childCount = mTabLayout.getChildCount();
             int child_width = 0;
             int childMarginWidth = 0;
             LinearLayout.LayoutParams params = null;
             for (int i = 0; i < childCount; i++) {
                 TabTextView tab = (TabTextView) mTabLayout.getChildAt(i);
                 params = (LinearLayout.LayoutParams) tab.getLayoutParams();
                 childMarginWidth = childMarginWidth + params.leftMargin + params.rightMargin;
                 if (tab.getWidth() > 0) {
                     child_width = child_width + tab.getWidth();
                 } else {
                     child_width = 0;
                     break;
                 }
             }
             if (this_width > 0 && child_width > 0 && childMarginWidth > 0 && child_width + childMarginWidth < this_width && !adjustTabWidth) {
                 adjustTabWidth = true;
                 mHandler.sendEmptyMessageDelayed(0, 0);
             }
         }



         if(tabView==null) {
             tabView = new TabTextView(getContext());
             tabView.setSelected(true);
             tabView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
             tabView.setBackgroundResource(R.drawable.my_shou_cang_switch_line_bg);
         }
         // Built only once the view has a size. Later size changes keep this bitmap, which is
         // scaled into rect anyway.
         if (bitmap==null&&getWidth() > 0 && getHeight() > 0) {
             bitmap = convertViewToBitmap(tabView, getWidth(), getHeight());
         }

         if (bitmap == null )return;else {
             // A non-zero offset means the pager is between mCurrentPage and mCurrentPage+1, so
             // the indicator moves from one tab's left edge and width toward the other's.
             if (mPageOffset != 0) {
                 //指示条在当前Tab和下一个Tab之间按偏移量插值
                 if (mViewPagerIndex > mCurrentPage) {
                     View tabRight = mTabLayout.getChildAt(mCurrentPage + 1);
                     int left = tabRight.getLeft();
                     int width1 = tabRight.getWidth();
                     View tab0 = mTabLayout.getChildAt(mCurrentPage);
                     int left0 = tab0.getLeft();
                     int width0 = tab0.getWidth();
                     float start = pl + left0 + mPageOffset * (left - left0);
                     rect.left = start;
                     rect.top = pt;
                     rect.right = start + (int) (width1 + (1 - mPageOffset) * (width0 - width1));
                     rect.bottom = height;
                 } else if (mViewPagerIndex == mCurrentPage) {
                     View tab0 = mTabLayout.getChildAt(mViewPagerIndex);
                     int left = tab0.getLeft();
                     int width0 = tab0.getWidth();
                     View tabRight = mTabLayout.getChildAt(mCurrentPage + 1);
                     int distance = tabRight.getLeft() - left;
                     int width1 = tabRight.getWidth();
                     float start = pl + left + mPageOffset * distance;
                     rect.left = start;
                     rect.top = pt;
                     rect.right = start + (int) (width0 + (width1 - width0) * mPageOffset);
                     rect.bottom = height;
                 } else if (mViewPagerIndex < mCurrentPage) {
                     View tab0 = mTabLayout.getChildAt(mCurrentPage);
                     int left = tab0.getLeft();
                     int width0 = tab0.getWidth();
                     View tabRight = mTabLayout.getChildAt(mCurrentPage + 1);
                     int distance = tabRight.getLeft() - left;
                     int width1 = tabRight.getWidth();
                     float start = pl + left + mPageOffset * distance;
                     rect.left = start;
                     rect.top = pt;
                     rect.right = start + (int) (width0 + (width1 - width0) * mPageOffset);
                     rect.bottom = height;
                 }

                 Logx.d("mViewPagerIndex=" + mViewPagerIndex + " mCurrentPage=" + mCurrentPage + " mPageOffset=" + mPageOffset + " rect.left=" + rect.left);

             } else {
                 // At rest the indicator covers exactly the current tab's bounds.
                 View tabView = mTabLayout.getChildAt(mCurrentPage);
                 float left_t = tabView.getLeft();
                 rect.left = pl + left_t;
                 rect.top = pt;
                 rect.right = pl + left_t + tabView.getWidth();
                 rect.bottom = height;

                 Logx.d("mViewPagerIndex=" + mViewPagerIndex + " mCurrentPage=" + mCurrentPage + " mPageOffset=" + mPageOffset + " rect.left=" + rect.left);

             }
             // The whole bitmap is scaled into rect, with no paint.
             canvas.drawBitmap(bitmap, null, rect, null);
         }
     }
     /**
      * 把View转换成Bitmap
      * @param view 需要转换成图片的view
      */
     public static Bitmap convertViewToBitmap(View view,int viewWidth,int viewHeight){
         // Measures the view to exactly the given size and lays it out at the origin, so its
         // drawing cache holds it at that size. The returned bitmap is the view's own cache.
         view.measure(MeasureSpec.makeMeasureSpec(viewWidth, MeasureSpec.EXACTLY),
                 MeasureSpec.makeMeasureSpec(viewHeight, MeasureSpec.EXACTLY));
         view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
         view.buildDrawingCache();
         return view.getDrawingCache();
     }
     @Override
     public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
         // Stores the position and redraws before forwarding, so the indicator follows the finger.
         mCurrentPage = position;
         mPageOffset = positionOffset;
         mPositionOffsetPixels = positionOffsetPixels;
         invalidate();
         if (mListener != null) {
             mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
         }
     }

     @Override
     public void onPageSelected(int position) {
         // Updates the tab states and the centering scroll. It also calls the pager's
         // setCurrentItem with the position it has just selected.
         setCurrentItem(position);
         if (mListener != null) {
             mListener.onPageSelected(position);
         }
     }

     @Override
     public void setViewPager(ViewPager view) {
         // Binding the same pager again does nothing. A previous pager loses its listener, and a
         // pager without an adapter is rejected.
         if (mViewPager == view) {
             return;
         }
         if (mViewPager != null) {
             mViewPager.setOnPageChangeListener(null);
         }
         final PagerAdapter adapter = view.getAdapter();
         if (adapter == null) {
             throw new IllegalStateException("ViewPager does not have adapter instance.");
         }
         mViewPager = view;
         // This replaces the pager's listener, so other code has to listen through
         // setOnPageChangeListener, which forwards each event.
         view.setOnPageChangeListener(this);
         notifyDataSetChanged();
     }
     public ViewPager getViewPage(){
       return  mViewPager ;
     }
     @Override
     public void notifyDataSetChanged() {
         // Rebuilds every tab from the adapter. A previously chosen equal-width mode or changed
         // titles only take effect here.
         mTabLayout.removeAllViews();
         PagerAdapter adapter = mViewPager.getAdapter();
         IconPagerAdapter iconAdapter = null;
         if (adapter instanceof IconPagerAdapter) {
             iconAdapter = (IconPagerAdapter)adapter;
         }
         final int count = adapter.getCount();
         for (int i = 0; i < count; i++) {
             CharSequence title = adapter.getPageTitle(i);
             if (title == null) {
                 title = EMPTY_TITLE;
             }
             int iconResId = 0;
             if (iconAdapter != null) {
                 iconResId = iconAdapter.getIconResId(i);
             }
             addTab(i, title, iconResId);
         }
         // Keeps the old selection within 0..count−1. With zero pages it becomes −1 and then 0.
         if (mSelectedTabIndex >= count) {
             mSelectedTabIndex = count - 1;
         }
         if(mSelectedTabIndex<0){
             mSelectedTabIndex=0;
         }
         setCurrentItem(mSelectedTabIndex);
         requestLayout();
     }



     @Override
     public void setViewPager(ViewPager view, int initialPosition) {
         setViewPager(view);
         // The initial position is applied after binding, which has already selected the stored
         // index.
         setCurrentItem(initialPosition);
     }

     /**
      * Last index passed to setCurrentItem. notifyDataSetChanged uses it to restore the selection
      * after a rebuild.
      */
     private int mSelectedTabIndex;

     @Override
     public void setCurrentItem(int item) {
         if (mViewPager == null) {
             throw new IllegalStateException("ViewPager has not been bound.");
         }
         mSelectedTabIndex = item;
         mViewPager.setCurrentItem(item);
         final int tabCount = mTabLayout.getChildCount();
         for (int i = 0; i < tabCount; i++) {
             final TabTextView tab = (TabTextView)mTabLayout.getChildAt(i);
             final boolean isSelected = i == item;
             tab.setSelected(isSelected);
             if (isSelected) {
                 animateToTab(item);
                         if(isChangeSelectedTextSize) {
                             tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                         }
                 tab.setTextColor(getResources().getColorStateList(R.color.my_shou_cang_menu_text_color));
                 tab.getPaint().setFakeBoldText(false);
             } else {
                         if(isChangeSelectedTextSize) {
                             tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                         }
                 tab.setTextColor(getResources().getColorStateList(R.color.my_shou_cang_menu_text_color));
                 tab.getPaint().setFakeBoldText(false);
             }
         }

     }

     @Override
     public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
         // Stored to receive every page-change event after this indicator has handled it.
         mListener = listener;
     }

     public void setChangeSelectedTextSize(boolean change) {
         isChangeSelectedTextSize = change;
     }

     public void setTabDisplayNumber(int number) {
         mTabDisplayNumber = number;
     }
     public boolean isEqualTabWidth() {
         return equalTabWidth;
     }

     /**
      * Only tabs built later follow the new mode, at the next notifyDataSetChanged.
      */
     public void setEqualTabWidth(boolean equalTabWidth) {
         this.equalTabWidth = equalTabWidth;
     }
 }
