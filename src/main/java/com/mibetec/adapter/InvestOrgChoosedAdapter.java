/*
 * Shows the organisations already chosen as grid cells, each with a circular logo, the name and a
 * delete icon that removes that organisation from the adapter's own list. setData fills the list,
 * clearData empties it and the delete clicks shrink it, and each of these calls
 * notifyDataSetChanged. getData hands back that same list, so a caller reads the current selection
 * from it.
 */
package com.mibetec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.mibetec.welian.ALiYunPictureSizeUtil;
import com.mibetec.welian.R;
import com.mibetec.welian.entity.InvestOrg;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.belbebex.view.listviewhelper.IDataAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: InvestOrgChoosedAdapter
 * @Description:机构选择
 */
public class InvestOrgChoosedAdapter extends BaseAdapter implements
        IDataAdapter<List<InvestOrg>> {

    List<InvestOrg> list = new ArrayList<InvestOrg>();
    private final DisplayImageOptions mLogoOptionsCircle;
    LayoutInflater inflater;

    public InvestOrgChoosedAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        // Same circle options as the choose list: one round placeholder for loading, for an empty
        // URL and for failure, plus memory and disk caching.
        mLogoOptionsCircle = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.project_logo_circle)
                .showImageForEmptyUri(R.drawable.project_logo_circle)
                .showImageOnFail(R.drawable.project_logo_circle)
                .considerExifParams(true).cacheInMemory(true).cacheOnDisk(true)
                .displayer(new CircleBitmapDisplayer()).build();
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
        final InvestOrg investOrg = list.get(position);
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater
                    .inflate(R.layout.griditem_invest_org_choose, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (holder != null) {
            holder.mInvestOrgName.setText(investOrg.name);
            ImageLoader.getInstance().displayImage(
                    ALiYunPictureSizeUtil.getAvatar(investOrg.logo),
                    holder.mInvestOrgImg, mLogoOptionsCircle);
            // A new listener is set on every bind, so a recycled cell deletes the organisation it
            // now shows, captured through the final local investOrg.
            holder.mDeleteImg.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // List.remove(Object) drops the first element equal to the bound one by its
                    // equals method; the notify then redraws the grid with the remaining cells.
                    list.remove(investOrg);
                    notifyDataSetChanged();
                }
            });
        }
        return convertView;
    }

    @Override
    public void setData(List<InvestOrg> investOrgs, boolean isRefresh) {
        // A refresh replaces the selection, otherwise the new organisations are added after it;
        // duplicates are not filtered out, and the argument must not be null.
        if (isRefresh) {
            list.clear();
        }
        list.addAll(investOrgs);
        notifyDataSetChanged();
    }

    @Override
    public List<InvestOrg> getData() {
        // Live list, so it reflects removals made through the delete icon.
        return list;
    }

    @Override
    public void clearData() {
        list.clear();
        notifyDataSetChanged();
    }

    /**
     * Looked up once per inflated cell; mDeleteImg is the view that receives the remove click.
     */
    class ViewHolder {
        ImageView mInvestOrgImg;
        TextView mInvestOrgName;
        ImageView mDeleteImg;

        public ViewHolder(View convertView) {
            mDeleteImg = (ImageView) convertView.findViewById(R.id.mDeleteImg);
            mInvestOrgImg = (ImageView) convertView
                    .findViewById(R.id.mInvestOrgImg);
            mInvestOrgName = (TextView) convertView
                    .findViewById(R.id.mInvestOrgName);
        }

    }

}
