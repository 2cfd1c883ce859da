/*
 * Plugs a conversation member request into the swipe-refresh paging base. When the base asks for a
 * page, this class adds the conversation id fixed at construction and passes the base class
 * callback straight through.
 */
package com.mibetec.welian.presenter.biz.project;

import com.mibetec.welian.datasource.net.NetCallback;
import com.mibetec.welian.datasource.net.api.ConnectApi;
import com.mibetec.welian.datasource.net.bean.resp.ConversationMember;
import com.mibetec.welian.presenter.biz.SwipeLayoutPageBizPresenter;

import org.jalvedex.selfui.datasource.net.base.DataResult;
import org.jalvedex.selfui.pager.SwipeRefreshPageFragment;

/**
 * Pages the members of a project connect conversation.
 */
public class ConversationMemberPresenter extends SwipeLayoutPageBizPresenter<ConversationMember> {

    private ConnectApi connectApi = new ConnectApi();
    /**
     * Set only in the constructor, so one presenter lists the members of a single conversation.
     */
    private int conversationId;

    public ConversationMemberPresenter(SwipeRefreshPageFragment<ConversationMember> fragment, int conversationId) {
        super(fragment);
        this.conversationId = conversationId;
    }

    @Override
    protected void fetchPage(int pageNum, int pageSize, boolean isLoadMore, NetCallback<DataResult<ConversationMember>> callback) {
        connectApi.getConversationMembers(conversationId, pageNum, pageSize, callback);
    }
}
