/*
 * Carries a RongCloud custom message that bundles a title, a time, a total held as a long, a link,
 * a summary, an amount title and a list of WalletResultResp records. Unlike the wrapped format in
 * SystemPushMessage, the bytes here are the object's bare JSON, encoded and decoded as UTF-8. The
 * Parcel path writes seven fields in a fixed order, and the list goes through the ParcelUtils list
 * helpers.
 */
package com.mibetec.welian.rongcloud;

import a.does.not.Exists2;

import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

import com.ali.fixHelper;
import com.common.util.JSONUtil;
import com.mibetec.welian.datasource.net.bean.resp.WalletResultResp;
import com.google.gson.annotations.SerializedName;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;
import io.rong.push.common.ParcelUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

/**
 * RongCloud matches incoming messages against this name to pick the byte-array constructor.
 */
@MessageTag(value = "WL:PayRecordListMessage", flag = 3)
public class TradeRecordListMessage extends MessageContent {

    /**
     * 消息标题
     */
    @SerializedName("title")
    public String title;

    /**
     * 消息时间
     */
    @SerializedName("create_time")
    public String createTime;

    /**
     * 总额
     */
    @SerializedName("total_amount")
    public long totalAmount;

    /**
     * 图标跳转网页链接
     */
    @SerializedName("jump_url")
    public String jumpUrl;

    /**
     * 提现记录集合
     */
    @SerializedName("list")
    public ArrayList<WalletResultResp> list;

    /**
     * 注释
     */
    @SerializedName("summary")
    public String summary;

    @SerializedName("amount_title")
    public String amountTitle;

    /**
     * Fields are copied only when Gson returns an object. Otherwise the strings and list stay null
     * and totalAmount stays 0. If UTF-8 decoding throws, recordObjStr is still null when it is
     * passed to the parser.
     */
    public TradeRecordListMessage(byte[] data) {
        String recordObjStr = null;
        try {
            recordObjStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }

        TradeRecordListMessage tradeMsg = JSONUtil.json2Obj(recordObjStr, TradeRecordListMessage.class);
        if (tradeMsg != null) {
            this.title = tradeMsg.title;
            this.createTime = tradeMsg.createTime;
            this.totalAmount = tradeMsg.totalAmount;
            this.jumpUrl = tradeMsg.jumpUrl;
            this.list = tradeMsg.list;
            this.summary = tradeMsg.summary;
            this.amountTitle = tradeMsg.amountTitle;
        }
    }

    /**
     * The read order mirrors writeToParcel: title, createTime, totalAmount, jumpUrl, list,
     * summary, amountTitle.
     */
    public TradeRecordListMessage(Parcel in) {
        this.title = ParcelUtils.readFromParcel(in);
        this.createTime = ParcelUtils.readFromParcel(in);
        this.totalAmount = ParcelUtils.readLongFromParcel(in);
        this.jumpUrl = ParcelUtils.readFromParcel(in);
        this.list = ParcelUtils.readListFromParcel(in, WalletResultResp.class);
        this.summary = ParcelUtils.readFromParcel(in);
        this.amountTitle = ParcelUtils.readFromParcel(in);
    }

    @Override
    public byte[] encode() {
        // Returned as null when serialization throws; the error is only printed.
        byte[] result = null;
        try {
            String objStr = JSONUtil.obj2Json(this);
            result = objStr.getBytes("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * The Creator is declared raw. The typed a(...) helpers do the work, and the Object-returning
     * overrides delegate to them.
     */
    public static final Parcelable.Creator<TradeRecordListMessage> CREATOR = new Parcelable.Creator() {
        // registers the native method bodies with the hotfix loader
        static {
            fixHelper.fixfunchotfix(new int[]{1184, 1185, 1186, 1187});
            if (Build.VERSION.SDK_INT <= 0) {
                Exists2.class.toString();
            }
        }

        public TradeRecordListMessage a(Parcel parcel) {
            return new TradeRecordListMessage(parcel);
        }

        public TradeRecordListMessage[] a(int size) {
            return new TradeRecordListMessage[size];
        }

        @Override
        public Object createFromParcel(Parcel parcel) {
            return a(parcel);
        }

        @Override
        public Object[] newArray(int size) {
            return a(size);
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the Parcel constructor field for field.
        ParcelUtils.writeToParcel(dest, this.title);
        ParcelUtils.writeToParcel(dest, this.createTime);
        ParcelUtils.writeToParcel(dest, this.totalAmount);
        ParcelUtils.writeToParcel(dest, this.jumpUrl);
        ParcelUtils.writeListToParcel(dest, this.list);
        ParcelUtils.writeToParcel(dest, this.summary);
        ParcelUtils.writeToParcel(dest, this.amountTitle);
    }


}
