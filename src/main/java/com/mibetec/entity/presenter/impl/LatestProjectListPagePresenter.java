/*
 * Presents a paged list of the latest projects, filtered by industry, city and stage ids. Screen
 * conditions applied through screenProjectList or initScreenCondition overwrite those ids.
 * refreshRequest then fetches page 1 and loadMoreRequest fetches the following page, 30 items
 * each, through setListRequest to the model. The callbacks update the shared page, hasData and
 * hasNewScreenCondition fields and the condition bar on the view. initModel must run before any
 * request, because the model is created there. Paging state survives recreation through the Bundle
 * pair, and project change events edit the caller's list in place.
 */
package com.mibetec.entity.presenter.impl;

import android.os.Bundle;

import com.mibetec.welian.datasource.net.bean.CityEntity;
import com.mibetec.entity.ProjectEntity;
import com.mibetec.entity.ScreenConditionEntity;
import com.mibetec.entity.base.BaseErrorResponseEntity;
import com.mibetec.entity.eventbus.ProjectChangedEventBusEntity;
import com.mibetec.entity.iview.ui.project.ILastestProjectListView;
import com.mibetec.entity.model.IGetProjectInfoModel;
import com.mibetec.entity.model.impl.GetProjectInfoModelImpl;
import com.mibetec.entity.presenter.BasePresenter;
import com.mibetec.entity.presenter.ui.project.ILatestProjectListPagePresenter;
import com.mibetec.welian.client.OnNetResponseCallback;
import com.mibetec.welian.entity.InvestorIndustry;
import com.mibetec.welian.entity.InvestorStage;

import java.util.ArrayList;
import java.util.List;

/**
 * <类功能描述>
 *   最新项目列表页面的presenter
 */
public class LatestProjectListPagePresenter extends BasePresenter<ILastestProjectListView> implements ILatestProjectListPagePresenter {

    /**
     * For each of the three filter ids, -1 is the value stored when the screen condition has no
     * entry for that dimension, and it is passed to the model unchanged.
     */
    private int industryid = -1;
    private int cityid = -1;
    private int stage = -1;
    /**
     * Last page loaded successfully. Refresh resets it to 1, and load more requests page + 1 and
     * increments only on success. For example, after a refresh page is 1, load more asks for 2,
     * and on success page becomes 2.
     */
    private int page = 1;
    /**
     * Bundle keys shared by saveDatToSavedInstanceState and getDataFromSavedInstanceState, so the
     * two must stay in step.
     */
    private static final String PAGE = "page";
    private static final String HAS_DATA = "hasData";
    private static final String LIST = "list";
    /**
     * True when the last successful response held a full 30 items and false when it held fewer: 30
     * items gives true, 12 gives false. If the final page holds exactly 30, the next load more
     * returns fewer and sets it false.
     */
    private boolean hasData = true;
    /**
     * Marks a condition that has been applied but not yet fetched. changeToCurrentTab refreshes
     * only while it is set. It is cleared by refresh success, refresh failure and load more
     * success.
     */
    private boolean hasNewScreenCondition = false;
    private IGetProjectInfoModel iGetProjectInfoModel;

    /**
     * Last applied condition, shown on the view after responses. A null argument is ignored, so
     * once set it is never cleared back to null here.
     */
    private ScreenConditionEntity screenConditionEntity;

    public LatestProjectListPagePresenter(ILastestProjectListView ilastestprojectlistview) {
        super(ilastestprojectlistview);
    }

    @Override
    public void initModel() {
        // Every request and cache method dereferences this model, so calling them before initModel
        // throws a NullPointerException.
        iGetProjectInfoModel = new GetProjectInfoModelImpl();
    }
    
    @Override
    public void getCacheData() {
	 
    	 //取出缓存
    	 iGetProjectInfoModel.getLastestProjectListFromCache(new OnNetResponseCallback() {
             @Override
             public void onSuccess(Object msg) {
                 //缓存数据不为空时显示
            	 if(msg != null && msg instanceof List){
            		 // The cached list is only pushed to the view when it is non-empty, so an
            		 // empty or missing cache leaves the view as it is. Cache failures are
            		 // silently ignored.
            		 List<ProjectEntity> list = (List<ProjectEntity>)msg;
            		 if(!list.isEmpty()){
            			 ((ILastestProjectListView) mView).refreshComplete(list);
            		 }
            	 }
             }

             @Override
             public void onFailure(BaseErrorResponseEntity baseErrorResponseEntity) {
             }
         });
       
    }

    
    @Override
 public void refreshRequest() {

        // Always asks for page 1 with the current filter ids. The page field is reset only on
        // success, so a failed refresh keeps the earlier paging.
        setListRequest(industryid, cityid, stage, 1, 30, new OnNetResponseCallback() {

            @Override
            public void onSuccess(Object msg) {
                if (msg != null && msg instanceof List) {
                    page = 1;
                    // A short page means the server has nothing more. For example, 29 items sets
                    // hasData false.
                    if(((List<ProjectEntity>) msg).size() < 30){
                    	hasData = false;
                    }else{
                    	hasData = true;
                    }
                    
                    // The condition bar is re-synced on every successful list response, so it
                    // matches the filter the data was fetched with.
                    if(screenConditionEntity != null){//选择过筛选条件
                    	mView.showScreenConditionChoosed(screenConditionEntity);
                    }else{
                    	mView.hideScreenConditionChoosed();
                    }
                    
                    hasNewScreenCondition = false;
                    
                    mView.refreshComplete((List<ProjectEntity>)msg);
                } else {
                	// A non-list response completes the refresh with null. It leaves page,
                	// hasData, the pending flag and the condition bar untouched.
                	mView.refreshComplete(null);
                }
            }

            @Override
            public void onFailure(BaseErrorResponseEntity baseErrorResponseEntity) {
            	// Even on failure the condition bar is synced and the pending flag is cleared. As
            	// a result, changeToCurrentTab will not retry the failed filter by itself.
            	if(screenConditionEntity != null){//选择过筛选条件
                	mView.showScreenConditionChoosed(screenConditionEntity);
                }else{
                	mView.hideScreenConditionChoosed();
                }
            	
            	hasNewScreenCondition = false;
            	
            	mView.refreshComplete(null);
            	mView.showToastOrDialogWithCode(baseErrorResponseEntity);
            }
        });
    }

    @Override
    public void loadMoreRequest() {

        // Requests the page after the last loaded one. Because page only advances on success, a
        // failed load more retries the same page next time.
        setListRequest(industryid, cityid, stage, page + 1, 30, new OnNetResponseCallback() {

            @Override
            public void onSuccess(Object msg) {
            	
                if(msg != null && msg instanceof List){
                	page++;
                	if(((List<ProjectEntity>) msg).size() < 30){
                    	hasData = false;
                    }else{
                    	hasData = true;
                    }
                	
                    if(screenConditionEntity != null){//选择过筛选条件
                    	mView.showScreenConditionChoosed(screenConditionEntity);
                    }else{
                    	mView.hideScreenConditionChoosed();
                    }
                    
                    hasNewScreenCondition = false;
                    
                	mView.loadMoreComplete((List<ProjectEntity>)msg);
                }else{
                	mView.loadMoreComplete(null);
                }
            }

            @Override
            public void onFailure(BaseErrorResponseEntity baseErrorResponseEntity) {
            	// A failure leaves page, hasData and the condition bar unchanged.
            	mView.loadMoreComplete(null);
                mView.showToastOrDialogWithCode(baseErrorResponseEntity);
            }
        });

    }

    @Override
    public boolean hasData() {
        // Reflects only the last successful list response. It starts true before any response.
        return hasData;
    }

	@Override
	public void clickListItem(ProjectEntity projectEntity, int index) {
		mView.jumpToProjectDetail(projectEntity, index);
	}
	
	/**
	 * 项目筛选
	 *
	 * @param screenConditionEntity 筛选条件的实体类
	 */
	@Override
	public void screenProjectList(ScreenConditionEntity screenConditionEntity) {
		// A null condition leaves the stored filter as it was, but the view is still asked to
		// refresh.
		if(screenConditionEntity != null){
			this.screenConditionEntity = screenConditionEntity;
			hasNewScreenCondition = true;
			
			// Each missing part of the condition resets its id to -1, so a new condition also
			// clears any dimension it does not name.
			CityEntity currentCity = screenConditionEntity.getCityEntity();
			if(currentCity != null){
				cityid = currentCity.getCityId();
			}else{
				cityid = -1;
			}
			
			InvestorIndustry mInvestorIndustry = screenConditionEntity.getIndustry();
			if(mInvestorIndustry != null){
				industryid = mInvestorIndustry.industryid;
			}else{
				industryid = -1;
			}
			
			InvestorStage mInvestorStage = screenConditionEntity.getStage();//项目阶段
			if(mInvestorStage != null){
				stage = mInvestorStage.investStageId;
			}else{
				stage = -1;
			}
			 
		}
		mView.refresh();
	}
	
	/**
	 * The page parameter shadows the field, so this passes exactly what the caller gives. The
	 * leading 1 is a fixed argument to the model.
	 */
	public void setListRequest(int industry, int city, int stage, int page, int size, OnNetResponseCallback onNetResponseCallback) {
		
        iGetProjectInfoModel.getProjectListFromNet(1, industry, city, stage, page, size, onNetResponseCallback);
		
	}

    @Override
    public void getDataFromSavedInstanceState(Bundle savedInstanceState) {
        // Each key is restored only if present, so absent keys keep the field defaults. The saved
        // list is handed to the view as an ArrayList.
        if (savedInstanceState.containsKey(PAGE)) {
            page = savedInstanceState.getInt(PAGE);
        }
        if (savedInstanceState.containsKey(HAS_DATA)) {
            hasData = savedInstanceState.getBoolean(HAS_DATA);
        }
        // 在onDestroy后能够缓存可能已加载的数据
        if (savedInstanceState.containsKey(LIST)) {
            ((ILastestProjectListView) mView).showSavedInstanceStateData((ArrayList<ProjectEntity>) savedInstanceState.getSerializable(LIST));
        }
    }

    @Override
    public void saveDatToSavedInstanceState(Bundle outState, List<ProjectEntity> curList) {
        // curList is cast to ArrayList, so callers must pass an ArrayList or the cast throws
        // ClassCastException.
        outState.putInt(PAGE, page);
        outState.putBoolean(HAS_DATA, hasData);
        outState.putSerializable(LIST, (ArrayList<ProjectEntity>)curList);
    }

    @Override
    public void initScreenCondition(ScreenConditionEntity entity) {
    	
    	// Uses the same id mapping as screenProjectList but triggers no refresh. It only raises
    	// the pending flag, so the next changeToCurrentTab loads the filtered list.
    	if(entity != null){
    		this.screenConditionEntity = entity;
    		hasNewScreenCondition = true;
    		
			if(entity.getCityEntity() != null){
				cityid = entity.getCityEntity().getCityId();
			}else{
				cityid = -1;
			}
			
			if(entity.getIndustry() != null){
				industryid = entity.getIndustry().industryid;
			}else{
				industryid = -1;
			}
			
			if(entity.getStage() != null){
				stage = entity.getStage().investStageId;
			}else{
				stage = -1;
			}
    		
    	}
    	
	}
    
	@Override
	public void changeToCurrentTab() {
		if(hasNewScreenCondition){
			mView.refresh();
		}
	}
	
    @Override
	public void projectChangedEventBusReceive(ProjectChangedEventBusEntity projectChangedEventBusEntity, List<ProjectEntity> allDataList){
		// Events lacking either the operation type or the project are ignored.
		if(projectChangedEventBusEntity.projectOperateType == null || projectChangedEventBusEntity.projectEntity == null){
			return;
		}
		ProjectEntity projectEntity = projectChangedEventBusEntity.projectEntity;
		switch (projectChangedEventBusEntity.projectOperateType) {
			case Revise:
				{
					// Only the first item whose pid matches is edited. The list passed in must be
					// the instance the view displays, since fields are copied onto it in place
					// before updateList.
					int count = allDataList.size();
					for(int i = 0; i < count; i++){
						ProjectEntity itemProjectEntity = allDataList.get(i);
						if(itemProjectEntity.getPid() == projectEntity.getPid()){
							itemProjectEntity.setName(projectEntity.getName());
							itemProjectEntity.setLogo(projectEntity.getLogo());
							itemProjectEntity.setIntro(projectEntity.getIntro());
							itemProjectEntity.setProjectstage(projectEntity.getProjectstage());
							itemProjectEntity.setCommentcount(projectEntity.getCommentcount());
							itemProjectEntity.setZancount(projectEntity.getZancount());
							itemProjectEntity.setStage(projectEntity.getStage());
							
							mView.updateList();
							break;
						}
					}
				}
				break;
			case Delete:
				{
					int count = allDataList.size();
					for(int i = 0; i < count; i++){
						ProjectEntity itemProjectEntity = allDataList.get(i);
						if(itemProjectEntity.getPid() == projectEntity.getPid()){
			    			// The break right after removal is required. count was captured before
			    			// the loop, so continuing past a removal could index beyond the
			    			// shortened list.
			    			allDataList.remove(itemProjectEntity);
			    			
			    			mView.updateList();
							break;
						}
					}
				}
				break;
			// Operation types other than Revise and Delete leave the list untouched.
			default:
				break;
		}
	 
	}

}
