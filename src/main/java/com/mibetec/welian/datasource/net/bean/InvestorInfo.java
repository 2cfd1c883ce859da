/*
 * Gson-mapped investor profile holding only a description and a GradeItem list, the same two keys
 * InvestorAuthInfo also reads.
 */
package com.mibetec.welian.datasource.net.bean;

import com.common.net.model.DataItem;
import com.google.gson.annotations.SerializedName;
import com.mibetec.welian.datasource.net.bean.resp.GradeItem;
import java.util.ArrayList;

/**
 * 投资人信息
 */
public class InvestorInfo extends DataItem {
    @SerializedName("description")
    public String description;
    @SerializedName("grades")
    public ArrayList<GradeItem> grades;
}
