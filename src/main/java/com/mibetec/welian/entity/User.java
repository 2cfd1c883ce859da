/*
 * Holds one user both as Gson JSON and as an ORMLite row of table t_user, on top of BaseUser,
 * which supplies the company and position fields. Only friendcount carries a Gson key as well as a
 * column. Every other field here carries only a column mapping for the local table. The getters
 * and setters read and write the public fields directly, with no checks, so callers may also touch
 * the fields themselves.
 */
package com.mibetec.welian.entity;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 用户 (also the old versions' local user table)
 */
@DatabaseTable(tableName = "t_user")
public class User extends BaseUser {
    /**
     * The same name is given to Gson and to the column, so a value read from JSON can be stored as
     * it is.
     */
    @SerializedName("friendcount")
    @DatabaseField(columnName = "friendcount")
    public int friendcount;

    // ---- the old versions' local copy of the user (UserInfoDao): not part of the server's JSON ----
    @DatabaseField(columnName = "address")
    public String address;
    @DatabaseField(columnName = "checked")
    public int checked;
    /**
     * The ids are ints, so a row or object that never set one reads 0 rather than null. The names
     * are kept in separate fields, and nothing here keeps a name in step with its id.
     */
    @DatabaseField(columnName = "cityid")
    public int cityid;
    @DatabaseField(columnName = "cityname")
    public String cityname;
    @DatabaseField(columnName = "companyid")
    public int companyid;
    @DatabaseField(columnName = "email")
    public String email;
    @DatabaseField(columnName = "feedcount")
    public int feedcount;
    @DatabaseField(columnName = "friend2count")
    public int friend2count;
    @DatabaseField(columnName = "investCardUrl")
    public String investCardUrl;
    @DatabaseField(columnName = "inviteurl")
    public String inviteurl;
    @DatabaseField(columnName = "mobile")
    public String mobile;
    @DatabaseField(columnName = "openid")
    public String openid;
    @DatabaseField(columnName = "positionid")
    public int positionid;
    @DatabaseField(columnName = "provinceid")
    public int provinceid;
    @DatabaseField(columnName = "provincename")
    public String provincename;
    @DatabaseField(columnName = "shareurl")
    public String shareurl;
    @DatabaseField(columnName = "unionid")
    public String unionid;
    @DatabaseField(columnName = "startupauth")
    public int startupauth;
    @DatabaseField(columnName = "investcount")
    public int investcount;

    /**
     * Returns the stored count as it is; an int field that was never filled reads 0.
     */
    public int getFeedcount() {
        return feedcount;
    }

    public String getMobile() {
        return mobile;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setChecked(int checked) {
        this.checked = checked;
    }

    public int getCityid() {
        return cityid;
    }

    public String getCityname() {
        return cityname;
    }

    public void setProvinceid(int provinceid) {
        this.provinceid = provinceid;
    }

    public String getProvincename() {
        return provincename;
    }

    public void setProvincename(String provincename) {
        this.provincename = provincename;
    }

    public void setCityid(int cityid) {
        this.cityid = cityid;
    }

    public void setCityname(String cityname) {
        this.cityname = cityname;
    }

    /**
     * company and position are declared in BaseUser; this setter and getCompany work on that
     * inherited field.
     */
    public void setCompany(String company) {
        this.company = company;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getEmail() {
        return email;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getFriendcount() {
        return friendcount;
    }

    public String getCompany() {
        return company;
    }

    public String getPosition() {
        return position;
    }
}
