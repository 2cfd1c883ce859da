/*
 * Maps a user's profile onto the ORMLite table "data_user" as flat columns keyed by uid, and is
 * marked @Deprecated. Numeric ids sit beside their display names (position, unit, province, city),
 * and several list-like details such as shared friends, investment fields and stages, dynamic
 * content and images, work, projects and education are each kept in one string column. A foreign
 * column links the row to a UserInfo.
 */
package com.mibetec.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 用户数据信息类
 */
@DatabaseTable(tableName = "data_user")
@Deprecated
public class UserInfoDataEntity implements Serializable {
    /**
     * Fixed at 1, so serialized copies stay readable after fields change.
     */
    public static final long serialVersionUID = 1L;

    /**
     * Primary key; with no columnName given, ORMLite names the column after the field, "uid".
     */
    @DatabaseField(id = true)
    public int uid;

    @DatabaseField(columnName = "user_name")
    public String userName;

    @DatabaseField(columnName = "avatar_url")
    public String avatarUrl;

    @DatabaseField(columnName = "telephone")
    public String telephone;

    /**
     * No columnName, so the column is named "email" after the field.
     */
    @DatabaseField
    public String email;

    @DatabaseField(columnName = "invite_url")
    public String inviteUrl;

    @DatabaseField(columnName = "card_share_url")
    public String cardShareUrl;
    
    @DatabaseField(columnName = "invest_card_url")
    public String investCardUrl;

    @DatabaseField(columnName = "position_id")
    public int positionId;

    /**
     * Column name must stay as written to match rows already stored under it.
     */
    @DatabaseField(columnName = "postion_name")
    public String postionName;

    @DatabaseField(columnName = "unit_id")
    public int unitId;

    @DatabaseField(columnName = "unit_name")
    public String unitName;

    @DatabaseField(columnName = "province_id")
    public int provinceId;

    @DatabaseField(columnName = "province_name")
    public String provinceName;

    @DatabaseField(columnName = "city_id")
    public int cityId;

    @DatabaseField(columnName = "city_name")
    public String cityName;

    @DatabaseField(columnName = "address")
    public String address;

    /**
     * Count kept separately from the detail text below, so the two can disagree if only one is
     * updated.
     */
    @DatabaseField(columnName = "common_friends_count")
    public int commonFriendsCount;

    @DatabaseField(columnName = "common_friends_info")
    public String commonFriendsInfo;
    
    /**
     * Stored as ints.
     */
    @DatabaseField(columnName = "entrepreneur_auth")
    public int entrepreneurAuth;
    
    @DatabaseField(columnName = "investor_auth")
    public int investorAuth;
    
    /**
     * Investment field, stage and instance details each fit into one string column.
     */
    @DatabaseField(columnName = "invest_field_info")
    public String investField;
    
    @DatabaseField(columnName = "invest_stage_info")
    public String investStage;
    
    @DatabaseField(columnName = "invest_instance_info")
    public String investInstanceInfo;
    
    @DatabaseField(columnName = "dynamic_txt_content")
    public String dynamicTxtContent;
    
    /**
     * Several image URLs share this one string column.
     */
    @DatabaseField(columnName = "dynamic_imageurls")
    public String dynamicImageUrls;
    
    @DatabaseField(columnName = "working_info")
    public String workingInfo;
    
    @DatabaseField(columnName = "project_info")
    public String projectInfo;
    
    @DatabaseField(columnName = "education_info")
    public String educationInfo;
    
    @DatabaseField(columnName = "relationship")
    public int relationship;

    /**
     * Foreign link stored in column touid; only the linked UserInfo's id is written there.
     */
    @DatabaseField(canBeNull = true, foreign = true, columnName = "touid")
    private UserInfo userInfo;

}
