package com.mibetec.welian.presenter.biz.chat;

import com.common.bean.ResponseInfo;
import com.mibetec.welian.datasource.db.cache.GroupChatEntity;
import com.mibetec.welian.datasource.net.NetCallback;

import org.jalvedex.selfui.datasource.net.base.ApiResponse;

class GroupChatUserListPresenter$1 extends NetCallback<ApiResponse<GroupChatEntity>> {

    final GroupChatUserListPresenter presenter;

    GroupChatUserListPresenter$1(GroupChatUserListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean onSuccess(int code, int totalCount, int pageCount, ApiResponse<GroupChatEntity> data, ResponseInfo response) {
        // data itself is not null-checked. Only a non-null entity replaces role; otherwise the
        // constructor value stays.
        if (data.data != null){
            presenter.role = data.data.role;
        }
        return true;
    }

}
