/*
 * Maps an activity detail response from JSON onto public fields, on top of what ActivityBaseResp
 * carries. createCardEntity turns one response into a CardEntity whose intro line joins the
 * location with the start date.
 */
package com.mibetec.welian.datasource.net.bean.resp;

import android.text.TextUtils;

import com.common.util.DateUtil;
import com.mibetec.welian.datasource.db.cache.CardEntity;
import com.mibetec.welian.datasource.db.cache.UserEntity;
import com.mibetec.welian.datasource.net.bean.ActivityRecord;
import com.pelroren.entity.ActivityInfoField;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class ActivityDetailResp extends ActivityBaseResp {

    @SerializedName("longitude")
	public String longitude;
    @SerializedName("url")
	public String url;
    @SerializedName("latitude")
	public String latitude;
    @SerializedName("sorttype")
    public int sortType;
    @SerializedName("tickets")
    public ArrayList<ActivityRecord> tickets;

    @SerializedName("shareurl")
    public String shareUrl;

    @SerializedName("invite_url")
    public String inviteUrl;

    @SerializedName("confs")
    public ArrayList<ActivityInfoField> confs = new ArrayList<ActivityInfoField>();

    @SerializedName("records")
    public ArrayList<UserEntity> records = new ArrayList<UserEntity>();

    @SerializedName("type")
    public int activityType;
    @SerializedName("groupchat")
    public SignUpInfo groupChat;
    @SerializedName("isfavorite")
    public int isFavorite;
    @SerializedName("onlinestatus")
    public int onlineStatus;
    @SerializedName("address")
    public String address;
	@SerializedName("sponsors")
	public ArrayList<UserEntity> sponsors;
    @SerializedName("guests")
    public ArrayList<UserEntity> guests;
    @SerializedName("friendcount")
    public int friendCount;
    @SerializedName("operationstatus")
    public int operationStatus;

    /**
     * Returns null for a null response. Otherwise it copies cid, title and cover, takes the type
     * from searchType, and builds intro.
     */
    public static CardEntity createCardEntity(int searchType, ActivityDetailResp activityDetailResp) {
        CardEntity cardEntity = null;
        if(activityDetailResp != null) {
            cardEntity = new CardEntity();
            cardEntity.cid = activityDetailResp.cid;
            cardEntity.type = searchType;
            cardEntity.title = activityDetailResp.title;
            cardEntity.cover = activityDetailResp.cover;
            StringBuffer stringBuffer = new StringBuffer();
            // A non-empty location is followed by one space, so a location with no start time
            // leaves a trailing space. With neither, intro is empty.
            if (!TextUtils.isEmpty(activityDetailResp.location)) {
                stringBuffer.append(activityDetailResp.location);
                stringBuffer.append(" ");
            }
            if (!TextUtils.isEmpty(activityDetailResp.startTime)) {
                // Only the year, month and day of the parsed start time reach intro; hour and
                // minute are dropped.
                Date mDate = DateUtil.getDateByYMDHM(activityDetailResp.startTime);
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(mDate);
                int year = calendar.get(Calendar.YEAR);
                // Calendar.MONTH counts from 0, hence the +1 below. No zero padding is added, so
                // month index 2 and day 5 print as year-3-5.
                int month = calendar.get(Calendar.MONTH);
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                stringBuffer.append(year);
                stringBuffer.append("-");
                stringBuffer.append(month + 1);
                stringBuffer.append("-");
                stringBuffer.append(day);

            }
            cardEntity.intro = stringBuffer.toString();
        }
        return cardEntity;
    }
}
