/*
 * Deprecated ORMLite row in chat_message for one chat message. msgId is the primary key and is
 * supplied by the caller rather than generated. messageid, userName and avatarUrl have no
 * @DatabaseField and are not stored. ORMLite stores enums by constant name by default, so renaming
 * a MessageType or MessageStatus constant leaves existing rows unreadable for that column.
 */
package com.mibetec.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.Date;

@DatabaseTable(tableName = "chat_message")
@Deprecated
public class MessageEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 消息的类型
	 */
	public static enum MessageType {
		Txt, Picture, Voice, Project, Website, Activity, Location, Audio, SubmitFriendRequestSuccessed, FriendToRequest, InvestorInfo, DeliveryProject
	}

	/**
	 * 消息的状态
	 */
	public static enum MessageStatus {
		Sending, Failed, Successed
	}

	/**
	 * sqlite db field name
	 */
	public static final String LOGINUID = "loginUid";
	public static final String SENDERID = "senderId";
	public static final String RECEIVERID = "receiverId";
	public static final String TIMESTAMP = "time";

	@DatabaseField(id = true)
	public int msgId;
	@DatabaseField
	public int senderId;
	@DatabaseField
	public int receiverId;
	public String messageid;
	/**
	 * 聊天数据库需要记录当前登录用户的id变化
	 */
	@DatabaseField
	public int loginUid;
	@DatabaseField
	public String content;

	@DatabaseField
	public Date time;
	@DatabaseField
	public MessageStatus status;
	/**
	 * New instances default to Txt; rows loaded by ORMLite overwrite it with the stored value.
	 */
	@DatabaseField
	public MessageType type = MessageType.Txt;

	/**
	 * 除了文本、图片、语音以外的其余消息都封装成json字符串，并存入此字段
	 */
	@DatabaseField
	public String otherTypeContent;

	/**
	 * 聊天消息发送方的用户名
	 */
	public String userName;
	/**
	 * 聊天消息发送方的用户头像url
	 */
	public String avatarUrl;

	/**
	 * 名片信息数据库表id通过card字段获取
	 */
	@DatabaseField(canBeNull = true, columnName = "card_id", foreign = true,
		foreignAutoCreate = true, foreignAutoRefresh = true)
	public CardEntity card;
}
