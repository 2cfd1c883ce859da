/*
 * ORMLite row in group_chat describing one group chat with its role, mute status and member count.
 * The id is generated by the database on insert and is separate from groupchatid.
 */
package com.mibetec.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.List;

@DatabaseTable(tableName = "group_chat")
public class GroupChatEntity {
	/**
	 * 数据库id
	 */
	@DatabaseField(generatedId = true)
	public int id;
	@DatabaseField
	public int groupchatid;
	@DatabaseField
	public long jointime;
	@DatabaseField
	public String logo;
	@DatabaseField
	public String name;
	/**
	 * 群的类型 1项目群 2课程群
	 */
	@DatabaseField
	public int type;
	/**
	 * 备注名
	 */
	@DatabaseField
	public String relationname;
	/**
	 * 介绍id
	 */
	@DatabaseField
	public int relationid;
	/**
	 * 群主或管理员 1群主 2管理员 3成员
	 */
	@DatabaseField
	public int role;
	/**
	 * 群聊信息消息免打扰 1显示 2不显示
	 */
	@DatabaseField
	public int status;
	/**
	 * 是否显示群聊
	 */
	@DatabaseField
	public boolean isShow;
	@DatabaseField
	public int userid;
	@DatabaseField
	public int userstatus;
	@DatabaseField
	public String number;
	@DatabaseField
	public int membercount;

	public List<UserInfo> memberlogos;
}
