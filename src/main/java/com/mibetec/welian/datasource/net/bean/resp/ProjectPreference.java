/*
 * Carries a user's preferred industries and financing stages as two lists; a list stays null when
 * its key is missing from the JSON.
 */
package com.mibetec.welian.datasource.net.bean.resp;

import com.common.net.model.DataItem;
import com.google.gson.annotations.SerializedName;
import com.mibetec.welian.datasource.net.bean.FinancingStage;
import java.util.ArrayList;

/**
 * 项目偏好
 */
public class ProjectPreference extends DataItem {
    @SerializedName("industries")
    public ArrayList<IndustryEntity> industries;
    @SerializedName("stages")
    public ArrayList<FinancingStage> stages;
}
