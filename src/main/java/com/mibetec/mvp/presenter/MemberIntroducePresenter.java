/*
 * Thin presenter that forwards both actions unchanged to the one ProjectMemberModel it creates.
 * The model receives the view and so reports results to it directly; the presenter keeps no other
 * state.
 */
package com.mibetec.mvp.presenter;

import com.mibetec.entity.FriendEntity;
import com.mibetec.entity.iview.ui.project.IMemberIntroduceView;
import com.mibetec.retrofit.model.ProjectMemberModel;

/**
 * The older member introduction page's presenter: saves a member's introduction (adding the member
 * to the project, or changing the introduction of one already there) and removes a member, through
 * the member service.
 */
public class MemberIntroducePresenter {

    private final ProjectMemberModel model = new ProjectMemberModel();

    /** isFromMember: the friend is a member already, so the introduction is changed. */
    public void saveDescription(String description, int uid, int pid, boolean isFromMember, FriendEntity friend, IMemberIntroduceView view) {
        // The same addMember call serves both adding and editing; isFromMember is passed through
        // for the model to choose between them.
        model.addMember(description, uid, pid, isFromMember, friend, view);
    }

    public void deleteMember(int uid, int pid, FriendEntity friend, IMemberIntroduceView view) {
        model.deleteMember(uid, pid, friend, view);
    }
}
