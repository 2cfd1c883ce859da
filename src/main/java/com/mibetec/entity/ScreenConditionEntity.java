/*
 * Holds the chosen investor-list filters: industry, stage, city and financing amount. Each one is
 * null until set, so a null field can stand for a filter that was not chosen. The class is
 * Serializable, but an instance serializes only if each object it holds is Serializable too.
 */
package com.mibetec.entity;

import com.mibetec.welian.datasource.net.bean.CityEntity;
import com.mibetec.welian.entity.InvestorIndustry;
import com.mibetec.welian.entity.InvestorStage;

import java.io.Serializable;

/**
 * 描述:  投资人列表的筛选条件
 */

public class ScreenConditionEntity implements Serializable {
    /**
     * 投资行业
     */
    public InvestorIndustry industry;
    /**
     * 投资阶段
     */
    public InvestorStage stage;
    /**
     * 城市
     */
    public CityEntity cityEntity;

    public InvestorIndustry getIndustry() {
        return industry;
    }

    public void setIndustry(InvestorIndustry industry) {
        this.industry = industry;
    }

    public InvestorStage getStage() {
        return stage;
    }

    public void setStage(InvestorStage stage) {
        this.stage = stage;
    }

    public CityEntity getCityEntity() {
        return cityEntity;
    }

    public void setCityEntity(CityEntity cityEntity) {
        this.cityEntity = cityEntity;
    }

    /**
     * This filter has no getter or setter, so it is read and written directly through the public
     * field.
     */
    public FinancingAmountEntity financingAmountEntity;
}
