/*
 * Runs a paged investor list that can be filtered by industry, city and stage. screenProjectList
 * and initScreenCondition turn a ScreenConditionEntity into industryid, cityid and stage, using -1
 * when a condition is absent, and every page request sends these through setListRequest. Every
 * response, success or failure, shows or hides the chosen-filter bar and clears
 * hasNewScreenCondition. initScreenCondition sets that flag so changeToCurrentTab refreshes only
 * when a new filter arrived while the tab was hidden. page, hasData and the shown list are saved
 * to a Bundle and read back after recreation.
 */
package com.mibetec.entity.presenter.impl;

import android.os.Bundle;

import com.mibetec.welian.datasource.net.bean.CityEntity;
import com.mibetec.entity.ScreenConditionEntity;
import com.mibetec.entity.base.BaseErrorResponseEntity;
import com.mibetec.entity.iview.ui.investor.IFeedbackInvestorListView;
import com.mibetec.entity.model.IGetInvestorInfoModel;
import com.mibetec.entity.model.impl.GetInvestorInfoModelImpl;
import com.mibetec.entity.presenter.BasePresenter;
import com.mibetec.entity.presenter.ui.project.invest.IFeedbackInvestorListPagePresenter;
import com.mibetec.welian.client.OnNetResponseCallback;
import com.mibetec.welian.entity.Investor;
import com.mibetec.welian.entity.InvestorIndustry;
import com.mibetec.welian.entity.InvestorStage;

import java.util.ArrayList;
import java.util.List;

public class FeedbackInvestorListPagePresenter extends BasePresenter<IFeedbackInvestorListView> implements
        IFeedbackInvestorListPagePresenter {

    /**
     * Bundle keys used by both saveDatToSavedInstanceState and getDataFromSavedInstanceState, so
     * the saved values are read back under the same names.
     */
    private static final String PAGE = "page";
    private static final String HAS_DATA = "hasData";
    private static final String LIST = "list";

    /**
     * Filter ids sent with every request. -1 is the value stored when the matching condition is
     * absent.
     */
    private int industryid = -1;
    private int cityid = -1;
    private int stage = -1;

    private IGetInvestorInfoModel iGetInvestorInfoModel;

    /**
     * The last page that loaded successfully. It is reset to 1 by a refresh and raised only after
     * a load-more succeeds.
     */
    int page = 1;
    boolean hasData = true;
    ScreenConditionEntity screenConditionEntity;
    /**
     * Set by initScreenCondition and cleared by every response, so it stays true only while a
     * received filter has not yet been used in a request.
     */
    boolean hasNewScreenCondition;

    public FeedbackInvestorListPagePresenter(IFeedbackInvestorListView mView) {
        super(mView);
    }

    @Override
    public void initModel() {
        iGetInvestorInfoModel = new GetInvestorInfoModelImpl();
    }

    @Override
    public void getCacheData() {
        // The cache is read through the model. A null or empty result leaves the view showing what
        // it already has.
        List<Investor> cacheList = iGetInvestorInfoModel.getFeedbcakInvestorListFromCache();
        if (cacheList != null && !cacheList.isEmpty()) {
            mView.refreshComplete(cacheList);
        }
    }

    @Override
    public void refreshRequest() {
        // A refresh sends the current filters for page 1 with a page size of 30, the same size the
        // hasData check compares against.
        setListRequest(industryid, cityid, stage, 1, 30, new OnNetResponseCallback() {
            @Override
            public void onSuccess(Object object) {
                page = 1;
                // A page with fewer than 30 investors ends paging. For example, 30 results keep
                // load-more on and 18 turn it off.
                hasData = ((List<Investor>) object).size() < 30 ? false : true;
                // The filter bar is updated before the list is delivered, so the view shows which
                // filter the new results match.
                if (screenConditionEntity != null) {
                    mView.showScreenConditionChoosed(screenConditionEntity);
                } else {
                    mView.hideScreenConditionChoosed();
                }
                hasNewScreenCondition = false;
                mView.refreshComplete((List<Investor>) object);
            }

            @Override
            public void onFailure(BaseErrorResponseEntity baseErrorResponseEntity) {
                // On failure the filter bar is still updated and the flag cleared, so the screen
                // does not refresh again for the same filter.
                if (screenConditionEntity != null) {
                    mView.showScreenConditionChoosed(screenConditionEntity);
                } else {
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
        // The next page is requested with the same filters. page goes up only in onSuccess, so a
        // failed load-more asks for the same page when retried.
        setListRequest(industryid, cityid, stage, page + 1, 30, new OnNetResponseCallback() {
            @Override
            public void onSuccess(Object object) {
                page++;
                hasData = ((List<Investor>) object).size() < 30 ? false : true;
                if (screenConditionEntity != null) {
                    mView.showScreenConditionChoosed(screenConditionEntity);
                } else {
                    mView.hideScreenConditionChoosed();
                }
                hasNewScreenCondition = false;
                mView.loadMoreComplete((List<Investor>) object);
            }

            @Override
            public void onFailure(BaseErrorResponseEntity baseErrorResponseEntity) {
                if (screenConditionEntity != null) {
                    mView.showScreenConditionChoosed(screenConditionEntity);
                } else {
                    mView.hideScreenConditionChoosed();
                }
                hasNewScreenCondition = false;
                mView.loadMoreComplete(null);
                mView.showToastOrDialogWithCode(baseErrorResponseEntity);

            }
        });
    }

    @Override
    public boolean hasData() {
        return hasData;
    }

    @Override
    public void clickListItem(Investor item, int position) {
        mView.jumpToInvestorDetail(item, position);
    }

    /**
     * The filter fields are replaced only when a condition is given. A null condition keeps the
     * earlier filters, and the list is refreshed either way.
     */
    @Override
    public void screenProjectList(ScreenConditionEntity screenConditionEntity) {
        if (screenConditionEntity != null) {
            FeedbackInvestorListPagePresenter.this.screenConditionEntity = screenConditionEntity;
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
            InvestorStage financingStage = screenConditionEntity.getStage();
            if (financingStage != null) {
                stage = financingStage.investStageId;
            } else {
                stage = -1;
            }
        }
        mView.refresh();
    }

    public void setListRequest(int industryid, int cityid, int stage, int page, int pageSize,
                               OnNetResponseCallback callback) {
        // Every filter and paging value is passed through to the model unchanged. The constant
        // first argument is the same on every call.
        iGetInvestorInfoModel.getInvestorListFromNet(3, industryid, cityid,
                stage, page, pageSize, callback);
    }

    @Override
    public void getDataFromSavedInstanceState(Bundle savedInstanceState) {

        // Each value is restored only if its key is present, so a Bundle saved elsewhere keeps the
        // field defaults of page 1 and hasData true.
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

    @Override
    public void saveDatToSavedInstanceState(Bundle outState, List<Investor> dataList) {
        outState.putInt(PAGE, page);
        outState.putBoolean(HAS_DATA, hasData);
        // dataList is cast to ArrayList so it can be stored with putSerializable. Callers must
        // pass an ArrayList, or the cast throws.
        outState.putSerializable(LIST, (ArrayList<Investor>) dataList);
    }

    @Override
    public void initScreenCondition(ScreenConditionEntity screenCondition) {
        if (screenCondition != null) {
            FeedbackInvestorListPagePresenter.this.screenConditionEntity = screenCondition;
            FeedbackInvestorListPagePresenter.this.hasNewScreenCondition = true;
            if (screenCondition.getCityEntity() != null) {
                cityid = screenCondition.getCityEntity().getCityId();
            } else {
                cityid = -1;
            }
            if (screenCondition.getIndustry() != null) {
                industryid = screenCondition.getIndustry().industryid;
            } else {
                industryid = -1;

            }
            if (screenCondition.getStage() != null) {
                stage = screenCondition.getStage().investStageId;
            } else {
                stage = -1;
            }
        }
    }

    @Override
    public void changeToCurrentTab() {
        // The list is reloaded only when a filter was received while the tab was hidden. Switching
        // to the tab otherwise keeps the list as it is.
        if (hasNewScreenCondition) {
            mView.refresh();
        }
    }
}
