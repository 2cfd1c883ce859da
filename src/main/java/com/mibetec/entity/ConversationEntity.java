/*
 * ORMLite row for the "conversation" table, marked deprecated: one row per targetId, which is the
 * primary id, holding content, message type, time, unread count, name, avatar, status and login
 * uid. LOGINUID and TIMESTAMP hold the column names of uid and time for queries, and status starts
 * as Successed on new instances.
 */
package com.mibetec.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

@DatabaseTable(tableName = "conversation")
@Deprecated
public class ConversationEntity {

	public static final String LOGINUID = "uid";
	public static final String TIMESTAMP = "time";
	
	@DatabaseField(id = true)
	public int targetId;
	@DatabaseField
	public String content;   //内容
	@DatabaseField
	public MessageEntity.MessageType type; //类型
	@DatabaseField
	public Date time; //时间
	@DatabaseField
	public int unreadNum;  //未读数量
	@DatabaseField
	public String userName; //用户名称
	@DatabaseField
	public String avatarUrl; //头像Url
	@DatabaseField
	public MessageEntity.MessageStatus status = MessageEntity.MessageStatus.Successed; //状态
	@DatabaseField
	public int uid; //登录uid

	@Override
	public String toString() {
		return "ConversationEntity: unreadNum="+unreadNum+",targetId="+targetId+",content="+content;
	}
}
