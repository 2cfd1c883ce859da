/*
 * Holds a user's basic fields so that one object can be read by Gson, stored by ORMLite and passed
 * between Android components as a Parcelable. writeToParcel and CREATOR.createFromParcel must
 * handle the fields in one fixed order: uid, name, avatar, position, company, investorauth,
 * friendship.
 */
package com.mibetec.welian.entity;

import android.os.Parcel;
import android.os.Parcelable;
import com.common.net.model.DataItem;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;

/**
 * 用户的基本信息
 * (The DatabaseField columns are the old versions' local user table, t_user: see User.)
 */
public class BaseUser extends DataItem implements Parcelable {
    /**
     * uid is the primary key as given, not generated, so the row key is the user's own uid.
     */
    @SerializedName("uid")
    @DatabaseField(columnName = "uid", id = true)
    public int uid;
    @SerializedName("name")
    @DatabaseField(columnName = "name")
    public String name;
    @SerializedName("avatar")
    @DatabaseField(columnName = "avatar")
    public String avatar;
    @SerializedName("position")
    @DatabaseField(columnName = "position")
    public String position;
    @SerializedName("company")
    @DatabaseField(columnName = "company")
    public String company;
    @SerializedName("investorauth")
    @DatabaseField(columnName = "investorauth")
    public int investorauth;
    @SerializedName("friendship")
    @DatabaseField(columnName = "friendship")
    public int friendship;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    /**
     * The Integer overload maps null to 0; a call with a plain int picks the int overload instead.
     */
    public void setUid(Integer uid) {
        this.uid = uid == null ? 0 : uid;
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

    public String getPosition() {
        return position;
    }

    public String getCompany() {
        return company;
    }

    public int getInvestorauth() {
        return investorauth;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // To add a field, write it here and read it at the same position in createFromParcel, or
        // every later field is read shifted.
        dest.writeInt(uid);
        dest.writeString(name);
        dest.writeString(avatar);
        dest.writeString(position);
        dest.writeString(company);
        dest.writeInt(investorauth);
        dest.writeInt(friendship);
    }

    public static final Parcelable.Creator<BaseUser> CREATOR = new Parcelable.Creator<BaseUser>() {
        @Override
        public BaseUser createFromParcel(Parcel source) {
            // Always builds a plain BaseUser, so reading through this CREATOR yields a BaseUser
            // even if a subclass was written.
            BaseUser user = new BaseUser();
            user.uid = source.readInt();
            user.name = source.readString();
            user.avatar = source.readString();
            user.position = source.readString();
            user.company = source.readString();
            user.investorauth = source.readInt();
            user.friendship = source.readInt();
            return user;
        }

        @Override
        public BaseUser[] newArray(int size) {
            return new BaseUser[size];
        }
    };
}
