/*
 * Holds one card's fields as public values and copies them through an Android Parcel. The card
 * message classes fill and read these fields directly when they turn message JSON into cards and
 * back. The Parcel constructor must read fields in exactly the order writeToParcel writes them:
 * four ints, three strings, an int, then two strings.
 */
package com.braberia.manager;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.common.ParcelUtils;

/**
 * Card的entity
 *
 */
public class Card implements Parcelable {

    /**
     * JSON 字段: cid, type, subType, viewType, title, intro, url, relationid, logo, welian_comment
     */

    public int cardId;
    public int cardType;
    public int subType;
    public int viewType;
    public String title;
    public String intro;
    public String url;
    public int relationId;
    public String logo;
    public String welianComment;

    /**
     * Leaves every int at 0 and every string null, so the JSON parsers set only the keys that are
     * present.
     */
    public Card(){}

    /**
     * Reads with ParcelUtils in the same order writeToParcel writes; reordering or adding a field
     * on one side only would shift every later value.
     */
    public Card(Parcel in) {
        this.cardId = ParcelUtils.readIntFromParcel(in);
        this.cardType = ParcelUtils.readIntFromParcel(in);
        this.subType = ParcelUtils.readIntFromParcel(in);
        this.viewType = ParcelUtils.readIntFromParcel(in);
        this.title = ParcelUtils.readFromParcel(in);
        this.intro = ParcelUtils.readFromParcel(in);
        this.url = ParcelUtils.readFromParcel(in);
        this.relationId = ParcelUtils.readIntFromParcel(in);
        this.logo = ParcelUtils.readFromParcel(in);
        this.welianComment = ParcelUtils.readFromParcel(in);
    }

    public static final Creator<Card> CREATOR = new CardCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int i) {
        ParcelUtils.writeToParcel(out, cardId);
        ParcelUtils.writeToParcel(out, cardType);
        ParcelUtils.writeToParcel(out, subType);
        ParcelUtils.writeToParcel(out, viewType);
        ParcelUtils.writeToParcel(out, title);
        ParcelUtils.writeToParcel(out, intro);
        ParcelUtils.writeToParcel(out, url);
        ParcelUtils.writeToParcel(out, relationId);
        ParcelUtils.writeToParcel(out, logo);
        ParcelUtils.writeToParcel(out, welianComment);

    }

}
