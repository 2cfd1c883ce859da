/*
 * Supplies investment filter conditions to five kinds of popup view. Each constructor stores
 * exactly one view and builds the model, so only the matching getter reaches a view; the other
 * getters find their view null and only call the model. Every getter except getStage first reads
 * the cached InvestFilterCondition. On a hit, it shows that data at once and starts a network
 * fetch with a null callback, so the response reaches no view from here. On a miss, it shows
 * progress, fetches, and then shows either the whole entity, its industries or its cities. Stage
 * lists never come from the server; they are built from a string array resource.
 */
package com.mibetec.entity.presenter.impl;

import com.mibetec.welian.MyApplication;
import com.mibetec.entity.base.BaseErrorResponseEntity;
import com.mibetec.entity.iview.popup.ICityPopupView;
import com.mibetec.entity.iview.popup.IConditionPopupView;
import com.mibetec.entity.iview.popup.IFieldPopupView;
import com.mibetec.entity.iview.popup.IFinancingAmountPopupView;
import com.mibetec.entity.iview.popup.IStagePopupView;
import com.mibetec.entity.model.IGetScreenConditionModel;
import com.mibetec.entity.model.impl.GetScreenConditionModelImpl;
import com.mibetec.entity.presenter.IScreenConditionPresenter;
import com.mibetec.welian.R;
import com.mibetec.welian.entity.InvestFilterCondition;
import com.mibetec.welian.entity.InvestorStage;
import com.mibetec.welian.client.OnNetResponseCallback;

import java.util.ArrayList;

public class ScreenConditionPresenter implements IScreenConditionPresenter {
    private IGetScreenConditionModel iGetScreenConditionModel;
    /**
     * Only one of the five view fields is non-null in any instance.
     */
    IConditionPopupView iConditionPopupView;
    IFieldPopupView iFieldPopupView;
    ICityPopupView iCityPopupView;
    private IStagePopupView iStagePopupView;
    IFinancingAmountPopupView iFinancingAmountPopupView;

    public ScreenConditionPresenter(IConditionPopupView iConditionPopupView) {
        this.iConditionPopupView = iConditionPopupView;
        initModel();
    }

    public ScreenConditionPresenter(ICityPopupView iCityPopupView) {
        this.iCityPopupView = iCityPopupView;
        initModel();
    }

    public ScreenConditionPresenter(IFieldPopupView iFieldPopupView) {
        this.iFieldPopupView = iFieldPopupView;
        initModel();
    }

    public ScreenConditionPresenter(IStagePopupView iStagePopupView) {
        this.iStagePopupView = iStagePopupView;
        initModel();
    }

    public ScreenConditionPresenter(IFinancingAmountPopupView iFinancingAmountPopupView) {
        this.iFinancingAmountPopupView = iFinancingAmountPopupView;
        initModel();
    }

    /**
     * Every constructor calls this, and calling it again replaces the model.
     */
    public void initModel() {
        iGetScreenConditionModel = new GetScreenConditionModelImpl();
    }

    @Override
    public void getScreenConditionAndShow() {
        // A null result means nothing is cached yet.
        final InvestFilterCondition mEntity = iGetScreenConditionModel.getScreenConditonFromCache();
        if (mEntity == null) {
            if (iConditionPopupView != null)
                iConditionPopupView.showProgress();
            iGetScreenConditionModel.getScreenConditonFromNet(new OnNetResponseCallback() {
                @Override
                public void onSuccess(Object o) {
                    if (iConditionPopupView != null) {
                        iConditionPopupView.hideProgress();
                        // The cast assumes the model delivers an InvestFilterCondition; any other
                        // type throws ClassCastException.
                        InvestFilterCondition entity = (InvestFilterCondition) o;
                        // Whatever stages the server sent are replaced with the local defaults
                        // before the popup sees them.
                        entity.investorStages = getDefaultStages();
                        iConditionPopupView.showScreenConditionPopupWindow(entity);
                    }
                }

                @Override
                public void onFailure(BaseErrorResponseEntity entity) {
                    if (iConditionPopupView != null) {
                        iConditionPopupView.hideProgress();
                        iConditionPopupView.showToastOrDialogWithCode(entity, R.string.loading_condition_failed);
                    }
                }
            });
        } else {
            // Overwrites the stages on the cached entity before it is shown, the same as the
            // network path does.
            mEntity.investorStages = getDefaultStages();
            if (iConditionPopupView != null)
                iConditionPopupView.showScreenConditionPopupWindow(mEntity);
            // No callback is passed, because the popup is already showing the cached data.
            iGetScreenConditionModel.getScreenConditonFromNet(null);
        }
    }

    @Override
    public void getStage() {
        if (iStagePopupView != null) {
            iStagePopupView.showStagePopupWindow(getDefaultStages());
        }
    }

    @Override
    public void getField() {
        final InvestFilterCondition mEntity = iGetScreenConditionModel.getScreenConditonFromCache();
        if (mEntity == null) {
            if (iFieldPopupView != null)
                iFieldPopupView.showProgress();
            iGetScreenConditionModel.getScreenConditonFromNet(new OnNetResponseCallback() {
                @Override
                public void onSuccess(Object o) {
                    if (iFieldPopupView != null) {
                        iFieldPopupView.hideProgress();
                        InvestFilterCondition entity = (InvestFilterCondition) o;
                        // Only the industry list is passed to the field popup.
                        iFieldPopupView.showFieldPopupWindow(entity.industrys);
                    }
                }

                @Override
                public void onFailure(BaseErrorResponseEntity entity) {
                    if (iFieldPopupView != null) {
                        iFieldPopupView.hideProgress();
                        iFieldPopupView.showToastOrDialogWithCode(entity, R.string.loading_condition_failed);
                    }
                }
            });
        } else {
            if (iFieldPopupView != null) {
                iFieldPopupView.showFieldPopupWindow(mEntity.industrys);
            }
            iGetScreenConditionModel.getScreenConditonFromNet(null);
        }
    }

    @Override
    public void getCity() {
        final InvestFilterCondition mEntity = iGetScreenConditionModel.getScreenConditonFromCache();
        if (mEntity == null) {
            if (iCityPopupView != null)
                iCityPopupView.showProgress();
            iGetScreenConditionModel.getScreenConditonFromNet(new OnNetResponseCallback() {
                @Override
                public void onSuccess(Object o) {
                    if (iCityPopupView != null) {
                        iCityPopupView.hideProgress();
                        InvestFilterCondition entity = (InvestFilterCondition) o;
                        // Only the project city list is passed to the city popup.
                        iCityPopupView.showCityPopupWindow(entity.projectCities);
                    }
                }

                @Override
                public void onFailure(BaseErrorResponseEntity entity) {
                    if (iCityPopupView != null) {
                        iCityPopupView.hideProgress();
                        iCityPopupView.showToastOrDialogWithCode(entity, R.string.loading_condition_failed);
                    }
                }
            });
        } else {
            if (iCityPopupView != null) {
                iCityPopupView.showCityPopupWindow(mEntity.projectCities);
            }
            iGetScreenConditionModel.getScreenConditonFromNet(null);
        }
    }

    @Override
    public void getFinancingAmount() {
        final InvestFilterCondition mEntity = iGetScreenConditionModel.getScreenConditonFromCache();
        if (mEntity == null) {
            if (iFinancingAmountPopupView != null)
                iFinancingAmountPopupView.showProgress();
            iGetScreenConditionModel.getScreenConditonFromNet(new OnNetResponseCallback() {
                @Override
                public void onSuccess(Object o) {
                    if (iFinancingAmountPopupView != null) {
                        iFinancingAmountPopupView.hideProgress();
                        InvestFilterCondition entity = (InvestFilterCondition) o;
                        // The whole entity is passed on, and the view decides which fields it
                        // reads.
                        iFinancingAmountPopupView.showFinancingAmountPopupWindow(entity);
                    }
                }

                @Override
                public void onFailure(BaseErrorResponseEntity entity) {
                    if (iFinancingAmountPopupView != null) {
                        iFinancingAmountPopupView.hideProgress();
                        iFinancingAmountPopupView.showToastOrDialogWithCode(entity, R.string.loading_condition_failed);
                    }
                }
            });
        } else {
            if (iFinancingAmountPopupView != null) {
                iFinancingAmountPopupView.showFinancingAmountPopupWindow(mEntity);
            }
            iGetScreenConditionModel.getScreenConditonFromNet(null);
        }
    }

    /**
     * Each stage id is its index in the resource array, so three names give ids 0, 1 and 2. It
     * reads resources through the MyApplication instance.
     */
    final ArrayList<InvestorStage> getDefaultStages() {
        ArrayList<InvestorStage> list = new ArrayList<>();
        String[] stages = MyApplication.getInstance().getResources().getStringArray(R.array.financing_stages);
        for (int i = 0; i < stages.length; i++) {
            InvestorStage entity = new InvestorStage();
            entity.investStageId = i;
            entity.investStageName = stages[i];
            list.add(entity);
        }
        return list;
    }
}
