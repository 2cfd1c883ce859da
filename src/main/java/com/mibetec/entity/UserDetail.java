/*
 * Gson model for a user's detail payload: the JSON keys profile, userschool, usercompany and feed
 * are renamed onto fields, while project, active, projects and investor bind by their own names.
 * The sets and maps start empty, so a missing key leaves an empty collection rather than null, but
 * projects, investor, userInfo and dynamic stay null when absent.
 */
package com.mibetec.entity;

import com.mibetec.entity.dataresult.InvestorAuthDataResultEntity;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class UserDetail implements Serializable {

    private static final long serialVersionUID = 1704805780609247002L;

    @SerializedName(value = "profile")
    public UserInfo userInfo;// 成员信息
    @SerializedName(value = "userschool")
    public Set<UserEducationInfo> educationInfos = new HashSet<UserEducationInfo>();// 教育经历
    @SerializedName(value = "usercompany")
    public Set<UserWorkInfo> workInfos = new HashSet<UserWorkInfo>();// 工作经历
    /**
     * Keys and values are both plain strings, read from the JSON key "project"; "active" below
     * works the same way.
     */
    public Map<String, String> project = new HashMap<String, String>(); // 加入的项目
    public Map<String, String> active = new HashMap<String, String>(); // 加入的活动
    @SerializedName(value = "feed")
    public DynamicItemEntity dynamic;
    /**
     * Unlike the collections above it, this list has no initial value and stays null when the key
     * is missing.
     */
    public List<ProjectEntity> projects;
    //用户投资信息对象
    public InvestorAuthDataResultEntity investor;


}
