/*
 * Gson fills these unread-reminder counters per category. The server sends each total and each
 * "new" count as separate keys, and several keys differ from the field names (jicount, jinewcount,
 * firmcount, firmnewcount), so the annotations are what bind them. A key missing from the JSON
 * leaves its count at 0. Nothing here adds, checks or relates the counts to one another.
 */
package com.mibetec.entity;

import com.google.gson.annotations.SerializedName;

/**
 * @description 小喇叭提醒未读统计数据对象
 */
public class RemindTypeCountEntity {
    /**
     * 项目消息
     */
    @SerializedName("projectcount")
    public int projectcount;
    /**
     * 活动消息
     */
    @SerializedName("activecount")
    public int activecount;
    /**
     * 投资人消息
     */
    @SerializedName("investorcount")
    public int investorcount;
    /**
     * 最新动态消息
     */
    @SerializedName("toutiaocount")
    public int toutiaocount;
    /**
     * 总未加载未读总数
     */
    @SerializedName("count")
    public int count;

    /**
     * 投资人新提醒
     */
    @SerializedName("investornewcount")
    public int investornewcount;

    /**
     * 项目新提醒
     */
    @SerializedName("projectnewcount")
    public int projectnewcount;

    /**
     * 项目收藏新提醒
     */
    @SerializedName("jinewcount")
    public int project_collection_new_count;

    /**
     * 项目收藏
     */
    @SerializedName("jicount")
    public int project_collection_count;

    /**
     * 机构新提醒
     */
    @SerializedName("firmnewcount")
    public int invest_org_new_count;

    /**
     * 机构
     */
    @SerializedName("firmcount")
    public int invest_org_count;

    /**
     * 活动提醒新数
     */
    @SerializedName("activenewcount")
    public int activenewcount;

    /**
     * 新资讯消息提醒
     */
    @SerializedName("toutiaonewcount")
    public int toutiaonewcount;

    /**
     * 时间戳
     */
    @SerializedName("time")
    public String time;

    /**
     * 投资人预约
     */
    @SerializedName("investorordercount")
    public int investorordercount;

    /**
     * The project total, as the server sent it; it is separate from projectnewcount.
     */
    public int getProjectcount() {
        return projectcount;
    }

    public void setProjectcount(int projectcount) {
        this.projectcount = projectcount;
    }

    public int getActivecount() {
        return activecount;
    }

    public void setActivecount(int activecount) {
        this.activecount = activecount;
    }

    public int getInvestorcount() {
        return investorcount;
    }

    public void setInvestorcount(int investorcount) {
        this.investorcount = investorcount;
    }

    public int getToutiaocount() {
        return toutiaocount;
    }

    public void setToutiaocount(int toutiaocount) {
        this.toutiaocount = toutiaocount;
    }

    /**
     * The overall unread total is taken from the "count" key and is not computed from the category
     * fields. For example, projectcount 2 and activecount 3 do not make this 5 unless the server
     * sent 5.
     */
    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * The "new" counts come from keys of their own, so a new count and its total can disagree;
     * nothing here makes them match.
     */
    public int getInvestornewcount() {
        return investornewcount;
    }

    public void setInvestornewcount(int investornewcount) {
        this.investornewcount = investornewcount;
    }

    public int getProjectnewcount() {
        return projectnewcount;
    }

    public void setProjectnewcount(int projectnewcount) {
        this.projectnewcount = projectnewcount;
    }

    /**
     * Filled from the JSON key "jinewcount".
     */
    public int getProject_collection_new_count() {
        return project_collection_new_count;
    }

    public void setProject_collection_new_count(int project_collection_new_count) {
        this.project_collection_new_count = project_collection_new_count;
    }

    /**
     * Filled from the JSON key "jicount".
     */
    public int getProject_collection_count() {
        return project_collection_count;
    }

    public void setProject_collection_count(int project_collection_count) {
        this.project_collection_count = project_collection_count;
    }

    /**
     * Filled from the JSON key "firmcount".
     */
    public int getInvest_org_count() {
        return invest_org_count;
    }

    public void setInvest_org_count(int invest_org_count) {
        this.invest_org_count = invest_org_count;
    }

    /**
     * Filled from the JSON key "firmnewcount".
     */
    public int getInvest_org_new_count() {
        return invest_org_new_count;
    }

    public void setInvest_org_new_count(int invest_org_new_count) {
        this.invest_org_new_count = invest_org_new_count;
    }

    public int getActivenewcount() {
        return activenewcount;
    }

    public void setActivenewcount(int activenewcount) {
        this.activenewcount = activenewcount;
    }

    public int getToutiaonewcount() {
        return toutiaonewcount;
    }

    public void setToutiaonewcount(int toutiaonewcount) {
        this.toutiaonewcount = toutiaonewcount;
    }

    /**
     * The server timestamp is kept as raw text; callers that compare times must parse it
     * themselves.
     */
    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * Filled from "investorordercount"; no total or "new" field pairs with it.
     */
    public int getInvestorordercount() {
        return investorordercount;
    }

    /**
     * Setters store any int, negatives included, with no check.
     */
    public void setInvestorordercount(int investorordercount) {
        this.investorordercount = investorordercount;
    }
}
