/*
 * Loads investors 30 at a time, filtered by industry, city and stage ids, and keeps the view's
 * chosen-filter display in step with each response. screenProjectList stores a filter and asks the
 * view to refresh at once. initScreenCondition stores a filter and marks it as new, and
 * changeToCurrentTab then refreshes only if that mark is still set. The page, the hasData flag and
 * the shown list can be saved to a Bundle and read back later, using the same three keys in both
 * directions.
 */
package com.mibetec.entity.presenter.impl;

import android.os.Bundle;

import com.mibetec.welian.datasource.net.bean.CityEntity;
import com.mibetec.entity.ScreenConditionEntity;
import com.mibetec.entity.base.BaseErrorResponseEntity;
import com.mibetec.entity.iview.ui.investor.IHotInvestorListView;
import com.mibetec.entity.model.IGetInvestorInfoModel;
import com.mibetec.entity.model.impl.GetInvestorInfoModelImpl;
import com.mibetec.entity.presenter.BasePresenter;
import com.mibetec.entity.presenter.ui.project.invest.IHotInvestorListPagePresenter;
import com.mibetec.welian.client.OnNetResponseCallback;
import com.mibetec.welian.entity.Investor;
import com.mibetec.welian.entity.InvestorIndustry;
import com.mibetec.welian.entity.InvestorStage;

import java.util.ArrayList;
import java.util.List;

public class HotInvestorListPagePresenter extends BasePresenter<IHotInvestorListView> implements IHotInvestorListPagePresenter {

    private IGetInvestorInfoModel iGetInvestorInfoModel;
    /**
     * These keys are shared by saveDatToSavedInstanceState and getDataFromSavedInstanceState, so
     * changing one side breaks restore.
     */
    private static final String PAGE = "page";
    private static final String HAS_DATA = "hasData";
    private static final String LIST = "list";
    /**
     * Holds -1 when the condition has no industry, and it is sent to the model unchanged, just
     * like cityid and stage.
     */
    private int industryid = -1;
    private int cityid = -1;
    private int stage = -1;
    /**
     * Number of the last page loaded. A successful refresh sets it to 1, a successful load-more
     * adds 1, and a saved Bundle can restore it.
     */
    int page = 1;
    ScreenConditionEntity screenConditionEntity;
    boolean hasData = true;

    /**
     * Set by initScreenCondition and cleared after any refresh response or load-more success, so
     * changeToCurrentTab refreshes at most once for each new condition.
     */
    boolean hasNewScreenCondition;

    public HotInvestorListPagePresenter(IHotInvestorListView mView) {
        super(mView);
    }

    @Override
    public void initModel() {
        iGetInvestorInfoModel = new GetInvestorInfoModelImpl();
    }

    @Override
    public void getCacheData() {
    }

    @Override
    public void refreshRequest() {
        setListRequest(industryid, cityid, stage,1, 30, new OnNetResponseCallback() {
            @Override
            public void onSuccess(Object list) {
                // The success object is cast straight to List, so the model has to deliver a
                // non-null list of Investor here.
                page = 1;
                // A page shorter than the 30 requested ends paging, so 30 items keeps hasData true
                // and 29 sets it false.
                if(((List)list).size() < 30){
                    hasData = false;
                }else {
                    hasData = true;
                }
                // The chosen-condition display is updated after the response, so it shows the
                // filter the request was actually sent with.
                if(screenConditionEntity != null){
                    mView.showScreenConditionChoosed(screenConditionEntity);
                }else {
                    mView.hideScreenConditionChoosed();
                }
                hasNewScreenCondition = false;
                mView.refreshComplete((List<Investor>) list);
            }

            @Override
            public void onFailure(BaseErrorResponseEntity errorResponseEntity) {
                if(screenConditionEntity != null){
                    mView.showScreenConditionChoosed(screenConditionEntity);
                }else {
                    mView.hideScreenConditionChoosed();
                }
                hasNewScreenCondition = false;
                mView.refreshComplete(null);
                mView.showToastOrDialogWithCode(errorResponseEntity);
            }
        });
    }

    @Override
    public void loadMoreRequest() {
        // The next page is requested with the current filter ids, while page itself advances only
        // on success.
        setListRequest(industryid, cityid, stage, page + 1, 30, new OnNetResponseCallback() {
            @Override
            public void onSuccess(Object list) {
                page =  page + 1;
                if(((List)list).size() < 30 ){
                    hasData = false;
                }else {
                    hasData = true;
                }
                if(screenConditionEntity != null){
                    mView.showScreenConditionChoosed(screenConditionEntity);
                }else {
                    mView.hideScreenConditionChoosed();
                }
                hasNewScreenCondition = false;
                mView.loadMoreComplete((List<Investor>) list);
            }

            @Override
            public void onFailure(BaseErrorResponseEntity errorResponseEntity) {
                // On failure the page number, the condition display and hasNewScreenCondition are
                // all left as they were.
                mView.loadMoreComplete(null);
                mView.showToastOrDialogWithCode(errorResponseEntity);
            }
        });
    }

    @Override
    public boolean hasData() {
        return hasData;
    }

    @Override
    public void clickListItem(Investor investor, int position) {
        mView.jumpToInvestorDetail(investor,position);
    }

    @Override
    public void screenProjectList(ScreenConditionEntity screenConditionEntity) {
        // A null condition keeps the earlier filter ids, but the view is still asked to refresh.
        if(screenConditionEntity != null) {
            this.screenConditionEntity = screenConditionEntity;
            CityEntity cityEntity = screenConditionEntity.getCityEntity();
            // A missing city, industry or stage resets that id to -1 instead of keeping the old
            // value.
            if (cityEntity != null) {
                this.cityid = cityEntity.getCityId();
            }else {
                this.cityid = -1;
            }
            InvestorIndustry investorIndustry = screenConditionEntity.getIndustry();
            if(investorIndustry != null){
                this.industryid = investorIndustry.industryid;
            }else {
                this.industryid = -1;
            }
            InvestorStage investorStage = screenConditionEntity.getStage();
            if(investorStage != null){
                this.stage = investorStage.investStageId;
            }else {
                this.stage = -1;
            }

        }
        // The new ids take effect only on the next setListRequest call, and this method sends no
        // request itself.
        mView.refresh();
    }

    /**
     * Unlike a fixed-size request, pageSize is passed through to the model along with a fixed
     * first argument of 2.
     */
    public void setListRequest(int industryid, int cityid, int stage, int page, int pageSize, OnNetResponseCallback responseCallback) {
        iGetInvestorInfoModel.getInvestorListFromNet(2, industryid, cityid, stage, page, pageSize, responseCallback);
    }

    @Override
    public void getDataFromSavedInstanceState(Bundle savedInstanceState) {
        // Each key is optional, and any missing key leaves the current field value as it is.
        if(savedInstanceState.containsKey(PAGE)){
            page = savedInstanceState.getInt(PAGE);
        }
        if(savedInstanceState.containsKey(HAS_DATA)){
            hasData = savedInstanceState.getBoolean(HAS_DATA);
        }
        if(savedInstanceState.containsKey(LIST)){
            // The list is handed straight to the view without changing page or hasData.
            mView.showSavedInstanceStateData((List<Investor> )savedInstanceState.getSerializable(LIST));
        }
    }

    @Override
    public void saveDatToSavedInstanceState(Bundle outState, List<Investor> list) {
        outState.putInt(PAGE,page);
        outState.putBoolean(HAS_DATA,hasData);
        // The list is cast to ArrayList, so the caller must pass an ArrayList or the cast throws
        // ClassCastException.
        outState.putSerializable(LIST, (ArrayList)list);
    }

    @Override
    public void initScreenCondition(ScreenConditionEntity screenCondition) {
        if(screenCondition != null) {
            this.screenConditionEntity = screenCondition;
            // No request is sent here, and the flag defers the refresh until changeToCurrentTab.
            hasNewScreenCondition = true;
            if (screenCondition.getCityEntity() != null) {
                this.cityid = screenCondition.getCityEntity().getCityId();
            }else {
                this.cityid = -1;
            }
            if(screenCondition.getIndustry() != null){
                this.industryid = screenCondition.getIndustry().industryid;
            }else {
                this.industryid = -1;
            }
            if(screenCondition.getStage() != null){
                this.stage = screenCondition.getStage().investStageId;
            }else {
                this.stage = -1;
            }
        }
    }

    @Override
    public void changeToCurrentTab() {
        // Without a pending new condition, switching to this tab keeps the list already shown.
        if (hasNewScreenCondition){
            mView.refresh();
        }
    }
}
