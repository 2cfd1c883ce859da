/*
 * Gson model of the server's list of financing stages, read from the JSON key list, which stays
 * null when that key is missing.
 */
package com.pelroren.entity;

import com.common.net.model.DataItem;
import com.google.gson.annotations.SerializedName;
import com.mibetec.welian.datasource.net.bean.FinancingStage;
import java.util.ArrayList;

/**
 * 数据类型列表
 */
public class DataTypeList extends DataItem {
    @SerializedName("list")
    public ArrayList<FinancingStage> list;
}
