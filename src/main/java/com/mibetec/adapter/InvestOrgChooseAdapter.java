/*
 * Lists investment organisations to pick from, each row showing the organisation's name and its
 * logo drawn as a circle by Universal Image Loader. The rows live in one list: setData appends to
 * it or replaces it, and clearData empties it, each followed by notifyDataSetChanged. getView
 * binds recycled rows through a holder stored in the view's tag.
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
 *
 * @ClassName: InvestOrgChooseAdapter
 * @Description:机构选择
 */
public class InvestOrgChooseAdapter extends BaseAdapter implements
        IDataAdapter<List<InvestOrg>> {

    List<InvestOrg> list = new ArrayList<InvestOrg>();
    /**
     * Built once per adapter and shared by every row: the round placeholder stands in while
     * loading, for an empty logo URL and after a failed load, EXIF orientation is honoured, and
     * bitmaps are cached in memory and on disk.
     */
    private final DisplayImageOptions mLogoOptionsCircle;
    LayoutInflater inflater;

    public InvestOrgChooseAdapter(Context context) {
        inflater = LayoutInflater.from(context);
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
        // Read before the view is inflated or reused, so position must lie inside the list.
        final InvestOrg investOrg = list.get(position);
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listitem_invest_org_choose,
                    null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (holder != null) {
            holder.mInvestOrgName.setText(investOrg.name);
            // The logo goes through ALiYunPictureSizeUtil.getAvatar before loading; a load is
            // started on every bind, so a recycled row is set to this organisation's logo or the
            // placeholder rather than keeping the old image.
            ImageLoader.getInstance().displayImage(
                    ALiYunPictureSizeUtil.getAvatar(investOrg.logo),
                    holder.mInvestOrgImg, mLogoOptionsCircle);
        }
        return convertView;
    }

    @Override
    public void setData(List<InvestOrg> investOrgs, boolean isRefresh) {
        // A refresh drops the current rows before adding; without it the new organisations are
        // appended. The argument must not be null.
        if (isRefresh) {
            list.clear();
        }
        list.addAll(investOrgs);
        notifyDataSetChanged();
    }

    @Override
    public List<InvestOrg> getData() {
        // Returns the live list, so changes a caller makes to it show after the next
        // notifyDataSetChanged.
        return list;
    }

    @Override
    public void clearData() {
        list.clear();
        notifyDataSetChanged();
    }

    /**
     * Holds the two views found once at inflation so that rebinding a recycled row skips
     * findViewById.
     */
    class ViewHolder {
        ImageView mInvestOrgImg;
        TextView mInvestOrgName;

        public ViewHolder(View convertView) {
            mInvestOrgImg = (ImageView) convertView
                    .findViewById(R.id.mInvestOrgImg);
            mInvestOrgName = (TextView) convertView
                    .findViewById(R.id.mInvestOrgName);
        }

    }

}
