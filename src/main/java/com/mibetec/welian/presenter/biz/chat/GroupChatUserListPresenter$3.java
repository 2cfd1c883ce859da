package com.mibetec.welian.presenter.biz.chat;

import com.common.bean.ResponseInfo;
import com.mibetec.welian.datasource.net.NetCallback;
import com.mibetec.welian.datasource.net.bean.resp.GroupMemberResp;

import org.jalvedex.selfui.datasource.net.base.SimpleResponse;

/**
 * On success, writes newRole into the same member object and redraws its row. On failure
 * member.role is left untouched. The dialog closes in onFinish either way.
 */
class GroupChatUserListPresenter$3 extends NetCallback<SimpleResponse> {

    final GroupChatUserListPresenter presenter;
    final int position;
    final GroupMemberResp member;
    final int newRole;

    GroupChatUserListPresenter$3(GroupChatUserListPresenter presenter, GroupMemberResp member, int newRole, int position){
        this.presenter = presenter;
        this.member = member;
        this.newRole = newRole;
        this.position = position;
    }


    @Override
    public boolean onSuccess(int code, int totalCount, int pageCount, SimpleResponse data, ResponseInfo response) {
        member.role = newRole;
        presenter.fragment.refreshItem(position);
        return true;
    }

    @Override
    public void onFinish() {
        presenter.fragment.dismissLoadingDialog();
    }

}
