/*
 * Binds FriendEntity records into team member rows from item_project_member. The avatar is loaded
 * as a circle, and the name, a position-and-company line and the intro are set as text.
 * createItemViewHolder finds the four views once per row, and bindItem refills them for each
 * position.
 */
package com.mibetec.welian.ui.adapter.project;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mibetec.welian.ALiYunPictureSizeUtil;
import com.mibetec.welian.R;
import com.mibetec.welian.datasource.db.cache.FriendEntity;
import com.mibetec.welian.util.ImagesUtils;
import com.pelroren.utility.StringUtils;

import org.jalvedex.selfui.adapter.BaseRecyclerAdapter;
import org.jalvedex.selfui.adapter.BaseViewHolder;
import org.jalvedex.selfui.base.CommonBaseActivity;

/**
 * Team members: avatar, name, position at company and the member's introduction.
 */
public class ProjectMemberAdapter extends BaseRecyclerAdapter<FriendEntity, ProjectMemberAdapter.ProjectMemberViewHolder> {

    public ProjectMemberAdapter(CommonBaseActivity activity) {
        super(activity);
    }

    @Override
    public android.support.v7.widget.RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public ProjectMemberViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new ProjectMemberViewHolder(inflater.inflate(R.layout.item_project_member, parent, false));
    }

    @Override
    public void bindItem(ProjectMemberViewHolder holder, int position) {
        FriendEntity member = data.get(position);
        // The avatar URL passes through ALiYunPictureSizeUtil.getIcon before loading, with
        // ImagesUtils.defaultIcon as the placeholder, the same pattern ProjectAdapter uses for a
        // project logo.
        ImagesUtils.loadCircle(ALiYunPictureSizeUtil.getIcon(member.avatar), holder.avatarView, ImagesUtils.defaultIcon);
        holder.nameView.setText(member.name);
        // StringUtils.getUserPositionAndUnitText joins position and company into one line; how
        // empty parts come out is up to that helper.
        holder.positionView.setText(StringUtils.getUserPositionAndUnitText(member.position, member.company));
        // intro is set on every bind, so a recycled row never keeps the previous member's text.
        holder.introView.setText(member.intro);
    }

    public static class ProjectMemberViewHolder extends BaseViewHolder {
        public ImageView avatarView;
        public TextView nameView;
        public TextView positionView;
        public TextView introView;

        public ProjectMemberViewHolder(View itemView) {
            super(itemView);
            avatarView = (ImageView) itemView.findViewById(R.id.member_item_avatar);
            nameView = (TextView) itemView.findViewById(R.id.member_item_name);
            positionView = (TextView) itemView.findViewById(R.id.member_item_position);
            introView = (TextView) itemView.findViewById(R.id.member_item_intro);
        }
    }
}
