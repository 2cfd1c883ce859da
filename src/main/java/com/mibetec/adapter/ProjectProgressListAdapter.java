/*
 * Feeds a list view with a project's progress updates, drawn as a vertical timeline with one
 * ProjectProgressEntity per row showing its time and content. setData fills the backing list and
 * clearData empties it, and both notify the list. getView reuses rows through a ViewHolder kept in
 * the view tag and styles the first and last rows differently from the rest.
 */
package com.mibetec.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mibetec.entity.ProjectProgressEntity;
import com.mibetec.welian.R;
import com.belbebex.view.listviewhelper.IDataAdapter;

import java.util.ArrayList;
import java.util.List;

public class ProjectProgressListAdapter extends BaseAdapter implements IDataAdapter<List<ProjectProgressEntity>> {
    private List<ProjectProgressEntity> mList = new ArrayList<ProjectProgressEntity>();
    private Context mContext;

    public ProjectProgressListAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        ProjectProgressEntity entity = mList.get(position);
        // A null convertView is inflated and given a new holder; a recycled view reuses the holder
        // from its tag.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.listitem_project_progress, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The first row gets a transparent connector above it, so the line does not start above
        // the earliest update. Both branches run because a recycled row may carry the other state.
        if (position == 0) {
            holder.mStartView.setBackgroundResource(R.color.transparent);
        } else {
            holder.mStartView.setBackgroundResource(R.color.color_04a6e9);
        }
        // The end and sub views appear only on the last row: with 4 entries, only position 3 shows
        // them.
        if (position != getCount() - 1) {
            holder.mEndView.setVisibility(View.GONE);
            holder.mSubView.setVisibility(View.GONE);
            holder.mEndView.setBackgroundResource(R.color.transparent);
        } else {
            holder.mEndView.setVisibility(View.VISIBLE);
            holder.mSubView.setVisibility(View.VISIBLE);
            holder.mEndView.setBackgroundResource(R.color.transparent);
        }

        // Time and content are set on every bind, so a recycled row never shows the previous
        // entry's text.
        holder.mTime.setText(entity.getTime());
        holder.mSubTitle.setText(entity.getContent());
        return convertView;
    }

    @Override
    public void setData(List<ProjectProgressEntity> data, boolean isReload) {
        if (isReload) {
            mList.clear();
        }
        mList.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public List<ProjectProgressEntity> getData() {
        return mList;
    }

    @Override
    public void clearData() {
        mList.clear();
        notifyDataSetChanged();
    }

    private class ViewHolder {
        public View mStartView;
        public View mEndView;
        public View  mSubView;
        public TextView mTime;
        public TextView mSubTitle;
        public ViewHolder(View convertView) {
            mStartView = convertView.findViewById(R.id.start_view);
            mEndView = convertView.findViewById(R.id.end_view);
            mSubView = convertView.findViewById(R.id.sub_view);
            mTime = (TextView) convertView.findViewById(R.id.projecthistory_time);
            mSubTitle = (TextView) convertView.findViewById(R.id.sub_title);
        }
    }
}
