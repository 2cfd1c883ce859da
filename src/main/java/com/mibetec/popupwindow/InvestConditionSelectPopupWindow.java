/*
 * Full-screen filter popup with three groups of check boxes, for investor industry, investment
 * stage and project region, each allowing at most one choice. Callers fill the groups with
 * setProjectIndusty, setInvestStage and setPoejctRegion, and can preset choices with
 * setDefaultChecked. Every box carries its entity as its tag, and three sets mirror which box is
 * checked in each group. Confirm passes the chosen entity of each group, or null, to
 * OnConditionSelectedConfirm and closes the popup. Reset unchecks everything, scrolls to the top
 * and calls onReset.
 */
package com.mibetec.popupwindow;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.mibetec.entity.CityEntity;
import com.mibetec.welian.ui.view.FlowRadioGroup;
import com.mibetec.welian.R;
import com.mibetec.welian.entity.InvestorIndustry;
import com.mibetec.welian.entity.InvestorStage;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class InvestConditionSelectPopupWindow extends PopupWindow implements
		OnClickListener {

	private Context mContext;
	private FlowRadioGroup mFgInvestStage, mFgProjectRegion, mFgPjectIndustry;
	private TextView mBtnReset, mTvConfirm;
	private ScrollView sv_content;
	private LinearLayout ll_content;

	private OnConditionSelectedConfirm mSelectedConfirm;

	/**
	 * Each of these sets holds at most one item through the check-box listeners, which clear the
	 * set before adding to it.
	 */
	Set<InvestorIndustry> mSelectedIndustries = new HashSet<InvestorIndustry>();

	Set<InvestorStage> mSelectedInvestStage = new HashSet<InvestorStage>();

	Set<CityEntity> mSelectedCities = new HashSet<CityEntity>();

	/**
	 * Ids to preselect, -1 by default, so a group starts with nothing checked unless one of its
	 * entities has id -1.
	 */
	private int mIndustryId = -1;
	private int mStageId = -1;
	private int mRegionId = -1;

	public InvestConditionSelectPopupWindow(Context context) {
		super(LayoutInflater.from(context).inflate(
				R.layout.view_invest_condition_select, null), LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		mContext = context;
		// Being focusable and outside-touchable, together with a background drawable, lets touches
		// outside the content and the back key dismiss the popup.
		setFocusable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new BitmapDrawable());
		initView();
		// The slide-in animation runs on the inner content layout, which initView must already
		// have found.
		Animation popAnim = AnimationUtils.loadAnimation(context,R.anim.popup_top_in);
		ll_content.setAnimation(popAnim);
		ll_content.startAnimation(popAnim);
		
	}

	public void setOnConfirmListener(OnConditionSelectedConfirm confirm) {
		mSelectedConfirm = confirm;
	}

	private void initView() {
		sv_content = (ScrollView) getContentView().findViewById(R.id.sv_content);
		ll_content=(LinearLayout) getContentView().findViewById(R.id.ll_content);
		mBtnReset = (TextView) getContentView().findViewById(R.id.bt_reset);
		mTvConfirm = (TextView) getContentView().findViewById(R.id.bt_confirm);
		mFgPjectIndustry = (FlowRadioGroup) getContentView().findViewById(
				R.id.fg_project_industry);
		mFgInvestStage = (FlowRadioGroup) getContentView().findViewById(
				R.id.fg_invest_stage);
		mFgProjectRegion = (FlowRadioGroup) getContentView().findViewById(
				R.id.fg_project_region);
		mBtnReset.setOnClickListener(this);
		mTvConfirm.setOnClickListener(this);
	}

	public InvestConditionSelectPopupWindow setProjectIndusty(
			List<InvestorIndustry> industries) {
		// Each call rebuilds the group from scratch; a null or empty list leaves it empty.
		mFgPjectIndustry.removeAllViews();
		if (industries != null && industries.isEmpty() == false) {
			for (InvestorIndustry industry : industries) {
				CheckBox button = (CheckBox) LayoutInflater.from(mContext)
						.inflate(R.layout.view_checkbox, null);
				button.setTag(industry);
				button.setText(industry.industryname);
				mFgPjectIndustry.addView(button, LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT);
				// A box whose industry id equals the preset id starts checked and becomes the only
				// selected industry; this happens before the listener is attached, so no callback
				// runs.
				if (mIndustryId == industry.industryid) {
					button.setChecked(true);
					mSelectedIndustries.clear();
					mSelectedIndustries.add(industry);
				} else {
					button.setChecked(false);
				}
				button.setOnCheckedChangeListener(new OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						InvestorIndustry industry = (InvestorIndustry) buttonView
								.getTag();
						// clearIndustry unchecks every box, this one included, so it is checked
						// again afterwards; checking one box therefore unchecks the rest and
						// leaves only its industry in the set.
						if (isChecked) {
							clearIndustry();
							buttonView.setChecked(true);
							mSelectedIndustries.clear();
							mSelectedIndustries.add(industry);
						} else {
							// Unchecking the selected box leaves the group with no industry
							// chosen.
							clearIndustry();
							buttonView.setChecked(false);
							mSelectedIndustries.clear();
						}
					}
				});
			}
			mFgProjectRegion.invalidate();
		}
		return this;
	}

	/**
	 * Unchecks every industry box; the listener of a box that was checked fires and empties the
	 * selected set.
	 */
	private void clearIndustry() {
		int count = mFgPjectIndustry.getChildCount();
		for (int i = 0; i < count; i++) {
			((CheckBox) mFgPjectIndustry.getChildAt(i)).setChecked(false);
		}
	}

	/**
	 * Same pattern as the industry group: rebuilds the stage boxes, presets the one matching
	 * mStageId and keeps a single choice.
	 */
	public InvestConditionSelectPopupWindow setInvestStage(
			List<InvestorStage> stages) {
		mFgInvestStage.removeAllViews();
		if (stages != null && stages.isEmpty() == false) {
			for (InvestorStage stage : stages) {
				CheckBox button = (CheckBox) LayoutInflater.from(mContext)
						.inflate(R.layout.view_checkbox, null);
				button.setText(stage.investStageName);
				button.setTag(stage);
				mFgInvestStage.addView(button, LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT);

				if (mStageId == stage.investStageId) {
					mFgInvestStage.check(button.getId());
					button.setChecked(true);
					mSelectedInvestStage.clear();
					mSelectedInvestStage.add(stage);
				} else {
					button.setChecked(false);
				}

				button.setOnCheckedChangeListener(new OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						InvestorStage stage = (InvestorStage) buttonView
								.getTag();
						// The group is cleared first; a checked box is then re-checked and becomes
						// the only stage in the set, while an unchecked one leaves the set empty.
						if (isChecked) {
							clearStage();
							buttonView.setChecked(true);
							mSelectedInvestStage.clear();
							mSelectedInvestStage.add(stage);
						} else {
							clearStage();
							buttonView.setChecked(false);
							mSelectedInvestStage.clear();
						}
					}
				});
			}
			mFgInvestStage.invalidate();
		}
		return this;
	}

	private void clearStage() {
		int count = mFgInvestStage.getChildCount();
		for (int i = 0; i < count; i++) {
			((CheckBox) mFgInvestStage.getChildAt(i)).setChecked(false);
		}
	}

	/**
	 * Builds the region boxes from city entities and presets the one whose cityId equals
	 * mRegionId.
	 */
	public InvestConditionSelectPopupWindow setPoejctRegion(
			List<CityEntity> cityEntities) {
		mFgProjectRegion.removeAllViews();
		if (cityEntities != null && cityEntities.isEmpty() == false) {
			for (CityEntity cityEntity : cityEntities) {
				CheckBox button = (CheckBox) LayoutInflater.from(mContext)
						.inflate(R.layout.view_checkbox, null);
				button.setTag(cityEntity);
				button.setText(cityEntity.cityName);
				mFgProjectRegion.addView(button, LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT);

				if (mRegionId == cityEntity.cityId) {
					mFgProjectRegion.check(button.getId());
					button.setChecked(true);
					mSelectedCities.clear();
					mSelectedCities.add(cityEntity);
				} else {
					button.setChecked(false);
				}

				button.setOnCheckedChangeListener(new OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						CityEntity city = (CityEntity) buttonView.getTag();
						// Keeps the region group single-choice in the same way: clear all,
						// re-check this box and store only its city, or empty the set when
						// unchecked.
						if (isChecked) {
							clearCity();
							buttonView.setChecked(true);
							mSelectedCities.clear();
							mSelectedCities.add(city);
						} else {
							clearCity();
							buttonView.setChecked(false);
							mSelectedCities.clear();
						}
					}
				});
			}
			mFgProjectRegion.invalidate();
		}
		return this;
	}

	/**
	 * Unchecks every region box, which empties mSelectedCities through the listener of the box
	 * that was checked.
	 */
	private void clearCity() {
		int count = mFgProjectRegion.getChildCount();
		for (int i = 0; i < count; i++) {
			((CheckBox) mFgProjectRegion.getChildAt(i)).setChecked(false);
		}
	}

	/**
	 * Stores the three preset ids for later rebuilds and also applies them to boxes already
	 * present, so it works before or after the groups are filled. For example,
	 * setDefaultChecked(3, -1, -1) checks the industry box with id 3 and unchecks every stage and
	 * region box unless one has id -1.
	 */
	public InvestConditionSelectPopupWindow setDefaultChecked(int industryId,
			int stageId, int regionId) {
		mIndustryId = industryId;
		mStageId = stageId;
		mRegionId = regionId;

		// The sets are emptied first and then refilled only from the boxes that match the preset
		// ids.
		mSelectedIndustries.clear();
		mSelectedInvestStage.clear();
		mSelectedCities.clear();

		int count = mFgPjectIndustry.getChildCount();
		for (int i = 0; i < count; i++) {
			View view = mFgPjectIndustry.getChildAt(i);
			// Skips children that are not check boxes or carry no entity tag.
			if (view instanceof CheckBox) {
				CheckBox button = (CheckBox) view;
				InvestorIndustry industry = (InvestorIndustry) button.getTag();
				if (null != industry) {
					if (mIndustryId == industry.industryid) {
						button.setChecked(true);
						mSelectedIndustries.add(industry);
					} else {
						button.setChecked(false);
					}
				}
			}
		}

		count = mFgInvestStage.getChildCount();
		for (int i = 0; i < count; i++) {
			View view = mFgInvestStage.getChildAt(i);
			if (view instanceof CheckBox) {
				CheckBox button = (CheckBox) view;
				InvestorStage stage = (InvestorStage) button.getTag();
				if (null != stage) {
					if (mStageId == stage.investStageId) {
						button.setChecked(true);
						mSelectedInvestStage.add(stage);
					} else {
						button.setChecked(false);
					}
				}
			}
		}

		count = mFgProjectRegion.getChildCount();
		for (int i = 0; i < count; i++) {
			View view = mFgProjectRegion.getChildAt(i);
			if (view instanceof CheckBox) {
				CheckBox button = (CheckBox) view;
				CityEntity city = (CityEntity) button.getTag();
				if (null != city) {
					if (mRegionId == city.cityId) {
						mSelectedCities.add(city);
						button.setChecked(true);
					} else {
						button.setChecked(false);
					}
				}
			}
		}
		return this;
	}

	/**
	 * 确认回调
	 * 
	 */
	public interface OnConditionSelectedConfirm {

		/**
		 * 点击重置按钮
		 */
		void onReset();

		/**
		 * 点击取消按钮（项目筛选弹窗）
		 */
		default void onCancel() {
		}

		/**
		 * 点击确认按钮
		 * 
		 * @param industry
		 *            行业
		 * @param investStage
		 *            轮次
		 * @param regionArea
		 *            地区
		 */
		void onConfirm(InvestorIndustry industry, InvestorStage investStage,
				CityEntity regionArea);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Sends the element of each set, or null for a group with no choice; the popup closes even
		// when no listener is set.
		case R.id.bt_confirm:
			if (null != mSelectedConfirm) {
				CityEntity cityEntity = null;
				InvestorIndustry industry = null;
				InvestorStage stage = null;
				if (!mSelectedCities.isEmpty()) {
					cityEntity = mSelectedCities
							.toArray(new CityEntity[mSelectedCities.size()])[0];
				}
				if (!mSelectedIndustries.isEmpty()) {
					industry = mSelectedIndustries
							.toArray(new InvestorIndustry[mSelectedIndustries
									.size()])[0];
				}
				if (!mSelectedInvestStage.isEmpty()) {
					stage = mSelectedInvestStage
							.toArray(new InvestorStage[mSelectedInvestStage
									.size()])[0];
				}
				mSelectedConfirm.onConfirm(industry, stage, cityEntity);
			}

			dismiss();

			break;
		// Unchecking the boxes also empties the three sets through their listeners; the popup
		// stays open and scrolls back to the top.
		case R.id.bt_reset:
			clearCity();
			clearIndustry();
			clearStage();
			sv_content.scrollTo(0, 0);

			if (null != mSelectedConfirm) {
				mSelectedConfirm.onReset();
			}
			break;
		default:
			break;
		}

	}
}
