/*
 * Plain holder for one country with no ORMLite mapping. number is an int, so a calling code is
 * held as digits only, with no plus sign or leading zeros.
 */
package com.mibetec.welian.datasource.db.cache;

import com.common.net.model.DataItem;
import com.google.gson.annotations.SerializedName;

/**
 * 国家及电话区号（读自 country 数据库）
 */
public class Country extends DataItem {
    @SerializedName("id")
    public int id;
    @SerializedName("name")
    public String name;
    @SerializedName("english_name")
    public String englishName;
    @SerializedName("number")
    public int number;
    @SerializedName("sort_letter")
    public String sortLetter;
    @SerializedName("pinyins")
    public String pinyins;
}
