/*
 * Carries a circle's id and name, filled from JSON by Gson through the SerializedName keys and
 * passed between Android components as a Parcelable or through Java serialization. A Parcel is
 * read by position, so writeToParcel and the CREATOR's reader must handle the int and then the
 * string in the same order.
 */
package com.pelroren.entity.base;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Deprecated
public class BaseCircle implements Parcelable, Serializable {

    @SerializedName("circleid")
    public int circleId;
    @SerializedName("name")
    public String name;

    //--------------------- 序列化相关 -----------------------

    @Override public int describeContents() { return 0; }

    /**
     * Writes circleId before name, and readCircle reads them back in exactly this order.
     */
    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(circleId);
        dest.writeString(name);
    }

    /**
     * createFromParcel and newArray only delegate to readCircle and newCircleArray, which can also
     * be called directly.
     */
    public static final Parcelable.Creator<BaseCircle> CREATOR = new Parcelable.Creator<BaseCircle>() {
        public BaseCircle readCircle(Parcel parcel) {
            BaseCircle baseCircle = new BaseCircle();
            baseCircle.circleId = parcel.readInt();
            baseCircle.name = parcel.readString();
            return baseCircle;
        }

        public BaseCircle[] newCircleArray(int size) {
            return new BaseCircle[size];
        }

        @Override
        public BaseCircle createFromParcel(Parcel source) {
            return readCircle(source);
        }

        @Override
        public BaseCircle[] newArray(int size) {
            return newCircleArray(size);
        }
    };

    /**
     * The accessors spell the id with a lowercase d, like the JSON key, while the field is
     * circleId.
     */
    public int getCircleid() { return circleId; }

    public void setCircleid(int circleId) { this.circleId = circleId; }

    public String getName() { return name; }

    public void setName(String name) { this.name = name; }
}
