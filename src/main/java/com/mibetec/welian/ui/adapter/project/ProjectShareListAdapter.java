/*
 * Lists ShareDetailItem rows, one per viewer of a shared link. Each row shows the viewer's avatar,
 * name and position with company, plus the share title and a view count. ShareViewHolder extends
 * ProjectAdapter.ProjectViewHolder and reuses its iconView, nameView and positionView, adding its
 * own title, count and layout views. onCreateViewHolder hands off to createItemViewHolder, which
 * inflates the row. Tapping a row opens PersonDetailsActivity for the viewer's uid.
 */
package com.mibetec.welian.ui.adapter.project;

import a.does.not.Exists2;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ali.fixHelper;
import com.mibetec.welian.ALiYunPictureSizeUtil;
import com.mibetec.welian.util.ImagesUtils;
import com.pelroren.utility.StringUtils;
import com.mibetec.welian.R;
import com.mibetec.welian.datasource.net.bean.resp.ShareDetailItem;
import com.mibetec.welian.ui.activity.friend.PersonDetailsActivity;

import org.jalvedex.selfui.adapter.BaseRecyclerAdapter;
import org.jalvedex.selfui.base.CommonBaseActivity;

/**
 * RecyclerView adapter for ShareDetailItem rows.
 */
public class ProjectShareListAdapter extends
        BaseRecyclerAdapter<ShareDetailItem, ProjectShareListAdapter.ShareViewHolder> {

    static {
        fixHelper.fixfunchotfix(new int[]{710, 711, 712, 713});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    /**
     * ViewerClickListener is static, so it reaches the adapter's activity through this accessor.
     * access$100 returns the same activity.
     */
    static CommonBaseActivity access$000(ProjectShareListAdapter adapter) {
        return adapter.activity;
    }

    static CommonBaseActivity access$100(ProjectShareListAdapter adapter) {
        return adapter.activity;
    }

    public ProjectShareListAdapter(CommonBaseActivity activity) {
        super(activity);
    }

    /**
     * Views from the parent holder are found by its constructor, and this constructor then adds
     * the share-specific views.
     */
    public static class ShareViewHolder extends ProjectAdapter.ProjectViewHolder {

        public TextView titleText;
        public LinearLayout leftLayout;
        public LinearLayout rightLayout;
        public TextView countText;
        public ImageView iconImage;

        public ShareViewHolder(View view) {
            super(view);
            titleText = (TextView) view.findViewById(R.id.item_project_title_tv);
            leftLayout = (LinearLayout) view.findViewById(R.id.left_layout);
            rightLayout = (LinearLayout) view.findViewById(R.id.right_layout);
            iconImage = (ImageView) view.findViewById(R.id.icon_iv);
            countText = (TextView) view.findViewById(R.id.number_tv);
        }
    }

    /**
     * One viewer of the share link: who it was, which link, and how many times it was opened.
     */
    public void bindItem(
            final ShareViewHolder holder,
            int position) {
        ShareDetailItem item = data.get(position);
        // The avatar, name and position views are written only when the item has a user.
        if (item.user != null) {
            ImagesUtils.loadCircle(ALiYunPictureSizeUtil.getIcon(item.user.avatar), holder.iconView, ImagesUtils.defaultIcon);
            holder.nameView.setText(item.user.name);
            holder.positionView.setText(StringUtils.getUserPositionAndUnitText(item.user.position, item.user.company));
        }
        holder.titleText.setText(item.title);
        // The count is turned into a String so that setText does not treat the int as a string
        // resource id.
        holder.countText.setText(String.valueOf(item.viewCount));
        // A new listener per bind keeps a recycled row tied to the item it now shows.
        holder.itemView.setOnClickListener(new ViewerClickListener(this, item));
    }

    @Override
    public android.support.v7.widget.RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public ShareViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new ShareViewHolder(inflater.inflate(R.layout.item_project_share, parent, false));
    }

    /**
     * Click handler for one share row. It keeps the adapter and the item given at creation.
     */
    static class ViewerClickListener implements View.OnClickListener {

        final ProjectShareListAdapter adapter;
        final ShareDetailItem shareDetail;

        static {
            fixHelper.fixfunchotfix(new int[]{2945, 1});
            if (Build.VERSION.SDK_INT <= 0) {
                Exists2.class.toString();
            }
        }

        ViewerClickListener(ProjectShareListAdapter projectsharelistadapter, ShareDetailItem shareDetail) {
            super();
            adapter = projectsharelistadapter;
            this.shareDetail = shareDetail;
        }

        /**
         * Opens the viewer's profile.
         */
        @Override
        public void onClick(View view) {
            // A missing user or a uid of 0 makes the tap do nothing.
            if (shareDetail.user != null && shareDetail.user.uid != 0) {
                PersonDetailsActivity.jumpToCurrentPage(ProjectShareListAdapter.access$000(adapter), shareDetail.user.uid);
            }
        }
    }

}
