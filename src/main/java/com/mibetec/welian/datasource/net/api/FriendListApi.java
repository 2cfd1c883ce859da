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

    public <T extends ParsedResponse> int loadGroupChats(int page, int size, BaseDataManagerUICallBack<T> callback) {
        return post("/groupchat/list", new ApiParams()
                .put("page", page)
                .put("size", size), callback);
    }

    /**
     * 新建或修改群聊
     */
    public <T extends ParsedResponse> int saveGroupChat(int groupId, String logo, String name, int type, BaseDataManagerUICallBack<T> callback) {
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
    public <T extends ParsedResponse> int a(int groupId, BaseDataManagerUICallBack<T> callback) {
        return post("/groupchat/join", new ApiParams()
                .put("groupchatid", groupId), callback);
    }

    /**
     * 群聊的信息
     */
    public <T extends ParsedResponse> int d(int groupId, BaseDataManagerUICallBack<T> callback) {
        return post("/groupchat/info", new ApiParams()
                .put("groupchatid", groupId), callback);
    }
    /**
     * 群聊成员列表，keyword 为空时列出全部成员
     */
    public <T extends ParsedResponse> int loadGroupMembers(int groupId, String keyword, int page, int size, BaseDataManagerUICallBack<T> callback) {
        ApiParams params = new ApiParams().put("groupchatid", groupId).put("page", page).put("size", size);
        if (keyword != null && keyword.length() > 0) {
            params.put("keyword", keyword);
        }
        return post("/groupchat/userlist", params, callback);
    }

    /**
     * 设置成员角色（3 管理员，1 普通成员）
     */
    public <T extends ParsedResponse> int setGroupMemberRole(int groupId, int role, int uid, BaseDataManagerUICallBack<T> callback) {
        return post("/groupchat/setadmin", new ApiParams()
                .put("groupchatid", groupId)
                .put("role", role)
                .put("uid", uid), callback);
    }

    /**
     * 踢出群聊成员
     */
    public <T extends ParsedResponse> int removeGroupMember(int groupId, int uid, BaseDataManagerUICallBack<T> callback) {
        java.util.ArrayList<Integer> uids = new java.util.ArrayList<>();
        uids.add(uid);
        return post("/groupchat/deleteuser", new ApiParams()
                .put("groupchatid", groupId)
                .put("uids", uids), callback);
    }

    /**
     * 退出群聊（群主退出即解散）
     */
    public <T extends ParsedResponse> int quitGroupChat(int groupId, BaseDataManagerUICallBack<T> callback) {
        return post("/groupchat/quit", new ApiParams()
                .put("groupchatid", groupId), callback);
    }
}
