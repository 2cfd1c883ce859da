/*
 * Maps the members view's three events to screens. The member editor and the member list receive
 * copies of the members, and a single member opens the friend details page with the details
 * string.
 */
package com.mibetec.welian.activity.discovery.project;

import com.mibetec.entity.TeamScaleEntity;
import com.mibetec.entity.UserInfo;
import com.mibetec.view.project.ProjectMembersView;
import com.mibetec.welian.UIHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Members of the project detail: edit opens the member editor, "all" the member list, a member
 * that person's page.
 */
class DetailMembersListener implements ProjectMembersView.MembersListener {
    private final ProjectDetailActivity activity;

    DetailMembersListener(ProjectDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEditMembers(int pid, List<UserInfo> members, TeamScaleEntity teamScale) {
        // A null list becomes an empty one, so the editor always receives an ArrayList that is
        // separate from the view's list.
        ProjectReviseMemberActivity.start(activity, pid, members == null ? new ArrayList<UserInfo>()
                : new ArrayList<UserInfo>(members), teamScale);
    }

    @Override
    public void onLookAllClick(List<UserInfo> members) {
        // Unlike onEditMembers, this copies members with no null check, so the view has to pass a
        // list here.
        ProjectMembersListActivity.start(activity, new ArrayList<UserInfo>(members));
    }

    @Override
    public void onMemberClick(UserInfo user) {
        UIHelper.jumpToFriendDetails(activity, user.getUid(), activity.getString(com.mibetec.welian.R.string.details), false);
    }
}
