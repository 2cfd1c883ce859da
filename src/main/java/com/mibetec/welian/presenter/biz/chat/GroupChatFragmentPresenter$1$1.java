package com.mibetec.welian.presenter.biz.chat;

import com.common.bean.ResponseInfo;
import com.mibetec.welian.datasource.db.cache.GroupChatEntity;
import com.mibetec.welian.datasource.net.NetCallback;
import com.pelroren.dbmanager.dao.GroupChatControllerDao;

import org.jalvedex.selfui.datasource.net.base.DataResult;

/**
 * Saves a non-empty page to GroupChatControllerDao, then hands the list to deliverResult with
 * wrapper.val$a.
 */
class GroupChatFragmentPresenter$1$1 extends NetCallback<DataResult<GroupChatEntity>>{

    final GroupChatFragmentPresenter$1 wrapper;
    final DataResult result;

    GroupChatFragmentPresenter$1$1(GroupChatFragmentPresenter$1 wrapper, DataResult result){
        this.wrapper = wrapper;
        this.result = result;
    }

    @Override
    public boolean onSuccess(int code, int totalCount, int pageCount, DataResult<GroupChatEntity> data, ResponseInfo response) {
        if (data != null && data.data != null && data.data.size() != 0){
            GroupChatControllerDao.updateOrAdd(data.data);
        }
        // A null data delivers no list, together with the response code (the second argument).
        result.data = data != null ? data.data : null;
        wrapper.this$0.groupChatSource.deliverResult(data != null ? data.code : totalCount, result, wrapper.val$a);
        return true;
    }

    @Override
    public boolean onFailure(int code, String msg, ResponseInfo response) {
        // On failure only the code is set; result keeps whatever data it already held.
        result.code = code;
        wrapper.this$0.groupChatSource.deliverResult(code, result, wrapper.val$a);
        return true;
    }
}
