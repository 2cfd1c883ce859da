package com.mibetec.entity.presenter.ui.project;

import com.belbebex.view.IRefreshPresenter;

/**
 * Marker interface with no methods of its own; all behaviour comes from IRefreshPresenter.
 */
public interface IUnFeedbackProjectDeliveryPagePresenter extends IRefreshPresenter{
}
