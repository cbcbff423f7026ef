/*
 * Shows a full-width dialog anchored to the bottom of the screen, listing DLPopItem rows (an icon
 * plus text) in a vertical RecyclerView. Tapping a row passes its adapter position to the
 * ICallBack given at construction and then dismisses the dialog. The bt_next_time view only
 * dismisses. onCreate builds the adapter on its first run and afterwards only notifies it of
 * changes. convertFun binds each row and hides the divider on the last one.
 */
package com.peldatro.wight;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peldatro.entity.DLPopItem;
import com.velsania.wikibit.R;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows come from the list passed in; the dialog keeps that same List object rather than a copy of
 * it.
 */
public class MyEaPopDataDialog extends Dialog {

    private Context context;

    private CommonAdapter commonAdapter;

    private List<DLPopItem> data;

    /**
     * Receives the zero-based position of the tapped row in data.
     */
    public interface ICallBack {
        void callback(int place);
    }

    private ICallBack icb;

    private AnimationDrawable animationDrawable;

    /**
     * Shared click handler that acts only on bt_next_time and ignores every other view id.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.bt_next_time) {
                MyEaPopDataDialog.this.dismiss();
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_ea_bottom);
        TextView bt_next_time = (TextView) findViewById(R.id.bt_next_time);
        bt_next_time.setOnClickListener(clickListener);
        RecyclerView.LayoutManager layoutManager = null;
        RecyclerView recyclerView = (RecyclerView) this.findViewById(R.id.sub_regions);
        // Uses the context stored by the constructor, which both constructors set.
        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        // When the adapter already exists, it is not rebuilt, listeners are not attached again,
        // and the list is only refreshed.
        if (commonAdapter == null) {
            commonAdapter = new CommonAdapter<DLPopItem>(context, R.layout.myea_pop_item, data) {
                @Override
                protected void convert(ViewHolder holder, DLPopItem regionModel, int position) {
                    convertFun(holder, regionModel, position);
                }
            };
            recyclerView.setAdapter(commonAdapter);

            commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    // The callback runs before dismiss. With the second constructor icb is null,
                    // so a tap only dismisses.
                    if (null != icb) icb.callback(position);
                    MyEaPopDataDialog.this.dismiss();
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });
        } else commonAdapter.notifyDataSetChanged();

        // Pins the window to the bottom at full screen width and gives it the pop_animation enter
        // and exit style.
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
        this.getWindow().setWindowAnimations(R.style.pop_animation);
    }


    /**
     * A row at position data.size() - 1 loses its divider. With 3 items, position 2 hides img_line
     * and positions 0 and 1 show it. VISIBLE is set explicitly because a recycled holder may still
     * have GONE from an earlier last-row binding.
     */
    private void convertFun(ViewHolder holder, final DLPopItem model, final int position) {
        TextView txt = holder.getView(R.id.txt);
        ImageView img_icon = holder.getView(R.id.img_icon);
        ImageView line = holder.getView(R.id.img_line);
        if (position == data.size() - 1) {
            line.setVisibility(View.GONE);
        } else {
            line.setVisibility(View.VISIBLE);
        }
        img_icon.setImageResource(model.getIcon());
        txt.setText(model.getText());
    }


    /**
     * Uses the MyDialog theme and stores dta and icb as given; a null dta would reach the adapter
     * and convertFun unchanged.
     */
    public MyEaPopDataDialog(Context context, List<DLPopItem> dta, ICallBack icb) {
        super(context, R.style.MyDialog);
        this.context = context;
        this.icb = icb;
        data = dta;
    }

    /**
     * hintString is not stored here. data starts empty and icb stays null.
     */
    public MyEaPopDataDialog(Context context, String hintString) {
        // Uses the platform default dialog theme instead of R.style.MyDialog.
        super(context);
        this.context = context;
        data = new ArrayList<>();
    }


}
