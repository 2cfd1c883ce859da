/*
 * Stores three investor filter conditions in one private SharedPreferences file, each as an id and
 * name pair under its own keys. Setters write both keys in one edit and removers drop both, so the
 * presence of the id key alone decides whether a condition is set. Getters rebuild an
 * InvestorIndustry, InvestorStage or CityEntity from the pair. The single instance holds no state,
 * and every call reopens the file through the application context.
 */
package com.mibetec.welian.setting;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Pair;

import com.common.BaseApplication;
import com.mibetec.entity.CityEntity;
import com.mibetec.welian.entity.InvestorIndustry;
import com.mibetec.welian.entity.InvestorStage;

/**
 * Kept settings: the investor filter conditions (industry, stage, region). Each getter answers
 * (true, condition) when one is set and (false, null) when not.
 */
public class WeiLianSetting {
	private static final String PREFS = "weilian_setting";
	/**
	 * Created lazily, under the class lock, in getInstance.
	 */
	private static WeiLianSetting instance;

	public static synchronized WeiLianSetting getInstance() {
		if (instance == null) {
			instance = new WeiLianSetting();
		}
		return instance;
	}

	private SharedPreferences prefs() {
		// Relies on BaseApplication.application being set before any call.
		return BaseApplication.application.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	public Pair<Boolean, InvestorIndustry> getInvestorFilterIndustryId() {
		if (!prefs().contains("filter_industry_id")) {
			return new Pair<Boolean, InvestorIndustry>(false, null);
		}
		InvestorIndustry industry = new InvestorIndustry();
		// The -1 default is reached only if the id key vanishes between the contains check and
		// this read.
		industry.industryid = prefs().getInt("filter_industry_id", -1);
		industry.industryname = prefs().getString("filter_industry_name", "");
		return new Pair<Boolean, InvestorIndustry>(true, industry);
	}

	public Pair<Boolean, InvestorStage> getInvestorFilterStageId() {
		if (!prefs().contains("filter_stage_id")) {
			return new Pair<Boolean, InvestorStage>(false, null);
		}
		InvestorStage stage = new InvestorStage();
		stage.investStageId = prefs().getInt("filter_stage_id", -1);
		stage.investStageName = prefs().getString("filter_stage_name", "");
		return new Pair<Boolean, InvestorStage>(true, stage);
	}

	public Pair<Boolean, CityEntity> getInvestorFilterRegionId() {
		if (!prefs().contains("filter_region_id")) {
			return new Pair<Boolean, CityEntity>(false, null);
		}
		CityEntity city = new CityEntity();
		city.cityId = prefs().getInt("filter_region_id", -1);
		city.cityName = prefs().getString("filter_region_name", "");
		return new Pair<Boolean, CityEntity>(true, city);
	}

	public void setInvestorFilterConditionIndustry(int id, String name) {
		// apply writes to disk in the background, but the in-memory values change at once, so a
		// getter called right afterwards sees the new condition.
		prefs().edit().putInt("filter_industry_id", id).putString("filter_industry_name", name).apply();
	}

	public void setInvestorFilterConditionStage(int id, String name) {
		prefs().edit().putInt("filter_stage_id", id).putString("filter_stage_name", name).apply();
	}

	public void setInvestorFilterConditionRegion(int id, String name) {
		prefs().edit().putInt("filter_region_id", id).putString("filter_region_name", name).apply();
	}

	public void removeInvestorFilterConditionIndustry() {
		// Removing the id key is what makes the getter report false.
		prefs().edit().remove("filter_industry_id").remove("filter_industry_name").apply();
	}

	public void removeInvestorFilterConditionStage() {
		prefs().edit().remove("filter_stage_id").remove("filter_stage_name").apply();
	}

	public void removeInvestorFilterConditionRegion() {
		prefs().edit().remove("filter_region_id").remove("filter_region_name").apply();
	}
}
