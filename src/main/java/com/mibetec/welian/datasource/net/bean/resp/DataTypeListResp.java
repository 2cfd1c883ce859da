/*
 * Option lists for pickers such as industries, stages, team scales and investing organisations;
 * Gson fills only the keys present in a response and leaves the other fields null, so callers must
 * check the one they read.
 */
package com.mibetec.welian.datasource.net.bean.resp;

import com.common.net.model.DataItem;
import com.google.gson.annotations.SerializedName;
import com.pelroren.entity.DataTypeList;
import com.mibetec.welian.datasource.net.bean.FinancingStage;
import com.mibetec.welian.datasource.net.bean.InvestOrg;
import com.mibetec.welian.datasource.net.bean.TeamScale;
import java.util.ArrayList;

/**
 * 数据类型（行业、阶段、规模等选项）
 */
public class DataTypeListResp extends DataItem {
    @SerializedName("financingstages")
    public ArrayList<FinancingStage> financingStages;
    /**
     * financingStages and stages, and likewise the four IndustryEntity lists below, are separate
     * keys of the same element type; nothing here merges them, so read the one the response
     * carries.
     */
    @SerializedName("stages")
    public ArrayList<FinancingStage> stages;
    @SerializedName("industries")
    public ArrayList<IndustryEntity> industries;
    @SerializedName("industrylist")
    public ArrayList<IndustryEntity> industryList;
    @SerializedName("projectfields")
    public ArrayList<IndustryEntity> projectFields;
    @SerializedName("items")
    public ArrayList<IndustryEntity> items;
    @SerializedName("list")
    public ArrayList<TeamScale> list;
    @SerializedName("investorgs")
    public ArrayList<InvestOrg> investOrgs;
    @SerializedName("groups")
    public ArrayList<DataTypeGroup> groups;
    /**
     * data is kept as a raw string rather than a parsed structure.
     */
    @SerializedName("data")
    public String data;
    @SerializedName("times")
    public DataTypeList times;
}
