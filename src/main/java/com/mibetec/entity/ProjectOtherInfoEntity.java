/*
 * Gson fills this from the project other-info response. It holds the business plan, financing
 * history, progress history, operating data, team members, delivery orders, project id, similar
 * projects and tags, each read from the JSON key given in its annotation. Any key missing from the
 * response leaves its field null, or 0 for pid, so callers must check before they iterate. Getters
 * return the live list objects and setters store the list given, with no copying, so a change made
 * through either one changes this entity.
 */
package com.mibetec.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 描述: 项目的其他信息的接口实体对象，例如：运营数据和融资经历
 */

public class ProjectOtherInfoEntity implements Serializable {

    /**
     * A fixed serialVersionUID keeps serialized copies readable while the field set stays the
     * same.
     */
    private static final long serialVersionUID = 847699828950017128L;

    /**
     * 商业计划书
     */
    @SerializedName("bp")
    public BPEntity bp;
    /**
     * financingid : 17
     * pid : 254
     * investment : 6000000
     * income : 1
     * explains : 补充说明0
     * time : 2014
     */
    @SerializedName("financing_historys")
    public ArrayList<FinancingHistoryEntity> financingHistoryEntities;
    /**
     * 项目进展
     */
    @SerializedName("historys")
    public List<ProjectProgressEntity> projectProgressEntities;
    /**
     * value : 10
     * name : 月收入
     * valuetype : 1
     */
    @SerializedName("operating_data")
    public ArrayList<OperateDataEntity> operateDataEntities;
    /**
     * 团队成员
     */
    @SerializedName("members")
    public List<UserInfo> members;
    /**
     * 投递记录
     */
    @SerializedName("orders")
    public List<ProjectDeliveryRecordEntity> orders;
    /**
     * 项目id
     */
    @SerializedName("pid")
    public int pid;
    /**
     * 相似项目
     */
    @SerializedName("similars")
    public List<ProjectEntity> similars;
    /**
     * tagid : 3
     * tagname : App
     */
    @SerializedName("tags")
    public List<ProjectLabelEntity> tags;

    public BPEntity getBp() {
        return bp;
    }

    public void setBp(BPEntity bp) {
        this.bp = bp;
    }

    /**
     * This is typed as ArrayList and not List, so the setter accepts only an ArrayList.
     */
    public ArrayList<FinancingHistoryEntity> getFinancingHistoryEntities() {
        return financingHistoryEntities;
    }

    public void setFinancingHistoryEntities(ArrayList<FinancingHistoryEntity> financingHistoryEntities) {
        this.financingHistoryEntities = financingHistoryEntities;
    }

    /**
     * This is filled from the JSON key "historys", not "projectProgressEntities".
     */
    public List<ProjectProgressEntity> getProjectProgressEntities() {
        return projectProgressEntities;
    }

    public void setProjectProgressEntities(List<ProjectProgressEntity> projectProgressEntities) {
        this.projectProgressEntities = projectProgressEntities;
    }

    public List<UserInfo> getMembers() {
        return members;
    }

    public void setMembers(List<UserInfo> members) {
        this.members = members;
    }

    /**
     * This is filled from "operating_data"; each entry's valuetype tells whether its value is text
     * or a number.
     */
    public ArrayList<OperateDataEntity> getOperateDataEntities() {
        return operateDataEntities;
    }

    public void setOperateDataEntities(ArrayList<OperateDataEntity> operateDataEntities) {
        this.operateDataEntities = operateDataEntities;
    }

    public List<ProjectDeliveryRecordEntity> getOrders() {
        return orders;
    }

    public void setOrders(List<ProjectDeliveryRecordEntity> orders) {
        this.orders = orders;
    }

    /**
     * This is 0 when the response has no pid key.
     */
    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    /**
     * A list of other ProjectEntity objects; it is null when the response has no "similars" key.
     */
    public List<ProjectEntity> getSimilars() {
        return similars;
    }

    public void setSimilars(List<ProjectEntity> similars) {
        this.similars = similars;
    }

    public List<ProjectLabelEntity> getTags() {
        return tags;
    }

    public void setTags(List<ProjectLabelEntity> tags) {
        this.tags = tags;
    }
}
