/*
 * Holds a user's profile fields, filled from JSON by Gson through the SerializedName keys and
 * passed between Android components as a Parcelable or through Java serialization. writeToParcel
 * and readUser walk the nine fields in one fixed order: uid, name, avatar, position, company,
 * investorAuth, mobile, friendship, city. Adding, removing or reordering a field means changing
 * both methods together, or later reads pick up the wrong values.
 */
package com.pelroren.entity.base;

import android.os.Parcel;
import android.os.Parcelable;

import com.mibetec.welian.datasource.net.bean.CityEntity;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Deprecated
public class BaseUser implements Parcelable, Serializable{

	@SerializedName("uid")
	public int uid;
	@SerializedName("name")
	public String name;
	@SerializedName("avatar")
	public String avatar;
	@SerializedName("position")
	public String position;
	@SerializedName("company")
	public String company;
	@SerializedName("investorauth")
	public int investorAuth;
	@SerializedName("mobile")
	public String mobile;
	@SerializedName("friendship")
	public int friendship;
	/**
	 * city is written as a nested Parcelable, so CityEntity must itself implement Parcelable for
	 * writeToParcel to compile.
	 */
	@SerializedName("city")
	public CityEntity city;

	//--------------------- 序列化相关 -----------------------

	@Override public int describeContents() { return 0; }
	
	@Override public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(uid);
		dest.writeString(name);
		dest.writeString(avatar);
		dest.writeString(position);
		dest.writeString(company);
		dest.writeInt(investorAuth);
		dest.writeString(mobile);
		dest.writeInt(friendship);
		dest.writeParcelable(city, flags);
	}

	public static final Parcelable.Creator<BaseUser> CREATOR = new Parcelable.Creator<BaseUser>() {
        public BaseUser readUser(Parcel parcel) {
        	BaseUser baseUser = new BaseUser();
        	baseUser.uid = parcel.readInt();
			baseUser.name = parcel.readString();
        	baseUser.avatar = parcel.readString();
        	baseUser.position = parcel.readString();
        	baseUser.company = parcel.readString();
        	baseUser.investorAuth = parcel.readInt();
        	baseUser.mobile = parcel.readString();
        	baseUser.friendship = parcel.readInt();
        	// The nested city is read with CityEntity's class loader so the Parcel can build that
        	// class, and a city written as null comes back as null.
        	baseUser.city = (CityEntity) parcel.readParcelable(CityEntity.class.getClassLoader());
            return baseUser;
        }

        public BaseUser[] newUserArray(int size) {
            return new BaseUser[size];
        }

		@Override
		public BaseUser createFromParcel(Parcel source) {
			return readUser(source);
		}

		@Override
		public BaseUser[] newArray(int size) {
			return newUserArray(size);
		}
    };
}
