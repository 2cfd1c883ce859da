/*
 * Saves, deletes and pages chat messages that are stored per logged-in user in the shared
 * DBController database. A message is always saved together with a conversation-list update. Both
 * deleting and paging select the same rows: the given loginUid, with sender and receiver each one
 * of the two chat parties.
 */
package com.mibetec.dao;

import com.mibetec.entity.MessageEntity;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.ArrayList;

public class MessageController{
	
	/**
	 * 获取管理类对象
	 */
	public static Dao<MessageEntity, Integer> getDao() throws SQLException{
		return DBController.getInstance().getDB().getDao(MessageEntity.class);
	}
	
	/**
	 * 插入或修改
	 * @param message
	 */
	public static void addOrUpdate(MessageEntity message, int loginUid){
		try {
			// ORMLite's createOrUpdate inserts the row when its id is not yet stored and updates
			// it otherwise.
			getDao().createOrUpdate(message);
			// 同时更新会话列表的vo
			ConversationController.updateConversation(message, false, loginUid);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 删除单条消息
	 * @param message
	 */
	public static void delete(MessageEntity message){
		try {
			getDao().delete(message);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * 删除好友全部消息
	 * @param friendId
	 * @return
	 */
	public static int deleteUserChatInfo(int friendId, int loginUid) {
		int deleteCount = 0;
		try {
			DeleteBuilder<MessageEntity, Integer> deleteBuilder = getDao().deleteBuilder();
			Where<MessageEntity, Integer> where = deleteBuilder.where();
			where.eq("loginUid", loginUid);
			where.and();
			where.in("senderId", friendId, loginUid);
			
			where.and();
			where.in("receiverId", friendId, loginUid);
			// Returns the number of deleted rows, or 0 if the delete throws.
			deleteCount = deleteBuilder.delete();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		
		return deleteCount;
	}
	
	/**
	 * 分页查询特定用户的消息
	 * @param senderId		发送人
	 * @param receiverId	接收人
	 * @param offset		位置
	 * @param limit			条数
	 */
	public static ArrayList<MessageEntity> queryAllByTimeAsc(int loginUid, int senderId, 
																int receiverId, long offset, long limit){
		ArrayList<MessageEntity> pagerList = new ArrayList<>();
		try {
			QueryBuilder<MessageEntity,Integer> queryBuilder = getDao().queryBuilder();
			queryBuilder.offset(offset).limit(limit);
			// Sorting by time descending before offset and limit makes page 0 the newest messages,
			// and higher offsets reach older ones.
			queryBuilder.orderBy("time", false);
			
			//双方的聊天记录
			Where<MessageEntity, Integer> where = queryBuilder.where();
			where.eq("loginUid", loginUid);
			where.and();
			where.in("senderId", senderId, receiverId);
			
			where.and();
			where.in("receiverId", senderId, receiverId);
			
			// 反转顺序
			ArrayList<MessageEntity> reverseOrderList = (ArrayList<MessageEntity>) getDao().query(queryBuilder.prepare());
			int size = reverseOrderList.size();
			for (int i = 0; i < size; i++) {
				MessageEntity vo = reverseOrderList.get(i);
				// Inserting each row at the front reverses the page, so the caller gets oldest
				// first: a query result of [t5, t4, t3] becomes [t3, t4, t5].
				pagerList.add(0, vo);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return pagerList;
	}
	
}
