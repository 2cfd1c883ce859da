/*
 * Contact person for a project: title, description and detail strings together with the contact's
 * UserEntity under the key user.
 */
package com.mibetec.welian.datasource.net.bean.resp;

import com.common.net.model.DataItem;
import com.google.gson.annotations.SerializedName;
import com.mibetec.welian.datasource.db.cache.UserEntity;

/**
 * 项目的联系人
 */
public class ContactInfo extends DataItem {
    @SerializedName("title")
    public String title;
    @SerializedName("description")
    public String description;
    @SerializedName("detail")
    public String detail;
    @SerializedName("user")
    public UserEntity user;
}
