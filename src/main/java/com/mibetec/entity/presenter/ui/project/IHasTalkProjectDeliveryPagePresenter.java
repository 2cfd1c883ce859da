package com.mibetec.entity.presenter.ui.project;

import com.mvp.base.ILifecyclePresenter;

/**
 * 谈过的项目页面
 */
public interface IHasTalkProjectDeliveryPagePresenter extends ILifecyclePresenter {

}
