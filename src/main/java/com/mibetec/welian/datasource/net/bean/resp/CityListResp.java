/*
 * City list response holding two separate CityEntity lists, from the keys cities and cityitems;
 * Gson leaves either null when its key is absent.
 */
package com.mibetec.welian.datasource.net.bean.resp;

import com.common.net.model.DataItem;
import com.google.gson.annotations.SerializedName;
import com.mibetec.welian.datasource.net.bean.CityEntity;
import java.util.ArrayList;

/**
 * 城市列表
 */
public class CityListResp extends DataItem {
    @SerializedName("cities")
    public ArrayList<CityEntity> cities;
    @SerializedName("cityitems")
    public ArrayList<CityEntity> cityItems;
}
