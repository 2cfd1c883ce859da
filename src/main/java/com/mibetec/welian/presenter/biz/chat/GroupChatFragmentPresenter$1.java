package com.mibetec.welian.presenter.biz.chat;

import a.does.not.Exists2;

import android.os.Build;

import com.ali.fixHelper;
import com.mibetec.welian.datasource.db.cache.GroupChatEntity;
import com.mibetec.welian.datasource.net.NetCallback;

import org.jalvedex.selfui.datasource.net.base.DataResult;

/**
 * Loads a further page of group chats for GroupChatFragmentPresenter.fetchPage from the work
 * thread; GroupChatFragmentPresenter$1$1 saves it and hands it to val$a.
 */
class GroupChatFragmentPresenter$1 implements Runnable {

    static {
        fixHelper.fixfunchotfix(new int[]{2638, 1});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    final GroupChatFragmentPresenter this$0;
    final NetCallback<DataResult<GroupChatEntity>> val$a;
    final int pageIndex;
    final int pageSize;

    GroupChatFragmentPresenter$1(GroupChatFragmentPresenter presenter, NetCallback<DataResult<GroupChatEntity>> callback,
                                 int pageIndex, int pageSize) {
        this.this$0 = presenter;
        this.val$a = callback;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
    }

    @Override
    public void run() {
        this$0.groupChatSource.loadGroupChats(pageIndex, pageSize,
                new GroupChatFragmentPresenter$1$1(this, new DataResult<GroupChatEntity>()));
    }
}
