/*
 * Builds Request objects, without sending them, for group chat calls: listing groups, listing a
 * group's members, changing a member's role, removing a member and reading one group's details.
 * Each builder puts its parameters into a fresh HashMap, tags the request with a ChatSupportedType
 * string and names the shape of the answer through BackType: LIST for the two listings, STRING for
 * role change and removal, and BEAN for details. ChatSupportedType also maps a type string back to
 * its constant, falling back to Default.
 */
package com.mibetec.welian.client;

import com.mibetec.entity.GroupChatEntity;
import com.mibetec.entity.GroupChatUserEntity;
import com.mibetec.utility.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ChatApi {
    /**
     * These are server path strings for group chat calls; the builders below set only a type, so
     * the url of each Request they return stays unset.
     */
    public static final String GROUP_CHAT_GET = "/groupchat/get";//获取群组聊天基本详情
    public static final String GROUP_CHAT_SEARCH_BY_NUMBER = "/groupchat/searchByNumber";//通过私信房间号进入群聊
    public static final String GROUP_CHAT_JOIN= "/groupchat/join";//加入群聊
    public static final String GROUP_CHAT_SAVE= "/groupchat/save";//保存群聊
    public static final String GROUP_CHAT_QUIT= "/groupchat/quit";//退出群聊
    public static final String GROUPCHAT_LIST = "/groupchat/grouplist";
    public static final String GROUPCHAT_USER_LIST = "/groupchat/userlist";
    public static final String GROUPCHAT_SET_ADMIN = "/groupchat/setadmin";//清除管理员，需要用设置成员为普通成员方法
    public static final String GROUPCHAT_DELETE_USER = "/groupchat/deleteuser";//批量踢出群聊
    /**
     * 取得群聊列表
     *
     * @param page
     * @param size
     * @return
     */
    public static Request<GroupChatEntity> groupChatList(int page,int size) {
        // Passes an empty keyword, which the next method leaves out of the map; for page 1 and
        // size 20 the parameters are {page=1, size=20}.
        return groupChatList("",page,size);
    }

    /**
     * 取得群聊列表
     * @param keyword
     * @param page
     * @param size
     * @return
     */
    public static Request<GroupChatEntity> groupChatList(String keyword, int page, int size) {
        Map<String, Object> data = new HashMap<>();
        // The keyword key is added only when StringUtils.isEmpty says it is not empty, so an empty
        // search sends no keyword key at all.
        if (!StringUtils.isEmpty(keyword)){
            data.put("keyword", keyword);
        }
        data.put("page", page);
        data.put("size", size);
        Request<GroupChatEntity> result = new Request<>(ChatSupportedType.GROUPCHAT_LIST.type, data, GroupChatEntity.class, Request.BackType.LIST);
        return result;
    }

    /**
     * 取得群聊用户列表
     * @param groupId
     * @param keyword
     * @param page
     * @param size
     * @return
     */
    public static Request<GroupChatUserEntity> groupChatUserList(int groupId, String keyword, int page, int size) {
        Map<String, Object> data = new HashMap<>();
        // The group id goes under the key groupchatid, the same key that the role, removal and
        // details requests use.
        data.put("groupchatid", groupId);
        if (!StringUtils.isEmpty(keyword)){
            data.put("keyword", keyword);
        }
        data.put("page", page);
        data.put("size", size);
        Request<GroupChatUserEntity> result = new Request<>(ChatSupportedType.GROUPCHAT_USER_LIST.type, data, GroupChatUserEntity.class, Request.BackType.LIST);
        return result;
    }
    
    /**
     * There is one type string for each builder below, plus Default for strings that match none of
     * them.
     */
    public enum ChatSupportedType {
        GROUPCHAT_LIST("groupchat_list"),/**群聊列表**/
        GROUPCHAT_USER_LIST("groupchat_user_list"),
        GROUPCHAT_SET_ADMIN("groupchat_set_admin"),/**群聊设置管理员**/
        GROUPCHAT_DELETE_USER("groupchat_delete_user"),/**批量踢出群聊**/
        GROUP_CHAT_GET("group_chat_get"),/**获取群组聊天基本详情**/
        Default("default");
        private String type;

        ChatSupportedType(String type) {
            this.type = type;
        }

        /**
         * The static block fills this once from values(); enum constants are created before that
         * static code runs, so the loop sees all six.
         */
        private static final ConcurrentHashMap<String, ChatSupportedType> mCachedMap = new ConcurrentHashMap<String, ChatSupportedType>();

        static {
            for (ChatSupportedType e : values()) {
                mCachedMap.put(e.type, e);
            }
        }

        public static ChatSupportedType getSupportedTypeByType(String type) {
            // For example, "groupchat_list" gives GROUPCHAT_LIST and an unknown string gives
            // Default; a null argument makes ConcurrentHashMap.get throw NullPointerException.
            ChatSupportedType result = mCachedMap.get(type);
            if (result == null) {
                result = Default;
            }
            return result;
        }
    }


    public static Request<String> setGroupChatAdmin(int groupId, int role, int uid) {
        Map<String, Object> data = new HashMap<>();
        data.put("groupchatid", groupId);
        data.put("role", role);
        data.put("uid", uid);
        Request<String> result = new Request<String>(ChatSupportedType.GROUPCHAT_SET_ADMIN.type, data, String.class, Request.BackType.STRING);
        return result;
    }

    public static Request<String> deleteGroupChatUser(int groupId,int uid) {
        // The single uid is wrapped in a list because the uids parameter carries a list, so each
        // call removes one member.
        List<Integer> uids = new ArrayList<>();
        uids.add(uid);
        Map<String, Object> data = new HashMap<>();
        data.put("groupchatid", groupId);
        data.put("uids", uids);
        Request<String> result = new Request<>(ChatSupportedType.GROUPCHAT_DELETE_USER.type, data, String.class, Request.BackType.STRING);
        return result;
    }

    public static Request<GroupChatEntity> getGroupChatInfo(int groupId) {
        Map<String, Object> data = new HashMap<>();
        data.put("groupchatid", groupId);
        // BEAN asks for the answer as one GroupChatEntity, whereas the list call uses LIST with
        // the same class.
        Request<GroupChatEntity> result = new Request<>(ChatSupportedType.GROUP_CHAT_GET.type, data, GroupChatEntity.class, Request.BackType.BEAN);
        return result;
    }
}
