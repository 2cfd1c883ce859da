package com.mibetec.welian.presenter.biz.chat;

import com.common.bean.ResponseInfo;
import com.mibetec.welian.datasource.net.NetCallback;

import org.jalvedex.selfui.datasource.net.base.SimpleResponse;

/**
 * Removes the row at position only on success; position is fixed when the request starts. The
 * loading dialog closes in onFinish on every outcome.
 */
class GroupChatUserListPresenter$2 extends NetCallback<SimpleResponse> {

    final GroupChatUserListPresenter presenter;
    final int position;

    GroupChatUserListPresenter$2(GroupChatUserListPresenter presenter, int position){
        this.presenter = presenter;
        this.position = position;
    }


    @Override
    public void onFinish() {
        presenter.fragment.dismissLoadingDialog();
    }

    @Override
    public boolean onSuccess(int code, int totalCount, int pageCount, SimpleResponse data, ResponseInfo response) {
        presenter.fragment.removeItem(position);
        return true;
    }

}
