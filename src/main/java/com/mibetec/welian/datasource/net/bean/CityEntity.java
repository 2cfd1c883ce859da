/*
 * Holds one city, read from JSON or converted from a map CityInfo, with an optional tree of child
 * cities, and passes it between Android components as a Parcelable. The CityInfo constructor
 * builds the whole subtree by recursion and derives each node's sort letter from its name. The
 * parcel methods write and read the same four fields in the same order.
 */
package com.mibetec.welian.datasource.net.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.common.net.model.DataItem;
import com.mibetec.welian.util.PinYinUtil;
import com.google.gson.annotations.SerializedName;

import org.map.CityInfo;

import java.util.ArrayList;

public class CityEntity extends DataItem implements Parcelable {

	@SerializedName("name")
	public String name = "";
	/**
	 * Not read from JSON. Only the constructors fill it, taking it from PinYinUtil for CityInfo
	 * input; otherwise it stays empty.
	 */
	public String sortLetter = "";
	@SerializedName("cityid")
	public int cityId;
	@SerializedName("id")
	public int id;
	@SerializedName("readcount")
	public int readCount;
	public ArrayList<CityEntity> children;

	public CityEntity() {
	}

	/**
	 * The first argument goes into cityId, not id.
	 */
	public CityEntity(int id, String name) {
		this.cityId = id;
		this.name = name;
	}

	public CityEntity(String name, int id, String sortKey) {
		this.name = name;
		this.cityId = id;
		this.sortLetter = sortKey;
	}

	public CityEntity(CityInfo city) {
		if (city != null) {
			cityId = city.id;
			name = city.name;
			sortLetter = PinYinUtil.getSortLetter(this.name);
			// A CityInfo with no children leaves children null rather than empty.
			if(city.children != null) {
				children = new ArrayList<CityEntity>();
				for(CityInfo child : city.children) {
					children.add(new CityEntity(child));
				}
			}
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		// The order must match createFromParcel: cityId, name, sortLetter, children. id and
		// readCount are not written, so they read back as 0.
		out.writeInt(cityId);
		out.writeString(name);
		out.writeString(sortLetter);
		out.writeSerializable(children);
	}

	@Override
	public boolean equals(Object o) {
		// Two cities are equal when they have the same exact class and the same cityId, whatever
		// their names or children.
		return this == o || o != null && getClass() == o.getClass() && cityId == ((CityEntity) o).cityId;
	}

	public static final Creator<CityEntity> CREATOR = new Creator<CityEntity>() {
		@Override
		public CityEntity createFromParcel(Parcel source) {
			CityEntity info = new CityEntity();
			info.cityId = source.readInt();
			info.name = source.readString();
			info.sortLetter = source.readString();
			info.children = (ArrayList<CityEntity>) source.readSerializable();
			return info;
		}

		@Override
		public CityEntity[] newArray(int size) {
			return new CityEntity[size];
		}
	};

	public int getCityId() {
		return cityId;
	}

	public void setCityId(int cityId) {
		this.cityId = cityId;
	}

	public String getCityName() {
		return name;
	}

	public void setCityName(String name) {
		this.name = name;
	}
}
