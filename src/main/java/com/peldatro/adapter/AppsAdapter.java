/*
 * Adapts a list of app beans for a grid. It inflates the item layout only when no recycled view is
 * offered, and fills in the icon and name from the bean at each position. The list is kept by
 * reference, so changes to it show once the owner calls notifyDataSetChanged.
 */
package com.peldatro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldatro.entity.AppBean;
import com.velsania.wikibit.R;

import java.util.ArrayList;

/**
 * The entries of SimpleAppsGridView's grid, each its icon over its name.
 */
public class AppsAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<AppBean> apps;

    public AppsAdapter(Context context, ArrayList<AppBean> apps) {
        this.context = context;
        this.apps = apps;
    }

    @Override
    public int getCount() {
        return apps.size();
    }

    @Override
    public AppBean getItem(int position) {
        return apps.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids shift when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused as is, with only its icon and text reset. Inflating against
        // parent without attaching keeps the layout's params.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_app_exposure, parent, false);
        }
        ((ImageView) convertView.findViewById(R.id.iv_icon)).setImageResource(apps.get(position).getIcon());
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(apps.get(position).getFuncName());
        return convertView;
    }
}
