/*
 * Basic project data: pid, name, intro, a logo string, an int stage code and a UserEntity under
 * user; ConnectResponse nests it as projectInfo.
 */
package com.mibetec.welian.datasource.net.bean.resp;

import com.common.net.model.DataItem;
import com.google.gson.annotations.SerializedName;
import com.mibetec.welian.datasource.db.cache.UserEntity;

/**
 * 项目的基本信息
 */
public class ProjectBasicInfo extends DataItem {
    @SerializedName("pid")
    public int pid;
    @SerializedName("name")
    public String name;
    @SerializedName("intro")
    public String intro;
    @SerializedName("logo")
    public String logo;
    @SerializedName("stage")
    public int stage;
    @SerializedName("user")
    public UserEntity user;
}
