/*
 * Wraps the group chat endpoints: each method posts a fresh ApiParams to a /groupchat path and
 * returns the inherited post's int, with the response handed to the callback.
 */
package com.mibetec.welian.datasource.net.api;

import com.common.net.ParsedResponse;
import com.mibetec.welian.datasource.net.ApiParams;
import com.mibetec.welian.datasource.net.BaseModel;
import org.jalvedex.selfui.datasource.net.BaseDataManagerUICallBack;

/**
 * 群聊的接口
 */
public class FriendListApi extends BaseModel {
    /**
     * 我的群聊
     */
    public <T extends ParsedResponse> int load(int page, int size, BaseDataManagerUICallBack<T> callback) {
        return post("/groupchat/list", new ApiParams()
                .put("page", page)
                .put("size", size), callback);
    }

    /**
     * Builds exactly the same request as load, with the same path and keys, so either method
     * serves the group chat list.
     */
    public <T extends ParsedResponse> int loadGroupChats(int page, int size, BaseDataManagerUICallBack<T> callback) {
        return post("/groupchat/list", new ApiParams()
                .put("page", page)
                .put("size", size), callback);
    }

    /**
     * 新建或修改群聊
     */
    public <T extends ParsedResponse> int saveGroupChat(int groupId, String logo, String name, int type, BaseDataManagerUICallBack<T> callback) {
        // All four values are always put, so a call that changes one field still has to pass the
        // others.
        return post("/groupchat/save", new ApiParams()
                .put("groupchatid", groupId)
                .put("logo", logo)
                .put("name", name)
                .put("type", type), callback);
    }

    public <T extends ParsedResponse> int fetchGroupInfo(int groupId, BaseDataManagerUICallBack<T> callback) {
        return post("/groupchat/info", new ApiParams()
                .put("groupchatid", groupId), callback);
    }

    /**
     * 加入群聊
     */
    public <T extends ParsedResponse> int joinGroupChat(int groupId, BaseDataManagerUICallBack<T> callback) {
        // Only the chat id is sent; the method takes no user parameter.
        return post("/groupchat/join", new ApiParams()
                .put("groupchatid", groupId), callback);
    }

    /**
     * 群聊的信息
     */
    public <T extends ParsedResponse> int getGroupInfo(int groupId, BaseDataManagerUICallBack<T> callback) {
        // Identical in path and key to fetchGroupInfo.
        return post("/groupchat/info", new ApiParams()
                .put("groupchatid", groupId), callback);
    }
}
