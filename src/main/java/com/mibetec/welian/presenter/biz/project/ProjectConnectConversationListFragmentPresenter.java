/*
 * Reads the messages of the conversation fixed at construction. refresh asks with 0 as the before
 * id and replaces the view's list. loadBefore asks for the messages before the id it is given and
 * appends them, so the caller passes the id of the earliest message it holds. Nothing is stored
 * here between calls.
 */
package com.mibetec.welian.presenter.biz.project;

import com.common.bean.ResponseInfo;
import com.mibetec.welian.datasource.net.NetCallback;
import com.mibetec.welian.datasource.net.api.ConnectApi;
import com.mibetec.welian.datasource.net.bean.resp.ChatMessage;
import com.mibetec.welian.ui.fragment.project.ProjectConnectConversationListFragment;

import java.util.ArrayList;

import org.jalvedex.selfui.datasource.net.base.ApiResponse;
import org.jalvedex.selfui.presenter.BasePresenter;

/**
 * Loads the messages of one conversation: the newest page on refresh, older ones before a message
 * id on load more.
 */
public class ProjectConnectConversationListFragmentPresenter extends BasePresenter<ProjectConnectConversationListFragment> {

    private ConnectApi connectApi = new ConnectApi();
    private int conversationId;

    public ProjectConnectConversationListFragmentPresenter(ProjectConnectConversationListFragment fragment, int conversationId) {
        super(fragment);
        this.conversationId = conversationId;
    }

    public void refresh() {
        connectApi.getMessages(conversationId, 0, new NetCallback<ApiResponse<ArrayList<ChatMessage>>>() {
            @Override
            public boolean onSuccess(int code, int extra, int resCode, ApiResponse<ArrayList<ChatMessage>> response, ResponseInfo info) {
                // A missing response or missing data replaces the list with an empty one instead
                // of keeping the old messages.
                view.setMessages(response == null || response.data == null ? new ArrayList<ChatMessage>() : response.data);
                return true;
            }
        });
    }

    public void loadBefore(int beforeId) {
        connectApi.getMessages(conversationId, beforeId, new NetCallback<ApiResponse<ArrayList<ChatMessage>>>() {
            @Override
            public boolean onSuccess(int code, int extra, int resCode, ApiResponse<ArrayList<ChatMessage>> response, ResponseInfo info) {
                // On load more, a missing response is ignored and an empty one adds nothing, so
                // the messages already shown stay in place.
                if (response != null && response.data != null) {
                    view.appendMessages(response.data);
                }
                return true;
            }
        });
    }
}
