/*
 * Shows a pull-to-refresh list of projects filtered by industry, investment stage and city, with a
 * row of labels naming the active filters. On creation it takes the three filter objects from
 * saved state or, if there is none, from the arguments built by newInstance. initData then writes
 * them into the labels and gives their ids to a ScreeningProjectListDataSource behind a
 * ListViewHelper, which loads the list. setScreenConditions later swaps the filters and reloads
 * through that same data source and helper, so it may only be called after initData has run.
 */
package com.mibetec.welian.fragment.project;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mibetec.adapter.ProjectAdapter;
import com.mibetec.base.BaseFragment2;
import com.mibetec.entity.CityEntity;
import com.mibetec.entity.InvestStageEntity;
import com.mibetec.entity.ProjectEntity;
import com.mibetec.refresh.dataresource.ScreeningProjectListDataSource;
import com.mibetec.refresh.helper.ListViewHelper;
import com.mibetec.refresh.helper.ScreeningProjectLoadViewFactory;
import com.mibetec.welian.R;
import com.mibetec.welian.UIHelper;
import com.mibetec.welian.entity.InvestorIndustry;
import com.mibetec.welian.entity.InvestorStage;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

public class ProjectScreeningListFragment extends BaseFragment2{
	public static final String INDUSTRY = "industry";
	public static final String STAGE = "stage";
	public static final String CITY = "city";
	
	/**
	 * Each filter field starts as an empty object so initData can read its id and name even when
	 * neither saved state nor arguments supply a value.
	 */
	private InvestorIndustry investorIndustry = new InvestorIndustry();
	private InvestorStage investStageEntity = new InvestorStage();
	private CityEntity cityEntity= new CityEntity();
	
	private PullToRefreshListView mRefreshListView;
	private LinearLayout mProjectScreeningConditionLayout;
	private TextView mProjectScreeningField;
	private TextView mProjectScreeningStage;
	private TextView mProjectScreeningCity;
	
	private ScreeningProjectListDataSource dataSource;
	private ListViewHelper<List<ProjectEntity>> listViewHelper;
	
	/**
	 * Industry is stored as a Parcelable, while stage and city are stored as Serializable;
	 * onCreate reads these arguments only when there is no saved state.
	 */
	public static ProjectScreeningListFragment newInstance(InvestorIndustry industry, InvestStageEntity stage, CityEntity city) {
		ProjectScreeningListFragment fragment = new ProjectScreeningListFragment();
		Bundle bundle = new Bundle();
		bundle.putParcelable(INDUSTRY, industry);
		bundle.putSerializable(STAGE, stage);
		bundle.putSerializable(CITY, city);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Saved state takes priority over the arguments, and the two hold the stage as different
		// types: onSaveInstanceState stores an InvestorStage as a Parcelable, while the arguments
		// hold an InvestStageEntity.
		if (savedInstanceState != null) {
			if (savedInstanceState.containsKey(INDUSTRY)) {
				this.investorIndustry = savedInstanceState.getParcelable(INDUSTRY);
			}
			if (savedInstanceState.containsKey(STAGE)) {
				this.investStageEntity = savedInstanceState.getParcelable(STAGE);
			}
			if (savedInstanceState.containsKey(CITY)) {
				this.cityEntity = (CityEntity) savedInstanceState.getSerializable(CITY);
			}
		} else if(getArguments() != null){
			if (getArguments().containsKey(INDUSTRY) && getArguments().getSerializable(INDUSTRY) != null) {
				this.investorIndustry = (InvestorIndustry) getArguments().getParcelable(INDUSTRY);
			}
			// The argument stage is an InvestStageEntity, so its id and name are copied into the
			// existing InvestorStage field instead of replacing it; a missing or differently typed
			// value leaves the empty default in place.
			if (getArguments().get(STAGE) instanceof InvestStageEntity) {
				InvestStageEntity stage = (InvestStageEntity) getArguments().get(STAGE);
				this.investStageEntity.investStageId = stage.investStageId;
				this.investStageEntity.investStageName = stage.investStageName;
			}
			if (getArguments().containsKey(CITY) && getArguments().getSerializable(CITY) != null) {
				this.cityEntity = (CityEntity) getArguments().getSerializable(CITY);
			}
		}
		
		
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// A filter is saved only when it is non-null, and a key that was not saved is skipped by
		// the containsKey checks in onCreate, leaving that field at its default.
		if (this.investorIndustry != null) {
			outState.putParcelable(INDUSTRY, investorIndustry);
		}
		if (this.investStageEntity != null) {
			outState.putParcelable(STAGE, investStageEntity);
		}
		if (this.cityEntity != null) {
			outState.putSerializable(CITY, cityEntity);
		}
	}

	@Override
	public int initContentView() {
		return R.layout.fragment_screening_project_list;
	}

	@Override
	public void initViews(View view) {
		mRefreshListView = (PullToRefreshListView)view.findViewById(R.id.mRefreshListView);
		mProjectScreeningConditionLayout = (LinearLayout)view.findViewById(R.id.mProjectScreeningConditionLayout);
		mProjectScreeningField = (TextView)view.findViewById(R.id.mProjectScreeningField);
		mProjectScreeningStage = (TextView)view.findViewById(R.id.mProjectScreeningStage);
		mProjectScreeningCity = (TextView)view.findViewById(R.id.mProjectScreeningCity);
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		setScreeningConditionName(investorIndustry, investStageEntity, cityEntity);
		
		// The data source must receive the filter ids and be attached to the helper before
		// refresh() starts the first load; the adapter is set before that load too.
		listViewHelper = new ListViewHelper<List<ProjectEntity>>(mRefreshListView, new ScreeningProjectLoadViewFactory());
		dataSource = new ScreeningProjectListDataSource(getActivity());
        dataSource.setScreenConditions(investorIndustry.industryid, investStageEntity.investStageId, cityEntity.getCityId());
        listViewHelper.setDataSource(dataSource);
        listViewHelper.setAdapter(new ProjectAdapter(getActivity(), true));
        listViewHelper.refresh();
        
        listViewHelper.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap whose position gives no item, meaning the adapter returns null, is ignored
                // instead of opening a details screen.
                ProjectEntity projectEntity = (ProjectEntity)parent.getAdapter().getItem(position);
                if (projectEntity != null) {
                	UIHelper.jumpToProjectDetails(getActivity(), projectEntity);
				}
            }
        });
	}
	
	/**
	 * Each label shows its name when that name is non-empty and is hidden otherwise. The
	 * surrounding layout is only ever made visible here, never hidden, so it stays visible once
	 * any filter has had a name. All three arguments are dereferenced without a null check, so
	 * callers must pass non-null objects.
	 */
	private void setScreeningConditionName(InvestorIndustry industry, InvestorStage stageEntity, CityEntity cityEntity){
		//筛选条件
		if (!TextUtils.isEmpty(industry.industryname)) {
			this.mProjectScreeningField.setText(industry.industryname);
			this.mProjectScreeningField.setVisibility(View.VISIBLE);
			this.mProjectScreeningConditionLayout.setVisibility(View.VISIBLE);
		} else {
			this.mProjectScreeningField.setVisibility(View.GONE);
		}
		
		if (!TextUtils.isEmpty(stageEntity.investStageName)) {
			this.mProjectScreeningStage.setText(stageEntity.investStageName);
			this.mProjectScreeningStage.setVisibility(View.VISIBLE);
			this.mProjectScreeningConditionLayout.setVisibility(View.VISIBLE);
		} else {
			this.mProjectScreeningStage.setVisibility(View.GONE);
		}

        if (!TextUtils.isEmpty(cityEntity.getCityName())){
            this.mProjectScreeningCity.setText(cityEntity.getCityName());
            this.mProjectScreeningCity.setVisibility(View.VISIBLE);
            this.mProjectScreeningConditionLayout.setVisibility(View.VISIBLE);
        }else{
            this.mProjectScreeningCity.setVisibility(View.GONE);
        }
	}
	
	/**
	 * 设置筛选条件
	 */
	public void setScreenConditions(InvestorIndustry industry, InvestorStage stageEntity, CityEntity cityEntity){
		setScreeningConditionName(industry, stageEntity, cityEntity);
		
		// Only the ids go to the data source; the names feed the labels alone, and refresh() then
		// reloads the list under the new filters.
		dataSource.setScreenConditions(industry.industryid, stageEntity.investStageId, cityEntity.getCityId());
        listViewHelper.refresh();
	}
}
