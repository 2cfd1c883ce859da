/*
 * Pairs an inbox entry's own id and numeric type with the ProjectEntity it points to, each filled
 * by Gson from the key in its annotation.
 */
package com.mibetec.welian.datasource.net.bean.resp;

import com.common.net.model.DataItem;
import com.google.gson.annotations.SerializedName;
import com.mibetec.welian.datasource.db.cache.ProjectEntity;

/**
 * 项目收件箱中的项目
 */
public class ProjectInboxItem extends DataItem {
    @SerializedName("id")
    public int id;
    @SerializedName("type")
    public int type;
    @SerializedName("project")
    public ProjectEntity project;
}
