/*
 * Carries one key/value string pair from a wallet result and passes it through a Parcel with the
 * RongCloud push library's ParcelUtils helpers.
 */
package com.mibetec.welian.datasource.net.bean.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.common.net.model.DataItem;
import com.google.gson.annotations.SerializedName;

import io.rong.push.common.ParcelUtils;

public class WalletResultResp extends DataItem implements Parcelable {

    @SerializedName("key")
    public String key;

    @SerializedName("value")
    public String value;

    /**
     * Reads key then value, the same order writeToParcel writes them, so a change to one side must
     * be made to the other.
     */
    protected WalletResultResp(Parcel in) {
        this.key = ParcelUtils.readFromParcel(in);
        this.value = ParcelUtils.readFromParcel(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, key);
        ParcelUtils.writeToParcel(dest, value);
    }

    /**
     * Parcel readers build instances only through this creator, which hands the parcel to the
     * protected constructor.
     */
    public static final Creator<WalletResultResp> CREATOR = new Creator<WalletResultResp>() {
        @Override
        public WalletResultResp createFromParcel(Parcel source) {
            return new WalletResultResp(source);
        }

        @Override
        public WalletResultResp[] newArray(int size) {
            return new WalletResultResp[size];
        }
    };
}
