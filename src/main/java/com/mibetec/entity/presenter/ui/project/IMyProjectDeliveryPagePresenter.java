/*
 * Presenter contract for the delivery page's three tab clicks.
 */
package com.mibetec.entity.presenter.ui.project;

/**
 * 项目投递页面
 */
public interface IMyProjectDeliveryPagePresenter {

	void clickHasTalkTab();

	void clickUnFeedbackTab();

	void clickUninterestedTab();

}
