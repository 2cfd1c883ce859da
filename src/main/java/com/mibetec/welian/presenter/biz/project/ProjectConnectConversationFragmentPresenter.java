/*
 * Sends text messages optimistically. sendMessage builds a message, shows it, clears the input and
 * hands it to enqueueMessage, which makes the request and reports the outcome to the view by local
 * id. setConversationId must run first, since every request carries that id. A failed message
 * still in the list can be passed to enqueueMessage again.
 */
package com.mibetec.welian.presenter.biz.project;

import android.text.TextUtils;

import com.common.bean.ResponseInfo;
import com.mibetec.welian.MyApplication;
import com.mibetec.welian.datasource.net.NetCallback;
import com.mibetec.welian.datasource.net.api.ConnectApi;
import com.mibetec.welian.datasource.net.bean.resp.ChatMessage;
import com.mibetec.welian.ui.fragment.project.ProjectConnectConversationFragment;

import org.jalvedex.selfui.datasource.net.base.ApiResponse;
import org.jalvedex.selfui.presenter.BasePresenter;
import org.jalvedex.selfui.util.ToastUtils;

/**
 * Sends the messages typed in the conversation panel. A message is shown at once with a local id
 * and marked sent or failed when the server answers.
 */
public class ProjectConnectConversationFragmentPresenter extends BasePresenter<ProjectConnectConversationFragment> {

    private ConnectApi connectApi = new ConnectApi();
    private int conversationId;
    /**
     * Counts up from 1 for each message created here, so every message of this presenter gets a
     * distinct localId before the server assigns its own ids.
     */
    private int nextLocalId = 1;

    public ProjectConnectConversationFragmentPresenter(ProjectConnectConversationFragment fragment) {
        super(fragment);
    }

    public void setConversationId(int conversationId) {
        this.conversationId = conversationId;
    }

    public void sendMessage(String text) {
        // Text that is null, empty or only whitespace is refused with a toast. Other text is sent
        // as typed, without trimming.
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(text.trim())) {
            ToastUtils.showToast("请输入内容");
            return;
        }
        ChatMessage message = new ChatMessage();
        message.type = 0;
        message.content = text;
        message.localId = nextLocalId++;
        message.user = MyApplication.getInstance().getUserDetail();
        // The send time is the device clock in milliseconds, stored as a decimal string.
        message.time = String.valueOf(System.currentTimeMillis());
        view.addMessage(message);
        view.clearInput();
        enqueueMessage(message);
    }

    /**
     * Sends (or resends) a message that is already in the list.
     */
    public void enqueueMessage(final ChatMessage message) {
        connectApi.sendMessage(conversationId, message.type, message.content, message.duration, new NetCallback<ApiResponse<ChatMessage>>() {
            @Override
            public boolean onSuccess(int code, int extra, int resCode, ApiResponse<ChatMessage> response, ResponseInfo info) {
                // The server's id and msgId are written into the same object the view already
                // shows. sendStatus 0 is set even when no data came back.
                if (response != null && response.data != null) {
                    message.id = response.data.id;
                    message.msgId = response.data.msgId;
                }
                message.sendStatus = 0;
                view.updateMessage(message.localId, 0);
                return true;
            }

            @Override
            public boolean onError(int code, String errorMessage, ResponseInfo info) {
                // A failure sets status 1 on both the object and the view's row, which leaves the
                // message ready to be resent through this same method.
                message.sendStatus = 1;
                view.updateMessage(message.localId, 1);
                return false;
            }
        });
    }
}
