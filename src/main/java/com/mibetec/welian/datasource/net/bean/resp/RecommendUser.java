/*
 * Pairs the text reason for a recommendation with the recommended user's UserEntity, read from the
 * userinfo key.
 */
package com.mibetec.welian.datasource.net.bean.resp;

import com.common.net.model.DataItem;
import com.google.gson.annotations.SerializedName;
import com.mibetec.welian.datasource.db.cache.UserEntity;

/**
 * 推荐的人
 */
public class RecommendUser extends DataItem {
    @SerializedName("reason")
    public String reason;
    @SerializedName("userinfo")
    public UserEntity userInfo;
}
