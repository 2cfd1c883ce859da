package com.mibetec.welian.ui.adapter.project;

import android.view.View;

import com.mibetec.welian.datasource.db.cache.FriendEntity;
import com.mibetec.welian.ui.activity.project.MemberIntroduceActivity;

/**
 * Row click handler. It opens the member's introduction page with false and the adapter's
 * viewType, using the member captured when the listener was created.
 */
class ProjectReviseMemberAdapter$1 implements View.OnClickListener {

    final ProjectReviseMemberAdapter adapter;
    final FriendEntity member;

    ProjectReviseMemberAdapter$1(ProjectReviseMemberAdapter adapter, FriendEntity friendentity) {
        this.adapter = adapter;
        member = friendentity;
    }

    @Override
    public void onClick(View view) {

        MemberIntroduceActivity.jumpToCurrentPage(ProjectReviseMemberAdapter.access$000(adapter), false, member, adapter.viewType);
    }
}
