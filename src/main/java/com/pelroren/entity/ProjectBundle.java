/*
 * Gson model that gathers a project, two FinancingEntity records (financing and detail), and the
 * edit state of the project's parts; type and subscribed arrive as plain integers and stay 0 when
 * their keys are absent.
 */
package com.pelroren.entity;

import com.common.net.model.DataItem;
import com.google.gson.annotations.SerializedName;
import com.mibetec.welian.datasource.db.cache.ProjectEntity;
import com.mibetec.welian.datasource.net.bean.resp.FinancingEntity;

/**
 * 项目页的数据：项目、融资与详情
 */
public class ProjectBundle extends DataItem {
    @SerializedName("project")
    public ProjectEntity project;
    @SerializedName("financing")
    public FinancingEntity financing;
    @SerializedName("detail")
    public FinancingEntity detail;
    @SerializedName("status")
    public ProjectEditStatus status;
    @SerializedName("type")
    public int type;
    @SerializedName("subscribed")
    public int subscribed;
}
