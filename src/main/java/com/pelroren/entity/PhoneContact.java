/*
 * Gson model of one address-book contact, read from the JSON keys name and mobile.
 */
package com.pelroren.entity;

import com.common.net.model.DataItem;
import com.google.gson.annotations.SerializedName;

/**
 * 手机通讯录中的联系人
 */
public class PhoneContact extends DataItem {
    @SerializedName("name")
    public String name;
    @SerializedName("mobile")
    public String mobile;
}
