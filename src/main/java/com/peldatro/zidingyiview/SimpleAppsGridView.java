/*
 * Compound layout that inflates view_apps_exposure into itself and fills its GridView with a fixed
 * list of app entries through AppsAdapter. Both constructors end in init, which subclasses may
 * override to supply other entries.
 */
package com.peldatro.zidingyiview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.peldatro.adapter.AppsAdapter;
import com.peldatro.entity.AppBean;
import com.velsania.wikibit.R;

import java.util.ArrayList;

public class SimpleAppsGridView extends RelativeLayout {
    protected View view;

    public SimpleAppsGridView(Context context) {
        this(context, null);
    }

    public SimpleAppsGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this as the root attaches the layout and returns this view, so view is
        // the container that findViewById searches.
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.view_apps_exposure, this);
        init();
    }

    /**
     * Runs from the constructor, so an override runs before the subclass's field initializers. The
     * list holds a single entry: the icon_photo image with its label.
     */
    protected void init() {
        final GridView view_gv_apps = (GridView)view.findViewById(R.id.view_gv_apps);
        ArrayList<AppBean> list = new ArrayList<>();
        list.add(new AppBean(R.mipmap.icon_photo,"图片"));
        AppsAdapter adapter = new AppsAdapter(getContext(), list);
        view_gv_apps.setAdapter(adapter);


    }
}
