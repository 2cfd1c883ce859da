/*
 * A group chat row in group_chat with a generated local id beside the server's groupchatid. isShow
 * and userid are stored but carry no JSON key annotation, unlike the other stored fields. number
 * is kept as a String and jointime as a long.
 */
package com.mibetec.welian.datasource.db.cache;

import com.common.net.model.DataItem;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 群聊
 */
@DatabaseTable(tableName = "group_chat")
public class GroupChatEntity extends DataItem {
    @DatabaseField(generatedId = true)
    public int id;
    @SerializedName("groupchatid")
    @DatabaseField
    public int groupchatid;
    @SerializedName("jointime")
    @DatabaseField
    public long jointime;
    @SerializedName("logo")
    @DatabaseField
    public String logo;
    @SerializedName("name")
    @DatabaseField
    public String name;
    @SerializedName("type")
    @DatabaseField
    public int type;
    @SerializedName("relationname")
    @DatabaseField
    public String relationname;
    @SerializedName("relationid")
    @DatabaseField
    public int relationid;
    @SerializedName("role")
    @DatabaseField
    public int role;
    @SerializedName("status")
    @DatabaseField
    public int status;
    @DatabaseField(columnName = "isShow")
    public boolean isShow;
    @DatabaseField
    public int userid;
    @SerializedName("userstatus")
    @DatabaseField
    public int userstatus;
    @SerializedName("number")
    @DatabaseField
    public String number;
    @SerializedName("membercount")
    @DatabaseField
    public int membercount;
}
