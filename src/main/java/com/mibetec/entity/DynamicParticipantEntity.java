/*
 * Maps one participant of a feed item to a row of t_feed_participant through ORMLite. Each row
 * records who the user is (uid, name, company, position, avatar, investorauth, friendship), how
 * they took part (type, which holds a ParticipantType value) and which item they belong to
 * (parent_id, f_id). The four-argument constructor fills the profile fields from a UserInfo and
 * the rest from its arguments, while ORMLite uses the no-argument one when reading rows back.
 * Fields are public and can also be reached through getter and setter pairs.
 */
package com.mibetec.entity;

import com.common.util.DataStoreUtils;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * @Describe 动态参与人
 */
@DatabaseTable(tableName = "t_feed_participant")
public class DynamicParticipantEntity implements Serializable {

    /**
     * Each constant carries an explicit int, 0 through 6 in declaration order, and the type column
     * stores that int. Reordering constants therefore changes nothing stored, but changing a
     * number makes existing rows match a different constant.
     */
    public enum ParticipantType {
        CREATOR(0),
        TUIUSER(1),
        JOINED(2),
        FORWORD(3),
        ZAN(4),
        COMMENTUSERS(5),
        COMMENTTOUSER(6);
        private int value = 0;

        private ParticipantType(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }
    }

    /**
     * Changing this makes instances serialized earlier fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 7720754821351849959L;

    /**
     * 用户id
     */
    @DatabaseField
    public int uid;
    @DatabaseField
    public int investorauth;
    /**
     * 好友关系
     */
    @DatabaseField
    public int friendship;
    /**
     * 公司
     */
    @DatabaseField
    public String company;
    /**
     * 职位
     */
    @DatabaseField
    public String position;
    /**
     * 用户名字
     */
    @DatabaseField
    public String name;
    /**
     * 头像
     */
    @DatabaseField
    public String avatar;
    /**
     * 用户拥有者id
     */
    @DatabaseField
    public int uid_own;
    /**
     * 参与类型，见 ParticipantType
     */
    @DatabaseField
    public int type;
    /**
     * 动态的id
     */
    @DatabaseField
    public int parent_id;
    @DatabaseField
    public int f_id;

    /**
     * ORMLite needs this no-argument constructor to build instances when loading rows, and every
     * annotated field is then filled from the row.
     */
    public DynamicParticipantEntity() {}

    public DynamicParticipantEntity(UserInfo userInfo, int type, int parent_id, int f_id) {
        super();
        // With a null userInfo the profile fields keep their defaults, uid 0 and null strings, but
        // type, parent_id, f_id and uid_own are still set, so the row is saved with uid 0.
        if (userInfo != null) {
            this.avatar = userInfo.getAvatar();
            this.company = userInfo.getCompany();
            this.friendship = userInfo.getRelationship();
            this.investorauth = userInfo.getInvestorauth();
            this.name = userInfo.getName();
            this.position = userInfo.getPosition();
            this.uid = userInfo.getUid();
        }
        this.type = type;
        this.parent_id = parent_id;
        this.f_id = f_id;
        // uid_own always comes from the logged-in user (the uid the session stored), never from
        // userInfo.
        this.uid_own = DataStoreUtils.readLocalInt("uid");
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getInvestorauth() {
        return investorauth;
    }

    public void setInvestorauth(int investorauth) {
        this.investorauth = investorauth;
    }

    public int getFriendship() {
        return friendship;
    }

    public void setFriendship(int friendship) {
        this.friendship = friendship;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getUid_own() {
        return uid_own;
    }

    public void setUid_own(int uid_own) {
        this.uid_own = uid_own;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getParent_id() {
        return parent_id;
    }

    public void setParent_id(int parent_id) {
        this.parent_id = parent_id;
    }

    public int getF_id() {
        return f_id;
    }

    public void setF_id(int f_id) {
        this.f_id = f_id;
    }

    /**
     * Prints every field, with null strings shown as the text null.
     */
    @Override
    public String toString() {
        return "DynamicParticipantEntity [uid=" + uid + ", investorauth="
            + investorauth + ", friendship=" + friendship + ", company="
            + company + ", position=" + position + ", name=" + name
            + ", avatar=" + avatar + ", uid_own=" + uid_own + ", type=" + type
            + ", parent_id=" + parent_id + ", f_id=" + f_id + "]";
    }

}
