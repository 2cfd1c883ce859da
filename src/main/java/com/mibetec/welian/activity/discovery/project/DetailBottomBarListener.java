/*
 * Relays the project detail's bottom bar. Praise and collect go to the presenter, comments open
 * the comment list with the known count, and the investor buttons are split between the activity
 * and the presenter.
 */
package com.mibetec.welian.activity.discovery.project;

import com.mibetec.entity.UserInfo;
import com.mibetec.view.project.ProjectDetailBottomBarView;

/**
 * Bottom bar of the project detail: praise, comments and collecting for everyone; for an investor
 * reviewing a delivered project, no interest (with a reason), talk, and the chat once talked.
 */
class DetailBottomBarListener implements ProjectDetailBottomBarView.BottomBarActionListener {
    private final ProjectDetailActivity activity;

    DetailBottomBarListener(ProjectDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPraiseClick(int pid) {
        activity.presenter.praiseToProject();
    }

    @Override
    public void onCommentClick(int pid, int commentCount) {
        ProjectCommentListActivity.start(activity, pid, commentCount);
    }

    @Override
    public void onCollectionClick(int pid) {
        activity.presenter.collectionStateToProject();
    }

    @Override
    public void onInvestNoInterestClick() {
        // No interest first asks for refusal reasons; a tap once it is already marked only shows a
        // toast.
        activity.requestRefuseReasons();
    }

    @Override
    public void onInvestTalkClick() {
        activity.presenter.onTalkClick();
    }

    @Override
    public void onInvestHasNoInterestClick() {
        activity.showToast("已标记为不感兴趣");
    }

    @Override
    public void onInvestHasTalkedClick(UserInfo otherUser) {
        // Once a talk exists, the chat opens directly with the other user instead of going through
        // the presenter.
        activity.jumpToChat(otherUser);
    }
}
