/*
 * Industry node that can hold children of the same type, forming a tree of any depth.
 */
package com.mibetec.welian.datasource.net.bean.resp;

import com.common.net.model.DataItem;
import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

/**
 * 行业（领域）
 */
public class IndustryEntity extends DataItem {
    @SerializedName("id")
    public int id;
    @SerializedName("industryid")
    public int industryId;
    @SerializedName("name")
    public String name;
    /**
     * checked, selected and selectedCount have no SerializedName, so no response key sets them.
     */
    public boolean checked;
    public boolean selected;
    public int selectedCount;
    @SerializedName("children")
    public ArrayList<IndustryEntity> children;
}
