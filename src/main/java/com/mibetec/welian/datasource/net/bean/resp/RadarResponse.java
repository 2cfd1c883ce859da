/*
 * Bundles a user's profile response: three UserEntity slots under the separate keys user, owner
 * and profile, a RadarUserInfo status, education and work lists, and a nested Feedback count.
 */
package com.mibetec.welian.datasource.net.bean.resp;

import com.common.net.model.DataItem;
import com.google.gson.annotations.SerializedName;
import com.mibetec.welian.datasource.db.cache.EducationExperience;
import com.mibetec.welian.datasource.db.cache.EducationInfo;
import com.mibetec.welian.datasource.db.cache.UserEntity;
import java.util.ArrayList;

/**
 * 用户的资料（含履历）
 */
public class RadarResponse extends DataItem {
    @SerializedName("user")
    public UserEntity user;
    @SerializedName("owner")
    public UserEntity owner;
    @SerializedName("profile")
    public UserEntity profile;
    @SerializedName("userinfo")
    public RadarUserInfo userInfo;
    @SerializedName("educations")
    public ArrayList<EducationInfo> educations;
    /**
     * Work entries are read as EducationExperience items under the key works, while educations
     * holds EducationInfo items.
     */
    @SerializedName("works")
    public ArrayList<EducationExperience> works;
    /**
     * feedback stays null whenever the response has no feedback key, so check it before reading
     * unreadCount.
     */
    @SerializedName("feedback")
    public Feedback feedback;

    /** 投资人反馈的未读数 (asked with type 12) */
    public static class Feedback extends DataItem {
        @SerializedName("unreadcount")
        public int unreadCount;
    }
}
