/*
 * Binds project entities to a compact row with a picture, name and intro. The picture uses the
 * same fallback chain as the full project list: the project logo, then the owner's avatar, then
 * the placeholder. Here it is drawn with rounded corners instead of a circle. The background
 * resource given at construction is applied to each newly inflated row. The list is changed in
 * place by setData and clearData, each of which notifies the view.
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

import com.mibetec.entity.ProjectEntity;
import com.mibetec.welian.ALiYunPictureSizeUtil;
import com.mibetec.welian.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.belbebex.view.listviewhelper.IDataAdapter;

import java.util.ArrayList;
import java.util.List;

public class ProjectCopyAdapter extends BaseAdapter implements IDataAdapter<List<ProjectEntity>> {
    private List<ProjectEntity> mDatas = new ArrayList<ProjectEntity>();
    private LayoutInflater mInflater;
    private Context context;
    /**
     * A drawable resource id, applied only when a row is inflated. Recycled rows keep it, since
     * every row gets the same value.
     */
    private int itemBackGround;

    private DisplayImageOptions mImageOptionsCircle;

    public ProjectCopyAdapter(Context context, int itemBackGround) {
        this.context = context;
        this.itemBackGround = itemBackGround;
        mInflater = LayoutInflater.from(context);
        // Built once for all rows. Loading, an empty URI and a failed load all show the same
        // default logo, and RoundedBitmapDisplayer(5) rounds the corners with a radius of 5.
        mImageOptionsCircle = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.xiangmu_logo_default)
                .showImageForEmptyUri(R.drawable.xiangmu_logo_default)
                .showImageOnFail(R.drawable.xiangmu_logo_default)
                .considerExifParams(true)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .displayer(new RoundedBitmapDisplayer(5))
                .build();
    }

    @Override
    public int getCount() {
        return (mDatas != null ? mDatas.size() : 0);
    }

    @Override
    public Object getItem(int i) {
        return mDatas.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ProjectEntity projectEntity = mDatas.get(i);

        ViewHolder viewHolder;
        if (view == null) {
            view = mInflater.inflate(R.layout.listitem_project_copy, null);
            view.setBackgroundResource(itemBackGround);
            viewHolder = new ViewHolder(view);

            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        if (viewHolder != null) {
            // A non-empty logo wins. Otherwise the owner's avatar is used when a user with one is
            // attached.
            if (!TextUtils.isEmpty(projectEntity.getLogo())) {
                ImageLoader.getInstance().displayImage(ALiYunPictureSizeUtil.getProjectLogo(projectEntity.getLogo()),
                        viewHolder.mProjectLogo, mImageOptionsCircle);
            } else if (projectEntity.getUser() != null && !TextUtils.isEmpty(projectEntity.getUser().getAvatar())) {
                ImageLoader.getInstance().displayImage(ALiYunPictureSizeUtil.getAvatar(projectEntity.getUser().getAvatar()),
                        viewHolder.mProjectLogo, mImageOptionsCircle);
            } else {
                // A null URI shows the empty-URI placeholder, so a recycled row drops the previous
                // project's picture.
                ImageLoader.getInstance().displayImage(null, viewHolder.mProjectLogo, mImageOptionsCircle);
            }
            viewHolder.mProjectName.setText(projectEntity.getName());
            viewHolder.mProjectIntro.setText(projectEntity.getIntro());
        }

        return view;
    }

    @Override
    public void setData(List<ProjectEntity> data, boolean isRefresh) {
        // A refresh replaces the rows; otherwise the new items are appended.
        if (isRefresh) {
            mDatas.clear();
        }
        mDatas.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public List<ProjectEntity> getData() {
        return mDatas;
    }

    @Override
    public void clearData() {
        mDatas.clear();
        notifyDataSetChanged();
    }

    /**
     * Caches the three child views, looked up once per inflated row.
     */
    class ViewHolder {
        private ImageView mProjectLogo;
        private TextView mProjectName;
        private TextView mProjectIntro;

        public ViewHolder(View view) {
            mProjectLogo = (ImageView) view.findViewById(R.id.mProjectLogo);
            mProjectName = (TextView) view.findViewById(R.id.mProjectName);
            mProjectIntro = (TextView) view.findViewById(R.id.mProjectIntro);
        }
    }
}
