package com.mibetec.entity.presenter.ui.project;

import com.belbebex.view.IRefreshPresenter;

/**
 * 谈过的项目页面
 */
public interface IHasTalkProjectDeliveryPagePresenter extends IRefreshPresenter {

}
