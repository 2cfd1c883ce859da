/*
 * Gson-mapped id and name option that can also be built by hand with the two-argument constructor.
 */
package com.mibetec.welian.datasource.net.bean;

import com.common.net.model.DataItem;
import com.google.gson.annotations.SerializedName;

/**
 * 融资阶段（及其他 id/名称 选项）
 */
public class FinancingStage extends DataItem {
    @SerializedName("id")
    public int id;
    @SerializedName("name")
    public String name;
    public boolean selected;

    public FinancingStage() {
    }

    public FinancingStage(int id, String name) {
        this.id = id;
        this.name = name;
    }
}
