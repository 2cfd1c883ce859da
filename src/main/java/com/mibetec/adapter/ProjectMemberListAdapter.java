/*
 * Binds project members (UserInfo) to list rows that show an avatar, a name, a
 * position-and-company line and an optional introduction. Data enters through setData or
 * clearData, which notify the list to rebind. getView reuses rows through a ViewHolder kept in
 * each view's tag and resets every field on each bind.
 */
package com.mibetec.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mibetec.welian.MyApplication;
import com.mibetec.entity.UserInfo;
import com.mibetec.welian.ALiYunPictureSizeUtil;
import com.mibetec.welian.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.belbebex.view.listviewhelper.IDataAdapter;

import java.util.ArrayList;
import java.util.List;

public class ProjectMemberListAdapter extends BaseAdapter implements IDataAdapter<List<UserInfo>> {

    List<UserInfo> list = new ArrayList<UserInfo>();
    LayoutInflater inflater;

    public ProjectMemberListAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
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
        ViewHolder holder;
        UserInfo info = list.get(position);
        // Rows are inflated without a parent, and a recycled view passed back by the list is
        // reused; the holder caches the child lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listitem_project_member, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (holder != null) {
            // The avatar path goes through ALiYunPictureSizeUtil.getAvatar before loading, and
            // every row uses the shared avatar options from MyApplication.
            ImageLoader.getInstance().displayImage(ALiYunPictureSizeUtil.getAvatar(info.getAvatar()),
                    holder.mSearchItemAvatar,MyApplication.mAvatarOptions);
            holder.mSearchItemName.setText(info.getName());
            // Two spaces follow the position only when a position is present: position P and
            // company C give "P  C", a missing position gives just "C", and if both are missing
            // the line is empty.
            StringBuffer buffer = new StringBuffer();
            if(!TextUtils.isEmpty(info.getPosition()))
            {
            	buffer.append(info.getPosition());
            	buffer.append("  ");
            }
            if(!TextUtils.isEmpty(info.getCompany()))
            {
            	buffer.append(info.getCompany());
            }
            holder.mSearchItemPositionAndUnit.setText(buffer.toString());
            // An empty description hides the intro view. The other branch shows it again because a
            // recycled row may have been hidden.
            if (TextUtils.isEmpty(info.getDescription())) {
                holder.mSearchItemIntro.setVisibility(View.GONE);
            } else {
                holder.mSearchItemIntro.setText(info.getDescription());
                holder.mSearchItemIntro.setVisibility(View.VISIBLE);
            }
        }
        return convertView;
    }

    @Override
    public void setData(List<UserInfo> data, boolean isReload) {
        if (isReload) {
            list.clear();
        }
        list.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public List<UserInfo> getData() {
        return list;
    }

    @Override
    public void clearData() {
        list.clear();
        notifyDataSetChanged();
    }

    class ViewHolder {

        ImageView mSearchItemAvatar;
        TextView mSearchItemName, mSearchItemPositionAndUnit;
        TextView mSearchItemIntro;

        public ViewHolder(View convertView) {
            mSearchItemAvatar = (ImageView) convertView.findViewById(R.id.mSearchItemAvatar);
            mSearchItemName = (TextView) convertView.findViewById(R.id.mSearchItemName);
            mSearchItemPositionAndUnit = (TextView) convertView.findViewById(R.id.mSearchItemPositionAndUnit);
            mSearchItemIntro = (TextView) convertView.findViewById(R.id.mSearchItemIntro);
        }
    }
}
