/*
 * Plain JSON holder for a BP search hit, in which id, bpId and pid are separate keys. toProject
 * turns the hit into a minimal ProjectEntity holding only its project id and name.
 */
package com.mibetec.welian.datasource.db.entity;

import com.common.net.model.DataItem;
import com.google.gson.annotations.SerializedName;
import com.mibetec.welian.datasource.db.cache.ProjectEntity;

/**
 * 搜索到的 BP
 */
public class BPInfo extends DataItem {
    @SerializedName("id")
    public int id;
    @SerializedName("bpid")
    public int bpId;
    @SerializedName("pid")
    public int pid;
    @SerializedName("name")
    public String name;
    @SerializedName("url")
    public String url;
    @SerializedName("projectname")
    public String projectName;

    /** 这份 BP 所属的项目 */
    public ProjectEntity toProject() {
        // Only pid and projectName are copied into the new object; for example, pid 42 gives a
        // project with pid 42, id 0, and every list and nested object null.
        ProjectEntity project = new ProjectEntity();
        project.pid = pid;
        project.name = projectName;
        return project;
    }
}
