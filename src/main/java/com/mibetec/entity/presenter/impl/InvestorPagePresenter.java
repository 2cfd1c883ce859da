/*
 * Handles the tab bar and screening popup of an investor page whose three tabs sit at positions 0
 * (feedback), 1 (latest) and 2 (hot). A tab click asks the view to switch only when that tab is
 * not the current one, and the screen tab always opens the condition popup. Confirming the popup
 * posts the chosen condition on the default EventBus, tagged with the current tab's type, and
 * passes the same condition straight to the other two pages through the view. The class holds no
 * state; the current tab position always comes from the caller.
 */
package com.mibetec.entity.presenter.impl;

import com.mibetec.entity.ScreenConditionEntity;
import com.mibetec.entity.eventbus.ScreenConditionEventBusEntity;
import com.mibetec.entity.iview.ui.investor.IInvestorPageView;
import com.mibetec.entity.presenter.BasePresenter;
import com.mibetec.entity.presenter.ui.project.invest.IInvestorPagePresenter;
import de.greenrobot.event.EventBus;

public class InvestorPagePresenter extends BasePresenter<IInvestorPageView> implements IInvestorPagePresenter {

    public InvestorPagePresenter(IInvestorPageView iInvestorPageView) {
        super(iInvestorPageView);
    }

    /**
     * No model is needed, since this presenter only routes clicks and conditions.
     */
    @Override public void initModel() {
    }

    /**
     * Position 1 is the latest tab; clicking it while it is already current does nothing.
     */
    @Override public void clickLatestTab(int currentTabPosition) {
        if(currentTabPosition != 1) {
            mView.changeToLatestTab();
        }
    }

    @Override public void clickHotTab(int currentTabPosition) {
        if(currentTabPosition != 2) {
            mView.changeToHotTab();
        }
    }

    @Override public void clickFeedbackTab(int currentTabPosition) {
        if(currentTabPosition != 0) {
            mView.changeToFeedbackTab();
        }
    }

    /**
     * Unlike the other tabs, the current position is not checked and the popup opens every time.
     */
    @Override public void clickScreenTab(int currentTabPosition) {
        mView.showScreenConditionPopupWindow();
    }

    @Override
    public void clickConditionPopupConfirm(ScreenConditionEntity screenConditionEntity, int currentTabPosition) {
        // Each case sends the condition to the current tab's page as an EventBus event and updates
        // the other two pages through the view, so all three end up with the same condition.
        // Example: on position 2 the event is typed InvestorHot and the latest and feedback pages
        // are revised directly. Any position outside 0 to 2 does nothing.
        switch (currentTabPosition) {
            case 0:
                ScreenConditionEventBusEntity eventBus0 = new ScreenConditionEventBusEntity();
                eventBus0.setScreenConditionEntity(screenConditionEntity);
                eventBus0.setScreenConditionType(ScreenConditionEventBusEntity.ScreenConditionType.InvestorFeedback);
                EventBus.getDefault().post(eventBus0);

                mView.reviseLatestPageScreenCondition(screenConditionEntity);
                mView.reviseHotPageScreenCondition(screenConditionEntity);
                break;
            case 1:
                ScreenConditionEventBusEntity eventBus1 = new ScreenConditionEventBusEntity();
                eventBus1.setScreenConditionEntity(screenConditionEntity);
                eventBus1.setScreenConditionType(ScreenConditionEventBusEntity.ScreenConditionType.InvestorLatest);
                EventBus.getDefault().post(eventBus1);

                mView.reviseHotPageScreenCondition(screenConditionEntity);
                mView.reviseFeedbackPageScreenCondition(screenConditionEntity);
                break;
            case 2:
                ScreenConditionEventBusEntity eventBus2 = new ScreenConditionEventBusEntity();
                eventBus2.setScreenConditionEntity(screenConditionEntity);
                eventBus2.setScreenConditionType(ScreenConditionEventBusEntity.ScreenConditionType.InvestorHot);
                EventBus.getDefault().post(eventBus2);

                mView.reviseLatestPageScreenCondition(screenConditionEntity);
                mView.reviseFeedbackPageScreenCondition(screenConditionEntity);
                break;
        }
    }
}
