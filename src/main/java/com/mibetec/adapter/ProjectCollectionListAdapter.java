/*
 * Lists project collections with a rounded icon, a title and a project count. Rows are bound
 * through a view holder. The list is either the caller's own (constructor or setList) or the
 * adapter's initial empty list. The same list is changed and exposed through setData, getData and
 * clearData, which serve both IDataAdapter interfaces. Because clear and addAll act on whatever
 * list is held, a list handed in by the caller is changed as well.
 */
package com.mibetec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mibetec.entity.ProjectCollectionEntity;
import com.mibetec.welian.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the project collection list: icon, title and project count of each collection, in the
 * collection row of the project collection detail list. Serves both list helpers of the old pages.
 */
public class ProjectCollectionListAdapter extends BaseAdapter implements
        com.belbebex.view.listviewhelper.IDataAdapter<List<ProjectCollectionEntity>>,
        com.mibetec.refresh.helper.IDataAdapter<List<ProjectCollectionEntity>> {

    private final LayoutInflater inflater;
    /**
     * Starts as an empty list; the two-argument constructor and setList replace it with the
     * caller's list.
     */
    private List<ProjectCollectionEntity> list = new ArrayList<ProjectCollectionEntity>();
    /**
     * Loading, empty-address and failed images all show the same placeholder. Loaded icons are
     * kept in memory and drawn with corners of radius 10.
     */
    private final DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.bg_loading_image).showImageForEmptyUri(R.drawable.bg_loading_image)
            .showImageOnFail(R.drawable.bg_loading_image).cacheInMemory(true)
            .displayer(new RoundedBitmapDisplayer(10)).build();

    public ProjectCollectionListAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    /** Shows the caller's list itself; setList hands over a new one. */
    public ProjectCollectionListAdapter(List<ProjectCollectionEntity> list, Context context) {
        this(context);
        this.list = list;
    }

    /**
     * Nothing is redrawn here; the caller has to call notifyDataSetChanged.
     */
    public void setList(List<ProjectCollectionEntity> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as no rows.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // New rows are inflated once and their views stored in a Holder tag. Recycled rows reuse
        // that holder instead of looking the views up again.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.include_project_collection, null);
            holder = new Holder();
            holder.icon = (ImageView) convertView.findViewById(R.id.mProjectCollectionIcon);
            holder.name = (TextView) convertView.findViewById(R.id.mProjectCollectionName);
            holder.count = (TextView) convertView.findViewById(R.id.mProjectCollectionProjectCount);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        ProjectCollectionEntity entity = list.get(position);
        ImageLoader.getInstance().displayImage(entity.getPhoto(), holder.icon, options);
        holder.name.setText(entity.getTitle());
        // The count is followed by a fixed label, so a collection with 3 projects shows "3个项目".
        holder.count.setText(entity.getCount() + "个项目");
        return convertView;
    }

    @Override
    public void setData(List<ProjectCollectionEntity> data, boolean isRefresh) {
        // A refresh clears the list in place, so the caller's list is emptied too when it was
        // handed in.
        if (isRefresh) {
            list.clear();
        }
        // data must be non-null, since it goes straight to addAll.
        list.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public List<ProjectCollectionEntity> getData() {
        // The live list, not a copy; changes to it show on the next redraw.
        return list;
    }

    @Override
    public void clearData() {
        list.clear();
        notifyDataSetChanged();
    }

    static class Holder {
        ImageView icon;
        TextView name;
        TextView count;
    }
}
