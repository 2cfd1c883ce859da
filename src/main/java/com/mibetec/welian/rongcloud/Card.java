/*
 * Holds one card record received as JSON, where each field maps to the key in its @SerializedName,
 * and moves it across a Parcel through Rong's ParcelUtils. writeToParcel and the Parcel
 * constructor must walk the same eleven fields in the same order, because a Parcel carries no
 * field names, and CREATOR rebuilds cards through that constructor.
 */
package com.mibetec.welian.rongcloud;

import android.os.Parcel;
import android.os.Parcelable;

import com.common.bean.ResponseInfo;
import com.google.gson.annotations.SerializedName;

import io.rong.common.ParcelUtils;

public class Card extends ResponseInfo implements Parcelable {

    @SerializedName("cid")
    public int cardId;
    @SerializedName("type")
    public int type;
    @SerializedName("subtype")
    public int subtype;
    @SerializedName("viewtype")
    public int viewType;
    @SerializedName("title")
    public String title;
    @SerializedName("intro")
    public String intro;
    @SerializedName("url")
    public String url;
    @SerializedName("relationid")
    public int relationId;
    @SerializedName("logo")
    public String logo;
    @SerializedName("welian_comment")
    public String welianComment;
    @SerializedName("system_notice_content")
    public String systemNoticeContent;

    /**
     * Creates a new instance of Parcelable implementation helper class.
     */
    public Card() {
        super();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Perform the "put" operations for every field of this object.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The order is four ints, then three strings, then relationId, then three strings. A new
        // field must go in at the same position in Card(Parcel), or every later value is read into
        // the wrong field.
        ParcelUtils.writeToParcel(out, cardId);
        ParcelUtils.writeToParcel(out, type);
        ParcelUtils.writeToParcel(out, subtype);
        ParcelUtils.writeToParcel(out, viewType);
        ParcelUtils.writeToParcel(out, title);
        ParcelUtils.writeToParcel(out, intro);
        ParcelUtils.writeToParcel(out, url);
        ParcelUtils.writeToParcel(out, relationId);
        ParcelUtils.writeToParcel(out, logo);
        ParcelUtils.writeToParcel(out, welianComment);
        ParcelUtils.writeToParcel(out, systemNoticeContent);
    }

    /**
     * A) The Creator instance.
     */
    public static final Parcelable.Creator<Card> CREATOR = new Parcelable.Creator<Card>() {

        @Override
        public Card createFromParcel(Parcel p) {
            // Delegates to Card(Parcel), so the read order is kept in one place.
            return new Card(p);
        }

        @Override
        public Card[] newArray(int size) {
            return new Card[size];
        }
    };

    /**
     * Creates a new instance of Parcelable implementation helper.
     *
     * @param p The Parcel container.
     */
    public Card(Parcel p) {
        // Reads in exactly the order writeToParcel wrote, using readIntFromParcel for ints and
        // readFromParcel for strings.
        this.cardId = ParcelUtils.readIntFromParcel(p);
        this.type = ParcelUtils.readIntFromParcel(p);
        this.subtype = ParcelUtils.readIntFromParcel(p);
        this.viewType = ParcelUtils.readIntFromParcel(p);
        this.title = ParcelUtils.readFromParcel(p);
        this.intro = ParcelUtils.readFromParcel(p);
        this.url = ParcelUtils.readFromParcel(p);
        this.relationId = ParcelUtils.readIntFromParcel(p);
        this.logo = ParcelUtils.readFromParcel(p);
        this.welianComment = ParcelUtils.readFromParcel(p);
        this.systemNoticeContent = ParcelUtils.readFromParcel(p);
    }
}
