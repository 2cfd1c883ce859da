/*
 * Financing detail of a project, gathering many optional lists in one Gson model: records and
 * histories, investors, members, products, deliveries, progress, similar projects and tags, plus
 * the BP and its items. Any list whose key is missing stays null.
 */
package com.mibetec.welian.datasource.net.bean.resp;

import com.common.net.model.DataItem;
import com.google.gson.annotations.SerializedName;
import com.mibetec.welian.datasource.db.cache.FriendEntity;
import com.mibetec.welian.datasource.db.cache.ProjectEntity;
import com.mibetec.welian.datasource.db.cache.UserEntity;
import com.mibetec.welian.datasource.net.bean.BpItem;
import com.mibetec.welian.datasource.net.bean.DeliveryRecord;
import com.mibetec.welian.datasource.net.bean.FinancingStage;
import com.mibetec.welian.datasource.net.bean.LabelItem;
import com.mibetec.welian.datasource.net.bean.OperateDataItem;
import com.mibetec.welian.datasource.net.bean.TagInfo;
import java.util.ArrayList;

/**
 * 项目的融资详情
 */
public class FinancingEntity extends DataItem {
    /**
     * financingRecords, financingHistories and histories are three separate keys of
     * FinancingHistory; nothing here merges them, so read the one the response fills.
     */
    @SerializedName("financingrecords")
    public ArrayList<FinancingHistory> financingRecords;
    @SerializedName("financinground")
    public FinancingStage financingRound;
    @SerializedName("investors")
    public ArrayList<UserEntity> investors;
    @SerializedName("labels")
    public ArrayList<LabelItem> labels;
    @SerializedName("products")
    public ArrayList<OperateDataItem> products;
    @SerializedName("teammembers")
    public ArrayList<FriendEntity> teamMembers;
    @SerializedName("bp")
    public BPEntity bp;
    @SerializedName("bpitems")
    public ArrayList<BpItem> bpItems;
    /**
     * operateData is kept as a raw string, while products holds parsed OperateDataItem objects.
     */
    @SerializedName("operatedata")
    public String operateData;
    /**
     * deliveries and deliveryRecords are likewise two keys for DeliveryRecord lists.
     */
    @SerializedName("deliveries")
    public ArrayList<DeliveryRecord> deliveries;
    @SerializedName("deliveryrecords")
    public ArrayList<DeliveryRecord> deliveryRecords;
    @SerializedName("financinghistories")
    public ArrayList<FinancingHistory> financingHistories;
    @SerializedName("histories")
    public ArrayList<FinancingHistory> histories;
    @SerializedName("members")
    public ArrayList<UserEntity> members;
    @SerializedName("progresses")
    public ArrayList<ProgressItem> progresses;
    @SerializedName("similarprojects")
    public ArrayList<ProjectEntity> similarProjects;
    @SerializedName("tags")
    public ArrayList<TagInfo> tags;
}
