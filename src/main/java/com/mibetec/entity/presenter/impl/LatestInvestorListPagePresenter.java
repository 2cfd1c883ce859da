/*
 * Drives a paged list of the latest investors, filtered by industry, city and investment stage.
 * The filter ids live in fields, where -1 means no filter, and every request goes through
 * setListRequest to the model with a page size of 30. refreshRequest loads page 1 and
 * loadMoreRequest loads the next page; both clear hasData when a page comes back with fewer than
 * 30 items. A new filter either refreshes the view at once (screenProjectList) or waits for the
 * tab to be shown (initScreenCondition then changeToCurrentTab). The page number, hasData and the
 * shown list survive recreation through a Bundle.
 */
package com.mibetec.entity.presenter.impl;

import android.os.Bundle;

import com.mibetec.welian.datasource.net.bean.CityEntity;
import com.mibetec.entity.ScreenConditionEntity;
import com.mibetec.entity.base.BaseErrorResponseEntity;
import com.mibetec.entity.iview.ui.investor.ILastestInvestorListView;
import com.mibetec.entity.model.IGetInvestorInfoModel;
import com.mibetec.entity.model.impl.GetInvestorInfoModelImpl;
import com.mibetec.entity.presenter.BasePresenter;
import com.mibetec.entity.presenter.ui.project.invest.ILatestInvestorListPagePresenter;
import com.mibetec.welian.client.OnNetResponseCallback;
import com.mibetec.welian.entity.Investor;
import com.mibetec.welian.entity.InvestorIndustry;
import com.mibetec.welian.entity.InvestorStage;

import java.util.ArrayList;
import java.util.List;

public class LatestInvestorListPagePresenter extends BasePresenter<ILastestInvestorListView> implements ILatestInvestorListPagePresenter {

    //筛选条件
    private int industryid = -1;
    /**
     * Each id is reset to -1 whenever the matching part of a new, non-null condition is null, so
     * stale filters do not carry over.
     */
    private int cityid = -1;
    private int stage = -1;

    /**
     * The last condition applied. Both refresh callbacks show it as the chosen filter, or hide
     * that display while it is still null.
     */
    ScreenConditionEntity screenConditionEntity;

    /**
     * Assigned in initModel. setListRequest dereferences it, so initModel must run before any
     * refresh or load-more.
     */
    private IGetInvestorInfoModel iGetInvestorInfoModel;

    /**
     * The last page that loaded successfully. Load-more asks for page + 1 and advances this only
     * in onSuccess, so a failed load-more retries the same page next time.
     */
    int page = 1;

    /**
     * Set only by initScreenCondition. It is cleared by either refresh callback or a successful
     * load-more, so changeToCurrentTab refreshes at most once per new condition.
     */
    boolean hasNewScreenCondition;

    /**
     * True while the last loaded page was full (30 items). It starts true so the first load-more
     * is allowed before any request.
     */
    boolean hasData = true;

    public LatestInvestorListPagePresenter(ILastestInvestorListView view) {
        super(view);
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

        // A refresh always asks for page 1 with the current filters. The page field is reset only
        // once that request succeeds.
        setListRequest(industryid, cityid, stage, 1, 30, new OnNetResponseCallback() {
            @Override
            public void onSuccess(Object data) {
                page = 1;
                // For example, 30 investors sets hasData to true and 12 sets it to false. The cast
                // assumes the model delivers a List<Investor>.
                if (((List<Investor>) data).size() < 30) {
                    hasData = false;
                } else {
                    hasData = true;
                }
                if (screenConditionEntity != null) {
                    mView.showScreenConditionChoosed(screenConditionEntity);
                } else {
                    mView.hideScreenConditionChoosed();
                }

                hasNewScreenCondition = false;
                mView.refreshComplete((List<Investor>) data);
            }

            @Override
            public void onFailure(BaseErrorResponseEntity errorEntity) {
                if (screenConditionEntity != null) {
                    mView.showScreenConditionChoosed(screenConditionEntity);
                } else {
                    mView.hideScreenConditionChoosed();
                }
                hasNewScreenCondition = false;
                // The view is still told the refresh has finished, with null in place of a list,
                // and the error follows.
                mView.refreshComplete(null);
                mView.showToastOrDialogWithCode(errorEntity);

            }
        });
    }

    @Override
    public void loadMoreRequest() {

        // For example, after pages 1 and 2 have loaded, page is 2 and this requests page 3.
        setListRequest(industryid, cityid, stage, page + 1, 30, new OnNetResponseCallback() {
            @Override
            public void onSuccess(Object data) {
                page += 1;
                if (((List<Investor>) data).size() < 30) {
                    hasData = false;
                } else {
                    hasData = true;
                }
                if (screenConditionEntity != null) {
                    mView.showScreenConditionChoosed(screenConditionEntity);
                } else {
                    mView.hideScreenConditionChoosed();
                }
                hasNewScreenCondition = false;
                mView.loadMoreComplete((List<Investor>) data);
            }

            @Override
            public void onFailure(BaseErrorResponseEntity errorEntity) {
                // page and hasData stay unchanged on failure, and the chosen-filter display is
                // left as it was.
                mView.loadMoreComplete(null);
                mView.showToastOrDialogWithCode(errorEntity);

            }
        });
    }

    @Override
    public boolean hasData() {
        return hasData;
    }

    @Override
    public void clickListItem(Investor item, int postion) {
        mView.jumpToInvestorDetail(item, postion);

    }

    @Override
    public void screenProjectList(ScreenConditionEntity screenConditionEntity) {

        // With a null condition the current filters and screenConditionEntity are kept, but the
        // list is still refreshed.
        if (screenConditionEntity != null) {


            this.screenConditionEntity = screenConditionEntity;
            CityEntity cityEntity = screenConditionEntity.getCityEntity();
            if (cityEntity != null) {
                cityid = cityEntity.getCityId();
            } else {
                cityid = -1;
            }
            InvestorIndustry industry = screenConditionEntity.getIndustry();
            if (industry != null) {
                industryid = industry.industryid;
            } else {
                industryid = -1;
            }
            InvestorStage investStage = screenConditionEntity.getStage();
            if (investStage != null) {
                stage = investStage.investStageId;
            } else {
                stage = -1;
            }

        }

        // Refreshes at once, unlike initScreenCondition, which leaves the refresh to
        // changeToCurrentTab.
        mView.refresh();
    }

    /**
     * 最新的投资人列表请求
     */
    public void setListRequest(int indusrtyid, int cityid, int stage, int page, int size, OnNetResponseCallback responseCallback) {
        // Passes the filter ids and paging straight to the model, which reports through the given
        // callback.
        iGetInvestorInfoModel.getInvestorListFromNet(1, indusrtyid, cityid, stage, page, size, responseCallback);
    }


    /**
     * 加载在异常或者系统异常情况下保存的状态信息·
     */
    @Override
    public void getDataFromSavedInstanceState(Bundle savedInstanceState) {
        // Each key is checked on its own, so a missing entry leaves that field at its current
        // value.
        if (savedInstanceState.containsKey(PAGE)) {
            page = savedInstanceState.getInt(PAGE);
        }
        if (savedInstanceState.containsKey(HAS_DATA)) {
            hasData = savedInstanceState.getBoolean(HAS_DATA);
        }
        if (savedInstanceState.containsKey(LIST)) {
            mView.showSavedInstanceStateData((List<Investor>) savedInstanceState.getSerializable(LIST));
        }
    }

    private static final String PAGE = "page";
    private static final String HAS_DATA = "hasData";
    private static final String LIST = "list";

    /**
     * 保存在异常或者系统异常情况下的状态信息·
     */
    @Override
    public void saveDatToSavedInstanceState(Bundle outState, List<Investor> list) {
        outState.putInt(PAGE, page);
        outState.putBoolean(HAS_DATA, hasData);
        // The cast requires the list to be an ArrayList at runtime; any other List type throws
        // ClassCastException.
        outState.putSerializable(LIST, (ArrayList<Investor>)list);
    }

    /**
     * 初始化筛选条件
     */
    @Override
    public void initScreenCondition(ScreenConditionEntity screenConditionEntity) {
        // A null condition changes nothing and does not mark a pending refresh.
        if (screenConditionEntity != null) {
            this.screenConditionEntity = screenConditionEntity;
            hasNewScreenCondition = true; //有新的筛选条件
            CityEntity cityEntity = screenConditionEntity.getCityEntity();
            if (cityEntity != null) {
                cityid = cityEntity.getCityId();
            } else {
                cityid = -1;
            }
            InvestorIndustry industry = screenConditionEntity.getIndustry();
            if (industry != null) {
                industryid = industry.industryid;
            } else {
                industryid = -1;
            }
            InvestorStage investStage = screenConditionEntity.getStage();
            if (investStage != null) {
                stage = investStage.investStageId;
            } else {
                stage = -1;
            }
        }
    }

    @Override
    public void changeToCurrentTab() {
        // Runs the refresh deferred by initScreenCondition. Nothing happens if no new condition
        // arrived or one was already applied.
        if (hasNewScreenCondition) {
            //刷新数据
            mView.refresh();
        }
    }
}
