/*
 * Lists business-plan files (BPEntity) as rows with a name, an upload time and a selection mark.
 * An optional BPEntity passed to the second constructor chooses which row shows the selected icon,
 * and getView matches rows to it by bpid. Contents come from setData and clearData, which notify
 * the list to rebind.
 */
package com.mibetec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mibetec.entity.BPEntity;
import com.mibetec.welian.R;
import com.belbebex.view.listviewhelper.IDataAdapter;

import java.util.ArrayList;
import java.util.List;

public class ProjectMyBPAdapter extends BaseAdapter implements IDataAdapter<List<BPEntity>> {

    private List<BPEntity> list = new ArrayList<BPEntity>();
    private LayoutInflater inflater;
    /**
     * Set only by the two-argument constructor; while it is null, every row shows the unselected
     * icon.
     */
    private BPEntity bpEntityChoosed;

    public ProjectMyBPAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public ProjectMyBPAdapter(Context context, BPEntity bpEntityChoosed) {
        inflater = LayoutInflater.from(context);
        this.bpEntityChoosed = bpEntityChoosed;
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
        BPEntity info = list.get(position);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listitem_my_bp, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (holder != null) {
            holder.mItemName.setText(info.getBpname());
            holder.mItemTime.setText(info.getTime() + "上传");
            // A row is marked when its bpid equals the chosen entity's bpid. Both branches set the
            // image so a recycled row does not keep a stale mark.
            if (bpEntityChoosed != null && bpEntityChoosed.getBpid() == info.getBpid()) {
                holder.mItemImg.setImageResource(R.drawable.investor_attestation_selected);
            } else {
                holder.mItemImg.setImageResource(R.drawable.investor_attestation_to_select);
            }
        }
        return convertView;
    }

    @Override
    public void setData(List<BPEntity> data, boolean isReload) {
        if (isReload) {
            list.clear();
        }
        list.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public List<BPEntity> getData() {
        return list;
    }

    @Override
    public void clearData() {
        list.clear();
        notifyDataSetChanged();
    }

    class ViewHolder {

        ImageView mItemImg;
        LinearLayout mItemRootLayout;
        TextView mItemName, mItemTime;

        /**
         * Caches the row's child views so getView avoids repeated findViewById calls on recycled
         * rows.
         */
        public ViewHolder(View convertView) {
            mItemImg = (ImageView) convertView.findViewById(R.id.mItemImg);
            mItemName = (TextView) convertView.findViewById(R.id.mItemName);
            mItemTime = (TextView) convertView.findViewById(R.id.mItemTime);
            mItemRootLayout = (LinearLayout) convertView.findViewById(R.id.mItemRootLayout);
        }
    }

}
