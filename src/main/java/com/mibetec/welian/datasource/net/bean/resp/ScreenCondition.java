/*
 * Describes one filter condition of a screening page: its id, numeric type, level and card type, a
 * title, the option list, and nested filter, param and selection objects.
 */
package com.mibetec.welian.datasource.net.bean.resp;

import com.common.net.model.DataItem;
import com.google.gson.annotations.SerializedName;
import com.mibetec.welian.datasource.net.bean.model.ScreenConditionFilter;
import com.mibetec.welian.datasource.net.bean.param.ConditionParam;
import java.util.ArrayList;

/**
 * 筛选条件
 */
public class ScreenCondition extends DataItem {
    @SerializedName("id")
    public int id;
    @SerializedName("type")
    public int type;
    @SerializedName("level")
    public int level;
    @SerializedName("cardtype")
    public int cardType;
    @SerializedName("title")
    public String title;
    @SerializedName("options")
    public ArrayList<FilterOption> options;
    /**
     * filter, param and selection each stay null when their key is missing, so check each before
     * use.
     */
    @SerializedName("filter")
    public ScreenConditionFilter filter;
    @SerializedName("param")
    public ConditionParam param;
    @SerializedName("selection")
    public ScreenSelection selection;
}
