/*
 * Keeps a conversation summary row per chat partner for a user, holding the latest message and an
 * unread count. updateConversation builds that row from a sent or received MessageEntity, reads
 * the stored row to carry the unread count forward, and writes the row back through addOrUpdate.
 * markAsRead resets the count, and queryAllByTimeDesc lists a user's rows newest first. SQL errors
 * are printed, not thrown.
 */
package com.mibetec.dao;

import com.mibetec.entity.ConversationEntity;
import com.mibetec.entity.MessageEntity;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.ArrayList;

/**
 * 功能描述：数据库查询类,消息
 */
public class ConversationController {

    public static Dao<ConversationEntity, Integer> getDao() throws SQLException {
        return DBController.getInstance().getDB().getDao(ConversationEntity.class);
    }


    public static void addOrUpdate(ConversationEntity conversation) {
        try {
            // Inserts the row, or overwrites the row with the same id.
            getDao().createOrUpdate(conversation);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 描述：删除消息
     * @param conversation 需要删除的消息
     */
    public static void delete(ConversationEntity conversation) {
        try {
            getDao().delete(conversation);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
    /**
     * 描述：通过id查询消息
     * @param id 用户id
     * @return 返回消息
     */
    public static ConversationEntity queryById(int id) {
        ConversationEntity mConversationEntity = null;
        try {
            // Returns null both when no row has this id and when the query fails.
            mConversationEntity = getDao().queryForId(id);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return mConversationEntity;
    }

    /**
     * 描述：更新最新的消息列表
     * @param mMessageEntity 消息的实体
     * @param clear 是否清除,如果不清除，则未读消息+1
     * @param currentUid 自己的id
     */
    public static void updateConversation(MessageEntity mMessageEntity,
                                          boolean clear, int currentUid) {
        ConversationEntity temp;
        ConversationEntity conversation = new ConversationEntity();
        // The partner is the receiver for a message the user sent and the sender otherwise, so
        // messages in both directions update the same row.
        boolean isSender = mMessageEntity.senderId == currentUid;
        conversation.targetId = isSender ? mMessageEntity.receiverId
                : mMessageEntity.senderId;
        conversation.status = mMessageEntity.status;
        conversation.type = mMessageEntity.type;
        conversation.uid = currentUid;
        conversation.content = mMessageEntity.content;
        conversation.time = mMessageEntity.time;
        conversation.avatarUrl = mMessageEntity.avatarUrl;
        conversation.userName = mMessageEntity.userName;
        if (!isSender) {
            if (!clear) {
                // The stored row is looked up with targetId as its id. Example: a stored unreadNum
                // of 3 becomes 4, and a partner with no stored row starts at 1.
                temp = ConversationController.queryById(conversation.targetId);
                conversation.unreadNum = temp != null ? temp.unreadNum + 1 : 1;
            } else {
                conversation.unreadNum = 0;
            }
        } else {
            // Messages the user sent never count as unread.
            conversation.unreadNum = 0;
        }
        // Every field is replaced by the new values, so the content and time follow the message
        // passed in.
        ConversationController.addOrUpdate(conversation);

    }
    /**
     * 描述：更新为已读消息
     * @param id 消息的id
     */
    public static void markAsRead(int id) {
        ConversationEntity temp = ConversationController.queryById(id);
        // Writes only when there is a count to clear, so a row that is already read causes no
        // database write.
        if (temp != null && temp.unreadNum != 0) {
            temp.unreadNum = 0;
            ConversationController.addOrUpdate(temp);
        }
    }
    /**
     * 描述：按时间倒序返回消息列表
     * @param currentUid 用户的id
     * @return 顺序的list
     */
    public static ArrayList<ConversationEntity> queryAllByTimeDesc(int currentUid) {
        // Because the list starts out empty, a failed query returns an empty list, not null.
        ArrayList<ConversationEntity> conversations = new ArrayList<ConversationEntity>();
        try {
            QueryBuilder<ConversationEntity, Integer> queryBuilder = ConversationController
                    .getDao().queryBuilder();
            // Passing false gives descending order, with the newest time first.
            queryBuilder.orderBy("time", false);
            Where<ConversationEntity, Integer> where = queryBuilder.where();
            where.eq("uid", currentUid);
            conversations = (ArrayList<ConversationEntity>) ConversationController
                    .getDao().query(queryBuilder.prepare());
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return conversations;
    }
}
