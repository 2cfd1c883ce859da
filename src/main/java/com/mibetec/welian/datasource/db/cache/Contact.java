/*
 * A phone contact row in address_book, with a generated local id beside the server's uid. userInfo
 * is a foreign column: saving writes only that user's uid into parent_uid, and foreignAutoRefresh
 * reloads the stored user every time a contact is read.
 */
package com.mibetec.welian.datasource.db.cache;

import com.common.net.model.DataItem;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 手机通讯录中的联系人
 */
@DatabaseTable(tableName = "address_book")
public class Contact extends DataItem {
    @DatabaseField(generatedId = true)
    public int id;
    @SerializedName("uid")
    @DatabaseField
    public int uid;
    @SerializedName("name")
    @DatabaseField
    public String name;
    @SerializedName("mobile")
    @DatabaseField
    public String mobile;
    @SerializedName("wlname")
    @DatabaseField
    public String wlname;
    @SerializedName("investorauth")
    @DatabaseField
    public int investorauth;
    @SerializedName("friendship")
    @DatabaseField
    public int friendship;
    @SerializedName("sortletter")
    @DatabaseField
    public String sortLetter;
    /**
     * The referenced user must already be saved in t_user; otherwise the refresh on read finds no
     * row to fill it from.
     */
    @DatabaseField(columnName = "parent_uid", foreign = true, foreignAutoRefresh = true)
    public UserEntity userInfo;
}
