/*
 * Shows a full-screen popup with three single-choice groups, for industry, financing stage and
 * region, filled from an InvestFilterCondition through setData, and reports the chosen entities to
 * an OnConditionSelectedConfirm listener. Each radio button carries its entity as its tag. The
 * three id fields remember the ids to preselect, so both the list setters and setDefaultChecked
 * can check the matching buttons whichever runs first. Confirm needs a choice in every group;
 * otherwise it shows a toast and keeps the window open.
 */
package com.mibetec.popupwindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.mibetec.entity.CityEntity;
import com.mibetec.utility.DensityUtil;
import com.mibetec.utility.Toaster;
import com.mibetec.welian.R;
import com.mibetec.welian.entity.InvestFilterCondition;
import com.mibetec.welian.entity.InvestorIndustry;
import com.mibetec.welian.entity.InvestorStage;
import com.mibetec.welian.setting.WeiLianSetting;
import com.mibetec.welian.ui.view.FlowRadioGroup;

import java.util.ArrayList;
import java.util.List;

public class ProjectConditionSelectPopupWindow extends PopupWindow implements View.OnClickListener, IPopupWindow<InvestFilterCondition>{

	private FlowRadioGroup mFgPjectIndustry;
	private FlowRadioGroup mFgInvestStage;
	private FlowRadioGroup mFgProjectRegion;
	private TextView mTvCancel;
	private TextView mTvConfirm;
	private LinearLayout mLLRoot;
	
	private Context mContext;
	
	private InvestConditionSelectPopupWindow.OnConditionSelectedConfirm mSelectedConfirm;
	/**
	 * Every list setter compares these ids with entity ids while it builds buttons.
	 * setDefaultChecked overwrites them.
	 */
	private int mIndustryId = -100000;
	private int mStageId = -100000;
	private int mRegionId = -100000;
	
	public ProjectConditionSelectPopupWindow(Context context){
		// The content view is inflated from view_invest_condition_select and fills the screen in
		// both directions; focusable and outside-touchable let the window take input and react to
		// outside touches.
		super(LayoutInflater.from(context).inflate(R.layout.view_invest_condition_select, null), LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		
		mContext = context;
		
		initView();
	}
	
	private void initView(){
		ColorDrawable cd = new ColorDrawable(Color.parseColor("#80000000"));
		this.setBackgroundDrawable(cd);
		
		// Shifts the content right by 40 dp and leaves a strip on the left that the touch
		// interceptor checks against the same 40 dp bound.
		getContentView().setX(DensityUtil.dip2px(mContext, 40));
		
		mTvCancel = (TextView) getContentView().findViewById(R.id.bt_cancel);
		mTvConfirm = (TextView) getContentView().findViewById(R.id.bt_confirm);
		mFgPjectIndustry = (FlowRadioGroup) getContentView().findViewById(R.id.fg_project_industry);
		mFgInvestStage = (FlowRadioGroup) getContentView().findViewById(R.id.fg_invest_stage);
		mFgProjectRegion = (FlowRadioGroup) getContentView().findViewById(R.id.fg_project_region);
		
		mTvCancel.setOnClickListener(this);
		mTvConfirm.setOnClickListener(this);
		
		// touches left of the content offset close the window
		this.setTouchInterceptor(new View.OnTouchListener() {			
			@Override
			public boolean onTouch(View v, MotionEvent ev) {
				boolean isInterceptor = false;
				// If dip2px returns 80 for 40, a touch at x = 50 dismisses the window and is
				// consumed, while one at x = 120 passes through.
				isInterceptor = ev.getX() < DensityUtil.dip2px(mContext, 40);
				if(isInterceptor)dismiss();
				return isInterceptor;
			}
		});
	}

	public ProjectConditionSelectPopupWindow setProjectIndusty(List<InvestorIndustry> investorIndustrys){
		// Clearing first keeps repeated calls from adding duplicate buttons; a null or empty list
		// leaves the group empty and still returns this for chaining.
		mFgPjectIndustry.removeAllViews();
		
		if(investorIndustrys == null || investorIndustrys.isEmpty())
			return this;
		
		for (InvestorIndustry investorIndustry : investorIndustrys) {
			RadioButton radioButton = (RadioButton) LayoutInflater.from(mContext).inflate(R.layout.view_radiobutton, null);
			// The tag holds the entity, which onClick and setDefaultChecked read back.
			radioButton.setTag(investorIndustry);
			radioButton.setText(investorIndustry.industryname);
			mFgPjectIndustry.addView(radioButton, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			
			// Checks the button when its id matches the stored industry id, so a default set
			// before the list arrives still applies.
			if(mIndustryId == investorIndustry.industryid)
				mFgPjectIndustry.check(radioButton.getId());
		}
		
		mFgProjectRegion.invalidate();
		
		return this;
	}
	
	public ProjectConditionSelectPopupWindow setInvestStage(List<InvestorStage> investorStages){
		// Same steps as the industry setter, matched against the stored stage id.
		mFgInvestStage.removeAllViews();
		
		if(investorStages == null || investorStages.isEmpty())
			return this;
		
		for (InvestorStage investorStage : investorStages) {
			RadioButton rButton = (RadioButton) LayoutInflater.from(mContext).inflate(R.layout.view_radiobutton, null);
			rButton.setText(investorStage.investStageName);
			rButton.setTag(investorStage);
			mFgInvestStage.addView(rButton, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			
			if(mStageId == investorStage.investStageId)
				mFgInvestStage.check(rButton.getId());
		}
		
		mFgInvestStage.invalidate();
		
		return this;
	}
	
	public ProjectConditionSelectPopupWindow setPoejctRegion(List<CityEntity> cityEntities){
		// Same steps as the industry setter, matched against the stored region id.
		mFgProjectRegion.removeAllViews();
		
		if(cityEntities == null || cityEntities.isEmpty())
			return this;
		
		for (CityEntity cityEntity : cityEntities) {
			RadioButton rButton = (RadioButton) LayoutInflater.from(mContext).inflate(R.layout.view_radiobutton, null);
			rButton.setTag(cityEntity);
			rButton.setText(cityEntity.cityName);
			mFgProjectRegion.addView(rButton, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			
			if(mRegionId == cityEntity.cityId)
				mFgProjectRegion.check(rButton.getId());
		}
		
		mFgProjectRegion.invalidate();
		
		return this;
	}
	
	public void setOnConfirmListener(InvestConditionSelectPopupWindow.OnConditionSelectedConfirm conditionSelectedConfirm){
		this.mSelectedConfirm = conditionSelectedConfirm;
	}
	
	/**
	 * Stores the ids for lists loaded later, then checks the first existing button in each group
	 * whose tag id matches. A group with no match keeps whatever it had checked before.
	 */
	public ProjectConditionSelectPopupWindow setDefaultChecked(int industryId, int stageId, int regionId){
		this.mIndustryId = industryId;
		this.mStageId = stageId;
		this.mRegionId = regionId;
		
		int childCount = mFgPjectIndustry.getChildCount();
		for(int i = 0; i < childCount; i++){
			View child = mFgPjectIndustry.getChildAt(i);
			if(child instanceof RadioButton){
				RadioButton childButton = (RadioButton) child;
				InvestorIndustry investorIndustry = (InvestorIndustry) childButton.getTag();
				if(investorIndustry != null && mIndustryId == investorIndustry.industryid){
					mFgPjectIndustry.check(childButton.getId());
					break;
				}
			}
		}
		
		childCount = mFgInvestStage.getChildCount();
		for(int i = 0; i < childCount; i++){
			View child = mFgInvestStage.getChildAt(i);
			if(child instanceof RadioButton){
				RadioButton childButton = (RadioButton) child;
				InvestorStage investorStage = (InvestorStage) childButton.getTag();
				if(investorStage != null && mStageId == investorStage.investStageId){
					mFgInvestStage.check(childButton.getId());
					break;
				}
			}
		}	
		
		childCount = mFgProjectRegion.getChildCount();
		for(int i = 0; i < childCount; i++){
			View child = mFgProjectRegion.getChildAt(i);
			if(child instanceof RadioButton){
				RadioButton childButton = (RadioButton) child;
				CityEntity cityEntity = (CityEntity) childButton.getTag();
				if(cityEntity != null && mRegionId == cityEntity.cityId){
					mFgProjectRegion.check(childButton.getId());
					break;
				}
			}
		}
		return this;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_cancel:
			// The listener hears about the cancel before the window closes.
			if(mSelectedConfirm != null)mSelectedConfirm.onCancel();
			dismiss();
			break;
		case R.id.bt_confirm:
			// Without a listener, confirm skips validation and only dismisses.
			if(mSelectedConfirm != null){
				InvestorIndustry invesIndustry = null;
				InvestorStage investStage = null;
				CityEntity city = null;
				int industryViewId = mFgPjectIndustry.getCheckedRadioButtonId();
				int stageViewId = mFgInvestStage.getCheckedRadioButtonId();
				int regionViewId = mFgProjectRegion.getCheckedRadioButtonId();
				
				// A non-positive id counts as nothing checked. Each incomplete group shows its own
				// warning and returns before dismiss, so the window stays open.
				if(industryViewId <= 0){
					Toaster.getInstance().displayToast(R.string.invest_select_project_industry_warn);
					return;
				}
				// The button is looked up again inside its group; if it cannot be found, the same
				// warning is shown.
				RadioButton radioButton = (RadioButton) mFgPjectIndustry.findViewById(industryViewId);
				if(radioButton == null){
					Toaster.getInstance().displayToast(R.string.invest_select_project_industry_warn);
					return;
				}else{
					invesIndustry = (InvestorIndustry) radioButton.getTag();
				}
					
				
				if(stageViewId <= 0){
					Toaster.getInstance().displayToast(R.string.invest_select_invest_stage_warn);
					return;
				}
				radioButton = (RadioButton) mFgInvestStage.findViewById(stageViewId);
				if(radioButton == null){
					Toaster.getInstance().displayToast(R.string.invest_select_invest_stage_warn);
					return;
				}else{
					investStage = (InvestorStage) radioButton.getTag();
				}
				
				
				if(regionViewId <= 0){
					Toaster.getInstance().displayToast(R.string.invest_select_project_region_warn);
					return;
				}
				radioButton = (RadioButton) mFgProjectRegion.findViewById(regionViewId);
				if(radioButton == null){
					Toaster.getInstance().displayToast(R.string.invest_select_project_region_warn);
					return;
				}else{
					city = (CityEntity) radioButton.getTag();
				}
				
				// The listener receives the three tagged entities, in the order industry, stage,
				// region.
				mSelectedConfirm.onConfirm(invesIndustry, investStage, city);
			}
			dismiss();
			break;
		default:
			break;
		}
	}

	/**
	 * Regions and industries come from the condition, while stages come from the financing_stages
	 * string array and use the array index as id, so the third entry gets id 2. A null condition
	 * leaves the window unchanged.
	 */
	@Override
	public void setData(InvestFilterCondition mCondition) {
		if (mCondition != null) {
			List<InvestorStage> investorStages = new ArrayList<InvestorStage>();
			InvestorStage stage;
			String[] stages = mContext.getResources().getStringArray(R.array.financing_stages);
			for (int i = 0; i < stages.length; i++) {
				stage = new InvestorStage();
				stage.investStageId = i;
				stage.investStageName = stages[i];
				investorStages.add(stage);
			}
			// The lists are built before setDefaultChecked, so it can find the buttons. Each saved
			// filter from WeiLianSetting gives its entity's id, or -10000 when that entity is
			// null.
			setPoejctRegion(mCondition.activieCities)
					.setInvestStage(investorStages)
					.setProjectIndusty(mCondition.industrys)
					.setDefaultChecked(
							WeiLianSetting.getInstance().getInvestorFilterIndustryId().second == null ? -10000: WeiLianSetting.getInstance().getInvestorFilterIndustryId().second.industryid, 
									WeiLianSetting.getInstance().getInvestorFilterStageId().second == null ? -10000: WeiLianSetting.getInstance().getInvestorFilterStageId().second.investStageId, 
											WeiLianSetting.getInstance().getInvestorFilterRegionId().second == null ? -10000: WeiLianSetting.getInstance().getInvestorFilterRegionId().second.cityId
													);
		}
	}
}
