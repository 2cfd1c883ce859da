/*
 * Binds ProjectEntity records to cards inflated from item_project_card. bindItem fills the avatar,
 * name, position line and intro, and hides the badge, info line, unread mark and the tag, detail
 * and share rows, so each card in this list shows only the person and the intro. The view lookups
 * are split across two holders: ProjectBaseViewHolder finds the person, info and row views, and
 * ProjectViewHolder adds the content views. Each constructor calls super first, so both sets of
 * fields come from the same item view.
 */
package com.mibetec.welian.ui.adapter.project;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mibetec.welian.ALiYunPictureSizeUtil;
import com.mibetec.welian.R;
import com.mibetec.welian.datasource.db.cache.ProjectEntity;
import com.mibetec.welian.util.ImagesUtils;
import com.pelroren.utility.StringUtils;

import org.jalvedex.flexlayout.FlexboxLayout;
import org.jalvedex.selfui.adapter.BaseRecyclerAdapter;
import org.jalvedex.selfui.adapter.BaseViewHolder;
import org.jalvedex.selfui.base.CommonBaseActivity;

/**
 * Project cards: the person behind the project (avatar, badge, name, position), a line of info,
 * the intro as content, and rows for tags, details and sharing that other card lists fill. The
 * holders are shared with those lists (R.layout.item_project_card holds every id).
 */
public class ProjectAdapter extends BaseRecyclerAdapter<ProjectEntity, ProjectAdapter.ProjectViewHolder> {

    public ProjectAdapter(CommonBaseActivity activity) {
        super(activity);
    }

    @Override
    public android.support.v7.widget.RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public ProjectViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new ProjectViewHolder(inflater.inflate(R.layout.item_project_card, parent, false));
    }

    @Override
    public void bindItem(ProjectViewHolder holder, int position) {
        ProjectEntity project = data.get(position);
        // The logo URL passes through ALiYunPictureSizeUtil.getIcon before ImagesUtils.loadCircle
        // draws it round, with ImagesUtils.defaultIcon as the placeholder.
        ImagesUtils.loadCircle(ALiYunPictureSizeUtil.getIcon(project.logo), holder.iconView, ImagesUtils.defaultIcon);
        holder.authBadge.setVisibility(View.GONE);
        holder.nameView.setText(project.name);
        // With no user, the position text is cleared rather than left alone; otherwise a recycled
        // holder would keep the previous card's position.
        if (project.user != null) {
            holder.positionView.setText(StringUtils.getUserPositionAndUnitText(project.user.position, project.user.company));
        } else {
            holder.positionView.setText("");
        }
        holder.infoView.setVisibility(View.GONE);
        holder.contentView.setText(project.intro);
        // Every optional part is set GONE on each bind, not once in the constructor, so a card's
        // shape never depends on what a recycled holder last showed.
        holder.markView.setVisibility(View.GONE);
        holder.detailLayout.setVisibility(View.GONE);
        holder.shareLayout.setVisibility(View.GONE);
        holder.tagLayout.setVisibility(View.GONE);
    }

    /**
     * The person row, the info line and the tag, detail and share rows.
     */
    public static class ProjectBaseViewHolder extends BaseViewHolder {
        public ImageView iconView;
        public ImageView authBadge;
        public TextView nameView;
        public TextView positionView;
        public TextView infoView;
        public View detailLayout;
        public View shareLayout;
        public FlexboxLayout tagLayout;

        public ProjectBaseViewHolder(View itemView) {
            // Each cast assumes the view under that id has the named type. A layout that puts
            // another view type there fails with ClassCastException when the holder is built.
            super(itemView);
            iconView = (ImageView) itemView.findViewById(R.id.project_item_icon);
            authBadge = (ImageView) itemView.findViewById(R.id.project_item_auth_badge);
            nameView = (TextView) itemView.findViewById(R.id.project_item_name);
            positionView = (TextView) itemView.findViewById(R.id.project_item_position);
            infoView = (TextView) itemView.findViewById(R.id.project_item_info);
            detailLayout = itemView.findViewById(R.id.project_item_detail_layout);
            shareLayout = itemView.findViewById(R.id.project_item_share_layout);
            tagLayout = (FlexboxLayout) itemView.findViewById(R.id.project_item_tag_layout);
        }
    }

    /**
     * Adds the content text and the unread mark.
     */
    public static class ProjectViewHolder extends ProjectBaseViewHolder {
        public View contentLayout;
        public TextView contentView;
        public View markView;

        public ProjectViewHolder(View itemView) {
            // super(itemView) runs first, so the base fields are filled before the content views
            // are looked up in the same item view.
            super(itemView);
            contentLayout = itemView.findViewById(R.id.project_item_content_layout);
            contentView = (TextView) itemView.findViewById(R.id.project_item_content);
            markView = itemView.findViewById(R.id.project_item_mark);
        }
    }
}
