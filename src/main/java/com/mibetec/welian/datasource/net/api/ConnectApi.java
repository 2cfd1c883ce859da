/*
 * Wraps the conversation endpoints under /connect. Each method copies its arguments into a fresh
 * ApiParams under fixed lower-case keys, hands path, params and the caller's callback to the
 * inherited post, and returns post's int unchanged. No state is kept between calls, so the methods
 * can be called in any order, and the parsed response reaches the caller only through the
 * callback.
 */
package com.mibetec.welian.datasource.net.api;

import com.common.net.ParsedResponse;
import com.mibetec.welian.datasource.net.ApiParams;
import com.mibetec.welian.datasource.net.BaseModel;
import org.jalvedex.selfui.datasource.net.BaseDataManagerUICallBack;

/**
 * 项目对接的接口
 */
public class ConnectApi extends BaseModel {
    /**
     * Posts the same path and pid key as connectProject in InvestorApi and ProjectApi, so any
     * change to this request has to be made in all three.
     */
    public <T extends ParsedResponse> int getProjectConnect(int projectId, BaseDataManagerUICallBack<T> callback) {
        return post("/connect/project", new ApiParams()
                .put("pid", projectId), callback);
    }

    public <T extends ParsedResponse> int getConnectInfo(int conversationId, BaseDataManagerUICallBack<T> callback) {
        return post("/connect/info", new ApiParams()
                .put("conversationid", conversationId), callback);
    }

    public <T extends ParsedResponse> int getConversationMembers(int conversationId, int page, int size, BaseDataManagerUICallBack<T> callback) {
        return post("/connect/members", new ApiParams()
                .put("conversationid", conversationId)
                .put("page", page)
                .put("size", size), callback);
    }

    /**
     * Unlike the members query, which takes page and size, this one pages by a single beforeid
     * value.
     */
    public <T extends ParsedResponse> int getMessages(int conversationId, int beforeId, BaseDataManagerUICallBack<T> callback) {
        return post("/connect/messages", new ApiParams()
                .put("conversationid", conversationId)
                .put("beforeid", beforeId), callback);
    }

    /**
     * All four fields are always put, since the ints cannot be left out, so a caller still has to
     * pass some duration number for every message type.
     */
    public <T extends ParsedResponse> int sendMessage(int conversationId, int type, String content, int duration, BaseDataManagerUICallBack<T> callback) {
        return post("/connect/send", new ApiParams()
                .put("conversationid", conversationId)
                .put("type", type)
                .put("content", content)
                .put("duration", duration), callback);
    }

    public <T extends ParsedResponse> int sendBp(int conversationId, int lastId, BaseDataManagerUICallBack<T> callback) {
        return post("/connect/sendbp", new ApiParams()
                .put("conversationid", conversationId)
                .put("lastid", lastId), callback);
    }

    public <T extends ParsedResponse> int leaveConversation(int conversationId, BaseDataManagerUICallBack<T> callback) {
        return post("/connect/leave", new ApiParams()
                .put("conversationid", conversationId), callback);
    }

    public <T extends ParsedResponse> int setSilent(int conversationId, int silent, BaseDataManagerUICallBack<T> callback) {
        return post("/connect/silent", new ApiParams()
                .put("conversationid", conversationId)
                .put("silent", silent), callback);
    }
}
