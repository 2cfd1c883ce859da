/*
 * Adapts the older investor condition popup to a chaining API: each setter forwards to the
 * superclass and returns this. setOnSubmitListener installs the superclass's confirm callback. On
 * confirm it rebuilds the stored ScreenConditionEntity; on reset it empties it. getScreenCondition
 * then reads that stored value.
 */
package com.mibetec.popup;

import android.content.Context;

import com.mibetec.entity.ScreenConditionEntity;
import com.mibetec.popupwindow.InvestConditionSelectPopupWindow;
import com.mibetec.welian.datasource.net.bean.CityEntity;
import com.mibetec.welian.entity.InvestorIndustry;
import com.mibetec.welian.entity.InvestorStage;

import java.util.ArrayList;
import java.util.List;

/**
 * The investor lists' condition popup: the older industry, stage and region popup fed with the
 * filter conditions' cities; on submit it keeps the chosen condition (getScreenCondition) and tells
 * the listener. A reset clears the choice.
 */
public class ConditionPopupWindow extends InvestConditionSelectPopupWindow {

    public interface OnSubmitListener {
        void onSubmitAll();
    }

    private ScreenConditionEntity condition = new ScreenConditionEntity();

    public ConditionPopupWindow(Context context) {
        super(context);
    }

    public ConditionPopupWindow setCities(List<CityEntity> cities) {
        // Converts cities from the network bean type to the older entity type by id and name. A
        // null list yields an empty region list rather than skipping the call.
        List<com.mibetec.entity.CityEntity> regions = new ArrayList<com.mibetec.entity.CityEntity>();
        if (cities != null) {
            for (CityEntity city : cities) {
                regions.add(new com.mibetec.entity.CityEntity(city.cityId, city.name));
            }
        }
        setPoejctRegion(regions);
        return this;
    }

    public ConditionPopupWindow setStages(List<InvestorStage> stages) {
        setInvestStage(stages);
        return this;
    }

    public ConditionPopupWindow setIndustries(List<InvestorIndustry> industries) {
        setProjectIndusty(industries);
        return this;
    }

    /** The industry, stage and city ids checked at first; -1 for none. */
    public ConditionPopupWindow setSelectedPositions(int industryId, int stageId, int cityId) {
        setDefaultChecked(industryId, stageId, cityId);
        return this;
    }

    public ConditionPopupWindow setOnSubmitListener(final OnSubmitListener listener) {
        setOnConfirmListener(new OnConditionSelectedConfirm() {
            @Override
            public void onReset() {
                // Reset replaces the condition without calling the listener, so callers see it
                // only on their next read.
                condition = new ScreenConditionEntity();
            }

            @Override
            public void onConfirm(InvestorIndustry industry, InvestorStage stage, com.mibetec.entity.CityEntity region) {
                // Builds a new entity each time instead of editing the old one, so a
                // ScreenConditionEntity a caller got earlier is not changed.
                ScreenConditionEntity chosen = new ScreenConditionEntity();
                chosen.setIndustry(industry);
                chosen.setStage(stage);
                // Converts the region back to the network bean type, its cityName becoming the
                // name; no region gives a null city.
                chosen.setCityEntity(region == null ? null : new CityEntity(region.cityId, region.cityName));
                condition = chosen;
                if (listener != null) {
                    listener.onSubmitAll();
                }
            }
        });
        return this;
    }

    /** The condition of the last submit (nothing chosen before one). */
    public ScreenConditionEntity getScreenCondition() {
        return condition;
    }
}
