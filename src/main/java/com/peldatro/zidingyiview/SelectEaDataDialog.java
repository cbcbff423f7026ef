/*
 * Builds a bottom-anchored, full-width dialog that shows one host configuration taken from a
 * RegionInfoBean2.DataBean. select_index chooses the ordinary (0) or special-use (1) type list,
 * and checked picks the entry inside it. onCreate fills the header texts and binds that entry's
 * config list into a three-column RecyclerView through a CommonAdapter. The adapter's convert
 * hands each cell to convertFun or convertFun2, which draw the cell and its position-dependent
 * decoration images. The shared clickListener sends the action button to ICallBack and the close
 * icon to dismiss. All inputs come through a constructor, because onCreate reads them when the
 * dialog is first shown.
 */
package com.peldatro.zidingyiview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.peldatro.entity.RegionInfoBean2;
import com.vallatec.fx_hang_qing_library.FXMyApplication;
import com.vallatec.fx_hang_qing_library.controller.UserController;
import com.vallatec.fx_hang_qing_library.optional.anaother.FunctionHelper;
import com.velsania.wikibit.R;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class SelectEaDataDialog extends Dialog {
    /**
     * Used for string resources, the grid layout manager, adapter inflation and the UserController
     * check in the click handler.
     */
    private Context context;
    /**
     * Receives the action-button event; only the first two constructors set it, so with the title
     * constructor the action button does nothing.
     */
    private ICallBack icb;
    /**
     * Source of every text, colour and icon shown; the title constructor leaves it null, and
     * onCreate never reads it there because select_index is -1.
     */
    private RegionInfoBean2.DataBean data;
    private CommonAdapter commonAdapter;
    private CommonAdapter commonAdapter2;
    /**
     * Index into the chosen type list whose host configuration is displayed; it must be a valid
     * position in that list.
     */
    private int checked;
    /**
     * 0 reads getTypeList_ordinary, 1 reads getTypeList_specialUse; any other value builds no
     * header text and no adapter.
     */
    private int select_index;
    /**
     * Holds only the most recently started promotion animation, because each bound cell that has
     * promotion text overwrites it.
     */
    private AnimationDrawable animationDrawable;
    /**
     * Only changes the action button's label; the first constructor leaves it false.
     */
    private boolean is_tra = false;

    /**
     * Uses the MyDialog style and keeps is_tra false, so the button shows the _001008 string.
     */
    public SelectEaDataDialog(Context context, RegionInfoBean2.DataBean data, int checked, int select_index, ICallBack icb) {
        super(context, R.style.MyDialog);
        this.context = context;
        this.icb = icb;
        this.data = data;
        this.checked = checked;
        this.select_index = select_index;
    }

    /**
     * Same as the first constructor, but is_tra picks the action button label.
     */
    public SelectEaDataDialog(Context context, RegionInfoBean2.DataBean data, int checked, int select_index,boolean is_tra, ICallBack icb) {
        super(context, R.style.MyDialog);
        this.context = context;
        this.icb = icb;
        this.data = data;
        this.checked = checked;
        this.is_tra = is_tra;
        this.select_index = select_index;
    }

    /**
     * The title argument is ignored and the default dialog theme is used; select_index -1 makes
     * onCreate skip both data branches, so only the buttons and window settings are applied.
     */
    public SelectEaDataDialog(Context context, String title) {
        super(context);
        this.context = context;
        this.select_index = -1;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pop_ea_bottom);
        TextView bt_next_time = findViewById(R.id.bt_next_time);
        TextView tv_top_name = findViewById(R.id.tv_top_name);
        TextView tv_top_2 = findViewById(R.id.tv_top_2);
        TextView tv_bottom = findViewById(R.id.tv_bottom);
        bt_next_time.setOnClickListener(clickListener);
        ImageView imageView=findViewById(R.id.iv_close);
        imageView.setOnClickListener(clickListener);
        RecyclerView ryc = findViewById(R.id.sub_regions);

         // When is_tra is true the button shows TYY_000243, otherwise _001008.
         if (is_tra){
             bt_next_time.setText(context.getResources().getString(R.string.TYY_000243));
         }else {
            bt_next_time.setText(context.getResources().getString(R.string._001008));
         }
        // Ordinary branch: header name, support text and support colour come from the checked
        // entry's host config; Color.parseColor throws IllegalArgumentException if
        // getSupport_color is not a recognised colour string.
        if (select_index == 0) {
            tv_top_name.setText(data.getTypeList_ordinary().getTypeList().get(checked).getHostConfig().getName());
            tv_bottom.setText(data.getTypeList_ordinary().getTypeList().get(checked).getHostConfig().getSupport());
            tv_bottom.setTextColor(Color.parseColor(data.getTypeList_ordinary().getTypeList().get(checked).getHostConfig().getSupport_color()));
            // The tip is written only when it is non-empty, so an empty tip leaves tv_top_2 with
            // its layout text.
            if (!TextUtils.isEmpty(data.getTypeList_ordinary().getTypeList().get(checked).getHostConfig().getTip())) {
                tv_top_2.setText(data.getTypeList_ordinary().getTypeList().get(checked).getHostConfig().getTip());
            }
            // Three columns put positions 0 to 2 on the first row and 3 to 5 on the second; the
            // decoration rules in convertFun depend on this layout.
            ryc.setLayoutManager(new GridLayoutManager(context, 3));
            // Turning off nested scrolling lets an enclosing scrolling parent handle the gestures
            // instead of the grid.
            ryc.setNestedScrollingEnabled(false);
            // On the first build the adapter is created over the config list and attached; if one
            // already exists it is only told to rebind.
            if (commonAdapter == null) {
                commonAdapter = new CommonAdapter<RegionInfoBean2.DataBean.TypeListOrdinaryBean.TypeListBean.HostConfigBean.ConfigBean>(context, R.layout.zhuanshu_list
                        , data.getTypeList_ordinary().getTypeList().get(checked).getHostConfig().getConfig()) {
                    @Override
                    protected void convert(ViewHolder holder, RegionInfoBean2.DataBean.TypeListOrdinaryBean.TypeListBean.HostConfigBean.ConfigBean configBean, int position) {
                        convertFun(holder, configBean, position);
                    }
                };
                ryc.setAdapter(commonAdapter);
            } else {
                commonAdapter.notifyDataSetChanged();
            }
        } else if (select_index == 1) {
            // Special-use branch: the same steps as above, using the X-suffixed bean types,
            // commonAdapter2 and convertFun2.
            tv_top_name.setText(data.getTypeList_specialUse().getTypeList().get(checked).getHostConfig().getName());
            tv_bottom.setText(data.getTypeList_specialUse().getTypeList().get(checked).getHostConfig().getSupport());
            tv_bottom.setTextColor(Color.parseColor(data.getTypeList_specialUse().getTypeList().get(checked).getHostConfig().getSupport_color()));
            if (!TextUtils.isEmpty(data.getTypeList_specialUse().getTypeList().get(checked).getHostConfig().getTip())) {
                tv_top_2.setText(data.getTypeList_specialUse().getTypeList().get(checked).getHostConfig().getTip());
            }
            ryc.setLayoutManager(new GridLayoutManager(context, 3));
            ryc.setNestedScrollingEnabled(false);
            if (commonAdapter2 == null) {
                commonAdapter2 = new CommonAdapter<RegionInfoBean2.DataBean.TypeListSpecialUseBean.TypeListBeanX
                        .HostConfigBeanX.ConfigBeanX>(context, R.layout.zhuanshu_list
                        , data.getTypeList_specialUse().getTypeList().get(checked).getHostConfig().getConfig()) {
                    @Override
                    protected void convert(ViewHolder holder, RegionInfoBean2.DataBean.TypeListSpecialUseBean.TypeListBeanX.HostConfigBeanX.ConfigBeanX configBean, int position) {
                        convertFun2(holder, configBean, position);
                    }
                };
                ryc.setAdapter(commonAdapter2);
            } else {
                commonAdapter2.notifyDataSetChanged();
            }
        }
        // The window is configured after the content is set: it is anchored to the bottom,
        // stretched to full width, and shown and hidden with the pop_animation style.
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        getWindow().setWindowAnimations(R.style.pop_animation);
    }

    /**
     * Binds one ordinary config cell. Glide loads the icon through the application context and
     * shows default_icon until it arrives; the name goes in tv_biaoshi and tv_miaosu gets either
     * the promotion text or the second name line.
     */
    private void convertFun(ViewHolder holder, RegionInfoBean2.DataBean.TypeListOrdinaryBean.TypeListBean.HostConfigBean.ConfigBean configBean, int position) {
        ImageView iv_image = holder.getView(R.id.iv_image);
        TextView tv_biaoshi = holder.getView(R.id.tv_biaoshi);
        TextView tv_miaosu = holder.getView(R.id.tv_miaosu);
        ImageView iv_bottom = holder.getView(R.id.iv_bottom);
        ImageView iv_shu = holder.getView(R.id.iv_shu);
        ImageView iv_gif = holder.getView(R.id.iv_gif);
        Glide.with(FXMyApplication.getContext())
                .load(configBean.getIcon())
                .placeholder(R.drawable.default_icon)
                .into(iv_image);
        tv_biaoshi.setText(configBean.getName());
        // When there is promotion text, positions 0, 1 and 2 get the hot1, hot2 and hot3 frame
        // animations, and any later position reuses hot1. For example, position 1 starts
        // hot2_frame and position 4 starts hot1_frame. The cast requires each of these drawables
        // to be an AnimationDrawable.
        if (!TextUtils.isEmpty(configBean.getPromoteInfo())) {
            if (position == 0) {
                iv_gif.setImageResource(R.drawable.hot1_frame);
                animationDrawable = (AnimationDrawable) iv_gif.getDrawable();
                animationDrawable.start();
            } else if (position == 1) {
                iv_gif.setImageResource(R.drawable.hot2_frame);
                animationDrawable = (AnimationDrawable) iv_gif.getDrawable();
                animationDrawable.start();
            } else if (position == 2) {
                iv_gif.setImageResource(R.drawable.hot3_frame);
                animationDrawable = (AnimationDrawable) iv_gif.getDrawable();
                animationDrawable.start();
            } else {
                iv_gif.setImageResource(R.drawable.hot1_frame);
                animationDrawable = (AnimationDrawable) iv_gif.getDrawable();
                animationDrawable.start();
            }
            // The promotion label is drawn as 9sp white text on a pill: corner radius 10dp, a
            // 0.5dp stroke, and the same promoteInfo colour for fill and stroke, so the border
            // matches the fill.
            tv_miaosu.setText(configBean.getPromoteInfo());
            tv_miaosu.setTextSize(9);
            tv_miaosu.setTextColor(Color.parseColor("#ffffff"));
            int fillColor = Color.parseColor(configBean.getPromoteInfo_color());
            int strokeColor = Color.parseColor(configBean.getPromoteInfo_color());
            GradientDrawable gd = new GradientDrawable();// 创建drawable
            gd.setCornerRadius(FunctionHelper.dp2px(10));
            gd.setStroke(FunctionHelper.dp2pxInt(0.5f), strokeColor);
            gd.setColor(fillColor);
            tv_miaosu.setBackground(gd);
            tv_miaosu.setText(configBean.getPromoteInfo());
        } else {
            // Without promotion text the cell shows the second name line at 11sp and gets no pill
            // or animation.
            tv_miaosu.setText(configBean.getNameSecondLine());
            tv_miaosu.setTextSize(11);
        }

        // The iv_shu image is hidden in the last column (positions 2 and 5). Positions 0 and 1
        // show shu_1 upright, and positions 3 and 4 show it rotated 180 degrees.
        if (position == 2 || position == 5) {
            iv_shu.setVisibility(View.GONE);
        } else {
            if (position == 0 || position == 1) {
                iv_shu.setBackgroundResource(R.mipmap.shu_1);
            } else {
                iv_shu.setBackgroundResource(R.mipmap.shu_1);
                iv_shu.setRotation(180);
            }
            iv_shu.setVisibility(View.VISIBLE);
        }
        // The iv_bottom image appears only on the first row: position 0 shows left_1, position 1
        // shows right_2, position 2 shows left_1 rotated 180 degrees, and positions 3 to 5 hide
        // it.
        if (position == 3 || position == 4 || position == 5) {
            iv_bottom.setVisibility(View.GONE);
        } else {
            if (position == 0) {
                iv_bottom.setBackgroundResource(R.mipmap.left_1);
            } else if (position == 2) {
                iv_bottom.setBackgroundResource(R.mipmap.left_1);
                iv_bottom.setRotation(180);
            } else {
                iv_bottom.setBackgroundResource(R.mipmap.right_2);
            }
            iv_bottom.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Binds one special-use ConfigBeanX cell with the same decoration, icon and promotion rules as
     * convertFun. The decoration is set first here, which changes nothing, because each step
     * writes to different views.
     */
    private void convertFun2(ViewHolder holder, RegionInfoBean2.DataBean.TypeListSpecialUseBean.TypeListBeanX.HostConfigBeanX.ConfigBeanX configBean, int position) {
        ImageView iv_image = holder.getView(R.id.iv_image);
        TextView tv_biaoshi = holder.getView(R.id.tv_biaoshi);
        TextView tv_miaosu = holder.getView(R.id.tv_miaosu);
        ImageView iv_bottom = holder.getView(R.id.iv_bottom);
        ImageView iv_shu = holder.getView(R.id.iv_shu);
        ImageView iv_gif = holder.getView(R.id.iv_gif);
        if (position == 2 || position == 5) {
            iv_shu.setVisibility(View.GONE);
        } else {
            if (position == 0 || position == 1) {
                iv_shu.setBackgroundResource(R.mipmap.shu_1);
            } else {
                iv_shu.setBackgroundResource(R.mipmap.shu_1);
                iv_shu.setRotation(180);
            }
            iv_shu.setVisibility(View.VISIBLE);
        }
        if (position == 3 || position == 4 || position == 5) {
            iv_bottom.setVisibility(View.GONE);
        } else {
            if (position == 0) {
                iv_bottom.setBackgroundResource(R.mipmap.left_1);
            } else if (position == 2) {
                iv_bottom.setBackgroundResource(R.mipmap.left_1);
                iv_bottom.setRotation(180);
            } else {
                iv_bottom.setBackgroundResource(R.mipmap.right_2);
            }
            iv_bottom.setVisibility(View.VISIBLE);
        }
        Glide.with(FXMyApplication.getContext())
                .load(configBean.getIcon())
                .placeholder(R.drawable.default_icon)
                .into(iv_image);
        tv_biaoshi.setText(configBean.getName());
        if (!TextUtils.isEmpty(configBean.getPromoteInfo())) {
            if (position == 0) {
                iv_gif.setImageResource(R.drawable.hot1_frame);
                animationDrawable = (AnimationDrawable) iv_gif.getDrawable();
                animationDrawable.start();
            } else if (position == 1) {
                iv_gif.setImageResource(R.drawable.hot2_frame);
                animationDrawable = (AnimationDrawable) iv_gif.getDrawable();
                animationDrawable.start();
            } else if (position == 2) {
                iv_gif.setImageResource(R.drawable.hot3_frame);
                animationDrawable = (AnimationDrawable) iv_gif.getDrawable();
                animationDrawable.start();
            } else {
                iv_gif.setImageResource(R.drawable.hot1_frame);
                animationDrawable = (AnimationDrawable) iv_gif.getDrawable();
                animationDrawable.start();
            }
            tv_miaosu.setText(configBean.getPromoteInfo());
            tv_miaosu.setTextSize(9);
            tv_miaosu.setTextColor(Color.parseColor("#ffffff"));
            int fillColor = Color.parseColor(configBean.getPromoteInfo_color());
            int strokeColor = Color.parseColor(configBean.getPromoteInfo_color());
            GradientDrawable gd = new GradientDrawable();// 创建drawable
            gd.setCornerRadius(FunctionHelper.dp2px(10));
            gd.setStroke(FunctionHelper.dp2pxInt(0.5f), strokeColor);
            gd.setColor(fillColor);
            tv_miaosu.setBackground(gd);
        } else {
            tv_miaosu.setText(configBean.getNameSecondLine());
            tv_miaosu.setTextSize(11);
        }
    }

    /**
     * Shared by both clickable views and chosen by view id. It is assigned during construction, so
     * it already exists when onCreate attaches it.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.bt_next_time:
                    // The action button always reports index 0. The dialog closes only when
                    // UserController.isNewUserLogin returns true, otherwise it stays open, and
                    // without a callback the tap does nothing.
                    if (icb != null) {
                        icb.callback(0);
                        if (UserController.isNewUserLogin(context)) {
                            dismiss();
                        }
                    }
                    break;
                // Close dismisses the dialog without notifying the callback.
                case R.id.iv_close:
                    dismiss();
                    break;
            }
        }
    };

    /**
     * Callback for the action button; this dialog only ever passes 0 as the index.
     */
    public interface ICallBack {
        void callback(int index);
    }
}
