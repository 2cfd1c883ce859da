/*
 * Shows a feed of posts in which each row is built from three custom views, a title view, a
 * content view and an operate view, all driven by the same DynamicItemEntity and one shared click
 * listener. setData fills the internal list, while circleid and own_id are adapter-wide values
 * handed to the title and operate views on each bind. The constructor reads the screen height from
 * the context, so the adapter must be created with an Activity.
 */
package com.mibetec.adapter.me;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.mibetec.entity.DynamicItemEntity;
import com.mibetec.utility.SizeUtils;
import com.mibetec.view.dynamic.DynamicItemClickListener;
import com.mibetec.view.dynamic.DynamicItemContentView;
import com.mibetec.view.dynamic.DynamicItemOpreateView;
import com.mibetec.view.dynamic.DynamicItemTitleView;
import com.mibetec.welian.R;
import com.belbebex.view.listviewhelper.IDataAdapter;

import java.util.ArrayList;
import java.util.List;

public class MyDynamicItemAdapter extends BaseAdapter implements IDataAdapter<List<DynamicItemEntity>> {
    private List<DynamicItemEntity> list = new ArrayList<>();
    /**
     * Stays 0 until setCircleid is called; every row's title and operate views receive it.
     */
    private int circleid = 0;
    private int own_id;
    private Context context;
    private LayoutInflater inflater;
    private int screenHeight;
    private DynamicItemClickListener itemClickListener;


    public MyDynamicItemAdapter(Context context, DynamicItemClickListener itemClickListener) {
        this.context = context;
        this.itemClickListener = itemClickListener;
        inflater = LayoutInflater.from(context);
        // The cast throws ClassCastException when the context is not an Activity.
        screenHeight = SizeUtils.getScreenHeight((Activity) context);
    }

    public int getCircleid() {
        return circleid;
    }

    /**
     * Unlike setOwn_id this does not redraw, so rows already on screen keep the old value until
     * the next notify or rebind.
     */
    public void setCircleid(int circleid) {
        this.circleid = circleid;
    }

    public int getOwn_id() {
        return own_id;
    }

    /**
     * Redraws all rows because own_id is passed into every title view.
     */
    public void setOwn_id(int own_id) {
        this.own_id = own_id;
        notifyDataSetChanged();
    }

    @Override
    public void setData(List<DynamicItemEntity> data, boolean isRefresh) {
        // A refresh empties the list before appending; data must be non-null since addAll is
        // called on it.
        if (isRefresh) list.clear();

        list.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public List<DynamicItemEntity> getData() {
        return list;
    }

    @Override
    public void clearData() {
        list.clear();
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * Returns the entity type itself, so callers need no cast.
     */
    @Override
    public DynamicItemEntity getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // A new row caches its three sub-views in the tag holder; a recycled row reuses them
        // without further lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listitem_dynamic_item, null);
            holder = new Holder();
            holder.mDynamicItemTitleView = (DynamicItemTitleView) convertView.findViewById(R.id.mDynamicItemTitleView);
            holder.mDynamicItemContentView = (DynamicItemContentView) convertView.findViewById(R.id.mDynamicItemContentView);
            holder.mDynamicItemOpreateView = (DynamicItemOpreateView) convertView.findViewById(R.id.mDynamicItemOpreateView);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        final DynamicItemEntity dynamicItemEntity = list.get(position);
        // Each sub-view gets its data through initData and then its own notifyDataSetChanged, in
        // that order, on every bind; the content view also receives the row position and the fixed
        // arguments 85 and true.
        if (holder != null) {
            holder.mDynamicItemTitleView.initData(circleid, own_id, dynamicItemEntity, itemClickListener);
            holder.mDynamicItemTitleView.notifyDataSetChanged();

            holder.mDynamicItemContentView.initData(dynamicItemEntity, itemClickListener, 85, position, true);
            holder.mDynamicItemContentView.notifyDataSetChanged();

            holder.mDynamicItemOpreateView.initData(circleid, dynamicItemEntity, position, itemClickListener);
            holder.mDynamicItemOpreateView.notifyDataSetChanged();

        }

        return convertView;
    }

    class Holder {
        public DynamicItemTitleView mDynamicItemTitleView;
        public DynamicItemContentView mDynamicItemContentView;
        public DynamicItemOpreateView mDynamicItemOpreateView;

    }


}
