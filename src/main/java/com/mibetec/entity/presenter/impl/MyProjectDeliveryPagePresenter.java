/*
 * Sends each tab click on the project delivery page straight to the view, which shows the list for
 * that tab. No model is created, so initModel is empty and the presenter keeps no state of its
 * own.
 */
package com.mibetec.entity.presenter.impl;

import com.mibetec.entity.iview.ui.project.IGetProjectDeliveryView;
import com.mibetec.entity.presenter.BasePresenter;
import com.mibetec.entity.presenter.ui.project.IMyProjectDeliveryPagePresenter;

public class MyProjectDeliveryPagePresenter extends BasePresenter<IGetProjectDeliveryView> implements IMyProjectDeliveryPagePresenter {
    public MyProjectDeliveryPagePresenter(IGetProjectDeliveryView view) {
        super(view);
    }

    @Override
    public void initModel() {

    }

    @Override
    public void clickUnFeedbackTab() {
        mView.showUnFeedbackList();
    }


    @Override
    public void clickHasTalkTab() {
        mView.showHasTalkList();
    }


    @Override
    public void clickUninterestedTab() {
        mView.showUninterestedList();
    }
}
