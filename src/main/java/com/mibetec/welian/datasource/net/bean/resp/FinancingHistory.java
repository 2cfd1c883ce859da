/*
 * One financing round of a project, with amount as a string, its unit as a FinancingStage, the
 * date both raw and as display text, and investors in several shapes.
 */
package com.mibetec.welian.datasource.net.bean.resp;

import com.common.net.model.DataItem;
import com.google.gson.annotations.SerializedName;
import com.mibetec.welian.datasource.net.bean.FinancingStage;
import com.mibetec.welian.datasource.net.bean.InvestOrg;
import java.util.ArrayList;

/**
 * 融资历史
 */
public class FinancingHistory extends DataItem {
    @SerializedName("id")
    public int id;
    @SerializedName("pid")
    public int pid;
    @SerializedName("title")
    public String title;
    @SerializedName("name")
    public String name;
    @SerializedName("stage")
    public int stage;
    @SerializedName("amount")
    public String amount;
    @SerializedName("amountunit")
    public FinancingStage amountUnit;
    @SerializedName("date")
    public String date;
    @SerializedName("datetext")
    public String dateText;
    /**
     * institution, investOrg, investOrgs, investor and investors are separate keys; investor is a
     * FinancingStage, not an InvestOrg, so it is read through that type's fields.
     */
    @SerializedName("institution")
    public Institution institution;
    @SerializedName("investorg")
    public InvestOrg investOrg;
    @SerializedName("investorgs")
    public ArrayList<InvestOrg> investOrgs;
    @SerializedName("investor")
    public FinancingStage investor;
    @SerializedName("investors")
    public ArrayList<InvestOrg> investors;
    @SerializedName("tags")
    public ArrayList<FinancingTag> tags;
}
